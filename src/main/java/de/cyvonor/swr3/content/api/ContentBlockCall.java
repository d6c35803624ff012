/*
 * Adapts a Retrofit call for one content block to SimpleCall, mapping Retrofit's two callback
 * paths onto SimpleCallback's onData and onError. A successful response with a body goes to
 * onData. An empty body, an error status and a transport failure each go to onError with an Error
 * built for that case. enqueue returns this wrapper, while clone returns a copy of the underlying
 * Retrofit Call.
 */
package de.cyvonor.swr3.content.api;

import de.cyvonor.swr3.ccc.errors.base.Error;
import de.cyvonor.swr3.ccc.errors.impl.ConnectionError;
import de.cyvonor.swr3.ccc.errors.impl.server.GenericServerError;
import de.cyvonor.swr3.ccc.errors.impl.server.ServerErrorFactory;
import de.cyvonor.swr3.content.pojo.ContentBlockApiResponse;
import de.cyvonor.swr3.player.meta.ResponseCode;
import de.cyvonor.swr3.player.meta.ybrid.SimpleCall;
import de.cyvonor.swr3.player.meta.ybrid.SimpleCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ContentBlockCall implements SimpleCall<ContentBlockApiResponse> {

    private final Call<ContentBlockApiResponse> wrapped;

    ContentBlockCall(Call<ContentBlockApiResponse> wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public Call<ContentBlockApiResponse> clone() {
        return wrapped.clone();
    }

    @Override
    public SimpleCall<ContentBlockApiResponse> enqueue(final SimpleCallback<ContentBlockApiResponse> callback) {

        wrapped.enqueue(new Callback<ContentBlockApiResponse>() {

            @Override
            public void onResponse(Call<ContentBlockApiResponse> call, Response<ContentBlockApiResponse> response) {

                // isSuccessful means a status from 200 to 299. A 204 reply has no body in
                // Retrofit, so it lands in the EMPTY_BODY branch.
                if (response.isSuccessful()) {
                    Timber.d("onResponse() | %s", response);
                    if (response.body() != null) {
                        callback.onData(response.body());
                    } else {
                        Error e = new GenericServerError();
                        callback.onError(e, ResponseCode.EMPTY_BODY);
                    }
                } else {
                    Timber.w("response.isSuccessful() == false | %s", response);
                    // ServerErrorFactory picks the Error from the status code; for example, a 404
                    // reply passes 404. The callback receives ResponseCode.OTHER in every case.
                    Error e = ServerErrorFactory.from(response.code());
                    callback.onError(e, ResponseCode.OTHER);
                }

            }

            @Override
            public void onFailure(Call<ContentBlockApiResponse> call, Throwable t) {
                Timber.e("onFailure() | %s", t);
                Error e = new ConnectionError(t);
                callback.onError(e, ResponseCode.OTHER);
            }
        });

        return this;
    }

}
