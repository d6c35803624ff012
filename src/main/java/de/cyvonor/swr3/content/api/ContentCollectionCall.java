/*
 * Turns the Retrofit call for one content collection into SimpleCallback events, enqueueing it
 * asynchronously. A 2xx reply with a body is delivered through onData. A 2xx reply without a body
 * becomes a GenericServerError with EMPTY_BODY. Any other status becomes a server Error with
 * OTHER, and a transport failure becomes a ConnectionError with OTHER. Only ContentApi and other
 * code in this package can create one, since the class is package-private.
 */
package de.cyvonor.swr3.content.api;

import de.cyvonor.swr3.ccc.errors.base.Error;
import de.cyvonor.swr3.ccc.errors.impl.ConnectionError;
import de.cyvonor.swr3.ccc.errors.impl.server.GenericServerError;
import de.cyvonor.swr3.ccc.errors.impl.server.ServerErrorFactory;
import de.cyvonor.swr3.content.pojo.ContentCollectionApiResponse;
import de.cyvonor.swr3.player.meta.ResponseCode;
import de.cyvonor.swr3.player.meta.ybrid.SimpleCall;
import de.cyvonor.swr3.player.meta.ybrid.SimpleCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

class ContentCollectionCall implements SimpleCall<ContentCollectionApiResponse> {

    private final Call<ContentCollectionApiResponse> wrapped;

    ContentCollectionCall(Call<ContentCollectionApiResponse> wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public Call<ContentCollectionApiResponse> clone() {
        return wrapped.clone();
    }

    @Override
    public SimpleCall<ContentCollectionApiResponse> enqueue(final SimpleCallback<ContentCollectionApiResponse> callback) {

        wrapped.enqueue(new Callback<ContentCollectionApiResponse>() {

            @Override
            public void onResponse(Call<ContentCollectionApiResponse> call, Response<ContentCollectionApiResponse> response) {

                // A 2xx status is needed before the body is read. Retrofit gives a null body for
                // 204 or 205, which falls into the EMPTY_BODY branch.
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
                    // Error kind follows the HTTP status; for example, a 503 reply passes 503 to
                    // ServerErrorFactory.
                    Error e = ServerErrorFactory.from(response.code());
                    callback.onError(e, ResponseCode.OTHER);
                }

            }

            @Override
            public void onFailure(Call<ContentCollectionApiResponse> call, Throwable t) {
                // No HTTP response exists here, so the throwable is wrapped and reported with
                // ResponseCode.OTHER.
                Timber.e("onFailure() | %s", t);
                Error e = new ConnectionError(t);
                callback.onError(e, ResponseCode.OTHER);
            }
        });

        return this;
    }

}
