package de.cyvonor.swr3.download.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * All reports of one batch go out in a single POST. The answer has no body.
 */
public interface PlaybackReportService {
    @POST("v2/track/report")
    Call<Void> reportTracks(@Query("appId") String appId, @Body List<PlaybackReport> reports);
}
