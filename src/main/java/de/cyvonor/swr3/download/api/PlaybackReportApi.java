package de.cyvonor.swr3.download.api;

import de.cyvonor.swr3.ccc.api.SwrServiceProvider;
import de.cyvonor.swr3.register.AppRegisterStorage;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the PlaybackReportService fetched once at construction. The app id is read on every
 * request instead, so each call uses the id stored at that moment.
 */
@Singleton
public class PlaybackReportApi {

    private PlaybackReportService reportService;
    private AppRegisterStorage appRegisterStorage;

    @Inject
    PlaybackReportApi(AppRegisterStorage appRegisterStorage, SwrServiceProvider swrServiceProvider) {
        reportService = swrServiceProvider.getReportService();
        this.appRegisterStorage = appRegisterStorage;
    }

    /**
     * The callback gets the same list back, whatever the outcome.
     */
    public void reportTrack(List<PlaybackReport> reports, SimpleReportCallback<Void> reportCallback) {
        if (appRegisterStorage.isNotRegistered()) {
            //TODO Error (register failed)
            return;
        }
        new PlaybackReportCall(reportService.reportTracks(appRegisterStorage.getAppId(), reports)).enqueue(reports, reportCallback);
    }
}
