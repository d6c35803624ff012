/*
 * Wraps a cover image id, turns it into a URL through ImageLoader and loads it through ImageUtils.
 */
package de.cyvonor.swr3.ccc.utils;

import android.content.Context;
import android.widget.ImageView;

import de.cyvonor.swr3.register.ImageLoader;

public class RemoteImage implements de.cyvonor.swr3.interfaces.basic.content.RemoteImage {
    private final String id;

    public RemoteImage(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return ImageLoader.buildCoverUrl(id);
    }

    @Override
    public void loadInto(Context context, ImageView imageView, int scaling) {
        // A positive scaling requests a sized URL and also makes Glide resize to it, e.g. 300
        // gives buildCoverUrl(id, 300) and override(300); zero or negative loads the unsized URL.
        if (scaling > 0) {
            ImageUtils.loadImageByURL(context, imageView, ImageLoader.buildCoverUrl(id,scaling), scaling);
        } else {
            ImageUtils.loadImageByURL(context, imageView, ImageLoader.buildCoverUrl(id));
        }
    }
}
