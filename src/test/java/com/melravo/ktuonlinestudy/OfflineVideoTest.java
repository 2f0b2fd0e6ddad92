/*
 * Covers the offline path. SubjectVideoDetailActivity goes through a storage permission round,
 * then downloads a video from the API server and saves an encrypted file with a row in
 * ApplicationDatabase. MainActivity's offline list then leads to OfflineVideoDetailActivity and
 * VideoViewActivity, which plays the local copy. The server's state JSON is edited mid-test so
 * that one fetch fails and the next succeeds. play is shared with the streaming test and returns
 * the duration the player finds.
 */
package com.melravo.ktuonlinestudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.gson.JsonObject;
import com.melravo.ktuonlinestudy.database.ApplicationDatabase;
import com.melravo.ktuonlinestudy.database.Videos;
import com.melravo.ktuonlinestudy.util.Constant;
import com.melravo.ktuonlinestudy.util.VideoCache;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

public class OfflineVideoTest extends ServerTestBase {

    /**
     * The order here must match the grant arrays passed to onRequestPermissionsResult below.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Runs before each test so that a copy saved by an earlier test cannot satisfy getVideoById.
     */
    @Before
    public void noOfflineCopies() {
        ApplicationDatabase.getInstance(context).cleanUp();
    }

    /** Starts the player screen and returns the media duration it finds, failing on a player error. */
    static long play(Intent intent) {
        ActivityController<VideoViewActivity> c = Robolectric.buildActivity(VideoViewActivity.class, intent).setup();
        Player p = ((StyledPlayerView) c.get().findViewById(R.id.player_view)).getPlayer();
        // Either a known duration or an error ends the wait, so a playback failure shows up in the
        // next assertion rather than as a timeout.
        waitUntil(() -> p.getDuration() > 0 || p.getPlayerError() != null);
        assertNull(p.getPlayerError());
        long duration = p.getDuration();
        c.destroy();
        return duration;
    }

    /** Download asks for storage, reports a failed fetch, saves an encrypted copy and a row; the offline list opens its detail, which plays the local copy. */
    @Test
    public void downloadThenPlayOffline() throws Exception {
        JsonObject video = server.state().getAsJsonArray("videos").get(0).getAsJsonObject();
        signIn("1", "1", "9000000001", "student1@example.com");
        // Set before the screen is built; the saved row is later looked up by this same id.
        Constant.LATEST_ID = "1";
        SubjectVideoDetailActivity a = Robolectric.buildActivity(SubjectVideoDetailActivity.class).setup().get();
        waitUntil(() -> a.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        a.imageViewDownload.performClick();
        // The first click asks for storage with request code 1, which the manual results below
        // reuse.
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        // -1 is PackageManager.PERMISSION_DENIED, and 0 below is PERMISSION_GRANTED.
        a.onRequestPermissionsResult(1, STORAGE, new int[]{-1, -1});
        assertEquals("Storage permission is needed to download videos", ShadowToast.getTextOfLatestToast());
        shadowOf(a.getApplication()).grantPermissions(STORAGE);
        // Editing the live server state points the next download at a file the server does not
        // have.
        video.addProperty("file", "gone.mp4");
        a.onRequestPermissionsResult(1, STORAGE, new int[]{0, 0});
        // The download icon hides while the fetch runs and comes back after the failure toast.
        assertEquals(View.GONE, a.imageViewDownload.getVisibility());
        waitUntil(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, a.imageViewDownload.getVisibility());
        assertNull(a.applicationDatabase.getApplicationDAO().getVideoById("1"));
        video.addProperty("file", "v1.mp4");
        a.imageViewDownload.performClick();
        waitUntil(() -> "Video downloaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        Videos saved = a.applicationDatabase.getApplicationDAO().getVideoById("1");
        byte[] copy = Files.readAllBytes(new File(saved.getVideopath()).toPath());
        assertEquals(new URL(server.baseUrl() + "files/v1.mp4").openStream().readAllBytes().length, copy.length);
        // The copy has the same length as the served file but lacks the text WAVE, so the bytes
        // were stored transformed, not as served.
        assertFalse(new String(copy).contains("WAVE"));
        // The thumbnail path is relative to the app's files directory.
        assertTrue(new File(a.getFilesDir(), saved.getImagepath()).length() > 0);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.textView_offline_videos).performClick();
        shadowOf(main.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.lsv_cat_item);
        // A manual measure and layout make the RecyclerView create child views, which getChildAt
        // needs.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Limits and Continuity", ((TextView) list.getChildAt(0).findViewById(R.id.text_title)).getText().toString());
        list.getChildAt(0).findViewById(R.id.parent).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        OfflineVideoDetailActivity offline = Robolectric.buildActivity(OfflineVideoDetailActivity.class, detail).setup().get();
        assertEquals("Duration: 08:12", ((TextView) offline.findViewById(R.id.txt_time)).getText().toString());
        offline.findViewById(R.id.imageView3).performClick();
        Intent player = shadowOf(offline).getNextStartedActivity();
        assertEquals(saved.getVideopath(), player.getStringExtra("imgLocalPath"));
        // With the stream URL pointing at a missing file, a 1000 ms duration can only come from
        // the local copy.
        player.putExtra("imgUrl", server.baseUrl() + "files/gone.mp4");
        assertEquals(1000, play(player));
    }

    /** Without a local copy the player streams the URL through VideoCache. */
    @Test
    public void playsUrlThroughCache() {
        String url = server.baseUrl() + "files/v1.mp4";
        // A local path that does not exist makes the player fall back to the URL.
        Intent intent = new Intent(context, VideoViewActivity.class).putExtra("imgUrl", url).putExtra("imgLocalPath", "/nonexistent.mp4");
        assertEquals(1000, play(intent));
        assertTrue(VideoCache.getInstance(null, null).getKeys().contains(url));
    }
}
