/*
 * Turns the show-list Retrofit call into a SimpleCall whose callback receives either the parsed
 * ShowListApiResponse or an Error. Retrofit runs the request asynchronously. The anonymous
 * Callback separates four cases: body present, body missing, HTTP error status and transport
 * failure. Each path ends in a single callback call.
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

public class ShowListCall implements SimpleCall<ShowListApiResponse> {

	private final Call<ShowListApiResponse> wrapped;

	public ShowListCall(Call<ShowListApiResponse> wrapped) {
		this.wrapped = wrapped;
	}

	@Override
	public SimpleCall<ShowListApiResponse> enqueue(final SimpleCallback<ShowListApiResponse> callback) {
		wrapped.enqueue(new Callback<ShowListApiResponse>() {
			@Override
			public void onResponse(Call<ShowListApiResponse> call, Response<ShowListApiResponse> response) {
				// A 2xx with a null body, such as a 204, yields GenericServerError with
				// EMPTY_BODY, so callers can tell an empty reply from a failed one.
				if (response.isSuccessful()) {
					Timber.d(false, "onResponse() | %s", response);
					if (response.body() != null) {
						callback.onData(response.body());
					} else {
						Error e = new GenericServerError();
						callback.onError(e, ResponseCode.EMPTY_BODY);
					}
				} else {
					Timber.w("response.isSuccessful() == false | %s", response);
					Error e = ServerErrorFactory.from(response.code());
					callback.onError(e, ResponseCode.OTHER);
				}
			}

			@Override
			public void onFailure(Call<ShowListApiResponse> call, Throwable t) {
				Crashes.trackError(t);
				Timber.e("onFailure() | %s", t);
				// The Throwable is kept inside the ConnectionError; both this path and a non-2xx
				// status report OTHER.
				Error e = new ConnectionError(t);
				callback.onError(e, ResponseCode.OTHER);
			}
		});
		// Returns this wrapper rather than a new call, so chained calls act on the same request.
		return this;
	}

	@Override
	public Call<ShowListApiResponse> clone() {
		return wrapped.clone();
	}
}
