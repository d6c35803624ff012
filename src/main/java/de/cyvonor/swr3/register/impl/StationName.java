/*
 * Lists the known station ids and maps incoming strings to them by exact, case-sensitive match
 * against each constant's value. The lookups differ on a miss: the application lookup logs and
 * falls back to the first constant, while the response and string lookups return null, so callers
 * can keep their current station.
 */
package de.cyvonor.swr3.register.impl;

import de.cyvonor.android.impl.Identifier;
import de.cyvonor.android.impl.TboApplication;

import timber.log.Timber;

public enum StationName implements Identifier {
    SWR1_BW("swr1bw"),
    SWR1_RP("swr1rp"),
    SWR3("swr3"),
    SWR4_BW("swr4bw"),
    SWR4_RP("swr4rp"),
    DAS_DING("dasding");

    private final String value;

    StationName(String value) {
        this.value = value;
    }

    /**
     * On no match this logs the name and returns SWR1_BW, the first constant, never null.
     */
    public static StationName from(TboApplication application) {
        for (StationName stationName : values()) {
            if (stationName.value.equals(application.getStationName())) {
                return stationName;
            }
        }
        Timber.e("Warning: Not found: " + application.getStationName());
        return values()[0];
    }

    /**
     * Returns null when the body has no data or its station matches no value, for example "SWR3"
     * in upper case.
     */
    public static StationName fromResponse(RegisterResponse body) {
        if (body.data != null) {
            for (StationName stationName : values()) {
                if (stationName.value.equals(body.data.station)) {
                    return stationName;
                }
            }
        }
        return null;
    }

    /**
     * A null input returns null, as does any unknown string.
     */
    public static StationName fromString(String stationName) {
        if (stationName != null) {
            for (StationName station : values()) {
                if (station.value.equals(stationName)) {
                    return station;
                }
            }
        }
        return null;
    }

    @Override
    public String getIdValue() {
        return value;
    }

    /**
     * Wraps this constant in a new Station each time it is called.
     */
    public Station create(){
        return new Station(this);
    }
}
