/*
 * Holds one traffic report as mapped from JSON by Gson through the `@SerializedName` keys, with
 * helpers the list screens use. Incidents sort by `createdAt`, and `equals`/`hashCode` cover every
 * mapped field. The nested `RoadType` turns each entry of `roadList` into a road class from its
 * leading letter. `DIFF_CALLBACK` lets a RecyclerView adapter match rows by `ticId` and redraw a
 * row only when some other field changed.
 */
package de.cyvonor.swr3.content.traffic.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TrafficIncident implements Comparable<TrafficIncident> {

    @SerializedName("ticId")
    public String ticId;

    @SerializedName("urgency")
    public int urgency;

    @SerializedName("type")
    public TrafficType trafficType;

    @SerializedName("createdAt")
    public long createdAt;

    @SerializedName("roadName")
    public String roadsAsString;

    @SerializedName("roadNameArray")
    public List<String> roadList;

    @SerializedName("text")
    public String text;

    @SerializedName("distance")
    public Double distance;


    public TrafficIncident() { }

    public boolean isWarning() {
        return trafficType == TrafficType.WARNING;
    }

    /**
     * Yields one `RoadType` per entry of `roadList`, in the same order, so `roadList` must be
     * non-null; an empty list gives an empty result.
     */
    public List<RoadType> getRoadTypes(){
        return RoadType.from(roadList);
    }

    @Override
    public int compareTo(TrafficIncident other) {
        // Orders ascending by creation time, oldest first; two incidents with the same `createdAt`
        // compare as 0 whatever their other fields hold.
        return Long.compare(this.createdAt, other.createdAt);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TrafficIncident that = (TrafficIncident) o;
        // Expects ticId, roadsAsString, roadList and text to be non-null on this object.
        // distance is a boxed Double and is compared by value.
        return urgency == that.urgency &&
                createdAt == that.createdAt &&
                ticId.equals(that.ticId) &&
                trafficType == that.trafficType &&
                roadsAsString.equals(that.roadsAsString) &&
                roadList.equals(that.roadList) &&
                text.equals(that.text) &&
                Objects.equals(distance, that.distance);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields `equals` checks, so equal incidents land in the same hash
        // bucket; `Objects.hash` accepts null fields.
        return Objects.hash(ticId, urgency, trafficType, createdAt, roadsAsString, roadList, text, distance);
    }

    enum RoadType {
        HIGHWAY,    // A1 begins with an A
        FEDERAL,    // B10 begins with a B
        LAND,       // L557 begins with a L
        CIRCLE,     // K76 begins with K (Kreisstraße)
        REGIONAL,   // R2 begins with R
        STATE,      // S2 begins with S
        OTHER;

        private static List<RoadType> from(List<String> list){
            if(list.isEmpty()) return new ArrayList<>();

            List<RoadType> result = new ArrayList<>();
            for (String roadName: list) {
                result.add(from(roadName));
            }

            return result;
        }

        public static RoadType from(String roadName) {
            // `matches` must cover the whole name: a capital letter, at least one digit, then
            // anything, e.g. "A81" gives HIGHWAY and "B10a" gives FEDERAL. "A" alone or "a5" gives
            // OTHER, since the match is case-sensitive. The leading letters differ, so the order
            // of the checks never changes the result.
            if(roadName.matches("A([0-9]+).*")){
                return HIGHWAY;
            } else if(roadName.matches("B([0-9]+).*")){
                return FEDERAL;
            } else if(roadName.matches("L([0-9]+).*")){
                return LAND;
            } else if(roadName.matches("K([0-9]+).*")){
                return CIRCLE;
            } else if(roadName.matches("R([0-9]+).*")){
                return REGIONAL;
            } else if(roadName.matches("S([0-9]+).*")){
                return STATE;
            }else {
                return OTHER;
            }
        }
    }

    /**
     * Identity is the `ticId` alone, while content is the full `equals`. So an incident whose text
     * changes keeps its row and is only rebound, and a new `ticId` becomes a new row.
     */
    public static DiffUtil.ItemCallback<TrafficIncident> DIFF_CALLBACK = new DiffUtil.ItemCallback<TrafficIncident>() {
        @Override
        public boolean areItemsTheSame(@NonNull TrafficIncident oldItem, @NonNull TrafficIncident newItem) {
            return oldItem.ticId.equals(newItem.ticId);
        }

        @Override
        public boolean areContentsTheSame(@NonNull TrafficIncident oldItem, @NonNull TrafficIncident newItem) {
            return oldItem.equals(newItem);

        }
    };
}
