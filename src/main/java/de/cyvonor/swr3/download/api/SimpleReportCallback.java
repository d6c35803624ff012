/*
 * Receives a report request's outcome; both methods get the sent list back, onError also an Error
 * and ResponseCode.
 */
package de.cyvonor.swr3.download.api;

import de.cyvonor.swr3.ccc.errors.base.Error;
import de.cyvonor.swr3.player.meta.ResponseCode;

import java.util.List;

public interface SimpleReportCallback<T> {
    void onSuccess(List<PlaybackReport> reports);
    void onError(List<PlaybackReport> reports, Error error, ResponseCode responseCode);
}
