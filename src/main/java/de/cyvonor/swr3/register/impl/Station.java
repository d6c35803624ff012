package de.cyvonor.swr3.register.impl;

import de.cyvonor.android.impl.Identifier;
import de.cyvonor.swr3.entry.boarding.BoardingRegion;
import de.cyvonor.swr3.entry.boarding.BoardingState;

/**
 * The station the app is registered for.
 */
public class Station {
    private static final String BASE_SWR1 = "swr1";
    private static final String BASE_SWR4 = "swr4";

    private final StationName stationName;

    public Station(StationName stationName) {
        this.stationName = stationName;
    }

    public StationName getStationName() {
        return stationName;
    }

    public StationName getStationEnum() {
        return stationName;
    }

    /**
     * Names the preferences file of the registration data. It is the station family as older
     * versions stored it ("swr1" for SWR1 BW and RP, "swr4" for SWR4 BW and RP), so a change of
     * state or region keeps the same file.
     */
    public Identifier getLegacyPrefIdentifier() {
        final String value;
        switch (stationName) {
            case SWR1_BW:
            case SWR1_RP:
                value = BASE_SWR1;
                break;
            case SWR4_BW:
            case SWR4_RP:
                value = BASE_SWR4;
                break;
            default:
                value = stationName.getIdValue();
        }
        return () -> value;
    }

    /**
     * The id of the station's main channel: SWR1 has one per state (e.g. "swr1rp"), SWR4 one per
     * region (e.g. "swr4ka"), the other stations use their own name.
     */
    public String getMainChannel(BoardingState state, BoardingRegion region) {
        switch (stationName) {
            case SWR1_BW:
            case SWR1_RP:
                if (state != null) {
                    return BASE_SWR1 + state.getValue();
                }
                break;
            case SWR4_BW:
            case SWR4_RP:
                if (region != null) {
                    return BASE_SWR4 + region.getUrlAddOn();
                }
                break;
            default:
                break;
        }
        return stationName.getIdValue();
    }
}
