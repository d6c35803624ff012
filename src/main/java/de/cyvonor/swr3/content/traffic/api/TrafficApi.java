/*
 * Starts asynchronous traffic requests. The Retrofit service is taken from the SwrServiceProvider
 * once, at construction. Each request builds a fresh call for the chosen kind, and TrafficCall
 * reports the result to the callback tagged with that kind.
 */
package de.cyvonor.swr3.content.traffic.api;

import de.cyvonor.swr3.ccc.api.SwrServiceProvider;
import de.cyvonor.swr3.content.api.TypeCallback;
import de.cyvonor.swr3.content.traffic.model.TrafficApiResponse;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TrafficApi {

    private TrafficService trafficService;

    @Inject
    TrafficApi(SwrServiceProvider serviceProvider) {
        this.trafficService = serviceProvider.getTrafficService();
    }

    public void requestTrafficUpdate(TrafficRequestType trafficRequestType, TypeCallback<TrafficApiResponse, TrafficRequestType> callback) {
        // A null request type throws NullPointerException here. A new enum constant without a case
        // starts no request and never calls the callback.
        switch (trafficRequestType) {
            case TRAFFIC_ROADS: {
                // A new Retrofit Call is created per request because a Retrofit Call can be
                // enqueued only once.
                new TrafficCall(trafficService.getTrafficAtRoads(), trafficRequestType).enqueue(callback);
                break;
            }
            case TRAFFIC_GEO_POS: {
                new TrafficCall(trafficService.getTrafficAtGeoPos(), trafficRequestType).enqueue(callback);
                break;
            }

        }
    }

    public enum TrafficRequestType {
        TRAFFIC_ROADS,
        TRAFFIC_GEO_POS;
    }

}
