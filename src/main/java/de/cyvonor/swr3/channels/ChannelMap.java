/*
 * Keeps the channels decoded from a channel JSON object and tracks which one is active. Each meta
 * response passed to onData is decoded into a temporary ChannelMap and compared with this one.
 * When the active channel differs, or the list length changes, the new values are copied over and
 * the ChannelModel is told. The package constructor builds an offline map from stored register
 * values without parsing JSON, while the private constructor parses a response's channel JSON and
 * fills allChannels. Errors are handed on to the active channel.
 */
package de.cyvonor.swr3.channels;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;

import com.google.gson.JsonObject;
import com.microsoft.appcenter.crashes.Crashes;

import de.cyvonor.swr3.ccc.api.ApiTier;
import de.cyvonor.swr3.player.meta.MetaApiResponse;
import de.cyvonor.swr3.player.meta.stream.StreamApi;
import de.cyvonor.swr3.register.AppRegisterStorage;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Diese Klasse verwaltet alle verfügbaren Kanäle. Aktiver Kanal kann dynamisch wechseln, Änderungen werden an das "ChannelModel" gemeldet.
 */
public class ChannelMap {
    /**
     * Stays null in a map built by the offline constructor.
     */
    private final JsonObject channelJson;
    private final String activeChannelId;
    private final String mainChannelId;
    private final AppRegisterStorage appIdStorage;
    private final ChannelModel channelModel;
    private final StreamApi parentApi;
    /**
     * Not final because onData replaces it with the active channel of a newer map.
     */
    private ChannelApp activeChannel;
    // access other channels, including the main channel in a list.
    private ArrayList<ChannelApp> allChannels = new ArrayList<>();
    /**
     * Written only by clearAllChannels, which posts an empty list to it.
     */
    private MediatorLiveData<List<ChannelApp>> allChannelsLiveData =
        new MediatorLiveData<>();


    // Standard ctor. Bei Fehler baue ein "Fehlerobjekt"
    private ChannelMap(JsonObject data, String activeChannelId, String mainChannelId, AppRegisterStorage appIdStorage, ChannelModel channelModel, StreamApi parentApi)
        throws Exception {
        // These checks throw a plain Exception, which onData catches; the response then updates no
        // channel data.
        if (data == null)
            throw new Exception("data schould never be NULL");
        if (activeChannelId == null)
            throw new Exception("activeChannelId schould never be NULL");
        if (mainChannelId == null)
            throw new Exception("mainChannelId schould never be NULL");
        this.parentApi = parentApi;
        this.channelJson = data;
        this.activeChannelId = activeChannelId;
        this.mainChannelId = mainChannelId;
        this.appIdStorage = appIdStorage;
        this.channelModel = channelModel;
        if (channelJson != null) { // only if this is a VALID json, can we decompose
                                   // activeChannel from JSON

            try {
                // With a non-empty JSON, the active channel is built from the entry whose key is
                // activeChannelId. With an empty JSON it is built from the ID alone. Any exception
                // from either path lands in the catch below.
                if (channelJson.size() > 0)
                    activeChannel = new ChannelApp(
                        channelJson.getAsJsonObject(activeChannelId),
                        mainChannelId, appIdStorage, activeChannelId,
                            parentApi);
                else{
                    activeChannel = new ChannelApp(activeChannelId,
                        mainChannelId, appIdStorage, activeChannelId,
                        parentApi);}
            } catch (Exception e) {
                // The failure is reported and logged, and a fallback channel is built on the
                // stored main channel ID. Every path that finishes the constructor therefore
                // assigns activeChannel.
                Crashes.trackError(e);
                Timber.e(e);
                activeChannel = new ChannelApp(
                    appIdStorage.getMainChannelId(),
                    "No Channel", appIdStorage,
                    activeChannelId, parentApi, appIdStorage.getMainChannelId());
            }
        } else {
            Timber.e("ChannelMap with empty JSON, use other ctor or check server");
            activeChannel = new ChannelApp(appIdStorage.getMainChannelId(),
                    "Invalid json response", appIdStorage, activeChannelId,
                parentApi, appIdStorage.getMainChannelId());
        }

        // Tags this map as online; the offline constructor uses T3_OFFLINE instead.
        ApiTier.T3_ONLINE.log(this);

        // Must run after activeChannel is set, because an empty JSON makes parseChannels add
        // activeChannel itself to the list.
        this.parseChannels(channelJson); // and now also all the rest

    }

    /**
     * Offline map: both the active and the main ID are the stored main channel ID, and the channel
     * name is the stored station name. parseChannels is not called, so allChannels stays empty
     * until onData copies in a parsed list.
     */
    ChannelMap(AppRegisterStorage appIdStorage, ChannelModel channelModel, StreamApi parentComponent) {
        this.parentApi = parentComponent;
        this.channelModel = channelModel;
        this.appIdStorage = appIdStorage;
        this.channelJson = null;
        this.activeChannelId = appIdStorage.getMainChannelId();
        this.mainChannelId = appIdStorage.getMainChannelId();
        this.activeChannel = new ChannelApp(mainChannelId, appIdStorage.getStationName(),
                appIdStorage, activeChannelId, parentComponent, mainChannelId);
        ApiTier.T3_OFFLINE.log(this);
    }

    /**
     * Parses every channel entry of the JSON into a ChannelApp.
     * 
     * @param data channel JSON
     */
    private void parseChannels(JsonObject data) {
        // Clearing first makes the list hold only the entries of this JSON.
        this.allChannels.clear(); // to be sure
        if (data.size() > 0) {
            // Builds one ChannelApp per top-level key, each given the same main and active IDs.
            // For example, {"a":{…},"b":{…}} yields two entries, while {} falls to the else branch
            // and yields one entry, the active channel.
            for (String key: data.keySet()) {
                Timber.v(false,
                    "parseOtherChannels() | found channel: %s",
                    key);
                allChannels.add(new ChannelApp(data.getAsJsonObject(key),
                    mainChannelId, appIdStorage,
                    activeChannelId, parentApi));
            }
        } else // no channels available, fall back to the active channel
            allChannels.add(activeChannel);

        Timber.v(false, "parseOtherChannels() | otherChannels.size() == %d",
            allChannels.size());
    }

    ChannelApp getActiveChannel() {
        return activeChannel;
    }

    /**
     * Returns the internal list itself. onData swaps the reference instead of changing the old
     * list's contents.
     */
    List<ChannelApp> getAllChannels() {
        return allChannels;
    }

    /**
     *
     * Diese Methode ist eine Gleichheit bezogen auf den aktuellen Kanal. Wenn der andere Kanal auf einen anderen gewechselt hat,
     * dann wird true zurückgegeben.
     *
     * @param another ChannelMap, die abgeglichen werden soll
     * @return "true" wenn sich der "aktive Kanal" des Gegenübers verändert hat.
     *
     */
    private boolean requiresUpdateOf(ChannelMap another) {
        // onData calls this as newMap.requiresUpdateOf(currentMap), so "another" is the map
        // currently in use. With nothing to compare, it returns false and no swap happens.
        if (activeChannelId == null) {
            Timber.e("activeChannel == NULL");
            return false;
        }
        if (another == null) {
            Timber.e("map should not be NULL");
            return false;
        }
        // A mismatch is only logged, and the comparison still goes ahead.
        if (!mainChannelId.equals(another.mainChannelId))
            Timber.w("mainChannel IDs do not match, this should not happen: %s | %s", mainChannelId, another.mainChannelId);
        // Compares with ChannelApp.equals when the other map has a channel object, otherwise by
        // active channel ID only.
        if (another.activeChannel != null)
            return !activeChannel.equals(another.activeChannel);
        else
            return !activeChannelId.equals(another.activeChannelId); // using only ID
    }

    /**
     * Builds a new map from the response, copies its active channel and list over if the active
     * channel differs, and always passes the response to the active channel before notifying the
     * model.
     */
    public void onData(MetaApiResponse response) {
        ChannelMap ret = null;

        // If data or meta is missing, ret stays null. Nothing is swapped, but the response still
        // reaches the current active channel.
        if (response.data != null && response.data.meta !=null) { // Meta can be null

                try {
                    ret = new ChannelMap(response.data.meta.channelsUnparsed,
                            response.data.meta.channelActiveId,
                            response.data.meta.channelMainId, appIdStorage, channelModel, parentApi);
                } catch (Exception e) {
                    Crashes.trackError(e);
                    Timber.e("Invalid JSON: %s", e);
                    ret = null; // in case of exception

                }

        }

        // Called on the new map, with the current map as argument.
        final boolean channelChanged = (ret != null && ret.requiresUpdateOf(this));

        if (channelChanged) {
            Timber.v(false, "onData() | new channel detected: %s", ret.getActiveChannel());
            // The active channel and the channel list are both taken from the new map, so they
            // stay consistent with each other.
            this.activeChannel = ret.getActiveChannel();
            this.allChannels = ret.allChannels;

        }

        // Update now, than notify
        activeChannel.onData(response);

        // A changed active channel always notifies. Otherwise only a change in list length counts:
        // an old list of 3 and a new list of 4 replaces the list and notifies with the same active
        // channel. Two lists of 3 with different entries change nothing.
        if (channelChanged) {
            channelModel.onNewActiveChannel(activeChannel);
        } else if (ret != null && ret.allChannels.size() != this.allChannels.size()) { // the list length changed
            this.allChannels = ret.allChannels;
            channelModel.onNewActiveChannel(activeChannel);
        }

    }

    public void onError(de.cyvonor.swr3.ccc.errors.base.Error error) {
        getActiveChannel().onError(error); // pass error down
    }

    @NonNull
    @Override
    public String toString() {
        // channelJson prints as null for an offline map, and the two IDs are shown quoted.
        return "ChannelMap{" + "channelJson=" + channelJson +
            ", activeChannel='" + activeChannelId + '\'' +
            ", mainChannel='" + mainChannelId + '\'' +
            ", activeChannelObject=" + activeChannel +
            '}';
    }

    /**
     * postValue delivers the empty list on the main thread. allChannels and activeChannel are left
     * as they are.
     */
    public void clearAllChannels() {
        allChannelsLiveData.postValue(new ArrayList<>());
    }

}
