/*
 * Keeps a TrackList current from stream metadata and publishes it through LiveData, and separately
 * turns overlay playlist data into ContentEntryTrack entries. Metadata reaches the same
 * metaApiCallback in three ways: a one-off fetch in init or fetchTrackListFromMeta, a 30-second
 * polling loop on metaHandler, or a callback registered with streamApi. bind must be called so
 * that playback state reaches onChanged, which switches between polling while stopped and the
 * registered callback while playing.
 */
package de.cyvonor.swr3.player.data

import android.app.Application
import android.os.Handler
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import de.cyvonor.android.impl.DayTimeUtils
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper
import de.cyvonor.swr3.ccc.errors.base.Error
import de.cyvonor.swr3.content.pojo.ContentEntryTrack
import de.cyvonor.swr3.player.PlayerHandler
import de.cyvonor.swr3.player.StreamingMicroPlayer
import de.cyvonor.swr3.player.meta.MetaApiResponse
import de.cyvonor.swr3.player.meta.ResponseCode
import de.cyvonor.swr3.player.meta.stream.StreamApi
import de.cyvonor.swr3.player.meta.ybrid.SimpleCallback
import de.cyvonor.swr3.tracks.data.Track
import de.cyvonor.swr3.tracks.data.TrackList
import javax.inject.Inject
import timber.log.Timber

class TrackListViewModel(application: Application) : AndroidViewModel(application), Observer<Boolean> {
    @Inject
    lateinit var dataApi: DataApi

    @Inject
    lateinit var streamApi: StreamApi

    private var trackNow: Track? = null
    private val trackList = TrackList()
    private val trackListLiveData = MutableLiveData<TrackList>()
    private val internalOverlayPlaylistLiveData = MutableLiveData<List<ContentEntryTrack>?>()

    /**
     * Handler() without a Looper binds to the Looper of the thread that constructs the view model,
     * so metaRunnable runs on that thread.
     */
    private val metaHandler = Handler()
    /**
     * Guards against starting a second polling chain when onChanged(false) is delivered more than
     * once.
     */
    private var metaHandlerRunning = false
    /**
     * The runnable reposts itself after each fetch, so the chain keeps going until
     * removeCallbacks(metaRunnable) is called.
     */
    private val metaRunnable = object : Runnable {
        override fun run() {
            streamApi.fetchMetaData(metaApiCallback)
            // fetch meta data again every 30 secs
            metaHandler.postDelayed(this, 30 * 1000L)
        }
    }

    private val metaApiCallback = object : SimpleCallback<MetaApiResponse> {
        override fun onData(response: MetaApiResponse) {
            Timber.d(false, "onData()")
            // trackNow changes only when the response carries meta; otherwise the previous value
            // stays.
            response.data?.meta?.let { trackNow = it.trackNow }
            trackList.updateFrom(response)
            // The same TrackList instance is set again so that observers are notified after the
            // in-place update.
            trackListLiveData.value = trackList
        }

        override fun onError(error: Error, responseCode: ResponseCode) {
            Timber.e("onError() %s", error)
        }
    }

    private val overlayPlaylistDataSimpleCallback = object : SimpleCallback<OverlayPlaylistData> {
        override fun onData(response: OverlayPlaylistData) {
            internalOverlayPlaylistLiveData.value = createPlaylist(response)
        }

        override fun onError(error: Error, responseCode: ResponseCode) {
            Timber.e("onError() %s", error)
        }
    }

    init {
        // Injection has to come before streamApi is used in this block, because reading an unset
        // lateinit property throws.
        DaggerWrapper.inject(this)
        trackListLiveData.value = trackList

        // initial fetch of the meta data
        streamApi.fetchMetaData(metaApiCallback)
    }

    /**
     * For example, true then false then false: polling stops and the stream callback is
     * registered, then the callback is removed and one polling chain starts, and the second false
     * changes nothing.
     */
    override fun onChanged(isPlaying: Boolean) {
        // if there is no playback meta data is refreshed every 30 sec
        if (isPlaying) {
            Timber.d(false, "metaHandler canceled")
            // playback running, stop polling and listen to the stream meta data instead
            metaHandler.removeCallbacks(metaRunnable)
            registerStreamApiMetaCallback()
            // Clearing the flag lets the next false start polling again.
            metaHandlerRunning = false
        } else {
            removeStreamApiMetaCallback()
            if (metaHandlerRunning) {
                return
            }
            Timber.d(false, "metaHandler started")
            metaHandlerRunning = true
            metaHandler.post(metaRunnable)
        }
    }

    fun getOverlayPlaylistLiveData(): LiveData<List<ContentEntryTrack>?> {
        return internalOverlayPlaylistLiveData
    }

    fun bind(owner: LifecycleOwner, playerHandler: PlayerHandler) {
        val streamingMicroPlayer: StreamingMicroPlayer = playerHandler.streamingMicroPlayer
        // The observation is tied to owner's lifecycle, so onChanged is only called while owner is
        // active.
        streamingMicroPlayer.isPlayingAudio.observe(owner, this)
    }

    fun requestTrackList(): LiveData<TrackList> {
        return trackListLiveData
    }

    fun fetchOverlayPlaylist() {
        dataApi.requestOverlayPlaylist(overlayPlaylistDataSimpleCallback)
    }

    fun getMetaTracks(): TrackList = trackList

    /**
     * Null data yields null, and a null trackList yields an empty list; each track becomes an
     * entry labelled with its formatted trackStart.
     */
    private fun createPlaylist(data: OverlayPlaylistData?): List<ContentEntryTrack>? {
        if (data != null) {
            val trackList = data.trackList
            val list = TrackList()
            if (trackList != null) {
                list.addAll(trackList)
            }
            val playlist = ArrayList<ContentEntryTrack>()
            for (track in list) {
                val entry = ContentEntryTrack.Factory.createContentTrackEntry(track, DayTimeUtils.getPlaylistItemFormattedTime(track.trackStart))
                playlist.add(entry)
            }
            return playlist
        }
        return null
    }

    private fun registerStreamApiMetaCallback() {
        streamApi.registerMetaCallback(metaApiCallback)
    }

    private fun removeStreamApiMetaCallback() {
        streamApi.removeMetaCallback(metaApiCallback)
    }

    fun fetchTrackListFromMeta() {
        streamApi.fetchMetaData(metaApiCallback)
    }

    override fun onCleared() {
        super.onCleared()
        // Both metadata sources are stopped so that neither keeps calling back into a cleared view
        // model.
        metaHandler.removeCallbacks(metaRunnable)
        removeStreamApiMetaCallback()
    }
}
