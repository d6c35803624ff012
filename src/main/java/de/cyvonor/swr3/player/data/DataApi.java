/*
 * Issues three backend requests (show list, live show, overlay playlist) through the DataService
 * taken from SwrServiceProvider. Each request is tagged with the station name and app id held by
 * AppRegisterStorage. Every request method first checks registration, then builds the Retrofit
 * call and hands it to a SimpleCall wrapper, which maps the outcome onto a SimpleCallback.
 */
package de.cyvonor.swr3.player.data;

import androidx.annotation.NonNull;

import de.cyvonor.android.impl.DayTimeUtils;
import de.cyvonor.swr3.ccc.api.SwrServiceProvider;
import de.cyvonor.swr3.interfaces.api.DataService;
import de.cyvonor.swr3.player.meta.ybrid.SimpleCallback;
import de.cyvonor.swr3.register.AppRegisterStorage;

import java.util.Date;

import javax.inject.Inject;

import retrofit2.Call;

public class DataApi {

	private DataService dataService;
	private AppRegisterStorage appRegisterStorage;


	@Inject
	DataApi(@NonNull AppRegisterStorage appRegisterStorage, @NonNull SwrServiceProvider swrServiceProvider) {
		// The service is fetched once here and reused for every later request.
		this.dataService = swrServiceProvider.getDataService();
		this.appRegisterStorage = appRegisterStorage;
	}

	public void requestShowList(SimpleCallback<ShowListApiResponse> callback, Date timestamp) {
		// When not registered, the method returns without touching the callback, so the caller
		// gets neither onData nor onError.
		if (appRegisterStorage.isNotRegistered()) return;
		Call<ShowListApiResponse> wrapped = dataService.getShowList(appRegisterStorage.getStationName(), DayTimeUtils.formatTimeForShowListCall(timestamp), appRegisterStorage.getAppId());
		new ShowListCall(wrapped).enqueue(callback);
	}

	public void requestLiveShow(SimpleCallback<LiveShowApiResponse> callback) {
		if (appRegisterStorage.isNotRegistered()) return;
		Call<LiveShowApiResponse> wrapped = dataService.getLiveShow(appRegisterStorage.getStationName(), appRegisterStorage.getAppId());
		new LiveShowCall(wrapped).enqueue(callback);
	}

	public void requestOverlayPlaylist(SimpleCallback<OverlayPlaylistData> callback) {
		if (appRegisterStorage.isNotRegistered()) return;
		Call<OverlayPlaylistData> wrapped = dataService.getOverlayPlaylist(appRegisterStorage.getStationName(), appRegisterStorage.getAppId(), "music");
		new OverlayPlaylistCall(wrapped).enqueue(callback);
	}
}
