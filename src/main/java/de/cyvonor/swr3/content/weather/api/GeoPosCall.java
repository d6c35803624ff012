/*
 * Adapts a Retrofit geo-position call to the TypeCall interface and tags each result with the
 * Location.Type given at construction. enqueue hands the wrapped call a Retrofit Callback that
 * converts every outcome for the caller. A successful response with a body reaches callback.onData
 * together with that type. Missing bodies, HTTP error codes and transport failures all reach
 * callback.onError as Error objects.
 */
package de.cyvonor.swr3.content.weather.api;

import de.cyvonor.swr3.ccc.errors.base.Error;
import de.cyvonor.swr3.ccc.errors.impl.ConnectionError;
import de.cyvonor.swr3.ccc.errors.impl.server.GenericServerError;
import de.cyvonor.swr3.ccc.errors.impl.server.ServerErrorFactory;
import de.cyvonor.swr3.content.api.TypeCall;
import de.cyvonor.swr3.content.api.TypeCallback;
import de.cyvonor.swr3.content.weather.model.geo.GeoPosApiResponse;
import de.cyvonor.swr3.content.weather.model.weather.Location;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class GeoPosCall implements TypeCall<GeoPosApiResponse, Location.Type> {

  private final Call<GeoPosApiResponse> wrapped;
  private final Location.Type type;

  GeoPosCall(Call<GeoPosApiResponse> wrapped, Location.Type type) {
    this.wrapped = wrapped;
    this.type = type;
  }

  @Override
  public TypeCall<GeoPosApiResponse, Location.Type> enqueue(
      final TypeCallback<GeoPosApiResponse, Location.Type> callback) {
    wrapped.enqueue(new Callback<GeoPosApiResponse>() {
      @Override
      public void onResponse(Call<GeoPosApiResponse> call, Response<GeoPosApiResponse> response) {
        if (response.isSuccessful()) {
          Timber.d(false, "onResponse() | %s", response);
          // A successful status can still carry no body, and that case is reported as a generic
          // server error so that onData never gets null.
          if (response.body() != null) {
            callback.onData(response.body(), type);
          } else {
            Error e = new GenericServerError();
            callback.onError(e);
          }

        } else {
          Timber.w("response.isSuccessful() == false | %s", response);
          // The HTTP status code picks which server error is reported.
          Error e = ServerErrorFactory.from(response.code());
          callback.onError(e);
        }
      }

      @Override
      public void onFailure(Call<GeoPosApiResponse> call, Throwable e) {
        Timber.e("onFailure() | %s", e);
        // Failures with no HTTP response keep their Throwable inside a ConnectionError.
        Error error = new ConnectionError(e);
        callback.onError(error);
      }
    });

    // Returns at once, and the outcome arrives later through the callback.
    return this;
  }

  @Override
  public Call<GeoPosApiResponse> clone() {
    // The clone is the bare Retrofit call, without the type tagging or the error mapping.
    return wrapped.clone();
  }
}
