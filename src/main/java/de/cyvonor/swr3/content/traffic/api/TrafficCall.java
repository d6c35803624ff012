/*
 * Wraps one Retrofit call for traffic data and turns its outcome into exactly one callback: onData
 * with the body and the request kind, or onError with an error object. The stored request kind is
 * passed back with the data, so one callback can tell road results from geo-position results.
 */
package de.cyvonor.swr3.content.traffic.api;

import androidx.annotation.NonNull;

import de.cyvonor.swr3.ccc.errors.impl.ConnectionError;
import de.cyvonor.swr3.ccc.errors.impl.server.GenericServerError;
import de.cyvonor.swr3.ccc.errors.impl.server.ServerErrorFactory;
import de.cyvonor.swr3.content.api.TypeCall;
import de.cyvonor.swr3.content.api.TypeCallback;
import de.cyvonor.swr3.content.traffic.model.TrafficApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class TrafficCall implements TypeCall<TrafficApiResponse, TrafficApi.TrafficRequestType> {

    private final TrafficApi.TrafficRequestType type;
    private final Call<TrafficApiResponse> wrapped;

    TrafficCall(Call<TrafficApiResponse> wrapped, TrafficApi.TrafficRequestType type) {
        this.wrapped = wrapped;
        this.type = type;
    }

    @Override
    public TypeCall<TrafficApiResponse, TrafficApi.TrafficRequestType> enqueue(@NonNull TypeCallback<TrafficApiResponse, TrafficApi.TrafficRequestType> callback) {

        // Retrofit allows enqueue only once per Call, so calling this method twice on one
        // TrafficCall throws IllegalStateException.
        wrapped.enqueue(new Callback<TrafficApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<TrafficApiResponse> call, @NonNull Response<TrafficApiResponse> response) {
                // Successful means an HTTP code from 200 to 299.
                if (response.isSuccessful()) {
                    Timber.d("onResponse() | %s", response);
                    // A successful response can still have no body, for example a 204. That case
                    // is reported as a GenericServerError instead of passing null data.
                    if (response.body() != null) {
                        callback.onData(response.body(), type);
                    }
                    else {
                        GenericServerError e = new GenericServerError();
                        callback.onError(e);
                    }
                } else {
                    Timber.w("response.isSuccessful() == false | %s", response);
                    // The HTTP code, such as 404 or 500, selects the concrete error through
                    // ServerErrorFactory.
                    de.cyvonor.swr3.ccc.errors.base.Error e = ServerErrorFactory.from(response.code());
                    callback.onError(e);
                }
            }

            @Override
            public void onFailure(@NonNull Call<TrafficApiResponse> call, @NonNull Throwable t) {
                Timber.e("onFailure() | %s", t);
                ConnectionError e = new ConnectionError(t);
                callback.onError(e);
            }
        });
        // Returns at once, before any response arrives; results come later through the callback.
        return this;
    }

    @Override
    public Call<TrafficApiResponse> clone() {
        // Returns a fresh, unsent Retrofit Call rather than a TrafficCall. Retrying with the same
        // request-kind tagging therefore means wrapping it in a new TrafficCall.
        return wrapped.clone();
    }
}
