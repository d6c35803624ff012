/*
 * Sends playback reports through PlaybackReportApi with itself as the callback; on success it only
 * logs the count, on failure it either keeps the reports locally or drops them.
 */
package de.cyvonor.swr3.download.api;

import de.cyvonor.swr3.ccc.errors.base.Error;
import de.cyvonor.swr3.player.PlaybackReportUtils;
import de.cyvonor.swr3.player.meta.ResponseCode;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class PlaybackReportRepository implements SimpleReportCallback<Void> {

    PlaybackReportApi reportApi;
    @Inject
    PlaybackReportRepository(PlaybackReportApi reportApi) {
        this.reportApi = reportApi;
    }

    public void reportPlayback(List<PlaybackReport> reports) {
        Timber.d("%s reports successful send to server", reports);
        reportApi.reportTrack(reports, this);
    }

    @Override
    public void onSuccess(List<PlaybackReport> reports) {
        Timber.d("%s reports successful send to server", reports.size());
    }

    @Override
    public void onError(List<PlaybackReport> reports, Error error, ResponseCode responseCode) {
        // Only ResponseCode.RC_400 drops the reports with a warning; any other code, including
        // OTHER for connection failures, stores them through PlaybackReportUtils.
        if (responseCode != ResponseCode.RC_400) {
            PlaybackReportUtils.storeLocalReports(reports);
        } else {
            Timber.w("onError() - %s", error);
        }
    }
}
