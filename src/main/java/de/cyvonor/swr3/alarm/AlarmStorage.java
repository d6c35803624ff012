package de.cyvonor.swr3.alarm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Alarm state kept in its own preference file, so the alarm can be rebuilt after a reboot. An
 * alarm time of -1 means that no alarm time is stored.
 */
public class AlarmStorage {

    private static final String ALARM_PREFERENCES = "shared_prefs_alarm";

    private static final String KEY_ALARM_TIME = "KEY_alarm_time";
    private static final String KEY_ALARM_RUNNING = "KEY_alarm_running";
    private static final String KEY_LAST_ALARM_TIME = "KEY_last_alarm_time";
    private static final String KEY_SHOULD_CONTINUE_RADIO = "KEY_should_continue_radio";
    private static final String KEY_SNOOZE_DURATION_IN_MIN = "KEY_snooze_duration_in_min";

    private static final int DEFAULT_SNOOZE_DURATION_IN_MIN = 9;

    private final SharedPreferences sharedPrefs;

    public AlarmStorage(Context context) {
        sharedPrefs = context.getSharedPreferences(ALARM_PREFERENCES, Context.MODE_PRIVATE);
    }

    public long getAlarmTime() {
        return sharedPrefs.getLong(KEY_ALARM_TIME, -1L);
    }

    public void setAlarmTime(long alarmTime) {
        sharedPrefs.edit().putLong(KEY_ALARM_TIME, alarmTime).apply();
    }

    public boolean isAlarmRunning() {
        return sharedPrefs.getBoolean(KEY_ALARM_RUNNING, false);
    }

    public void setAlarmRunning(boolean alarmRunning) {
        sharedPrefs.edit().putBoolean(KEY_ALARM_RUNNING, alarmRunning).apply();
    }

    /**
     * The time last picked in the alarm settings. Until one is picked, this is the current time.
     */
    public long getLastAlarmTime() {
        return sharedPrefs.getLong(KEY_LAST_ALARM_TIME, System.currentTimeMillis());
    }

    public void setLastAlarmTime(long lastAlarmTime) {
        sharedPrefs.edit().putLong(KEY_LAST_ALARM_TIME, lastAlarmTime).apply();
    }

    public boolean getShouldContinueRadio() {
        return sharedPrefs.getBoolean(KEY_SHOULD_CONTINUE_RADIO, false);
    }

    public void setShouldContinueRadio(boolean shouldContinueRadio) {
        sharedPrefs.edit().putBoolean(KEY_SHOULD_CONTINUE_RADIO, shouldContinueRadio).apply();
    }

    public int getSnoozeDurationInMin() {
        return sharedPrefs.getInt(KEY_SNOOZE_DURATION_IN_MIN, DEFAULT_SNOOZE_DURATION_IN_MIN);
    }

    public void setSnoozeDurationInMin(int snoozeDurationInMin) {
        sharedPrefs.edit().putInt(KEY_SNOOZE_DURATION_IN_MIN, snoozeDurationInMin).apply();
    }
}
