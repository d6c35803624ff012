/*
 * Enqueues a report request whose response has no body and tells the SimpleReportCallback whether
 * the reports were accepted, passing the same report list back either way.
 */
package de.cyvonor.swr3.download.api;

import de.cyvonor.swr3.ccc.errors.base.Error;
import de.cyvonor.swr3.ccc.errors.impl.ConnectionError;
import de.cyvonor.swr3.ccc.errors.impl.server.ServerErrorFactory;
import de.cyvonor.swr3.player.meta.ResponseCode;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class PlaybackReportCall implements SimpleReportCall<Void> {

    private final Call<Void> wrapped;

    public PlaybackReportCall(Call<Void> wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public SimpleReportCall<Void> enqueue(List<PlaybackReport> reports, SimpleReportCallback<Void> reportCallback) {
        this.wrapped.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    Timber.w("response.isSuccessful() == false | %s", response);
                    Error error = ServerErrorFactory.from(response.code());
                    // Unsuccessful statuses produce both a ServerErrorFactory Error and a
                    // ResponseCode, so the callback can decide per status what to do with the
                    // reports.
                    reportCallback.onError(reports, error, ResponseCode.getResponseCode(response.code()));
                    return;
                }
                Timber.d("onResponse() | %s", response);
                reportCallback.onSuccess(reports);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Error error = new ConnectionError(t);
                // Transport failures have no status and are reported as ResponseCode.OTHER.
                reportCallback.onError(reports, error, ResponseCode.OTHER);
            }
        });
        return this;
    }

    @Override
    public Call<Void> clone() {
        // Returns a fresh copy of the wrapped Retrofit call, since a call may be enqueued only
        // once.
        return this.wrapped.clone();
    }
}
