/*
 * Drives the sign-in screens against the test API server: splash routing by stored session, the
 * login form, sign-up with a four-box OTP step, and password reset. Each test builds activities
 * with Robolectric, sets field text or clicks views, runs the main looper, and then checks field
 * errors, the latest toast, the next started intent and the session values PreferencesManager
 * holds. Server replies arrive on the main thread after network work, so checks that depend on
 * them poll through waitUntil, toast or nextStarted instead of asserting at once. State the server
 * changed, such as its users array, is read back through server.state().
 */
package com.melravo.ktuonlinestudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melravo.ktuonlinestudy.login.ForgotPasswordActivity;
import com.melravo.ktuonlinestudy.login.LoginActivity;
import com.melravo.ktuonlinestudy.login.PreferencesManager;
import com.melravo.ktuonlinestudy.login.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends ServerTestBase {

    /**
     * Takes a string resource id, not the key itself; the resource's text is the preferences key
     * the app writes, and an unset key reads as "".
     */
    private String pref(int key) {
        return new PreferencesManager(context).getStringValue(context.getString(key));
    }

    private boolean loggedIn() {
        return new PreferencesManager(context).getBooleanValue(context.getString(R.string.is_logged_in));
    }

    private static EditText edit(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Null when the field shows no error, so assertNull here means the field passed its local
     * check.
     */
    private String error(Activity a, int id) {
        CharSequence e = edit(a, id).getError();
        return e == null ? null : e.toString();
    }

    /**
     * Idling after the click runs posted work at once, which is enough for local validation and
     * for screens started directly; anything that waits on a server reply still needs waitUntil.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls until the latest toast is exactly this text, so a toast left from an earlier step
     * keeps it waiting; the wait fails after ten seconds.
     */
    private static void toast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String screen(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Casts whatever view holds focus, so a focus on anything but an EditText fails with a
     * ClassCastException.
     */
    private static EditText focused(Activity a) {
        return (EditText) a.getWindow().getDecorView().findFocus();
    }

    /**
     * Appends one character at a time to the focused field. Focus moving between the OTP boxes
     * after each digit is what spreads "000" over boxes one to three.
     */
    private static void type(Activity a, String digits) {
        for (char c : digits.toCharArray()) focused(a).append(String.valueOf(c));
    }

    /**
     * Builds a fresh SplashActivity, waits for the screen it starts and returns that class name;
     * the wait fails if nothing starts.
     */
    private String splash() {
        return screen(nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    /**
     * The hand-off after a successful sign-in: MainActivity on a cleared new task, with the
     * session flag, the user id and include_semester "1" stored. Masking with the two flags checks
     * only those bits, so other flags on the intent do not matter.
     */
    private void assertMainWithSession(Activity a, String userId) {
        Intent main = nextStarted(a);
        assertEquals(MainActivity.class.getName(), screen(main));
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, main.getFlags() & flags);
        assertTrue(loggedIn());
        assertEquals(userId, pref(R.string.user_id));
        assertEquals("1", pref(R.string.include_semester));
    }

    /** No session opens sign-in; check_password's status picks MainActivity, sign-in or new password; no network is told. */
    @Test
    public void splashRoutesBySession() {
        // With no stored session the splash goes straight to sign-in.
        assertEquals(LoginActivity.class.getName(), splash());
        // User 1 is known to the server, so the splash opens MainActivity and greets by the name
        // the server returns.
        signIn("1", "1", "9000000001", "student1@example.com");
        assertEquals(MainActivity.class.getName(), splash());
        assertEquals("Welcome back Asha Student", ShadowToast.getTextOfLatestToast());
        // For user 3 the check_password status asks for a new password, and the stored phone is
        // passed on as the username extra.
        signIn("3", "1", "9000000003", "student3@example.com");
        Intent renew = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(KTU_Forgot_Password.class.getName(), screen(renew));
        assertEquals("9000000003", renew.getStringExtra("username"));
        // An id the server does not know sends the splash back to sign-in.
        signIn("9", "1", "9999999999", "gone@example.com");
        assertEquals(LoginActivity.class.getName(), splash());
        // With no active network the splash shows the no_network toast and starts no screen.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    /** Empty fields, a wrong password, the two links, then a good sign-in storing the session. */
    @Test
    public void loginScreen() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String required = context.getString(R.string.error_field_required);
        // Both fields empty: each gets the required error and no request is sent.
        click(a, R.id.login_button);
        assertEquals(required, error(a, R.id.email));
        assertEquals(required, error(a, R.id.password));
        // With only the email filled its error clears, the password still fails, and no request
        // goes out, so no toast exists yet.
        edit(a, R.id.email).setText("student1@example.com");
        click(a, R.id.login_button);
        assertNull(error(a, R.id.email));
        assertEquals(required, error(a, R.id.password));
        assertNull(ShadowToast.getTextOfLatestToast());
        edit(a, R.id.password).setText("wrong");
        // A wrong password gets the server's message; the form is shown again, the progress
        // hidden, and no session is stored.
        click(a, R.id.login_button);
        toast("Wrong email/phone or password");
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_form).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.login_progress).getVisibility());
        assertFalse(loggedIn());
        // The two links start their screens directly, so the intent is read at once without
        // waiting.
        click(a, R.id.txtForgotPassword);
        assertEquals(ForgotPasswordActivity.class.getName(), screen(shadowOf(a).getNextStartedActivity()));
        click(a, R.id.signup_button);
        assertEquals(RegisterActivity.class.getName(), screen(shadowOf(a).getNextStartedActivity()));
        // A phone number is accepted in the email field and signs in user 1.
        edit(a, R.id.email).setText("9000000001");
        edit(a, R.id.password).setText("secret1");
        click(a, R.id.login_button);
        assertMainWithSession(a, "1");
        assertEquals("student1@example.com", pref(R.string.email));
    }

    /** Sign-up checks, then the OTP boxes: incomplete, wrong code, resend, the right code signs in. */
    @Test
    public void registerWithOtp() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The name is checked first; a malformed email then gives valid_email rather than the
        // required error.
        click(a, R.id.register_button);
        assertEquals(context.getString(R.string.error_field_required), error(a, R.id.name));
        edit(a, R.id.name).setText("New Student");
        edit(a, R.id.email).setText("new.example.com");
        click(a, R.id.register_button);
        assertEquals(context.getString(R.string.valid_email), error(a, R.id.email));
        edit(a, R.id.email).setText("student1@example.com");
        edit(a, R.id.phone).setText("9000000044");
        edit(a, R.id.password).setText("pass44");
        // An email that is already registered is refused by the server with its own message.
        click(a, R.id.register_button);
        toast("Email or phone number already registered");
        edit(a, R.id.email).setText("new@example.com");
        // A new email makes the server add a user with an OTP, and the form is replaced by the OTP
        // boxes, whose appearance is what the wait looks for.
        click(a, R.id.register_button);
        waitUntil(() -> a.findViewById(R.id.edt_otp1) != null);
        // The newest user in the server state is the one just registered; its user_id is stored
        // before the code is verified, while is_logged_in stays false.
        JsonArray users = server.state().getAsJsonArray("users");
        JsonObject user = users.get(users.size() - 1).getAsJsonObject();
        assertEquals(user.get("user_id").getAsString(), pref(R.string.user_id));
        assertEquals(View.GONE, a.findViewById(R.id.signup_form).getVisibility());
        assertTrue(((TextView) a.findViewById(R.id.txt_otp_sent)).getText().toString().contains("9000000044"));

        // Three digits fill boxes one to three; verifying with a box empty gives the
        // otp_validation toast without a request.
        edit(a, R.id.edt_otp1).requestFocus();
        type(a, "000");
        click(a, R.id.btn_verify);
        toast(context.getString(R.string.otp_validation));
        // The fourth digit lands in box four, which shows focus moved on after each digit.
        type(a, "0");
        assertEquals("0", edit(a, R.id.edt_otp4).getText().toString());
        click(a, R.id.btn_verify);
        toast("Invalid OTP");
        // Clearing the focused box four times leaves focus in box one, so focus steps back one box
        // per clear.
        for (int i = 0; i < 4; i++) focused(a).setText("");
        assertTrue(edit(a, R.id.edt_otp1).isFocused());
        // Resend confirms the number it sent to and still stores no session.
        click(a, R.id.txt_resend_otp);
        toast("OTP sent again to 9000000044");
        assertFalse(loggedIn());
        // The code the server saved for this user verifies, opens MainActivity with the new
        // session, and marks the user verified in server state.
        type(a, user.get("otp").getAsString());
        click(a, R.id.btn_verify);
        assertMainWithSession(a, user.get("user_id").getAsString());
        assertTrue(user.get("verified").getAsBoolean());
    }

    /** Empty and malformed emails give field errors; an unknown one the server's message; a known one closes; leaving takes the dialog down. */
    @Test
    public void resetPassword() {
        // The reset request is left pending and the activity destroyed while the loading dialog
        // shows; the dialog must be closed afterwards.
        ActivityController<ForgotPasswordActivity> left = Robolectric.buildActivity(ForgotPasswordActivity.class).setup();
        edit(left.get(), R.id.edt_email).setText("student1@example.com");
        left.get().findViewById(R.id.btn_reset_password).performClick();
        assertTrue(left.get().mLoadingProgress.isShowing());
        left.pause().stop().destroy();
        assertFalse(left.get().mLoadingProgress.isShowing());
        ForgotPasswordActivity a = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // An empty email gives email_validation, a malformed one valid_email, and neither reaches
        // the server.
        click(a, R.id.btn_reset_password);
        assertEquals(context.getString(R.string.email_validation), error(a, R.id.edt_email));
        edit(a, R.id.edt_email).setText("student1");
        click(a, R.id.btn_reset_password);
        assertEquals(context.getString(R.string.valid_email), error(a, R.id.edt_email));
        assertNull(ShadowToast.getTextOfLatestToast());
        // An unknown email shows the server's message and keeps the screen open; a known one shows
        // the success message and finishes.
        edit(a, R.id.edt_email).setText("nobody@example.com");
        click(a, R.id.btn_reset_password);
        toast("No account with this email");
        assertFalse(a.isFinishing());
        edit(a, R.id.edt_email).setText("student1@example.com");
        click(a, R.id.btn_reset_password);
        toast("Password reset instructions sent to your email");
        assertTrue(a.isFinishing());
    }
}
