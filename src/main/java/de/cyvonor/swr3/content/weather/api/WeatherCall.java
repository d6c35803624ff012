/*
 * Wraps a Retrofit weather call as a TypeCall and passes the stored Location.Type along with the
 * result, so one callback can tell its requests apart. Once enqueued, a successful response with a
 * body goes to onData. An empty body becomes a generic server error, a failing status code becomes
 * the matching server error, and a transport failure becomes a ConnectionError, each sent to
 * onError.
 */
package de.cyvonor.swr3.content.weather.api;

import de.cyvonor.swr3.ccc.errors.base.Error;
import de.cyvonor.swr3.ccc.errors.impl.ConnectionError;
import de.cyvonor.swr3.ccc.errors.impl.server.GenericServerError;
import de.cyvonor.swr3.ccc.errors.impl.server.ServerErrorFactory;
import de.cyvonor.swr3.content.api.TypeCall;
import de.cyvonor.swr3.content.api.TypeCallback;
import de.cyvonor.swr3.content.weather.model.weather.Location;
import de.cyvonor.swr3.content.weather.model.weather.WeatherApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class WeatherCall implements TypeCall<WeatherApiResponse, Location.Type> {

  private final Call<WeatherApiResponse> wrapped;
  private final Location.Type locationType;

  WeatherCall(Call<WeatherApiResponse> wrapped, Location.Type locationType) {
    this.wrapped = wrapped;
    this.locationType = locationType;
  }

  @Override
  public TypeCall<WeatherApiResponse, Location.Type> enqueue(
      final TypeCallback<WeatherApiResponse, Location.Type> callback) {
    wrapped.enqueue(new Callback<WeatherApiResponse>() {

      @Override
      public void onResponse(Call<WeatherApiResponse> call, Response<WeatherApiResponse> response) {
        if (response.isSuccessful()) {
          Timber.d(false, "onResponse() | %s", response);
          // A 2xx response without a body is not passed on as null data.
          if (response.body() != null) {
            callback.onData(response.body(), locationType);
          } else {
            Error e = new GenericServerError();
            callback.onError(e);
          }

        } else {
          Timber.w("response.isSuccessful() == false | %s", response);
          // The HTTP status code decides the concrete server error type.
          Error e = ServerErrorFactory.from(response.code());
          callback.onError(e);
        }
      }

      @Override
      public void onFailure(Call<WeatherApiResponse> call, Throwable e) {
        Timber.e("onFailure() | %s", e);
        // Keeps the Throwable so the cause survives in the error.
        Error error = new ConnectionError(e);
        callback.onError(error);
      }
    });

    // Returns right away, since the result is delivered only through the callback.
    return this;
  }

  @Override
  public Call<WeatherApiResponse> clone() {
    // The copy does not include this wrapper's location type or its error mapping.
    return wrapped.clone();
  }
}
