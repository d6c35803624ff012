package de.cyvonor.swr3.player;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.swr3.download.api.PlaybackReport;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Keeps playback reports that could not be sent as JSON in a private SharedPreferences file.
 * Loading takes the stored reports out of the file: the caller sends them together with the new
 * report, and the report repository stores the whole batch again only if sending fails.
 */
public class PlaybackReportUtils {

    private static final String PREFS_FILE = "playback_reports";
    private static final String KEY_REPORTS = "local_reports";

    private static final Type REPORT_LIST_TYPE = new TypeToken<ArrayList<PlaybackReport>>() {}.getType();

    /**
     * Returns a mutable list, empty when nothing is stored or the stored JSON cannot be read.
     */
    public static List<PlaybackReport> loadLocalReports(Context context) {
        SharedPreferences prefs = getPrefs(context);
        String json = prefs.getString(KEY_REPORTS, null);
        prefs.edit().remove(KEY_REPORTS).apply();

        List<PlaybackReport> reports = null;
        if (json != null) {
            try {
                reports = new Gson().fromJson(json, REPORT_LIST_TYPE);
            } catch (JsonParseException e) {
                Timber.e(e, "loadLocalReports() | stored reports unreadable");
            }
        }
        return reports != null ? reports : new ArrayList<>();
    }

    /**
     * Replaces the stored reports with the given list.
     */
    public static void storeLocalReports(List<PlaybackReport> reports) {
        Timber.d(false, "storeLocalReports() | %s reports", reports.size());
        getPrefs(TboApplication.getAppContext())
                .edit()
                .putString(KEY_REPORTS, new Gson().toJson(reports, REPORT_LIST_TYPE))
                .apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }
}
