package de.cyvonor.swr3.channels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import de.cyvonor.swr3.ccc.api.ApiTier;
import de.cyvonor.swr3.player.meta.MetaApiResponse;
import de.cyvonor.swr3.player.meta.channel.YbridMonitor;
import de.cyvonor.swr3.player.meta.stream.StreamApi;
import de.cyvonor.swr3.register.AppRegisterStorage;
import de.cyvonor.swr3.tracks.data.ScheduleNow;

import java.util.List;

import timber.log.Timber;

/**
 * Diese Klasse verwaltet alle verfügbaren Kanäle. Aktiver Kanal kann dynamisch wechseln, MetaApi Nachrichten werden an die "ChannelMap" weitergereicht
 */
public class ChannelModel {
    private final ChannelMap channelMap;
    private final MediatorLiveData<ChannelApp> activeChannel = new MediatorLiveData<>();
    private final MediatorLiveData<ScheduleNow> liveShow = new MediatorLiveData<>();
    private final YbridMonitor ybridMonitor;
    private StreamApi streamApi;

    public ChannelModel(AppRegisterStorage appIdStorage, StreamApi streamApi) {
        Timber.v(false, "ChannelModel.ctor()");
        this.streamApi = streamApi;
        // The map receives this model before the remaining fields are set. The offline constructor
        // only stores the reference, so it must not call back during construction.
        channelMap = new ChannelMap(appIdStorage, this, streamApi); // offline value
        ybridMonitor = new YbridMonitor();
        // setValue requires the main thread, so this constructor and onNewActiveChannel must run
        // there.
        this.activeChannel.setValue(channelMap.getActiveChannel());
        // liveShow holds the schedule object of the initial active channel. Later channel switches
        // do not replace it.
        liveShow.setValue(channelMap.getActiveChannel().getScheduleNowLiveData().getValue());
        ApiTier.T2.log(this);
    }

    public YbridMonitor getMonitor(){
        return ybridMonitor;
    }

    // Information will be pushed from channelMap when the active channel or the channel list changed
    void onNewActiveChannel(ChannelApp activeChannel) {
        this.activeChannel.setValue(activeChannel);
    }

    public LiveData<ChannelApp> getActiveChannel() {
        return activeChannel;
    }

    public LiveData<ScheduleNow> getLiveShow() {
        return liveShow;
    }

    // List of all known channels, including the main channel
    public List<ChannelApp> getOtherChannels() {
        return channelMap.getAllChannels(); // get content from channelMap
    }

    /**
     * Returns the first channel flagged as main. Returns null while the list is empty, as it is
     * before the first online response.
     */
    public ChannelApp getLiveChannel() {
        Timber.w("Other Channels is %s", getOtherChannels());
        for (ChannelApp channel : getOtherChannels()){
            if(channel.isMainChannel())
                return channel;
        }
        return null;

    }

    public void onData(MetaApiResponse response) {
        Timber.i(false, "onData() | %s", response);
        channelMap.onData(response); // update ChannelMap
        ybridMonitor.onData(response);
    }

    public void onLiveShow(MetaApiResponse programNow) {
        Timber.d("onLiveShow()");
        // Mutates the held schedule in place, then re-sets the same instance so observers fire.
        // Requires liveShow to hold a value.
        liveShow.getValue().onData(programNow);
        liveShow.setValue(liveShow.getValue());
        Timber.d("live show: %s", liveShow.getValue().toString());

    }

    public void onError(de.cyvonor.swr3.ccc.errors.base.Error error) {
        channelMap.onError(error); // pass to channelMap, that passes it to "active channel"
    }

    public void clearAllChannels() {
        channelMap.clearAllChannels();
    }
}
