package de.cyvonor.swr3.download;

/**
 * Receives the DownloadManager id of each finished download, successful or not.
 */
public interface DownloadCompletedCallback {
    void onDownloadCompleted(long id);
}
