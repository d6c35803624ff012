/*
 * Keeps the station's current programme slot as mutable public fields that callers read directly:
 * title, subtitle, airtime, anchors and image URLs. Data arrives either as a full MetaApiResponse
 * or as a bare ScheduleNowEntry, and both paths end in fill. fill overwrites every field and
 * clears any the entry lacks, so nothing from an earlier slot survives. getFormattedAnchorList
 * turns the stored anchor array into one readable phrase.
 */
package de.cyvonor.swr3.tracks.data;

import android.content.Context;
import android.text.TextUtils;

import de.cyvonor.android.impl.DataObject;
import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.api.ApiTier;
import de.cyvonor.swr3.player.meta.ApiResponseTarget;
import de.cyvonor.swr3.player.meta.Meta;
import de.cyvonor.swr3.player.meta.MetaApiResponse;

import java.util.Arrays;

import timber.log.Timber;

public class ScheduleNow implements ApiResponseTarget<MetaApiResponse>, DataObject {

    public String title = "";
    public String subtitle = "";

    public Airtime airtime; // mapped
    public Anchor anchor; // first from mapped anchor list
    public String anchorImageUrl;
    public String thumbUrl;

    /**
     * Full anchor array from the last entry; it is null whenever the entry had none, so
     * getFormattedAnchorList then returns an empty string.
     */
    private Anchor[] anchorList;

    public ScheduleNow() {
        // Before any data arrives, the title shows the station name in upper case.
        title = TboApplication.getInstance().getStationName().toUpperCase();
        subtitle = "";

        ApiTier.T4_TARGETS.log(this);
    }

    @Override
    public String toString() {
        return "ScheduleNow{" +
                "title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", airtime=" + airtime +
                ", anchorList=" + Arrays.toString(anchorList) +
                '}';
    }

    @Override
    public void onData(MetaApiResponse pData) {
        // A response without data leaves the current values untouched and logs nothing.
        if (pData.data == null) {
            return;
        }
        Meta meta = pData.data.meta;
        if (meta == null) {
            Timber.e("No meta, check response: %s", pData);
            return;
        }
        if (meta.scheduleNow != null) {
            fill(meta.scheduleNow);
        } else {
            Timber.e("meta.scheduleNow should never be NULL");
        }
    }

    public void onData(ScheduleNowEntry pData) {
        if (pData != null) {
            fill(pData);
        } else {
            Timber.e("entry should never be NULL");
        }
    }

    @Override
    public void onError(de.cyvonor.swr3.ccc.errors.base.Error pError) {
        Timber.w("onError() %s", pError);
        // Only title, airtime and anchors are cleared here; subtitle and image URLs keep their
        // last values.
        title = "";
        // no data from previous request
        airtime = null;
        anchor = null;
        anchorList = null;
    }

    private void fill(ScheduleNowEntry scheduleNow) {
        Timber.v(false, "onData() - scheduleNow == %s", scheduleNow);

        // TextUtils.isEmpty treats null and "" alike, so both give an empty title.
        if (TextUtils.isEmpty(scheduleNow.title)) {
            Timber.e("No meta.scheduleNow.title | this should never be empty");
            title = "";
        } else {
            title = scheduleNow.title;
        }

        if (scheduleNow.subtitle != null) {
            subtitle = scheduleNow.subtitle;
        } else {
            Timber.d(false, "No scheduleNow.subtitle, clearing current value");
            subtitle = "";
        }

        if (scheduleNow.anchorImageUrl != null) {
            anchorImageUrl = scheduleNow.anchorImageUrl;
        } else {
            Timber.d(false, "No scheduleNow.anchorImageUrl, clearing current value");
            anchorImageUrl = null;
        }

        if (scheduleNow.thumbUrl != null) {
            thumbUrl = scheduleNow.thumbUrl;
        } else {
            Timber.d(false, "No scheduleNow.thumbUrl, clearing current value");
            thumbUrl = null;
        }

        // Both bounds must be positive. An absent value is 0 in the entry, so a slot with only one
        // bound gets a null airtime instead of a half-filled Airtime.
        if (scheduleNow.airtimeStart > 0 && scheduleNow.airtimeEnd > 0) {
            airtime = new Airtime(scheduleNow.airtimeStart, scheduleNow.airtimeEnd);
        } else {
            airtime = null;
        }

        // The array is stored by reference and its first element becomes the lead anchor; a null
        // or empty array clears both fields.
        if (scheduleNow.anchorList != null) {
            if (scheduleNow.anchorList.length > 0) {
                anchorList = scheduleNow.anchorList;
                anchor = anchorList[0];
            } else {
                Timber.d(false, "No entries in meta.scheduleNow.anchorList, clearing current value");
                anchor = null;
                anchorList = null;
            }
        } else {
            anchor = null;
            anchorList = null;
        }
    }

    public String getFormattedAnchorList(Context context) {
        if (anchorList == null || anchorList.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Joins names with commas and puts the localized "and" string before the last one: anchors
        // A, B, C give "A, B <and> C", two give "A <and> B", and one gives just "A".
        for (int i = 0; i < anchorList.length; ++i) {
            sb.append(anchorList[i].name);
            // Breaking after the last name keeps a separator from trailing it.
            if (i == anchorList.length - 1) {
                break;
            }
            if (i == anchorList.length - 2) {
                sb.append(" ").append(context.getString(R.string.and)).append(" ");
            } else {
                sb.append(", ");
            }
        }
        return sb.toString();
    }
}
