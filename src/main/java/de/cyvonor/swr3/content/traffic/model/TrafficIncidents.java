/*
 * Groups traffic incidents in a list tagged with how the group is shown and, for per-road groups,
 * the road it belongs to. `RepresentationType` names each kind of group and, for some kinds, a
 * title string resource. `compareTo` sorts groups by road designation: letter first, then leading
 * number, then plain text. `areTheSame` tells whether two groups list the same incidents in the
 * same order.
 */
package de.cyvonor.swr3.content.traffic.model;

import androidx.annotation.StringRes;

import de.cyvonor.swr3.app_implementation.common.R;

import java.util.ArrayList;

public class TrafficIncidents extends ArrayList<TrafficIncident> implements Comparable<TrafficIncidents> {
    public enum RepresentationType {
        ALL,

        ALL_HIGHWAYS(R.string.highways),
        ALL_FEDERALS(R.string.federal_roads),
        ALL_OTHERS(R.string.all_others),
        EMPTY_HIGHWAYS(R.string.highways),
        EMPTY_FEDERALS(R.string.federal_roads),
        EMPTY_OTHERS(R.string.all_others),

        TYPE_WARNING(R.string.traffic_type_warnings),
        TYPE_CONGESTION(R.string.traffic_type_congestions),
        TYPE_CONSTRUCTION(R.string.traffic_type_constructions),
        TYPE_OTHER(R.string.traffic_type_others),

        HIGHWAY_ROAD,
        FEDERAL_ROAD,
        CIRCLE_ROAD,
        LAND_ROAD,
        REGIONAL_ROAD,
        STATE_ROAD,
        OTHER_ROAD,
        OTHER_MISSING_ROADS;


        /**
         * Stays 0 for the constants declared without a resource, such as ALL and the per-road
         * kinds.
         */
        public int titleRes = 0;

        RepresentationType() {
        }

        RepresentationType(@StringRes int titleRes) {
            this.titleRes = titleRes;
        }
    }

    public TrafficIncidents() { }

    public TrafficIncidents(RepresentationType representationType){
        this.representationType = representationType;
    }

    public TrafficIncidents(RepresentationType representationType, String road){
        this.representationType = representationType;
        this.road = road;
    }

    /**
     * Field initializers run before constructor bodies, so ALL remains only for the no-argument
     * constructor; the other constructors overwrite it.
     */
    public RepresentationType representationType = RepresentationType.ALL;
    public String road;

    /**
     * Counts incidents whose type is WARNING; an empty group gives 0.
     */
    public int getWarnings(){
        int warnings = 0;
        for (TrafficIncident incident: this) {
            if(incident.isWarning()) warnings++;
        }

        return warnings;
    }

    @Override
    public int compareTo(TrafficIncidents o) {
        // This side is tested first, so a road-less group sorts after every named one, and two
        // road-less groups each report 1.
        if(this.road == null || this.road.isEmpty())
            return 1;
        if(o.road == null || o.road.isEmpty())
            return -1;

        // Letters compare by char code, so "A8" sorts before "B10" before "L5" regardless of the
        // numbers.
        char left = this.road.charAt(0);
        char right = o.road.charAt(0);
        if(left != right)
            return Character.compare(left, right);

        // The number at the start of the rest is compared first, so "A8a" sorts between "A8" and "A9".
        // Rests without a leading number sort after those with one; ties use the plain string order.
        Integer leftNumber = leadingNumber(this.road);
        Integer rightNumber = leadingNumber(o.road);
        if(leftNumber != null && rightNumber != null) {
            int result = leftNumber.compareTo(rightNumber);
            if(result != 0) return result;
        } else if(leftNumber != null || rightNumber != null) {
            return leftNumber != null ? -1 : 1;
        }

        return this.road.compareTo(o.road);
    }

    private static Integer leadingNumber(String road) {
        // Scans digits from the second character on: "A81a" stops at index 3 and parses "81". "A"
        // or "AB" leaves an empty substring, so parsing fails and null is returned, as it does for
        // digit runs too long for an int.
        int end = 1;
        while(end < road.length() && Character.isDigit(road.charAt(end))) end++;
        try {
            return Integer.parseInt(road.substring(1, end));
        } catch (NumberFormatException ignore) {
            return null;
        }
    }

    /**
     * Compares only size and the `ticId` at each index, so order matters and `representationType`
     * and `road` are ignored; each `ticId` in `first` must be non-null.
     */
    public static boolean areTheSame(TrafficIncidents first, TrafficIncidents second){
        if(first.size() != second.size()) return false;

        for (int i = 0; i < first.size(); i++) {
            TrafficIncident firstItem = first.get(i);
            TrafficIncident secondItem = second.get(i);
            if(!firstItem.ticId.equals(secondItem.ticId))
                return false;
        }

        return true;
    }
}
