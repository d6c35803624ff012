/*
 * Wraps the Retrofit call for a whole content page and reports the outcome through a TypeCallback.
 * Each data delivery carries the ContentRequestType given at construction, so one callback can
 * serve both the radio and the news page. Unlike the block and collection wrappers, errors carry
 * no ResponseCode. A null body yields GenericServerError, a non-2xx status an Error chosen by
 * ServerErrorFactory, and a transport failure a ConnectionError.
 */
package de.cyvonor.swr3.content.api;

import de.cyvonor.swr3.ccc.errors.base.Error;
import de.cyvonor.swr3.ccc.errors.impl.ConnectionError;
import de.cyvonor.swr3.ccc.errors.impl.server.GenericServerError;
import de.cyvonor.swr3.ccc.errors.impl.server.ServerErrorFactory;
import de.cyvonor.swr3.content.pojo.ContentApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ContentCall implements TypeCall<ContentApiResponse, ContentApi.ContentRequestType> {
    private final Call<ContentApiResponse> wrapped;
    private final ContentApi contentApi;
    private final ContentApi.ContentRequestType type;

    ContentCall(Call<ContentApiResponse> wrapped, ContentApi contentApi, ContentApi.ContentRequestType type) {
        this.wrapped = wrapped;
        this.contentApi = contentApi;
        this.type = type;
    }

    @Override
    public TypeCall<ContentApiResponse, ContentApi.ContentRequestType> enqueue(final TypeCallback<ContentApiResponse, ContentApi.ContentRequestType> callback) {

        wrapped.enqueue(new Callback<ContentApiResponse>() {

            @Override
            public void onResponse(Call<ContentApiResponse> call, Response<ContentApiResponse> response) {

                if (response.isSuccessful()) {
                    Timber.d("onResponse() | %s", response);
                    if (response.body() != null) {
                        // type is the value fixed at construction; for example, it is RADIO for a
                        // call built from getRadioContent.
                        callback.onData(response.body(), type);
                    } else {
                        Error e = new GenericServerError();
                        callback.onError(e);
                    }
                } else {
                    Timber.w("response.isSuccessful() == false | %s", response);
                    // The status code alone selects the Error; for example, a 500 reply passes 500
                    // to the factory.
                    Error e = ServerErrorFactory.from(response.code());
                    callback.onError(e);
                }

            }

            @Override
            public void onFailure(Call<ContentApiResponse> call, Throwable t) {
                Timber.e("onFailure() | %s", t);
                Error e = new ConnectionError(t);
                callback.onError(e);
            }
        });

        return this;
    }

    /**
     * Returns a fresh Retrofit Call, not a ContentCall, so the copy carries neither the type tag
     * nor this error mapping.
     */
    @Override
    public Call<ContentApiResponse> clone() {
        return wrapped.clone();
    }

}
