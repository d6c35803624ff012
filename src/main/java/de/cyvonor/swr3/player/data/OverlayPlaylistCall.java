/*
 * Wraps the Retrofit call for overlay playlist data behind SimpleCall and routes the asynchronous
 * result into a SimpleCallback. Replies that are successful and carry a body are delivered through
 * onData. Everything else arrives at onError with an Error and a ResponseCode, so a caller never
 * handles a raw Retrofit Response.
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

public class OverlayPlaylistCall implements SimpleCall<OverlayPlaylistData> {

	private final Call<OverlayPlaylistData> wrapped;

	public OverlayPlaylistCall(Call<OverlayPlaylistData> wrapped) {
		this.wrapped = wrapped;
	}

	@Override
	public SimpleCall<OverlayPlaylistData> enqueue(final SimpleCallback<OverlayPlaylistData> callback) {
		// A Retrofit Call can be enqueued only once; a second enqueue on the same wrapper throws
		// IllegalStateException, so a repeat request needs clone().
		wrapped.enqueue(new Callback<OverlayPlaylistData>() {
			@Override
			public void onResponse(Call<OverlayPlaylistData> call, Response<OverlayPlaylistData> response) {
				// isSuccessful covers codes 200 to 299. For example, a 503 falls into the else
				// branch and becomes ServerErrorFactory.from(503) with OTHER.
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
			public void onFailure(Call<OverlayPlaylistData> call, Throwable t) {
				Crashes.trackError(t);
				Timber.e("onFailure() | %s", t);
				Error e = new ConnectionError(t);
				callback.onError(e, ResponseCode.OTHER);
			}
		});
		return this;
	}

	@Override
	public Call<OverlayPlaylistData> clone() {
		return wrapped.clone();
	}
}
