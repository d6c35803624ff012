/*
 * Holds a start and end time in epoch milliseconds and renders them as hour-formatted text, once
 * for display and once for accessibility descriptions.
 */
package de.cyvonor.swr3.tracks.data;

import de.cyvonor.android.impl.DayTimeUtils;

import java.util.Date;

public class Airtime {
    /**
     * -1 marks an unset bound; either bound below zero makes both formatters fall back.
     */
    public long start = -1;
    public long end = -1;

    public Airtime(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public String toFormattedString() {
        if (start >= 0 && end >= 0) {
            final Date startTime = new Date(start);
            final Date endTime = new Date(end);
            return DayTimeUtils.formatTimeToHour(startTime) + " - " + DayTimeUtils.formatTimeToHour(endTime) + " UHR";
        }
        return null;
    }

    public String toContentDescriptionString() {
        if (start >= 0 && end >= 0) {
            final Date startTime = new Date(start);
            final Date endTime = new Date(end);
            return DayTimeUtils.formatTimeToHour(startTime) + " bis " + DayTimeUtils.formatTimeToHour(endTime) + " UHR";
        }
        // Returns an empty string here, where toFormattedString returns null.
        return "";
    }
}
