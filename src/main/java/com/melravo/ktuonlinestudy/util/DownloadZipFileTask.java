/*
 * The constructor takes the video's response body and name and prepares an AES/CTR cipher.
 * execute() then runs saveToDisk on a worker thread, which streams the body through that cipher
 * into the Downloads folder and posts progress pairs. onProgressUpdate turns those pairs into
 * OnEventListener calls. The success call also stores destinationFile's path on the VideoFile, and
 * destinationFile is set on the worker thread before completion is posted.
 */
package com.melravo.ktuonlinestudy.util;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.util.Pair;

import com.melravo.ktuonlinestudy.model.VideoFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.ResponseBody;

/**
 * Writes a response body to the public Downloads folder through a cipher stream on a background
 * thread, with the offline copies' key and all-zero IV, so VideoViewActivity can play it.
 * Progress is published as (bytes downloaded, total length) pairs, with (100, 100) meaning done
 * and (-1, -1) meaning failed.
 */
public class DownloadZipFileTask extends AsyncTask<Void, Pair<Integer, Long>, String> {
    private static final String TAG = "DownloadZipFileTask";
    private VideoFile mVideoFile;
    private ResponseBody mResponseBody;
    private String mFileName;
    private OnEventListener mOnEventListener;
    /**
     * Assigned at the start of saveToDisk and read back on the main thread when the completion
     * pair arrives.
     */
    private File destinationFile;
    /**
     * Stays null if any of the init exceptions below was caught; saveToDisk then reports failure
     * without opening a file.
     */
    private Cipher mCipher;

    public DownloadZipFileTask(VideoFile videoFile, OnEventListener onEventListener) {
        mVideoFile = videoFile;
        mResponseBody = videoFile.getFielResponseBody();
        mFileName = videoFile.getName();
        mOnEventListener = onEventListener;

        // The key and IV that DownloadAndEncryptFileTask writes and AesCipherDataSource reads with.
        SecretKeySpec key = new SecretKeySpec(DownloadAndEncryptFileTask.KEY, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(new byte[16]);
        try {
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            // CTR mode XORs the same keystream in either mode, so DECRYPT_MODE still writes bytes
            // that the matching key and IV turn back into the original.
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
            this.mCipher = cipher;
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(Void... params) {

        // Every outcome reaches the listener through published progress, so the null result and
        // the empty onPostExecute carry nothing.
        saveToDisk(mResponseBody, mFileName);
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @SafeVarargs
    @Override
    protected final void onProgressUpdate(Pair<Integer, Long>... values) {
        // This runs on the main thread, so listener callbacks happen there. (100, 100) is taken
        // as completion before the percentage branch is checked.
        Log.d("API123", values[0].second + " ");
        if (values[0].first == 100 && values[0].second == 100) {
            if(destinationFile!= null){
                mVideoFile.setPath(destinationFile.getPath());
                mOnEventListener.onSuccess(mVideoFile, "File downloaded successfully");
            }
        } else if (values[0].second > 0) {

            // Dividing as doubles keeps the fraction; for example, 2,097,152 of 8,388,608 bytes
            // gives 0.25 * 100 = 25, where integer division would give 0.
            int progress = (int) ((double) values[0].first / (double) values[0].second * 100);
            mOnEventListener.onProgress(progress);
        } else if (values[0].first == -1) {
            mOnEventListener.onFailure("Download failed");
        }
    }

    @Override
    protected void onPostExecute(String result) {

    }

    /**
     * Queues the pair for onProgressUpdate on the main thread; only saveToDisk calls it, from the
     * worker thread.
     */
    private void doProgress(Pair<Integer, Long> progressDetails) {
        publishProgress(progressDetails);
    }

    private void saveToDisk(ResponseBody body, String filename) {
        if (mCipher != null) {
            InputStream in = null;
            CipherOutputStream out = null;
            FileOutputStream fileOutputStream = null;
            try {
                destinationFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), filename);
                in = body.byteStream();
                // FileOutputStream truncates any existing file of the same name in Downloads.
                fileOutputStream = new FileOutputStream(destinationFile);

                out = new CipherOutputStream(fileOutputStream, mCipher);
                // Reads in 1 MiB chunks; each chunk read triggers one progress publish.
                byte[] buf = new byte[1048576];
                int len;
                // An int count overflows past about 2 GiB of data.
                int downloaded = 0;

                // okhttp gives -1 when the length is unknown, which disables percentage updates in
                // onProgressUpdate.
                long fileSize = body.contentLength();

                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    downloaded += len;
                    doProgress(new Pair<>(downloaded, fileSize));
                    Log.d(TAG, "Progress: " + downloaded + "/" + fileSize + " >>>> " + (float) downloaded / fileSize);
                }
                fileOutputStream.flush();
                Log.d(TAG, Objects.requireNonNull(destinationFile.getParent()));
                // Posted only after the whole body was read and written without an IOException; it
                // is the only path to onSuccess.
                doProgress(new Pair<>(100, 100L));
            } catch (IOException e) {
                // Any open, read or write failure lands here, and whatever was already written
                // stays on disk.
                doProgress(new Pair<>(-1, -1L));
                e.printStackTrace();
                Log.d(TAG, "Failed to save the file!");
            } finally {
                // Each stream is closed in its own try, so one failing close does not skip the
                // rest.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Cipher setup failed in the constructor, so failure is reported without reading the
            // body.
            doProgress(new Pair<>(-1, -1L));
        }
    }

}
