/*
 * Runs the change-password and forgot-password screens against the API server. Both use
 * refuseBadPasswords for the local checks, refused for a server refusal and loginOpened for the
 * jump to LoginActivity on success. The server's users array is read afterwards to see whose
 * stored password changed.
 */
package com.melravo.ktuonlinestudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.melravo.ktuonlinestudy.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PasswordTest extends ServerTestBase {

    /**
     * Returns user i's object from the server's live state, so updates the server made are visible
     * here.
     */
    private JsonObject user(int i) {
        return server.state().getAsJsonArray("users").get(i).getAsJsonObject();
    }

    /**
     * Leaves the fields holding a valid matching pair, so the caller's next click passes the local
     * checks.
     */
    private static void refuseBadPasswords(Activity a, EditText pass, EditText again, Button update) {
        pass.setText("short");
        update.performClick();
        assertEquals(a.getString(R.string.error_invalid_password), pass.getError().toString());
        pass.setText("newsecret");
        // The two values differ only in case, so the match is case-sensitive.
        again.setText("newsecreT");
        update.performClick();
        assertEquals("Password not match", again.getError().toString());
        // A local refusal leaves the button enabled.
        assertTrue(update.isEnabled());
        again.setText("newsecret");
    }

    /** A refused update gives the button back and says so. */
    private static void refused(Activity a, Button update) {
        update.performClick();
        // Waiting on isEnabled assumes the click disables the button until the server's reply is
        // handled.
        waitUntil(update::isEnabled);
        assertEquals("Update", update.getText().toString());
        assertEquals(a.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
    }

    private static Intent loginOpened(Activity a) {
        Intent next = nextStarted(a);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The flags are compared exactly, so any extra flag fails.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        return next;
    }

    /** Short and mismatched passwords and the server's refusal are shown; an accepted one opens LoginActivity, where it signs in. */
    @Test
    public void changesPasswordThenSignsIn() {
        // The phone 9999999999 is refused by the server, which drives the first refused update.
        signIn("1", "1", "9999999999", "student1@example.com");
        KTU_Change_Password a = Robolectric.buildActivity(KTU_Change_Password.class).setup().get();
        refuseBadPasswords(a, a.newPassword, a.reNewPassword, a.button);
        refused(a, a.button);
        // The stored phone, not a typed field, chooses the account, so switching it to 9000000001
        // makes the next update succeed for the first user.
        a.mKTUPreferencesManager.setStringValue(context.getString(R.string.phone), "9000000001");
        a.button.performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginOpened(a)).setup().get();
        assertEquals("Password Updated", ShadowToast.getTextOfLatestToast());
        assertEquals("newsecret", user(0).get("password").getAsString());
        ((EditText) login.findViewById(R.id.email)).setText("9000000001");
        ((EditText) login.findViewById(R.id.password)).setText("newsecret");
        login.findViewById(R.id.login_button).performClick();
        // Signing in with the new password and reaching MainActivity shows the server's record
        // changed.
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    /** The same checks, an empty or unknown number are refused; the number it was given gets the new password. */
    @Test
    public void setsNewPasswordForGivenNumber() {
        KTU_Forgot_Password a = Robolectric.buildActivity(KTU_Forgot_Password.class,
                new Intent(context, KTU_Forgot_Password.class).putExtra("username", "9000000003")).setup().get();
        assertEquals("9000000003", a.email.getText().toString());
        refuseBadPasswords(a, a.newPassword, a.reNewPassword, a.button);
        a.email.setText("");
        a.button.performClick();
        assertEquals("Please enter email i or phone number", a.email.getError().toString());
        assertTrue(a.button.isEnabled());
        a.email.setText("9999999999");
        refused(a, a.button);
        a.email.setText("9000000003");
        a.button.performClick();
        loginOpened(a);
        assertEquals("Password Updated! Login to continue", ShadowToast.getTextOfLatestToast());
        assertEquals("newsecret", user(2).get("password").getAsString());
        // Only the new password is kept; the repeated field is not stored with the user.
        assertFalse(user(2).has("renew_password"));
    }
}
