package de.cyvonor.swr3.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for DownloadManager.ACTION_DOWNLOAD_COMPLETE. The broadcast covers every download of
 * this app, so the callback has to ignore ids it does not know.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    private final DownloadCompletedCallback callback;

    public DownloadCompleteReceiver(DownloadCompletedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        // -1 is not a valid DownloadManager id, so a missing extra is dropped here.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        if (id != -1L) {
            callback.onDownloadCompleted(id);
        }
    }
}
