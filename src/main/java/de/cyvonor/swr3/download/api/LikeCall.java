/*
 * Adapts a Retrofit call for the like endpoints to the app's callback types: the three public
 * enqueue overloads all funnel into one private method that carries an optional Track or
 * LikedSongItem through the request and passes it back with the result. The outcome is sorted into
 * an unsuccessful HTTP status, a successful one with a body, a successful one without, or a
 * transport failure, and each is reported either as data or as an Error with a LikeResponseCode.
 */
package de.cyvonor.swr3.download.api;

import de.cyvonor.swr3.ccc.errors.base.Error;
import de.cyvonor.swr3.ccc.errors.impl.ConnectionError;
import de.cyvonor.swr3.ccc.errors.impl.server.GenericServerError;
import de.cyvonor.swr3.ccc.errors.impl.server.ServerErrorFactory;
import de.cyvonor.swr3.download.persistence.LikedSongItem;
import de.cyvonor.swr3.tracks.data.Track;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class LikeCall implements SimpleLikeCall<LikeApiResponse> {

    private final Call<LikeApiResponse> wrapped;

    public LikeCall(Call<LikeApiResponse> wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public SimpleLikeCall<LikeApiResponse> enqueue(LikeApiCallback<LikeApiResponse> likeApiCallback) {
        // Used for bulk removal, where no single track or item identifies the request, so the
        // callback receives null for it.
        return enqueue(likeApiCallback, null, null);
    }

    @Override
    public SimpleLikeCall<LikeApiResponse> enqueue(LikeApiCallback<LikeApiResponse> likeApiCallback, Track track) {
        return enqueue(likeApiCallback, track, null);
    }

    @Override
    public SimpleLikeCall<LikeApiResponse> enqueue(LikeApiCallback<LikeApiResponse> likeApiCallback, LikedSongItem item) {
        return enqueue(likeApiCallback, null, item);
    }

    /**
     * The callback must be a SimpleLikeCallback or SimpleDislikeCallback; any other type is cast
     * to SimpleDislikeCallback and fails with ClassCastException when the result arrives.
     */
    private SimpleLikeCall<LikeApiResponse> enqueue(LikeApiCallback<LikeApiResponse> likeApiCallback, Track track, LikedSongItem item) {
        this.wrapped.enqueue(new Callback<LikeApiResponse>() {
            @Override
            public void onResponse(Call<LikeApiResponse> call, Response<LikeApiResponse> response) {
                if (!response.isSuccessful()) {
                    Timber.w("response.isSuccessful() == false | %s", response);
                    // The HTTP status is converted twice, into an Error by ServerErrorFactory and
                    // into a LikeResponseCode, e.g. 409 becomes CONFLICT and 502 becomes OTHER.
                    Error error = ServerErrorFactory.from(response.code());
                    if (likeApiCallback instanceof SimpleLikeCallback){
                        ((SimpleLikeCallback)likeApiCallback).onError(error, track, LikeResponseCode.getLikeResponseCode(response.code()), "");
                    } else {
                        ((SimpleDislikeCallback)likeApiCallback).onError(error, item, LikeResponseCode.getLikeResponseCode(response.code()), "");
                    }
                    return;
                }

                Timber.d("onResponse() | %s", response);
                if (response.body() != null) {
                    if (likeApiCallback instanceof SimpleLikeCallback){
                        ((SimpleLikeCallback<LikeApiResponse>) likeApiCallback).onData(response.body(), track);
                    } else {
                        ((SimpleDislikeCallback<LikeApiResponse>) likeApiCallback).onData(response.body(), item);
                    }
                }  else {
                    // A successful status with no body, such as a 204, is still reported as an
                    // error, with GenericServerError and code OTHER.
                    Error error = new GenericServerError();
                    if (likeApiCallback instanceof SimpleLikeCallback){
                        ((SimpleLikeCallback)likeApiCallback).onError(error, track, LikeResponseCode.OTHER, "");
                    } else {
                        ((SimpleDislikeCallback)likeApiCallback).onError(error, item, LikeResponseCode.OTHER, "");
                    }
                }
            }

            @Override
            public void onFailure(Call<LikeApiResponse> call, Throwable t) {
                Timber.e("onFailure() | %s", t);
                // Network or conversion failures carry no status code, so they are reported as
                // OTHER with the throwable wrapped in a ConnectionError.
                Error error = new ConnectionError(t);
                if (likeApiCallback instanceof SimpleLikeCallback){
                    ((SimpleLikeCallback)likeApiCallback).onError(error, track, LikeResponseCode.OTHER, "");
                } else {
                    ((SimpleDislikeCallback)likeApiCallback).onError(error, item, LikeResponseCode.OTHER, "");
                }
            }
        });
        return this;
    }

    @Override
    public Call<LikeApiResponse> clone() {
        // A Retrofit call can be executed only once; clone returns a fresh copy of the wrapped
        // call, not a new LikeCall.
        return this.wrapped.clone();
    }
}
