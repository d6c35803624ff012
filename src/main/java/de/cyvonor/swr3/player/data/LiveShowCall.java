/*
 * Adapts the live-show Retrofit call to SimpleCall, turning each Retrofit outcome into exactly one
 * SimpleCallback invocation. A 2xx response with a body goes to onData. A 2xx response without a
 * body, a non-2xx status and a transport failure each become onError, with a mapped Error and a
 * ResponseCode.
 */
package de.cyvonor.swr3.player.data;

import com.microsoft.appcenter.crashes.Crashes;

import de.cyvonor.swr3.ccc.errors.base.Error;
import de.cyvonor.swr3.ccc.errors.impl.ConnectionError;
import de.cyvonor.swr3.ccc.errors.impl.server.GenericServerError;
import de.cyvonor.swr3.ccc.errors.impl.server.ServerErrorFactory;
import de.cyvonor.swr3.player.meta.ResponseCode;
import de.cyvonor.swr3.player.meta.ybrid.SimpleCall;
import de.cyvonor.swr3.player.meta.ybrid.SimpleCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class LiveShowCall implements SimpleCall<LiveShowApiResponse> {

	private final Call<LiveShowApiResponse> wrapped;

	public LiveShowCall(Call<LiveShowApiResponse> wrapped) {
		this.wrapped = wrapped;
	}

	@Override
	public SimpleCall<LiveShowApiResponse> enqueue(final SimpleCallback<LiveShowApiResponse> callback) {
		wrapped.enqueue(new Callback<LiveShowApiResponse>() {
			@Override
			public void onResponse(Call<LiveShowApiResponse> call, Response<LiveShowApiResponse> response) {
				if (response.isSuccessful()) {
					Timber.d(false, "onResponse() | %s", response);
					// Retrofit yields a null body for 204 or 205, so such a reply is reported as
					// EMPTY_BODY instead of data.
					if (response.body() != null) {
						callback.onData(response.body());
					} else {
						Error e = new GenericServerError();
						callback.onError(e, ResponseCode.EMPTY_BODY);
					}
				} else {
					Timber.w("response.isSuccessful() == false | %s", response);
					// For example, a 404 becomes ServerErrorFactory.from(404) and is reported with
					// ResponseCode.OTHER.
					Error e = ServerErrorFactory.from(response.code());
					callback.onError(e, ResponseCode.OTHER);
				}
			}

			@Override
			public void onFailure(Call<LiveShowApiResponse> call, Throwable t) {
				// Network and conversion failures are sent to App Center Crashes before being
				// wrapped in a ConnectionError.
				Crashes.trackError(t);
				Timber.e("onFailure() | %s", t);
				Error e = new ConnectionError(t);
				callback.onError(e, ResponseCode.OTHER);
			}
		});
		return this;
	}

	@Override
	public Call<LiveShowApiResponse> clone() {
		return wrapped.clone();
	}
}
