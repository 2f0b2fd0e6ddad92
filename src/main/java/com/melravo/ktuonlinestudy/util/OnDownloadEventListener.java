/*
 * Callbacks for a download's outcome: failure text, success with two paths, or percentage
 * progress.
 */
package com.melravo.ktuonlinestudy.util;

public interface OnDownloadEventListener {
    void onDownloadFailure(String message);
    void onDownloadSuccess(String message, String path, String destinationUrl);
    void onDownloadProgress(int percentage);
}
