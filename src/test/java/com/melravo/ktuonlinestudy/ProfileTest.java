/*
 * Tests KTU_Profile against the API server. It covers loading the profile with its scheme,
 * semester and college choices, validation that blocks an update, an unknown session, and picture
 * upload. open signs a user in and, for user 1, waits until the name has loaded. pickCollege
 * drives the searchable college dialog. Results are checked on screen and in the server's users
 * array.
 */
package com.melravo.ktuonlinestudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melravo.ktuonlinestudy.login.LoginActivity;
import com.melravo.ktuonlinestudy.model.Semester;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

public class ProfileTest extends ServerTestBase {

    private KTU_Profile open(String userId) {
        signIn(userId, "1", "", "");
        KTU_Profile a = Robolectric.buildActivity(KTU_Profile.class).setup().get();
        // Only user 1 is waited for; other ids such as 99 take the unknown-session path and never
        // fill the name.
        if (userId.equals("1")) waitUntil(() -> a.name.length() > 0);
        return a;
    }

    private JsonObject user1() {
        return server.state().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /**
     * Types the search text into the dialog and clicks the first list row, so the first filtered
     * match is chosen.
     */
    private static void pickCollege(KTU_Profile a, String search) {
        a.college_name.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.search_box)).setText(search);
        ((ListView) d.findViewById(R.id.spinner_list)).performItemClick(null, 0, 0);
    }

    /** The profile and its choices load; a college picked by search and the changes reach the server. */
    @Test
    public void loadsAndUpdatesProfile() {
        KTU_Profile a = open("1");
        assertEquals("student1@example.com", a.email.getText().toString());
        assertEquals("Government Engineering College,Thrissur,GEC01", a.college_name.getText().toString());
        // Position 0 is the no-scheme choice that invalidProfileSendsNothing selects to get
        // "Please select Scheme".
        assertEquals(1, a.spinnerScheme.getSelectedItemPosition());
        assertEquals("S1", ((Semester) a.spinnerSemester.getSelectedItem()).getSemesterName());
        a.name.setText("Asha New");
        // Semester position 2 is sent as semester_id "2", as the server check below shows.
        a.spinnerSemester.setSelection(2);
        pickCollege(a, "kochi");
        assertEquals("Model Engineering College,Kochi,MEC03", a.college_name.getText().toString());
        a.registerButton.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
        assertEquals("Asha New", user1().get("name").getAsString());
        assertEquals("2", user1().get("semester_id").getAsString());
        // The college picked by searching "kochi" is stored on the server as id 4.
        assertEquals(4, user1().get("college_id").getAsInt());
    }

    /** An empty name, no scheme, no college, or "none of below" without a college name sends nothing. */
    @Test
    public void invalidProfileSendsNothing() {
        KTU_Profile a = open("1");
        // Each step fixes the previous fault before causing the next, so each message comes from
        // exactly one failing check: name, scheme, college, typed college name, semester.
        a.name.setText("");
        a.registerButton.performClick();
        assertEquals(a.getString(R.string.error_field_required), a.name.getError().toString());
        a.name.setText("Asha");
        a.spinnerScheme.setSelection(0);
        a.registerButton.performClick();
        assertEquals("Please select Scheme", ShadowToast.getTextOfLatestToast());
        a.spinnerScheme.setSelection(1);
        a.college_name.setText("");
        a.registerButton.performClick();
        assertEquals("Please choose college", ShadowToast.getTextOfLatestToast());
        // Searching "none" picks the "none of below" row, which reveals the typed college name
        // field.
        pickCollege(a, "none");
        assertEquals(View.VISIBLE, a.type_college_name.getVisibility());
        a.registerButton.performClick();
        assertEquals("Enter your college name", a.type_college_name.getError().toString());
        a.type_college_name.setText("My College");
        a.spinnerSemester.setSelection(0);
        a.registerButton.performClick();
        assertEquals("Please select Semester", ShadowToast.getTextOfLatestToast());
        // No request was sent: the progress view stays hidden and no screen opens.
        assertEquals(View.GONE, a.registerProgress.getVisibility());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** An unknown session clears the stored one and opens LoginActivity on a new task. */
    @Test
    public void invalidSessionOpensLogin() {
        // Id 99 is unknown to the server, so loading the profile fails the session check.
        KTU_Profile a = open("99");
        Intent next = nextStarted(a);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals("", a.mKTUPreferencesManager.getStringValue(context.getString(R.string.user_id)));
    }

    /** A picked picture is uploaded and the server stores its bytes. */
    @Test
    public void uploadsPickedPicture() throws Exception {
        // Granted before opening, so the click goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        KTU_Profile a = open("1");
        // Short content is enough, since the check compares the Base64 of exactly these bytes with
        // what the server stored.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 0, 7};
        File f = new File(a.getCacheDir(), "me.png");
        Files.write(f.toPath(), bytes);
        a.imageView.performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returns a file Uri as the picker's result; the upload starts from this result.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals("Profile picture updated", ShadowToast.getTextOfLatestToast());
        assertEquals(Base64.getEncoder().encodeToString(bytes), user1().get("picture").getAsString());
    }
}
