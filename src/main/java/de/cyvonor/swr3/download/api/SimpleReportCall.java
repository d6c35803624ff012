/*
 * Call wrapper that sends a report list and returns itself after handing results to a
 * SimpleReportCallback.
 */
package de.cyvonor.swr3.download.api;

import de.cyvonor.swr3.player.meta.ybrid.BasicCall;

import java.util.List;

public interface SimpleReportCall<T> extends BasicCall {
    SimpleReportCall<T> enqueue(List<PlaybackReport> reports, SimpleReportCallback<T> reportCallback);
}
