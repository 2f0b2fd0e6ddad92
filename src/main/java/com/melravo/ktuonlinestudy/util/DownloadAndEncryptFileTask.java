/*
 * Built with a context, the two URLs and the two file names, then executed once. doInBackground
 * saves both files, and onPostExecute reports a single success or failure to the listener on the
 * main thread.
 */
package com.melravo.ktuonlinestudy.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Downloads a thumbnail and a video into the app's files folder on a background thread. The
 * thumbnail is stored as it is; the video is written through AES/CTR with KEY and an all-zero IV,
 * which is how ExoPlayer's AesCipherDataSource reads it back in VideoViewActivity. Progress is the
 * video's percentage, reported only when the server sends its length.
 */
public class DownloadAndEncryptFileTask extends AsyncTask<Void, Integer, Boolean> {

    /**
     * 16 ASCII bytes, which makes it an AES-128 key. It is public so the reading side can build
     * the same key.
     */
    public static final byte[] KEY = "offline-copy-key".getBytes();

    /**
     * Only the files folder is kept, not the Context itself.
     */
    private final File filesDir;
    private final String imageUrl, imgName, videoUrl, vidName;
    private final OnDownloadEventListener listener;
    /**
     * Written on the background thread and read in onPostExecute, which uses it only when success
     * is true.
     */
    private File videoFile;

    public DownloadAndEncryptFileTask(Context context, String imageUrl, String imgName, String videoUrl, String vidName, OnDownloadEventListener listener) {
        this.filesDir = context.getFilesDir();
        this.imageUrl = imageUrl;
        this.imgName = imgName;
        this.videoUrl = videoUrl;
        this.vidName = vidName;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            // The thumbnail goes first. If it throws, the video is never fetched and the task
            // reports failure.
            save(imageUrl, new File(filesDir, imgName), null);
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            // new byte[16] is the IV. Each task builds a fresh cipher, so the CTR counter starts
            // at the first block for every video file.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(new byte[16]));
            videoFile = new File(filesDir, vidName);
            save(videoUrl, videoFile, cipher);
            return true;
        } catch (IOException | GeneralSecurityException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * With a null cipher the raw bytes are written. Otherwise every byte passes through the
     * cipher, and CTR with no padding keeps the file the same length as the download.
     */
    private void save(String url, File file, Cipher cipher) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            // This is -1 when the server sends no length, and that turns progress off below.
            long total = connection.getContentLength();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = cipher == null ? new FileOutputStream(file) : new CipherOutputStream(new FileOutputStream(file), cipher)) {
                byte[] buf = new byte[8192];
                long done = 0;
                int len, percent = -1;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    done += len;
                    // Long arithmetic keeps done * 100 from overflowing. An update fires only when
                    // the whole percent changes: with total 1,000,000, the first 8192-byte read
                    // gives 0 (up from -1). At most 101 updates are sent.
                    if (cipher != null && total > 0 && done * 100 / total != percent) {
                        percent = (int) (done * 100 / total);
                        publishProgress(percent);
                    }
                }
            }
        } finally {
            // Runs both on success and when an exception is thrown.
            connection.disconnect();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onDownloadProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            listener.onDownloadSuccess("Video downloaded successfully", videoFile.getPath(), imgName);
        } else {
            listener.onDownloadFailure("Download failed");
        }
    }
}
