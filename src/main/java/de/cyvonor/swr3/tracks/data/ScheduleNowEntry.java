/*
 * Gson-mapped programme slot from the metadata response; ScheduleNow reads its fields directly
 * through package-private access.
 */
package de.cyvonor.swr3.tracks.data;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ScheduleNowEntry {
    @SerializedName(value = "title")
    String title;

    @SerializedName(value = "subtitle")
    String subtitle;

    /**
     * Epoch-millisecond bounds as Airtime uses them. Being primitives, they stay 0 when the JSON
     * omits them, which ScheduleNow treats as no airtime.
     */
    @SerializedName(value = "airtimeStart")
    long airtimeStart;
    @SerializedName(value = "airtimeEnd")
    long airtimeEnd;

    @SerializedName(value = "anchorImageUrl")
    String anchorImageUrl;

    @SerializedName(value = "thumbUrl")
    String thumbUrl;

    @SerializedName(value = "anchorList")
    Anchor[] anchorList;

    /**
     * Private, so code outside the class builds entries through Factory. Factory sets only title
     * and subtitle, leaving the times at 0 and the URLs and anchors null.
     */
    private ScheduleNowEntry(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public String toString() {
        return "ScheduleNowEntry{" +
                "title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", airtimeStart=" + airtimeStart +
                ", airtimeEnd=" + airtimeEnd +
                ", anchorImageUrl=" + anchorImageUrl +
                ", thumbUrl=" + thumbUrl +
                ", anchorList=" + Arrays.toString(anchorList) +
                '}';
    }


    public static class Factory {

        public static ScheduleNowEntry createScheduleNowEntry(String title, String subtitle) {
            return new ScheduleNowEntry(title, subtitle);
        }
    }
}
