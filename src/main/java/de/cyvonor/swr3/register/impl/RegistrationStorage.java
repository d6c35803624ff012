/*
 * Persists registration data in a private SharedPreferences file and acts as the Retrofit callback
 * for register requests. A successful response stores the app id, timestamps and station, updates
 * the tracking station, and then notifies the RegisterCallback set last; any failure notifies it
 * with a null error. The station name sent to the server is derived from the base station plus the
 * stored boarding state or region. Reading a missing state or region writes a default back, so
 * later reads find a stored value.
 */
package de.cyvonor.swr3.register.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.microsoft.appcenter.crashes.Crashes;

import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.swr3.ccc.dagger.WeakRegistry;
import de.cyvonor.swr3.entry.boarding.BoardingRegion;
import de.cyvonor.swr3.entry.boarding.BoardingState;
import de.cyvonor.swr3.register.AppRegisterStorage;
import de.cyvonor.swr3.tracking.TrackingAnalytics;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

@Singleton
public class RegistrationStorage implements AppRegisterStorage {
    /**
     * Preference keys; registeredAt and updatedAt are written as inline strings in store().
     */
    private static final String KEY_APP_ID = "appId";
    private static final String KEY_REGION = "region";
    private static final String KEY_STATE = "state";
    private static final String KEY_STATION_NAME = "stationName";
    /**
     * Base name prefixes: a station whose id contains one of these gets a state or region suffix
     * in buildStationName.
     */
    private static final String STATION_BASE_SWR1 = "swr1";
    private static final String STATION_BASE_SWR4 = "swr4";
    private final SharedPreferences pref;
    private final WeakRegistry weakRef;
    /**
     * Both listeners are replaced, never queued, so only the last one set is notified.
     */
    private RegisterDataService.NoAppIdCallback appIdCallback;
    private RegisterDataService.RegisterCallback callback;
    private boolean dialogShown = false;
    /**
     * Not final, because a successful registration can switch the station.
     */
    private Station station;


    @Inject
    RegistrationStorage(Context context, Station station, WeakRegistry weakRef) {

        // The preference file name includes the injected station's legacy identifier, so each
        // station build keeps separate data.
        pref = context.getSharedPreferences("v0.6.04_state_" + station.getLegacyPrefIdentifier().getIdValue(), Context.MODE_PRIVATE);

        // a station stored by an earlier registration takes precedence over the injected one
        final StationName stationNameFromPref = StationName.fromString(pref.getString(KEY_STATION_NAME, null));
        if (stationNameFromPref != null) {
            // A station name that no longer matches any StationName constant yields null here, and
            // the injected station is used.
            this.station = new Station(stationNameFromPref);
        } else {
            this.station = station;
        }
        this.weakRef = weakRef;
    }


    @Override
    public Station getStation() {
        return station;
    }

    @Override
    public String getStationName() {
        return buildStationName();
    }

    /**
     * For example, a station id containing "swr1" becomes "swr1" plus the state value, and one
     * containing "swr4" becomes "swr4" plus the region's URL suffix. Any other id is returned
     * unchanged.
     */
    private String buildStationName() {
        String stationName = station.getStationName().getIdValue();
        if (stationName.contains(STATION_BASE_SWR1)) {
            // Reading the state may write a default state as a side effect.
            BoardingState boardingState = getBoardingState();
            if (boardingState != null) {
                return STATION_BASE_SWR1 + boardingState.getValue();
            }
        }
        if (stationName.contains(STATION_BASE_SWR4)) {
            BoardingRegion boardingRegion = getBoardingRegion();
            if (boardingRegion != null) {
                stationName = STATION_BASE_SWR4 + boardingRegion.getUrlAddOn();
            }
        }
        return stationName;
    }

    @Override
    public String getMainChannelId() {
        // The main channel depends on both the boarding state and the boarding region, either of
        // which may be filled with a default here.
        return station.getMainChannel(getBoardingState(), getBoardingRegion());
    }

    @Override
    public void storeBoardingState(BoardingState state) {
        pref.edit().putString(KEY_STATE, state.getValue()).apply();
    }


    @Override
    public void storeBoardingRegion(BoardingRegion region) {
        // The region is stored by display name and read back with BoardingRegion.from together
        // with the current state.
        pref.edit().putString(KEY_REGION, region.getDisplayName()).apply();
    }

    @Override
    public BoardingState getBoardingState() {
        String name = pref.getString(KEY_STATE, null);
        if (name != null) {
            // A stored value is passed to BoardingState.from as is; the tracking call and default
            // write happen only when nothing is stored.
            return BoardingState.from(name);
        } else {
            final BoardingState defaultState = BoardingState.getDefault();
            TrackingAnalytics.trackDefaultFallback(defaultState);
            // The default is persisted, so the fallback is tracked once rather than on every read.
            storeBoardingState(defaultState);
            return defaultState;
        }
    }


    @Override
    public BoardingRegion getBoardingRegion() {
        String regionStr = pref.getString(KEY_REGION, null);
        if (regionStr != null) {
            // Region lookup depends on the state, so this also reads, and possibly writes, the
            // state.
            return BoardingRegion.from(regionStr, getBoardingState());
        } else {
            final BoardingRegion defaultRegion = BoardingRegion.getDefault(getBoardingState());
            TrackingAnalytics.trackDefaultFallback(defaultRegion);
            storeBoardingRegion(defaultRegion);
            return defaultRegion;
        }
    }

    /**
     * With no data in the body nothing is stored, yet tracking is updated and the callback still
     * reports success.
     */
    private void store(RegisterResponse body) {
        if (body.data != null) {
            final RegisterData data = body.data;
            Timber.d("startRegister().onResponse().appId == %s", data.id);
            // Three separate apply() calls, each applied to memory at once; the app id is written
            // as text via String.valueOf.
            pref.edit().putString(KEY_APP_ID, String.valueOf(data.id)).apply();
            pref.edit().putLong("registeredAt", data.registeredAt).apply();
            pref.edit().putLong("updatedAt", data.updatedAt).apply();
            StationName stationName = null;
            // The station comes from the response's station field when it names a known constant,
            // otherwise from BoardingRegion.getStateFromResponse; if both give null the current
            // station stays.
            if (StationName.fromResponse(body) != null) {
                stationName = StationName.fromResponse(body);
            } else {
                stationName = BoardingRegion.getStateFromResponse(body);
            }
            if (stationName != null) {
                station = new Station(stationName);
                pref.edit().putString(KEY_STATION_NAME, stationName.getIdValue()).apply();
            }
        }
        TboApplication.getTracking().setStation(station.getStationEnum());
        if (callback != null) {
            callback.onRegistered();
        }
    }

    public ZonedDateTime getRegisteredAt() {
        final long val = pref.getLong("registeredAt", -1);
        // The default of -1 and any stored value of zero or less mean not stored, giving null.
        if (val > 0) {
            return ZonedDateTime.ofInstant(Instant.ofEpochMilli(val), ZoneId.systemDefault());
        }
        return null;
    }

    public ZonedDateTime getUpdatedAt() {
        final long val = pref.getLong("updatedAt", -1);
        if (val > 0) {
            return ZonedDateTime.ofInstant(Instant.ofEpochMilli(val), ZoneId.systemDefault());
        }
        return null;
    }

    private String getAppIdFromPref() {
        // A missing app id reads as the empty string, which isRegistered treats as unregistered.
        return pref.getString(KEY_APP_ID, "");
    }

    @Deprecated
    public void clearAppId() {
        pref.edit().remove(KEY_APP_ID).apply();
    }

    @Override
    public boolean isRegistered() {
        return !getAppIdFromPref().equals("");
    }

    @Override
    public boolean isNotRegistered() {
        // Unlike the overload, this always fires the no-app-id listener when unregistered.
        if (!isRegistered()) {
            showAppIdDialog();
            return true;
        }
        return false;
    }

    @Override
    public boolean isNotRegistered(boolean showDialog) {
        final boolean notRegistered = !isRegistered();
        if (showDialog && notRegistered) {
            showAppIdDialog();
        }
        return notRegistered;
    }

    private void showAppIdDialog() {
        // Without a listener the check still answers but nothing is shown.
        if (appIdCallback != null) {
            appIdCallback.onNoAppId();
        }
    }

    @Override
    public String getAppId() {
        final String appIdFromPref = getAppIdFromPref();
        if (TextUtils.isEmpty(appIdFromPref)) {
            Timber.w("getAppId() will return empty value");
        }
        return appIdFromPref;
    }


    @Override
    public void clearAllData() {
        Timber.w("clearAllData() | only for testing purposes");
        // Clears every key in this file: app id, timestamps, station name, state and region. The
        // in-memory station and the callbacks are kept.
        pref.edit().clear().apply();
    }

    @Override
    public void setCallback(RegisterDataService.RegisterCallback callback) {
        this.callback = callback;
    }

    /**
     * Stores the registration data of a successful response.
     * @param call     Call that was enqueued
     * @param response Response
     */
    @Override
    public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
        // Only a successful HTTP status with a non-null body counts; anything else reaches the
        // callback as onError(null).
        if (response.isSuccessful() && response.body() != null) {
            Timber.d("startRegister().onResponse()");
            store(response.body());
        } else {
            Timber.e("startRegister().onResponse() | ERROR |  %s", response);
            if (callback != null) {
                callback.onError(null);
            }
        }
    }

    @Override
    public void onFailure(Call<RegisterResponse> call, Throwable t) {
        // Network or conversion failures are tracked and reported as onError(null), the same as an
        // unsuccessful response.
        Crashes.trackError(t);
        Timber.e("startRegister().onFailure() | ERROR |  %s", t);
        if (callback != null) {
            callback.onError(null);
        }
    }

    @Override
    public void setAppIdCallback(RegisterDataService.NoAppIdCallback appIdCallback) {
        this.appIdCallback = appIdCallback;
    }
}
