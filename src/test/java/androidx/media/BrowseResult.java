package androidx.media;

import android.support.v4.media.MediaBrowserCompat;

import java.util.List;

/** A media browser client's side of MediaBrowserServiceCompat.onLoadChildren: keeps the items it was sent (the constructor is package-private). */
public class BrowseResult extends MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> {
    public List<MediaBrowserCompat.MediaItem> items;

    public BrowseResult() {
        super("test");
    }

    @Override
    void onResultSent(List<MediaBrowserCompat.MediaItem> result) {
        items = result;
    }
}
