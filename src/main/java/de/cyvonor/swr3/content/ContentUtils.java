package de.cyvonor.swr3.content;

import android.content.Context;
import android.content.Intent;

import de.cyvonor.swr3.content.pojo.ContentEntryAudio;

/**
 * Helpers for content entries.
 */
public class ContentUtils {

    private ContentUtils() {
    }

    /**
     * Opens the system share sheet for the entry. The title is the subject and the web URL the
     * text, so the receiving app gets a link to the entry's page.
     */
    public static void shareContentEntry(Context context, ContentEntryAudio contentEntry) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, contentEntry.getTitle());
        shareIntent.putExtra(Intent.EXTRA_TEXT, contentEntry.getWebUrl());

        context.startActivity(Intent.createChooser(shareIntent, contentEntry.getTitle()));
    }
}
