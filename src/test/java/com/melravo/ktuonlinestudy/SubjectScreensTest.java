/*
 * Covers the home page's subject picker and its session check, the subject list, the subject video
 * list and the bought subjects page. Each test opens a screen, waits for server data to reach a
 * spinner or RecyclerView, taps views, and checks the rendered texts, the extras of the started
 * intent, and carts the server recorded. The list tests first point BASE_URL at DEAD so the first
 * load fails, then point it back at the server and press retry; this works mid-screen because the
 * client reads BASE_URL on each getClient call.
 */
package com.melravo.ktuonlinestudy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melravo.ktuonlinestudy.login.LoginActivity;
import com.melravo.ktuonlinestudy.login.PreferencesManager;
import com.melravo.ktuonlinestudy.network.APIClientBase;
import com.melravo.ktuonlinestudy.util.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SubjectScreensTest extends ScreenTestBase {

    /** The choices come from the server; a missing one is refused, all three open that subject list. */
    @Test
    public void homeOpensSubjectList() {
        // The semester spinner reaching four entries is the sign that the server's choices have
        // arrived.
        MainActivity a = main("1", "1");
        View v = shown(a).getView();
        Spinner semester = v.findViewById(R.id.spinner_semester);
        waitUntil(() -> semester.getCount() == 4);
        // With the default selections the button refuses with a toast and starts nothing.
        tap(v.findViewById(R.id.btn_show_subjects));
        assertEquals("Please select a scheme, department and semester", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        ((Spinner) v.findViewById(R.id.spinner_scheme)).setSelection(1);
        ((Spinner) v.findViewById(R.id.spinner_department)).setSelection(2);
        // Selections one, two and three arrive as the extras "1", "2" and "3".
        semester.setSelection(3);
        // Spinner selection callbacks are posted, so the looper runs before the texts are read.
        idle();
        assertEquals("Scheme|2019 Scheme|Department|Electronics|Semester|S3|Show Subjects", texts(v));
        tap(v.findViewById(R.id.btn_show_subjects));
        Intent list = started(a, SubjectListActivity.class);
        assertEquals("1 2 3", list.getStringExtra("select_scheme") + " " + list.getStringExtra("select_department")
                + " " + list.getStringExtra("select_semester"));
    }

    /** An unknown session on the home page is cleared and sign-in opens on a fresh task. */
    @Test
    public void homeWithUnknownSessionSignsOut() {
        // User 99 is unknown to the server, so the home page signs out: sign-in opens on a cleared
        // new task, the toast shows, and user_id reads "" again.
        MainActivity a = main("99", "1");
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, started(a, LoginActivity.class).getFlags());
        assertEquals("Invalid session, please sign in again", ShadowToast.getTextOfLatestToast());
        assertEquals("", new PreferencesManager(context).getStringValue("user_id"));
    }

    /** Retry after a failed load lists discounted prices; buy fills the cart and opens it; a row opens its videos. */
    @Test
    public void subjectList() {
        signIn("1", "1", "", "");
        // The first load goes to DEAD and fails, which retry recovers from.
        APIClientBase.BASE_URL = DEAD;
        SubjectListActivity a = Robolectric.buildActivity(SubjectListActivity.class, new Intent(context, SubjectListActivity.class)
                .putExtra("select_scheme", "1").putExtra("select_department", "1").putExtra("select_semester", "1")).setup().get();
        RecyclerView rv = retry(a);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        // Rows are compared as text, rows joined by ", " and each row's texts by "|"; only the
        // first row shows Buy Now, while the second is a subject user 1 already owns, as
        // mySubjects shows.
        assertEquals("Engineering Mathematics|\u20b9 450.0|8 Videos|Buy Now, Engineering Physics|\u20b9 300.0|3 Videos", rows(rv));
        // Buy Now stores subject 1 with type Subject in the server cart and opens
        // SubjectCartActivity.
        tap(row(rv, 0).findViewById(R.id.btn_buy_now));
        started(a, SubjectCartActivity.class);
        JsonObject cart = server.state().getAsJsonArray("carts").get(0).getAsJsonObject();
        assertEquals("1 Subject", cart.get("item_id").getAsString() + " " + cart.get("item_type").getAsString());
        // Tapping the second row opens its videos with subject id "2".
        tap(row(rv, 1).findViewById(R.id.parent));
        assertEquals("2", started(a, SubjectVideoListActivity.class).getStringExtra("select_subject"));
    }

    /** Retry after a failed load; module headers; prices and free labels; scrolling adds page 2's new rows only; a video opens its detail. */
    @Test
    public void subjectVideos() {
        // Same failed first load and retry as the subject list.
        APIClientBase.BASE_URL = DEAD;
        SubjectVideoListActivity a = Robolectric.buildActivity(SubjectVideoListActivity.class,
                new Intent(context, SubjectVideoListActivity.class).putExtra("select_subject", "1")).setup().get();
        RecyclerView rv = retry(a);
        waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        // Scrolling to the end loads the next page; the expected text is the whole list after it,
        // with no row repeated.
        scrollToEnd(rv);
        assertEquals("Calculus, Limits and Continuity|Calculus|Free, Derivatives|Calculus|₹ 90.0, Applications of Derivatives|Calculus|₹ 90.0, "
                + "Integration|Calculus|₹ 120.0, Linear Algebra, Matrices|Linear Algebra|Free, Linear Algebra, Rank of a Matrix|Linear Algebra|₹ 76.0, "
                + "Eigenvalues and Eigenvectors|Linear Algebra|₹ 120.0, Cayley Hamilton Theorem|Linear Algebra|₹ 90.0", rows(rv));
        // Row 2 is Derivatives, after the Calculus header and Limits and Continuity; opening it
        // sets Constant.LATEST_ID to "2" before the detail screen starts.
        tap(row(rv, 2).findViewById(R.id.parent));
        started(a, SubjectVideoDetailActivity.class);
        assertEquals("2", Constant.LATEST_ID);
    }

    /**
     * Waits for the error view of the failed first load, points the client back at the server and
     * retries; the error view is already hidden right after the tap, before any reply, and
     * lsv_cat_item is the list both screens use.
     */
    private RecyclerView retry(Activity a) {
        View error = a.findViewById(R.id.error_container);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        APIClientBase.BASE_URL = server.baseUrl();
        tap(a.findViewById(R.id.button_retry));
        assertEquals(View.GONE, error.getVisibility());
        return a.findViewById(R.id.lsv_cat_item);
    }

    /** My subjects lists the bought ones without a buy button; a row opens their videos. */
    @Test
    public void mySubjects() {
        MainActivity a = main("1", "1");
        // The drawer's my-videos entry shows the bought subjects; user 1 owns only Engineering
        // Physics, shown without a buy button, and its row opens subject "2".
        RecyclerView rv = tapDrawer(a, R.id.textView_myvideos).getView().findViewById(R.id.lsv_cat_item);
        waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals("Engineering Physics|\u20b9 300.0|3 Videos", rows(rv));
        tap(row(rv, 0).findViewById(R.id.parent));
        assertEquals("2", started(a, SubjectVideoListActivity.class).getStringExtra("select_subject"));
    }
}
