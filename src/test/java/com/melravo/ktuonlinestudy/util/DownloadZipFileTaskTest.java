package com.melravo.ktuonlinestudy.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Environment;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.crypto.AesCipherDataSource;
import com.melravo.ktuonlinestudy.ServerTestBase;
import com.melravo.ktuonlinestudy.model.VideoFile;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import okio.Okio;

public class DownloadZipFileTaskTest extends ServerTestBase implements OnEventListener {

    final List<Integer> progress = new ArrayList<>();
    String result, path;

    public void onSuccess(VideoFile file, String message) {
        path = file.getPath();
        result = message;
    }

    public void onFailure(String message) {
        result = message;
    }

    public void onProgress(int percentage) {
        progress.add(percentage);
    }

    String run(String name, ResponseBody body) {
        result = null;
        new DownloadZipFileTask(new VideoFile(name, body), this).execute();
        waitUntil(() -> result != null);
        return result;
    }

    /** A body is saved under Downloads, readable by the player's offline key, with rising progress up to 100 and success; a broken stream reports failure. */
    @Test
    public void savesBodyToDownloads() throws IOException {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        assertEquals("File downloaded successfully", run("clip.mp4", ResponseBody.create(null, new byte[50000])));
        assertEquals(new File(downloads, "clip.mp4").getPath(), path);
        assertEquals(50000, new File(path).length());
        AesCipherDataSource player = new AesCipherDataSource(DownloadAndEncryptFileTask.KEY, new FileDataSource());
        player.open(new DataSpec(Uri.fromFile(new File(path))));
        byte[] back = new byte[50000];
        for (int n = 0; n < back.length; ) n += player.read(back, n, back.length - n);
        player.close();
        assertArrayEquals(new byte[50000], back);
        assertTrue(progress.size() > 1 && progress.get(0) < 100);
        assertEquals(100, (int) progress.get(progress.size() - 1));
        InputStream broken = new InputStream() {
            public int read() throws IOException {
                throw new IOException();
            }
        };
        assertEquals("Download failed", run("bad.mp4", ResponseBody.create(null, 10, Okio.buffer(Okio.source(broken)))));
    }
}
