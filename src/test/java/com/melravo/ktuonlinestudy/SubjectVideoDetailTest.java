/*
 * Checks the subject video detail screen and its video-mode subclass against the test API server:
 * which panel shows for a video, what the cart buttons add, the player intent, favourites, retry
 * after an error, and a lost session. open resets the local database, stores a session, sets
 * Constant.LATEST_ID, builds the screen and waits for its progress bar to hide. Cart contents are
 * read from the server's state and favourites through DatabaseHandler.
 */
package com.melravo.ktuonlinestudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.melravo.ktuonlinestudy.database.ApplicationDatabase;
import com.melravo.ktuonlinestudy.favorite.DatabaseHandler;
import com.melravo.ktuonlinestudy.login.LoginActivity;
import com.melravo.ktuonlinestudy.login.PreferencesManager;
import com.melravo.ktuonlinestudy.util.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SubjectVideoDetailTest extends ServerTestBase {

    <T extends SubjectVideoDetailActivity> T open(Class<T> screen, String user, String id) {
        // The screen takes its video id from Constant.LATEST_ID rather than an intent, so the id
        // is set before the activity is built.
        ApplicationDatabase.getInstance(context).cleanUp();
        signIn(user, "1", "9000000001", "student1@example.com");
        Constant.LATEST_ID = id;
        T a = Robolectric.buildActivity(screen).setup().get();
        // The progress bar hides both after a load and when the error view shows, so this wait
        // serves every case.
        waitUntil(() -> a.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        return a;
    }

    boolean inCart(String user, String id, String type) {
        // Matches the cart entry in the serialized JSON text, so it relies on user_id, item_id and
        // item_type appearing in that order with no spaces.
        return server.state().get("carts").toString().contains("\"user_id\":\"" + user + "\",\"item_id\":\"" + id + "\",\"item_type\":\"" + type + "\"");
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** An unbought paid video shows the paid panel; its buttons put the subject in the cart once and buy now opens the subject cart. */
    @Test
    public void paidVideoSellsItsSubject() {
        // User 1 has not bought video 2's subject, so the paid panel shows and play and download
        // stay hidden; the button offers the subject.
        SubjectVideoDetailActivity a = open(SubjectVideoDetailActivity.class, "1", "2");
        assertEquals(View.VISIBLE, a.layoutPaid.getVisibility());
        assertEquals(View.GONE, a.img_play.getVisibility());
        assertEquals(View.GONE, a.imageViewDownload.getVisibility());
        assertEquals("Add Subject to Cart", a.btnAddToCart.getText().toString());
        // The first add puts subject 1 in the cart; the second gets the already-in-cart toast and
        // adds nothing.
        a.btnAddToCart.performClick();
        waitUntil(() -> inCart("1", "1", "Subject") && "Added to cart".equals(toast()));
        a.btnAddToCart.performClick();
        waitUntil(() -> "Already in your cart".equals(toast()));
        // Buy now opens SubjectCartActivity and leaves the cart at one entry.
        a.btnBuyNow.performClick();
        assertEquals(SubjectCartActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals(1, server.state().getAsJsonArray("carts").size());
    }

    /** A free video and a video of a bought subject show play and download; play opens the player on the URL; favourite toggles. */
    @Test
    public void freeVideoPlaysAndFavourites() {
        // Video 10 shows play and video 1 shows download, and neither shows the paid panel.
        SubjectVideoDetailActivity a = open(SubjectVideoDetailActivity.class, "1", "10");
        assertEquals(View.VISIBLE, a.img_play.getVisibility());
        assertEquals(View.GONE, a.layoutPaid.getVisibility());
        a = open(SubjectVideoDetailActivity.class, "1", "1");
        assertEquals(View.VISIBLE, a.imageViewDownload.getVisibility());
        assertEquals(View.GONE, a.layoutPaid.getVisibility());
        assertEquals("Limits and Continuity", a.txt_title.getText().toString());
        assertEquals("Scheme: 2019 Scheme", a.txt_cat.getText().toString());
        // Play passes the server's file URL as imgUrl and sets no imgLocalPath.
        a.img_play.performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(server.baseUrl() + "files/v1.mp4", play.getStringExtra("imgUrl"));
        assertFalse(play.hasExtra("imgLocalPath"));
        // The favourite menu item toggles: the first click stores video 1 in the local database,
        // the second removes it.
        shadowOf(a).clickMenuItem(R.id.menu_fav);
        assertEquals("Added to favourites", toast());
        assertEquals("Limits and Continuity", new DatabaseHandler(a).getFavRow("1").get(0).getVideoName());
        shadowOf(a).clickMenuItem(R.id.menu_fav);
        assertEquals("Removed from favourites", toast());
        assertTrue(new DatabaseHandler(a).getFavRow("1").isEmpty());
    }

    /** An unknown video shows the error view and retry loads again; an unknown user is sent to sign in with the session cleared. */
    @Test
    public void errorRetryAndLostSession() {
        // Video 99 is unknown, so the error view shows; pointing LATEST_ID at video 1 and pressing
        // retry loads it into the same screen and hides the error.
        SubjectVideoDetailActivity a = open(SubjectVideoDetailActivity.class, "1", "99");
        assertEquals(View.VISIBLE, a.findViewById(R.id.error_container).getVisibility());
        Constant.LATEST_ID = "1";
        a.findViewById(R.id.btn_retry).performClick();
        waitUntil(() -> "Limits and Continuity".equals(a.txt_title.getText().toString()));
        assertEquals(View.GONE, a.findViewById(R.id.error_container).getVisibility());
        // User 99 is unknown, so opening a video signs out: sign-in on a cleared new task, with
        // is_logged_in false.
        Intent login = nextStarted(open(SubjectVideoDetailActivity.class, "99", "1"));
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertFalse(new PreferencesManager(context).getBooleanValue(context.getString(R.string.is_logged_in)));
    }

    /** VideoDetailActivity puts that one video in the cart and buy now opens the video cart. */
    @Test
    public void videoDetailSellsTheVideo() {
        // The cart id here is the video id, so the cart gets video 17 typed Video for user 2, and
        // buy now opens VideoCartActivity.
        VideoDetailActivity a = open(VideoDetailActivity.class, "2", "17");
        assertEquals("Add to Cart", a.btnAddToCart.getText().toString());
        a.btnAddToCart.performClick();
        waitUntil(() -> inCart("2", "17", "Video"));
        a.btnBuyNow.performClick();
        assertEquals(VideoCartActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }
}
