/*
 * Models one radio channel and receives its metadata responses: onData fans each MetaApiResponse
 * out to the Ybrid monitor, the track list, the current-track info and the schedule, while onError
 * forwards errors to the schedule and the monitor. The track list and schedule are mutable objects
 * updated in place and republished through LiveData so observers refresh. The channel id is
 * compared with the main and active channel ids to tell which channel is primary and which is
 * playing.
 */
package de.cyvonor.swr3.channels;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;

import de.cyvonor.android.impl.DataObject;
import de.cyvonor.swr3.app_implementation.common.BuildConfig;
import de.cyvonor.swr3.ccc.api.ApiTier;
import de.cyvonor.swr3.ccc.errors.base.Error;
import de.cyvonor.swr3.player.meta.ApiResponseTarget;
import de.cyvonor.swr3.player.meta.MetaApiResponse;
import de.cyvonor.swr3.player.meta.channel.YbridMonitor;
import de.cyvonor.swr3.player.meta.stream.StreamApi;
import de.cyvonor.swr3.register.AppRegisterStorage;
import de.cyvonor.swr3.tracks.data.ScheduleNow;
import de.cyvonor.swr3.tracks.data.Track;
import de.cyvonor.swr3.tracks.data.TrackList;
import de.cyvonor.swr3.tracks.data.TrackNowInfo;

import java.util.Objects;

import timber.log.Timber;

public class ChannelApp implements ApiResponseTarget<MetaApiResponse>, DataObject
{
	private final TrackNowInfo trackInfo = new TrackNowInfo();
	private final TrackList trackList = new TrackList();
	private final MutableLiveData<TrackList> trackListLiveData = new MutableLiveData<>();
	private final YbridMonitor ybridMonitor = new YbridMonitor();
	/**
	 * Seeded in every constructor with an empty ScheduleNow, so observers get a value before the
	 * first response arrives.
	 */
	private final MediatorLiveData<ScheduleNow> scheduleNowLiveData = new MediatorLiveData<>();
	private final StreamApi parentApi;
	private final String activeChannelId;
	private final String mainChannelId;
	private final String id;
	private final String name;
	private final String iconRef;
	private ScheduleNow scheduleNow;

	public ChannelApp(String id, String name, AppRegisterStorage channels, String activeChannelId, StreamApi parentApi, String mainChannelLogoUrl)
	{
		this.parentApi = parentApi;
		this.activeChannelId = activeChannelId;
		this.id = id;
		this.name = name;
		this.iconRef = null;
		this.mainChannelId = mainChannelLogoUrl;
		this.scheduleNow = new ScheduleNow();
		this.scheduleNowLiveData.setValue(scheduleNow);
		if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
			Timber.e("Fields should not be empty");
			if (BuildConfig.STRICT_CHECKS) {
				// Only builds with STRICT_CHECKS fail here; other builds log and keep the
				// incomplete object.
				throw new RuntimeException("Null field in " + this);
			}
		}
		Timber.v(false, "ChannelApp.ctor() |", this);
		ApiTier.T3_OFFLINE.log(this);
	}

	public ChannelApp(JsonObject json, String mainChannelId, AppRegisterStorage channels, String activeChannelId, StreamApi parentApi)
	{
		this.parentApi = parentApi;
		this.activeChannelId = activeChannelId;
		// getAsJsonPrimitive returns null for a missing key, so an absent id, title or iconRef
		// makes this constructor throw a NullPointerException.
		this.id = json.getAsJsonPrimitive("id").getAsString();
		this.name = json.getAsJsonPrimitive("title").getAsString();
		this.iconRef = json.getAsJsonPrimitive("iconRef").getAsString();
		this.mainChannelId = mainChannelId;
		this.scheduleNow = new ScheduleNow();
		this.scheduleNowLiveData.setValue(scheduleNow);
		if (!isMainChannel())
		{
			Timber.v(false, "ChannelApp.ctor() | isMain() == false for : %s", id);
		}
		ApiTier.T3_ONLINE.log(this);
	}

	public ChannelApp(String id, String mainChannelId, AppRegisterStorage channels, String activeChannelId, StreamApi parentApi)
	{
		this.parentApi = parentApi;
		this.activeChannelId = activeChannelId;
		this.id = id;
		// A channel built from an id alone has no name or icon reference; toString, equals and
		// hashCode tolerate these nulls.
		this.name = null;
		this.iconRef = null;
		this.mainChannelId = mainChannelId;
		this.scheduleNow = new ScheduleNow();
		this.scheduleNowLiveData.setValue(scheduleNow);
		if (!isMainChannel())
		{
			Timber.v(false, "ChannelApp.ctor() | isMain() == false for : %s", id);
		}
		ApiTier.T3_ONLINE.log(this);
	}

	@Deprecated
	ChannelApp(String id, String name, String mainChannelLogoUrl, AppRegisterStorage channels, String activeChannelId, StreamApi parentApi)
	{
		this.parentApi = parentApi;
		this.activeChannelId = activeChannelId;
		this.id = id;
		this.name = name;
		// This test-only variant reuses the id as the icon reference.
		this.iconRef = id;
		this.mainChannelId = mainChannelLogoUrl;
		this.scheduleNow = new ScheduleNow();
		this.scheduleNowLiveData.setValue(scheduleNow);
		Timber.w("ChannelApp() - ctor only for use in testing");
	}

	public boolean isMainChannel()
	{
		// id must be non-null; a null mainChannelId just yields false.
		return id.equals(mainChannelId);
	}

	public boolean isCurrentChannel()
	{
		return id.equals(activeChannelId);
	}

	@Override
	public void onData(MetaApiResponse data)
	{
		Timber.v(false, "onData()");
		// The monitor sees the response first, and each mutable holder is updated before it is set
		// on its LiveData. setValue notifies observers even when given the same instance, which is
		// what makes in-place updates visible, and it must run on the main thread, so responses
		// have to be delivered there.
		ybridMonitor.onData(data);
		trackList.updateFrom(data);
		trackListLiveData.setValue(trackList);
		trackInfo.updateFrom(data);
		scheduleNow.onData(data);
		scheduleNowLiveData.setValue(scheduleNow);
	}

	public TrackList getTrackList()
	{
		return trackList;
	}

	@Override
	public void onError(Error error)
	{
		Timber.e("onError() %s", error);
		// Errors reach only the schedule and the monitor; the track list and current track keep
		// their last values.
		scheduleNow.onError(error);
		scheduleNowLiveData.setValue(scheduleNow);
		ybridMonitor.onError(error);
	}

	public LiveData<ScheduleNow> getScheduleNowLiveData()
	{
		return scheduleNowLiveData;
	}

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public String getIconRef()
	{
		return iconRef;
	}

	@Override
	public String toString()
	{
		return "ChannelApp{" +
				"id='" + id + '\'' +
				", name='" + name + '\'' +
				", iconRef='" + iconRef + '\'' +
				'}';
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ChannelApp that = (ChannelApp) o;
		// Equality uses id, name and icon reference only, ignoring the main and active channel ids
		// and all live state; hashCode hashes the same three fields. For example, two instances
		// with id "a" where only one has a name are unequal.
		return id.equals(that.id) &&
						Objects.equals(name, that.name) &&
						Objects.equals(iconRef, that.iconRef);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(id, name, iconRef);
	}

	public LiveData<Track> getTrackNow()
	{
		return trackInfo.getTrackNow();
	}
}
