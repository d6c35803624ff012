package de.cyvonor.swr3.register;

import de.cyvonor.swr3.register.impl.RegisterResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Registers the app with the backend, which answers with the app id and the registered station.
 */
public interface RegisterService {

    /**
     * Registers again under another station name, keeping the existing app id.
     */
    @POST("v2/register/{stationName}")
    Call<RegisterResponse> register(@Path("stationName") String stationName, @Query("appId") String appId);

    /**
     * First registration: the backend creates a new app id.
     */
    @POST("v2/register/{stationName}")
    Call<RegisterResponse> register(@Path("stationName") String stationName);
}
