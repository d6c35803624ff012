/*
 * Wraps a Retrofit Call for MetaApiResponse, tags it with an ApiCallType, and turns each outcome
 * into an Error, optionally passed through an ErrorConverter. The SimpleCallback enqueue gives the
 * caller either the body or an Error with a ResponseCode, and tracks every failure. The deprecated
 * Callback enqueue first reports to StreamApi and then forwards the raw Retrofit result to the
 * original callback. The remaining Call methods delegate to the wrapped call.
 */
package de.cyvonor.swr3.player.meta;

import androidx.annotation.NonNull;

import com.microsoft.appcenter.crashes.Crashes;

import de.cyvonor.swr3.ccc.errors.base.Error;
import de.cyvonor.swr3.ccc.errors.base.ErrorConverter;
import de.cyvonor.swr3.ccc.errors.impl.ConnectionError;
import de.cyvonor.swr3.ccc.errors.impl.server.GenericServerError;
import de.cyvonor.swr3.ccc.errors.impl.server.ServerErrorFactory;
import de.cyvonor.swr3.player.meta.stream.StreamApi;
import de.cyvonor.swr3.player.meta.ybrid.SimpleCall;
import de.cyvonor.swr3.player.meta.ybrid.SimpleCallback;
import de.cyvonor.swr3.tracking.TrackingAnalytics;

import java.io.IOException;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ApiCall implements Call<MetaApiResponse>, SimpleCall<MetaApiResponse> {

    private final Call<MetaApiResponse> wrapped;
    private final StreamApi streamApi;
    private final ApiCallType type;
    /**
     * May be null, in which case errors are passed on unchanged.
     */
    private final ErrorConverter errorConverter;

    ApiCall(Call<MetaApiResponse> wrapped, StreamApi streamApi, ApiCallType type, ErrorConverter errorConverter) {
        this.wrapped = wrapped;
        this.streamApi = streamApi;
        this.type = type;
        this.errorConverter = errorConverter;
        Timber.v(false, "ctor()");
    }

    public ApiCallType getType() {
        return type;
    }

    @NonNull
    @Override
    public String toString() {
        // Uses the runtime class, so a YbridApiCall prints as "YbridApiCall.Ybrid".
        return getClass().getSimpleName() + "." + getType().name();
    }

    @Override
    public Response<MetaApiResponse> execute() throws IOException {
        Timber.v(false, "execute()");
        // Synchronous, and skips all error mapping and tracking done by the enqueue paths.
        return wrapped.execute();
    }

    @Override
    public SimpleCall<MetaApiResponse> enqueue(SimpleCallback<MetaApiResponse> simpleCallback) {
        Timber.v(false, "enqueue() | %s", this);
        wrapped.enqueue(new Callback<MetaApiResponse>() {

            @Override
            public void onResponse(@NonNull Call<MetaApiResponse> call, @NonNull Response<MetaApiResponse> response) {
                // Three outcomes: a success with a body, a success without a body, or an HTTP
                // error status.
                if (response.isSuccessful()) {
                    Timber.d(false, "onResponse() | %s", response);

                    if (response.body() != null) {
                        simpleCallback.onData(response.body());
                    } else {
                        // A 2xx response without a body is reported as GenericServerError with
                        // EMPTY_BODY.
                        Error error = new GenericServerError();
                        if (errorConverter != null) {
                            error = errorConverter.onError(error);
                        }
                        TrackingAnalytics.trackApiError(type.name());
                        simpleCallback.onError(error, ResponseCode.EMPTY_BODY);
                    }
                } else {
                    Timber.w("response.isSuccessful() == false | %s", response);
                    TrackingAnalytics.trackApiError(type.name(), response.code());
                    Error error = ServerErrorFactory.from(response.code());
                    if (errorConverter != null) {
                        error = errorConverter.onError(error);
                    }
                    // Only 400 gets its own code here; for example 401 or 403 arrive as OTHER,
                    // though ResponseCode.getResponseCode would map them.
                    simpleCallback.onError(error, response.code() == 400 ? ResponseCode.RC_400 : ResponseCode.OTHER);
                }
            }

            @Override
            public void onFailure(@NonNull Call<MetaApiResponse> call, @NonNull Throwable throwable) {
                // Reached when no HTTP response arrived at all, so the Throwable is wrapped in
                // ConnectionError.
                Crashes.trackError(throwable);
                TrackingAnalytics.trackApiError(type.name(), throwable);
                Timber.e("onFailure() | %s", throwable);
                Error error = new ConnectionError(throwable);
                if (errorConverter != null) {
                    error = errorConverter.onError(error);
                }
                simpleCallback.onError(error, ResponseCode.OTHER);
            }
        });
        // Returns this wrapper, so the caller can keep the call for cancel or isCanceled.
        return this;
    }

    @Override
    @Deprecated
    public void enqueue(Callback<MetaApiResponse> originalCallback) {
        wrapped.enqueue(new Callback<MetaApiResponse>() {

            @Override
            public void onResponse(@NonNull Call<MetaApiResponse> call, @NonNull Response<MetaApiResponse> response) {
                // Non-2xx responses are not reported to streamApi on this path; they are only
                // forwarded.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Inform the parent API
                        Timber.v(false, "onResponse() - informing parent API");
                        streamApi.onData(response.body());
                    } else {
                        // Unlike the SimpleCallback path, an empty body is reported here as a
                        // ConnectionError.
                        Error error = new ConnectionError(new Exception("Empty content, but 200 response code. Check API"));
                        Timber.v(false, "onError() - informing parent API");
                        if (errorConverter != null) {
                            error = errorConverter.onError(error);
                        }
                        streamApi.onError(error, ResponseCode.EMPTY_BODY);
                    }
                }
                // The original callback always gets the raw response, after streamApi has been
                // told.
                originalCallback.onResponse(call, response);
            }

            @Override
            public void onFailure(@NonNull Call<MetaApiResponse> call, @NonNull Throwable t) {
                Crashes.trackError(t);
                Timber.e(t);
                Error error = new ConnectionError(t);
                if (errorConverter != null) {
                    error = errorConverter.onError(error);
                }
                streamApi.onError(error, ResponseCode.OTHER);
                originalCallback.onFailure(call, t);
            }
        });
    }

    @Override
    public boolean isExecuted() {
        return wrapped.isExecuted();
    }

    @Override
    public void cancel() {
        wrapped.cancel();
    }

    @Override
    public boolean isCanceled() {
        return wrapped.isCanceled();
    }

    @Override
    public Call<MetaApiResponse> clone() {
        // The clone is the plain wrapped call, without this wrapper's mapping, tracking or type.
        return wrapped.clone();
    }

    @Override
    public Request request() {
        return wrapped.request();
    }
}
