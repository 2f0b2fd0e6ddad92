/*
 * Receives DownloadZipFileTask's results on the main thread: the updated VideoFile, failure text,
 * or percent.
 */
package com.melravo.ktuonlinestudy.util;

import com.melravo.ktuonlinestudy.model.VideoFile;

public interface OnEventListener {
    void onSuccess(VideoFile videoFile, String message);
    void onFailure(String message);
    void onProgress(int percentage);
}
