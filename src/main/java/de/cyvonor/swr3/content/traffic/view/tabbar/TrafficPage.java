/*
 * Defines the three tabs of the traffic pager, each with a fixed tab position, a title string
 * resource and the `RepresentationType` of the incident group it shows. A static map built when
 * the class loads turns a pager position back into its page. Unknown positions either throw or
 * fall back to HIGHWAYS, depending on a build flag.
 */
package de.cyvonor.swr3.content.traffic.view.tabbar;

import de.cyvonor.swr3.app_implementation.common.BuildConfig;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.traffic.model.TrafficIncidents;

import java.util.HashMap;

public enum TrafficPage {
    /**
     * Positions 0 to 2 follow the declaration order, matching the pager's count of
     * `values().length`.
     */
    HIGHWAYS(0, R.string.highways, TrafficIncidents.RepresentationType.ALL_HIGHWAYS),
    FEDERALS(1, R.string.federal_roads, TrafficIncidents.RepresentationType.ALL_FEDERALS),
    OTHERS(2, R.string.others, TrafficIncidents.RepresentationType.ALL_OTHERS);

    /**
     * Filled once by the static block below; each constant is keyed by its `pos`.
     */
    private static final HashMap<Integer, TrafficPage> lookup = new HashMap<>();

    static {
        for(TrafficPage page: TrafficPage.values()) {
            lookup.put(page.pos, page);
        }
    }

    private int pos;
    private int title;
    private TrafficIncidents.RepresentationType representationType;

    TrafficPage(int pos, int title, TrafficIncidents.RepresentationType representationType) {
        this.pos = pos;
        this.title = title;
        this.representationType = representationType;
    }

    public int getTitle() {
        return title;
    }

    public TrafficIncidents.RepresentationType getRepresentationType() {
        return representationType;
    }

    /**
     * Example: `get(3)` finds nothing, so a build with STRICT_CHECKS throws, and any other build
     * shows HIGHWAYS.
     */
    public static TrafficPage get(int position) {
        TrafficPage page = lookup.get(position);
        if(page == null) {
            if(BuildConfig.STRICT_CHECKS)
                throw new RuntimeException("No page found for position: " + position);

            return HIGHWAYS;
        }
        return page;
    }
}
