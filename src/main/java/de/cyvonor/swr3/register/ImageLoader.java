/*
 * Builds image, cover and weather image URLs and loads them into ImageViews through ImageUtils
 * with the application context. The static URL builders read the current station id from the most
 * recently constructed instance, held in a weak reference, and take the image host from the
 * current ApiServer environment. The weather loaders pick a day or night image name from the hour
 * and a day window, then size it to the screen width for backgrounds or a fixed size for icons.
 * The static methods work fully only after injection has created an instance.
 */
package de.cyvonor.swr3.register;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;

import com.microsoft.appcenter.crashes.Crashes;

import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.swr3.app_implementation.common.BuildConfig;
import de.cyvonor.swr3.ccc.utils.ImageUtils;
import de.cyvonor.swr3.interfaces.api.ApiServer;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Calendar;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * One instance per injection scope; the constructor also publishes it to quickFixRef for the
 * static methods.
 */
@Singleton
public class ImageLoader {


    private static final String IMAGES_CONTENT_ENDPOINT = "v2/content/thumb/";
    private static final String IMAGES_COVER_ENDPOINT = "v2/cover/";
    private static final String IMAGES_GENERAL_ENDPOINT = "images/";
    /**
     * The day and night format strings take the weather code as their only argument; for example,
     * code 3 gives "weather-background-day-3".
     */
    private static final String WEATHER_BACKGROUND_DAY_FORMAT = "weather-background-day-%d";
    private static final String WEATHER_BACKGROUND_NIGHT_FORMAT = "weather-background-night-%d";
    /**
     * With WEATHER_NIGHT_HOUR_START these define the default day window, from 7 o'clock up to the
     * end of hour 20.
     */
    private static final int WEATHER_DAY_HOUR_START = 7;
    private static final String WEATHER_ICON_DAY_FORMAT = "weather-icon-day-%d";
    private static final String WEATHER_ICON_NIGHT_FORMAT = "weather-icon-night-%d";
    /**
     * Icon request width of 384 pixels; backgrounds use the screen width instead.
     */
    private static final int WEATHER_ICON_SIZE = 0x180;
    private static final int WEATHER_NIGHT_HOUR_START = 20;
    /**
     * Weak, so it does not keep the loader alive; get() returns null before injection or after
     * collection, which sends the static builders into their fallback branch.
     */
    private static WeakReference<ImageLoader> quickFixRef = new WeakReference<>(null);
    private final Context context;
    private final AppRegisterStorage registerStorage;

    @Inject
    ImageLoader(AppRegisterStorage registerStorage, Context context) {
        this.registerStorage = registerStorage;
        this.context = context;
        // Each new instance replaces the previous one, so the static builders use the station of
        // the latest loader.
        quickFixRef = new WeakReference<>(this);
    }

    public static String buildCoverUrl(String id) {
        return buildCoverUrl(id, 1024);
    }

    /**
     * Builds the cover URL from the environment's image base URL, the cover path, the raw id, the
     * width and the station id, for example base + "v2/cover/abc/img.jpg?width=512&station=swr3".
     * The id is not URL-encoded here, unlike in buildImagesUrl.
     */
    public static String buildCoverUrl(final String id, final int width) {
        final ImageLoader loader = quickFixRef.get();
        final String stationId;
        // Without a live instance, STRICT_CHECKS builds throw; other builds fall back to the
        // station id "swr3".
        if (loader != null) {
            stationId = loader.registerStorage.getStation().getStationEnum().getIdValue();
        } else {
            Timber.w("Avoid singleton pattern");
            if (BuildConfig.STRICT_CHECKS) {
                throw new RuntimeException("Do not use statics");
            } else {
                stationId = "swr3";
            }
        }
        return getImageBaseUrl() + IMAGES_COVER_ENDPOINT + id + "/img.jpg?width=" + width + "&station=" + stationId;
    }

    /**
     * Same station lookup as buildCoverUrl, but on a fixed host, and with the id URL-encoded so
     * names with spaces or slashes stay a single path segment.
     */
    public static String buildImagesUrl(String id, int width) {
        final ImageLoader loader = quickFixRef.get();
        final String stationId;
        if (loader != null) {
            stationId = loader.registerStorage.getStation().getStationEnum().getIdValue();
        } else {
            Timber.w("Avoid singleton pattern");
            if (BuildConfig.STRICT_CHECKS) {
                throw new RuntimeException("Do not use statics");
            } else {
                stationId = "swr3";
            }
        }
        try {
            return "https://images-cdn.example/images/v1/get/" + URLEncoder.encode(id, "utf-8") + "/img.jpg?width=" + width + "&station=" + stationId;
        } catch (java.io.UnsupportedEncodingException e) {
            Crashes.trackError(e);
            Timber.e(e);
            // On an encoding failure the exception text is returned in place of a URL after
            // tracking the error, so callers still receive a String.
            return e.toString();
        }
    }

    /**
     * Each load passes the same width to the URL and to ImageUtils, so the requested and displayed
     * size match.
     */
    public static void loadChannelByRefInto(ImageView view, String ref, int width) {
        ImageUtils.loadImageByURL(getContext(), view, buildImagesUrl(ref, width), width);
    }

    public static void loadCoverByRefInto(ImageView imageView, String ref, int width) {
        ImageUtils.loadImageByURL(getContext(), imageView, buildCoverUrl(ref, width), width);
    }

    public static void loadImageByRefInto(ImageView imageView, String ref, ImageFormat imageFormat, int width) {
        ImageUtils.loadImageByURL(getContext(), imageView, getImageUrl(ref, imageFormat, width), width);
    }

    /**
     * Only the hour of day is set, so the default window runs from
     * 07:mm to 21:mm today, with mm being the current minute. Hours 7 through 20 therefore count
     * as day.
     */
    private static void loadWeatherIconByRef(ImageView imageView, int weatherCode, boolean background, Long startTime, Long finishTime, Long currentTime, boolean largeAsDefault) {
        String image;
        // The calendar starts at now, so both window bounds keep today's date, minute and second
        // and change only the hour.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, WEATHER_DAY_HOUR_START);
        long dayStart = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, WEATHER_NIGHT_HOUR_START + 1);
        long dayEnd = calendar.getTimeInMillis();
        // Caller-supplied bounds, in epoch milliseconds, replace the default window bounds
        // independently of each other.
        if (startTime != null) {
            dayStart = startTime;
        }
        if (finishTime != null) {
            dayEnd = finishTime;
        }
        long comparedTime;
        // Only the hour of currentTime is used: it is moved onto today's calendar with the current
        // minute. For example, 22:40 on any day becomes today 22:mm, which is after the default
        // 21:mm end, so it counts as night.
        if (currentTime != null) {
            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.setTimeInMillis(currentTime);
            calendar.set(Calendar.HOUR_OF_DAY, currentCalendar.get(Calendar.HOUR_OF_DAY));
            comparedTime = calendar.getTimeInMillis();
        } else {
            comparedTime = System.currentTimeMillis();
        }
        // Bounds are inclusive, so a time equal to dayStart or dayEnd is day. largeAsDefault
        // forces the day variant whatever the time.
        if ((comparedTime < dayStart || comparedTime > dayEnd) && !largeAsDefault) {
            image = background ? WEATHER_BACKGROUND_NIGHT_FORMAT : WEATHER_ICON_NIGHT_FORMAT;
        } else {
            image = background ? WEATHER_BACKGROUND_DAY_FORMAT : WEATHER_ICON_DAY_FORMAT;
        }
        // Resources.getSystem() gives the device display metrics without an Activity, so
        // backgrounds are requested at the full screen width in pixels.
        int size = background ? Resources.getSystem().getDisplayMetrics().widthPixels : WEATHER_ICON_SIZE;
        // The weather code is formatted into the chosen name, for example "weather-icon-night-3",
        // and fetched through buildImagesUrl at the computed width.
        ImageUtils.loadWeatherImageByURL(getContext(), imageView, buildImagesUrl(String.format(image, weatherCode), size));
    }

    public static void loadWeatherBackgroundByRefInto(ImageView imageView, int weatherCode, Long startTime, Long finishTime, Long currentTime) {
        loadWeatherIconByRef(imageView, weatherCode, true, startTime, finishTime, currentTime, false);
    }

    /**
     * The Day variants pass no times and set largeAsDefault, so they always load the day image.
     */
    public static void loadWeatherBackgroundDayByRefInto(ImageView imageView, int weatherCode) {
        loadWeatherIconByRef(imageView, weatherCode, true, null, null, null, true);
    }

    public static void loadWeatherIconByRefInto(ImageView imageView, int weatherCode, Long startTime, Long finishTime, Long currentTime) {
        loadWeatherIconByRef(imageView, weatherCode, false, startTime, finishTime, currentTime, false);
    }

    public static void loadWeatherIconDayByRefInto(ImageView imageView, int weatherCode) {
        loadWeatherIconByRef(imageView, weatherCode, false, null, null, null, true);
    }

    public static String getImageUrl(String id, ImageFormat imageFormat) {
        return getImageUrl(id, imageFormat, 1024);
    }

    /**
     * Content thumbnails add the format's ratio as a path segment, for example base +
     * "v2/content/thumb/abc/" + ratio + "/img.jpg?width=1024&station=swr4bw", using the same
     * station lookup and fallback as the other builders.
     */
    public static String getImageUrl(String id, ImageFormat imageFormat, int width) {

        final ImageLoader loader = quickFixRef.get();
        final String stationId;
        if (loader != null) {
            stationId = loader.registerStorage.getStation().getStationEnum().getIdValue();
        } else {
            Timber.w("Avoid singleton pattern");
            if (BuildConfig.STRICT_CHECKS) {
                throw new RuntimeException("Do not use statics");
            } else {
                stationId = "swr3";
            }
        }
        return getImageBaseUrl() + IMAGES_CONTENT_ENDPOINT + id + "/" + imageFormat.getRatio() + "/img.jpg?width=" + width + "&station=" + stationId;
    }

    private static String getBaseUrl() {
        ApiServer apiServer = ApiServer.Factory.getCurrentEnv();
        return apiServer.getBaseUrl();
    }

    /**
     * The host is read on every call, so a change of environment takes effect on the next URL
     * built.
     */
    private static String getImageBaseUrl() {
        ApiServer apiServer = ApiServer.Factory.getCurrentEnv();
        return apiServer.getImageBaseUrl();
    }

    /**
     * Loads use the application context, not the injected one, so static callers need no instance.
     */
    private static Context getContext() {
        return TboApplication.getAppContext();
    }

}
