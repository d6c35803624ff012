package de.cyvonor.swr3.interfaces.basic.content;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image fetched from the server.
 */
public interface RemoteImage {
    String getUrl();

    /**
     * scaling is the requested size in pixels; zero or less loads the unscaled image.
     */
    void loadInto(Context context, ImageView imageView, int scaling);
}
