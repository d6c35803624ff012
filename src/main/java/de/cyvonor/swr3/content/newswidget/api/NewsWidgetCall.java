/*
 * Adapts a Retrofit call for news widget content to the SimpleCall interface and turns every
 * outcome into exactly one callback. A 2xx response with a body goes to onData, while a null body,
 * a non-2xx status or a transport failure goes to onError. enqueue returns this wrapper; clone
 * returns a copy of the raw Retrofit call.
 */
package de.cyvonor.swr3.content.newswidget.api;

import de.cyvonor.swr3.ccc.errors.base.Error;
import de.cyvonor.swr3.ccc.errors.impl.ConnectionError;
import de.cyvonor.swr3.ccc.errors.impl.server.GenericServerError;
import de.cyvonor.swr3.ccc.errors.impl.server.ServerErrorFactory;
import de.cyvonor.swr3.content.newswidget.model.NewsWidgetApiResponse;
import de.cyvonor.swr3.player.meta.ResponseCode;
import de.cyvonor.swr3.player.meta.ybrid.SimpleCall;
import de.cyvonor.swr3.player.meta.ybrid.SimpleCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class NewsWidgetCall implements SimpleCall<NewsWidgetApiResponse> {
    private final Call<NewsWidgetApiResponse> wrapped;

    NewsWidgetCall(Call<NewsWidgetApiResponse> wrapped){
        this.wrapped = wrapped;
    }

    @Override
    public SimpleCall<NewsWidgetApiResponse> enqueue(SimpleCallback<NewsWidgetApiResponse> callback){
        wrapped.enqueue(new Callback<NewsWidgetApiResponse>() {
            @Override
            public void onResponse(Call<NewsWidgetApiResponse> call, Response<NewsWidgetApiResponse> response) {
                if(response.isSuccessful()){
                    Timber.d("onResponse() | %s", response);
                    // Retrofit gives a null body for successful responses such as 204, which is
                    // reported as a GenericServerError with EMPTY_BODY so that onData never
                    // receives null.
                    if(response.body() != null) {
                        callback.onData(response.body());
                    } else {
                        Error e = new GenericServerError();
                        callback.onError(e, ResponseCode.EMPTY_BODY);
                    }
                } else {
                    Timber.w("response.isSuccessful() == false | %s", response);
                    // The HTTP status, for example 404 or 500, is mapped to an Error by
                    // ServerErrorFactory, paired with OTHER.
                    Error e = ServerErrorFactory.from(response.code());
                    callback.onError(e, ResponseCode.OTHER);
                }
            }

            @Override
            public void onFailure(Call<NewsWidgetApiResponse> call, Throwable t) {
                Timber.e("onFailure() | %s", t);
                // Reached when no response arrives or it cannot be processed, such as on a network
                // error; the throwable is kept inside a ConnectionError.
                Error e = new ConnectionError(t);
                callback.onError(e, ResponseCode.OTHER);
            }
        });
        return this;
    }

    @Override
    public Call<NewsWidgetApiResponse> clone() {
        return wrapped.clone();
    }
}
