/*
 * Wraps a TrafficIncidents collection as a traffic SubContent and builds the groups that a traffic
 * list shows: empty placeholders, groups per road type, per road and per traffic type. Each
 * factory filters a source TrafficIncidents into a new collection tagged with a
 * RepresentationType, and the size, warnings and representation type accessors read straight
 * through to that collection. Sorting and DiffUtil identity both defer to TrafficIncidents.
 * createRoadListFrom adds incidents to groups already in its result while it builds that result.
 */
package de.cyvonor.swr3.content.traffic.model

import androidx.recyclerview.widget.DiffUtil
import de.cyvonor.swr3.content.SubContentType
import de.cyvonor.swr3.content.pojo.SubContent

/**
 * Pairs one TrafficIncidents with the TRAFFIC sub-content type; every factory below passes only
 * the incidents, so allIncidents stays null unless a caller sets it.
 */
class TrafficIncidentsSubContent constructor(
    val trafficIncidents: TrafficIncidents,
    var allIncidents: List<SubContent>? = null
) :
    SubContent(SubContentType.TRAFFIC), Comparable<TrafficIncidentsSubContent> {
    /**
     * These accessors keep no state of their own, so any change to the wrapped collection shows up
     * in them at once.
     */
    val size: Int
        get() = trafficIncidents.size
    val representationType: TrafficIncidents.RepresentationType
        get() = trafficIncidents.representationType
    val warnings: Int
        get() = trafficIncidents.warnings

    /**
     * Wrappers sort exactly as their wrapped collections do; createRoadListFrom relies on this
     * when it calls sort().
     */
    override fun compareTo(other: TrafficIncidentsSubContent): Int {
        return trafficIncidents.compareTo(other.trafficIncidents)
    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<TrafficIncidentsSubContent> =
            object : DiffUtil.ItemCallback<TrafficIncidentsSubContent>() {
                // Identity is decided by TrafficIncidents.areTheSame rather than by the wrapper
                // instance, so a newly built wrapper can match one from the previous list.
                override fun areItemsTheSame(
                    oldItem: TrafficIncidentsSubContent,
                    newItem: TrafficIncidentsSubContent
                ): Boolean =
                    TrafficIncidents.areTheSame(
                        oldItem.trafficIncidents,
                        newItem.trafficIncidents
                    )

                // Called only for pairs that areItemsTheSame matched; it needs equal collections
                // and also equal warning counts and representation types, and any difference makes
                // the adapter rebind the row.
                override fun areContentsTheSame(
                    oldItem: TrafficIncidentsSubContent,
                    newItem: TrafficIncidentsSubContent
                ): Boolean =
                    oldItem.trafficIncidents == newItem.trafficIncidents
                            && oldItem.warnings == newItem.warnings
                            && oldItem.representationType == newItem.representationType
            }

        /**
         * Builds a group with no incidents, tagged EMPTY_HIGHWAYS; the federal and other variants
         * below differ only in that tag.
         */
        @JvmStatic
        fun createEmptyHighwayTrafficIncidents(): TrafficIncidentsSubContent {

            return TrafficIncidentsSubContent(
                TrafficIncidents(
                    TrafficIncidents.RepresentationType.EMPTY_HIGHWAYS
                )
            )
        }

        @JvmStatic
        fun createEmptyFederalTrafficIncidents(): TrafficIncidentsSubContent {

            return TrafficIncidentsSubContent(
                TrafficIncidents(
                    TrafficIncidents.RepresentationType.EMPTY_FEDERALS
                )
            )
        }

        @JvmStatic
        fun createEmptyOtherTrafficIncidents(): TrafficIncidentsSubContent {

            return TrafficIncidentsSubContent(
                TrafficIncidents(
                    TrafficIncidents.RepresentationType.EMPTY_OTHERS
                )
            )
        }

        /**
         * Copies only the incidents whose road types include HIGHWAY into a new ALL_HIGHWAYS
         * group; filter builds a new list, so the source is not changed.
         */
        @JvmStatic
        fun createHighwayTrafficIncidentsFrom(trafficIncidents: TrafficIncidents): TrafficIncidentsSubContent =
            TrafficIncidentsSubContent(TrafficIncidents(TrafficIncidents.RepresentationType.ALL_HIGHWAYS).also { incidents ->
                incidents.addAll(
                    trafficIncidents.filter { it.roadTypes.contains(TrafficIncident.RoadType.HIGHWAY) })
            })

        @JvmStatic
        fun createFederalTrafficIncidentsFrom(trafficIncidents: TrafficIncidents): TrafficIncidentsSubContent =
            TrafficIncidentsSubContent(TrafficIncidents(TrafficIncidents.RepresentationType.ALL_FEDERALS).also { incidents ->
                incidents.addAll(trafficIncidents.filter {
                    it.roadTypes.contains(
                        TrafficIncident.RoadType.FEDERAL
                    )
                })
            })

        /**
         * Takes incidents on land, circle, regional, state or other roads, plus those with an
         * empty road list; an incident whose road types include both HIGHWAY and LAND ends up in
         * this group and in the highway group.
         */
        @JvmStatic
        fun createOtherTrafficIncidentsFrom(trafficIncidents: TrafficIncidents): TrafficIncidentsSubContent =
            TrafficIncidentsSubContent(TrafficIncidents(TrafficIncidents.RepresentationType.ALL_OTHERS).also { incidents ->
                incidents.addAll(trafficIncidents.filter { incident ->
                    incident.roadTypes.contains(TrafficIncident.RoadType.LAND) ||
                            incident.roadTypes.contains(TrafficIncident.RoadType.CIRCLE) ||
                            incident.roadTypes.contains(TrafficIncident.RoadType.REGIONAL) ||
                            incident.roadTypes.contains(TrafficIncident.RoadType.STATE) ||
                            incident.roadTypes.contains(TrafficIncident.RoadType.OTHER) ||
                            incident.roadList.isEmpty()
                })
            })

        // Groups incidents per road; incidents without any road share one OTHER_MISSING_ROADS entry
        fun createRoadListFrom(trafficIncidents: TrafficIncidents?): List<TrafficIncidentsSubContent> =
            mutableListOf<TrafficIncidentsSubContent>().apply {
                // A null source gives an empty list.
                trafficIncidents?.forEach { trafficIncident ->
                    if (trafficIncident.roadList.isEmpty()) {
                        // Scans the groups built so far; at most one OTHER_MISSING_ROADS group can
                        // exist, because one is created only when this scan finds none.
                        val missing =
                            this.filter { it.representationType == TrafficIncidents.RepresentationType.OTHER_MISSING_ROADS }
                        if (missing.size == 1) {
                            missing[0].trafficIncidents.add(trafficIncident)
                        } else {
                            add(
                                TrafficIncidentsSubContent(
                                    TrafficIncidents(
                                        TrafficIncidents.RepresentationType.OTHER_MISSING_ROADS
                                    ).also { it.add(trafficIncident) })
                            )
                        }
                    } else {
                        // An incident that lists several roads is added to the group of each road,
                        // so it can appear more than once in the result.
                        trafficIncident.roadList.forEach { road ->
                            val old = filter { it.trafficIncidents.road == road }
                            if (old.size == 1) {
                                old[0].trafficIncidents.add(trafficIncident)
                            } else {
                                add(
                                    TrafficIncidentsSubContent(
                                        TrafficIncidents(
                                            when (TrafficIncident.RoadType.from(road)) {
                                                TrafficIncident.RoadType.HIGHWAY -> TrafficIncidents.RepresentationType.HIGHWAY_ROAD
                                                TrafficIncident.RoadType.FEDERAL -> TrafficIncidents.RepresentationType.FEDERAL_ROAD
                                                TrafficIncident.RoadType.CIRCLE -> TrafficIncidents.RepresentationType.CIRCLE_ROAD
                                                TrafficIncident.RoadType.LAND -> TrafficIncidents.RepresentationType.LAND_ROAD
                                                TrafficIncident.RoadType.REGIONAL -> TrafficIncidents.RepresentationType.REGIONAL_ROAD
                                                TrafficIncident.RoadType.STATE -> TrafficIncidents.RepresentationType.STATE_ROAD
                                                TrafficIncident.RoadType.OTHER -> TrafficIncidents.RepresentationType.OTHER_ROAD
                                            },
                                            road
                                        ).also { it.add(trafficIncident) }
                                    )
                                )
                            }
                        }
                    }
                }
                // Sorts with compareTo. For example, incident a on roads r1 and r2, b on no road
                // and c on r1 give r1 {a, c}, r2 {a} and one missing-roads group {b}, which are
                // then sorted.
                sort()
            }


        /**
         * Fills a new group with the source incidents whose traffic type matches the given
         * representation type; any representation type other than the four TYPE_ ones gives an
         * empty group.
         */
        private fun createTrafficIncidentsOfType(
            representationType: TrafficIncidents.RepresentationType,
            trafficIncidents: TrafficIncidents
        ): TrafficIncidentsSubContent {
            val incidents = TrafficIncidents(representationType)

            when (representationType) {
                TrafficIncidents.RepresentationType.TYPE_WARNING ->
                    incidents.addAll(trafficIncidents.filter { it.trafficType == TrafficType.WARNING })
                TrafficIncidents.RepresentationType.TYPE_CONGESTION ->
                    incidents.addAll(trafficIncidents.filter { it.trafficType == TrafficType.CONGESTION })
                TrafficIncidents.RepresentationType.TYPE_CONSTRUCTION ->
                    incidents.addAll(trafficIncidents.filter { it.trafficType == TrafficType.CONSTRUCTION })
                TrafficIncidents.RepresentationType.TYPE_OTHER ->
                    incidents.addAll(trafficIncidents.filter { it.trafficType == TrafficType.OTHER })
                else -> {
                }
            }

            return TrafficIncidentsSubContent(incidents)
        }

        /**
         * Builds warning, congestion, construction and other groups and adds them in that fixed
         * order, leaving out empty ones; a source holding only congestions and one OTHER incident
         * gives two entries, congestion then other.
         */
        fun createSortedTypeTrafficIncidentsFrom(trafficIncidents: TrafficIncidents): List<TrafficIncidentsSubContent> =
            mutableListOf<TrafficIncidentsSubContent>().apply {
                val warnings =
                    createTrafficIncidentsOfType(
                        TrafficIncidents.RepresentationType.TYPE_WARNING,
                        trafficIncidents
                    )
                val congestion =
                    createTrafficIncidentsOfType(
                        TrafficIncidents.RepresentationType.TYPE_CONGESTION,
                        trafficIncidents
                    )
                val construction =
                    createTrafficIncidentsOfType(
                        TrafficIncidents.RepresentationType.TYPE_CONSTRUCTION,
                        trafficIncidents
                    )
                val other =
                    createTrafficIncidentsOfType(
                        TrafficIncidents.RepresentationType.TYPE_OTHER,
                        trafficIncidents
                    )
                if (warnings.size > 0) add(warnings)
                if (congestion.size > 0) add(congestion)
                if (construction.size > 0) add(construction)
                if (other.size > 0) add(other)
            }
    }
}
