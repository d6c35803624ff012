/*
 * Static helpers for download files: a fixed destination for each entry under the app's external
 * files directory, a DownloadManager request for an audio entry, and delete and exists checks on
 * file URIs.
 */
package de.cyvonor.swr3.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.swr3.content.pojo.ContentEntryAudio;

import java.io.File;

public class DownloadUtils {
    public static Uri createFileUriForDownload(Context context, ContentEntryAudio item) {
        File file = new File(context.getExternalFilesDir(null), "audioContent");
        // The file name is the entry id, so each entry has one path, for example id 42 maps to
        // audioContent/42, and repeat downloads target the same file.
        File outputFile = new File(file.getPath(), String.valueOf(item.getId()));
        return Uri.fromFile(outputFile);
    }

    public static DownloadManager.Request createContentDownloadRequest(ContentEntryAudio item, Uri outputURI) {
        return new DownloadManager.Request(Uri.parse(item.sourcePlaybackUrl))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                .setDestinationUri(outputURI)
                .setTitle(item.getTitle())
                .setAllowedOverMetered(TboApplication.getSettingsStorage().isDownloadMobileAllowed())
                .setAllowedOverRoaming(false);
    }

    public static boolean deleteFile(Uri fileUri) {
        String path = fileUri.getPath();
        if(path != null) {
            File file = new File(path);
            return file.delete();
        }
        // A URI without a path counts as deleted, while doesFileExist reports false for it.
        return true;
    }

    public static boolean doesFileExist(Uri path) {
        String pathString = path.getPath();
        if(pathString != null) {
            File file = new File(pathString);
            return file.exists();
        }
        return false;
    }
}
