/*
 * Singleton entry point for weather requests. It takes the WeatherService from the injected
 * SwrServiceProvider once at construction. Each request wraps the service's Retrofit call in a
 * WeatherCall or a GeoPosCall and enqueues it, so results come back asynchronously through the
 * given callback, tagged with the caller's Location.Type.
 */
package de.cyvonor.swr3.content.weather.api;

import de.cyvonor.swr3.ccc.api.SwrServiceProvider;
import de.cyvonor.swr3.content.api.TypeCallback;
import de.cyvonor.swr3.content.weather.model.geo.GeoPosApiResponse;
import de.cyvonor.swr3.content.weather.model.weather.Location;
import de.cyvonor.swr3.content.weather.model.weather.WeatherApiResponse;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WeatherApi {

  private WeatherService weatherService;


  @Inject
  WeatherApi(SwrServiceProvider serviceProvider) {
    weatherService = serviceProvider.getWeatherService();
  }

  public void requestWeatherUpdate(final Location.Type type, double latitude, double longitude,
      final TypeCallback<WeatherApiResponse, Location.Type> callback) {
    WeatherCall weatherCall = new WeatherCall(weatherService.getWeatherAtGeoPos(latitude, longitude), type);
    // The call object is not kept, so callers cannot cancel a request through this class.
    weatherCall.enqueue(callback);
  }

  public void requestGeoPosition(final Location.Type type,
      final TypeCallback<GeoPosApiResponse, Location.Type> callback, String placeName) {
    GeoPosCall weatherCall = new GeoPosCall(weatherService.getGeoPosOfLocation(placeName), type);
    weatherCall.enqueue(callback);
  }
}
