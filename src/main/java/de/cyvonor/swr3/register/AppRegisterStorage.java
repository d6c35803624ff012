/*
 * Declares the store that keeps a device's registration: its app id, the station, and the boarding
 * state and region. It extends Retrofit's Callback<RegisterResponse>, so the store itself can be
 * handed to enqueue() for register requests. The listener set through setCallback learns whether
 * each request succeeded or failed.
 */
package de.cyvonor.swr3.register;

import de.cyvonor.swr3.entry.boarding.BoardingRegion;
import de.cyvonor.swr3.entry.boarding.BoardingState;
import de.cyvonor.swr3.register.impl.RegisterDataService;
import de.cyvonor.swr3.register.impl.RegisterResponse;
import de.cyvonor.swr3.register.impl.Station;

import retrofit2.Callback;

/**
 * Implementations receive register responses directly, and report them to the callback set last,
 * so setCallback must come before the matching enqueue.
 */
public interface AppRegisterStorage extends Callback<RegisterResponse> {
    void clearAllData();

    String getAppId();

    BoardingRegion getBoardingRegion();

    BoardingState getBoardingState();

    String getMainChannelId();

    Station getStation();

    String getStationName();

    boolean isNotRegistered();

    /**
     * showDialog false answers the question only; true also fires the NoAppIdCallback when no app
     * id is stored.
     */
    boolean isNotRegistered(boolean showDialog);

    boolean isRegistered();

    void setAppIdCallback(final RegisterDataService.NoAppIdCallback appIdCallback);

    void setCallback(final RegisterDataService.RegisterCallback callback);

    void storeBoardingRegion(final BoardingRegion region);

    void storeBoardingState(final BoardingState state);
}
