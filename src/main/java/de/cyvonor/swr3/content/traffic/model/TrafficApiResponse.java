package de.cyvonor.swr3.content.traffic.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the traffic response: all current incidents as one list.
 */
public class TrafficApiResponse {
    @SerializedName("data")
    public TrafficIncidents data;
}
