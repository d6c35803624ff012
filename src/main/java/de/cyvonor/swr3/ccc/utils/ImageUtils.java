package de.cyvonor.swr3.ccc.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.microsoft.appcenter.crashes.Crashes;

import de.cyvonor.android.impl.GlideApp;
import de.cyvonor.swr3.app_implementation.common.R;

import timber.log.Timber;

/**
 * A utility class providing basic image related help methods.
 * <p>
 * It makes use of GLIDE API to handle image loading (remote and local) operations.
 * It prevents the app from crashes on errors with remote image loading.
 * <p>
 * Instead a local proper default cover will be displayed.
 *
 */
public class ImageUtils {

    /**
     *
     * Loads an image into an {@link ImageView} that is fetched via a URL from a remote server.
     *
     * @param context The application specific {@link Context} providing additional information to
     *             load the image.
     * @param target The {@link ImageView} (target) for the image to fill with.
     * @param baseURL The url source for the image.
     *
     */
    public static void loadImageByURL(@NonNull final Context context,
                                      @NonNull ImageView target,
                                      String baseURL) {
        // Only exceptions thrown while building the request reach the catch. thumbnail(0.5f) first
        // shows the same image at half resolution while the full image loads.
        try {
            // We make use of our GLIDE extension api
            GlideApp.with(target)
                    .load(baseURL)
                    .thumbnail(0.5f)
                    .placeholder(ImageUtils.getFallbackCoverDrawable(context))
                    .dontAnimate()
                    .into(target);
        } catch (Exception e) {
            // Shows the configured fallback cover, then logs the exception and reports it to App
            // Center. The exception is not rethrown.
            target.setImageDrawable(ContextCompat.getDrawable(context, ImageUtils.getFallbackCoverDrawable(context)));
            Timber.e(e);
            Crashes.trackError(e);
        }
    }

    /**
     * Same as the method above, but override(size) makes Glide decode a square; for example, 300
     * gives 300×300 px.
     */
    public static void loadImageByURL(@NonNull final Context context,
                                      @NonNull ImageView target,
                                      String baseURL,
                                      int size) {
        try {
            // We make use of our GLIDE extension api
            GlideApp.with(target)
                    .load(baseURL)
                    .thumbnail(0.5f)
                    .placeholder(ImageUtils.getFallbackCoverDrawable(context))
                    .dontAnimate()
                    .override(size)
                    .into(target);
        } catch (Exception e) {
            target.setImageDrawable(ContextCompat.getDrawable(context, ImageUtils.getFallbackCoverDrawable(context)));
            Timber.e(e);
            Crashes.trackError(e);
        }
    }

    /**
     * Uses a solid colour as both placeholder and error image, so no fallback cover is looked up
     * by name.
     */
    public static void loadWeatherImageByURL(@NonNull final Context context,
                                      @NonNull ImageView target,
                                      String baseURL) {
        ColorDrawable placeholder = new ColorDrawable(ContextCompat.getColor(context, R.color.debug_blue));
        try {
            // We make use of our GLIDE extension api
            GlideApp.with(target)
                    .load(baseURL)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .thumbnail(0.5f)
                    .into(target);
        } catch (Exception e) {
            // If building the request fails, only the background colour is set and the image
            // drawable is left unchanged.
            target.setBackgroundColor(ContextCompat.getColor(context, R.color.debug_blue));
            Timber.e(e);
            Crashes.trackError(e);
        }
    }

    /**
     * Loads an image into an {@link ImageView} that is fetched via a {@link Context} defined
     * maping drawable.
     * <p>
     * If there is no cover drawable defined yet we will load a default cover.
     *
     * @param context The application specific {@link Context} providing additional information to
     *             load the image.
     * @param imageToFill The {@link ImageView} (target) for the image to fill with.
     * @param coverDrawable The {@link Drawable} specific id for the image.
     */
    static void loadDrawable(@NonNull Context context,
                                      @NonNull ImageView imageToFill,
                                      @Nullable Integer coverDrawable) {
        // A null id means no cover is defined, so the fallback cover is resolved instead.
        if (coverDrawable != null) {
            imageToFill.setImageDrawable(ContextCompat.getDrawable(context, coverDrawable));
        } else {
            imageToFill.setImageDrawable(ContextCompat.getDrawable(context, ImageUtils.getFallbackCoverDrawable(context)));
        }
    }

    /**
     * Looks up the fallback cover {@link Drawable} that will be shown as a placeholder (if proper cover not present).
     *
     * @param context The application specific {@link Context} providing additional information to
     *             load the image.
     * @return resource id of the default placeholder image, 0 if it is not found.
     */
    public static int getFallbackCoverDrawable(Context context)
    {
        // The fallback drawable is named by a string resource and looked up by that name in this
        // app's package. getIdentifier returns 0 when no drawable has that name.
        final String fallbackCoverName = context.getString(R.string.fallback_cover);
        final Resources resources = context.getResources();
        return resources.getIdentifier(fallbackCoverName, "drawable", context.getPackageName());
    }
}
