/*
 * Keeps radio content, news content and live-show data as LiveData, filled from ContentApi
 * callbacks (onData with a request type) and stream metadata callbacks (onData with a
 * MetaApiResponse). Reading radioContent or newsContent sends a fresh request and returns the
 * LiveData that onData later updates. Each metadata update builds a playlist block, stores it in
 * currentPlaylistBlock and puts it at index 0 of the radio blocks; radio content that arrives
 * later also puts that block first, so the playlist leads whichever arrives first. The player's
 * audio-playing state chooses the metadata source: while playing, the stream API callback is
 * registered; otherwise fetchMeta is polled every 30 seconds.
 */
package de.cyvonor.swr3.content

import android.os.Handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import de.cyvonor.android.impl.data.SharedPrefsManager
import de.cyvonor.swr3.ccc.errors.base.Error
import de.cyvonor.swr3.content.api.ContentApi
import de.cyvonor.swr3.content.api.TypeCallback
import de.cyvonor.swr3.content.pojo.ContentApiResponse
import de.cyvonor.swr3.content.pojo.ContentBlock
import de.cyvonor.swr3.content.pojo.ContentBlocks
import de.cyvonor.swr3.content.pojo.ContentEntry
import de.cyvonor.swr3.content.pojo.ContentEntryBreaking
import de.cyvonor.swr3.content.pojo.SubContent
import de.cyvonor.swr3.player.PlayerHandler
import de.cyvonor.swr3.player.meta.Meta
import de.cyvonor.swr3.player.meta.MetaApiResponse
import de.cyvonor.swr3.player.meta.ResponseCode
import de.cyvonor.swr3.player.meta.stream.StreamApi
import de.cyvonor.swr3.player.meta.ybrid.SimpleCallback
import de.cyvonor.swr3.tracks.data.ScheduleNow
import de.cyvonor.swr3.tracks.data.TrackList
import de.cyvonor.swr3.tracks.data.TrackType

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
class ContentRepository @Inject constructor(
        private val contentApi: ContentApi,
        private val streamApi: StreamApi,
        playerHandler: PlayerHandler
) : TypeCallback<ContentApiResponse, ContentApi.ContentRequestType>, SimpleCallback<MetaApiResponse>, Observer<Boolean> {

    /**
     * A no-argument Handler uses the Looper of the thread that creates this repository, so
     * metaRunnable runs on that thread.
     */
    private val metaHandler = Handler()
    /**
     * Stops metaRunnable from being posted twice when several "not playing" values arrive in a
     * row; it is cleared only when playback starts.
     */
    private var metaHandlerRunning = false

    /**
     * Fetches at once, then re-posts itself 30000 ms later, so polling continues until onChanged
     * removes the callbacks.
     */
    private val metaRunnable: Runnable = object : Runnable {
        override fun run() {
            fetchMeta()
            metaHandler.postDelayed(this, 30000)
        }
    }

    private val _radioContent = MutableLiveData(ContentBlocks.Factory.createEmptyRadioBlocks())
    /**
     * Every read of this getter also sends a RADIO request with this repository as callback; the
     * result comes later through onData.
     */
    val radioContent: LiveData<ContentBlocks>
        get() {
            contentApi.requestContentUpdate(ContentApi.ContentRequestType.RADIO, this)
            return _radioContent
        }

    private val _newsContent = MutableLiveData(ContentBlocks.Factory.createEmptyNewsBlocks())
    val newsContent: LiveData<ContentBlocks>
        get() {
            contentApi.requestContentUpdate(ContentApi.ContentRequestType.NEWS, this)
            return _newsContent
        }

    /**
     * The same instance is changed in place by updateLiveShow and then reassigned to
     * _liveShowData, which is what notifies observers.
     */
    private var liveShow: ScheduleNow = ScheduleNow()
    private val _liveShowData = MutableLiveData(liveShow)
    fun getLiveShow(): LiveData<ScheduleNow> = _liveShowData

    /**
     * observeForever has no lifecycle owner and is not removed in this class, so this singleton
     * keeps receiving every playing-state change.
     */
    init {
        playerHandler.streamingMicroPlayer.isPlayingAudio.observeForever(this)
    }

    fun fetch() {
        contentApi.requestContentUpdate(ContentApi.ContentRequestType.RADIO, this)
        contentApi.requestContentUpdate(ContentApi.ContentRequestType.NEWS, this)
    }

    fun fetchMeta() {
        Timber.d("fetchMeta() by Repository")
        streamApi.fetchMetaData(this)
    }

    fun getRadioBlocks(): ContentBlocks? {
        return _radioContent.value
    }

    private var currentItemListForAndroidAuto: List<SubContent>? = null
    private var currentPlaylistBlock: ContentBlock? = null // last playlist block, put in front when radio content arrives

    fun setCurrentAndroidAutoList(items: List<SubContent>?) {
        currentItemListForAndroidAuto = items
    }

    fun getCurrentAndroidAutoList(): List<SubContent>? {
        return currentItemListForAndroidAuto
    }

    /**
     * If contentBlocks is null, the LiveData stays as it was. LiveData.value may only be set on
     * the main thread, so these callbacks must arrive there.
     */
    override fun onData(response: ContentApiResponse, type: ContentApi.ContentRequestType) {
        Timber.d("onData Content")
        when (type) {
            ContentApi.ContentRequestType.RADIO -> {
                response.contentBlocks?.let {
                    filterAndSortContent(it)

                    val newRadioBlocks = ContentBlocks()

                    currentPlaylistBlock?.let {
                        newRadioBlocks.add(it)
                    }
                    newRadioBlocks.addAll(it)
                    Timber.d("radioContent set by content - blocks %s", response.contentBlocks?.size)
                    _radioContent.value = newRadioBlocks
                }

            }
            ContentApi.ContentRequestType.NEWS -> {
                response.contentBlocks?.let {
                    filterAndSortContent(it)
                    _newsContent.value=it
                }
            }
            else -> {
            }
        }
    }

    override fun onError(e: Error?) {
        Timber.e("onError() %s", e?.toString())
    }

    /**
     * Changes the given blocks in place. SHOWS entries are cast to ContentEntry, so any other
     * entry type there would throw. A BREAKING entry is dropped if it is already read or if its
     * availabilityEnd is not later than the current time.
     */
    private fun filterAndSortContent(contentList: ContentBlocks) {
        contentList.forEach {
            when (it.type) {
                ModuleType.SHOWS -> {
                    // remove shows without title
                    it.data?.removeAll {
                        (it as ContentEntry).title.isNullOrEmpty()
                    }
                    // and order by date
                    it.data?.sortByDescending { (it as ContentEntry).updatedAt }
                }
                ModuleType.BREAKING -> {
                    // keep only unread, not yet expired breaking news
                    it.data?.retainAll {
                        it is ContentEntryBreaking &&
                                !SharedPrefsManager.isRead(it.id) &&
                                System.currentTimeMillis() < it.availabilityEnd
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * A response whose meta is null is ignored; otherwise the live show and the playlist are both
     * updated from the same response.
     */
    override fun onData(response: MetaApiResponse) {
        Timber.d("onData Meta")
        response.data.meta?.let {
            updateLiveShow(response)
            createPlaylistBlock(it)
        }
    }

    override fun onError(error: Error, responseCode: ResponseCode) {
        Timber.w("onError() %s", error)
    }

    private fun updateLiveShow(response: MetaApiResponse) {
        liveShow.onData(response)
        _liveShowData.value = liveShow
    }

    /**
     * Example: the next track is Music and the live list holds 8 tracks, 6 of them Music; the
     * result is the next track plus the first 5 Music tracks, 6 in all, with hasNextTrack true.
     * removeAll changes meta's own list.
     */
    private fun createPlaylistBlock(meta: Meta) {
        val nextTrackFromMeta = meta.trackLiveNext
        val currentTracksFromMeta = meta.trackLiveList

        val newTracks = TrackList()
        var hasNextTrack = false

        if (nextTrackFromMeta?.type?.typeValue == TrackType.TrackTypeValue.Music) {
            hasNextTrack = true
            newTracks.add(nextTrackFromMeta)
        }

        currentTracksFromMeta?.let {
            it.removeAll {
                it.type.typeValue != TrackType.TrackTypeValue.Music
            }
            newTracks.addAll(it.take(5))
        }

        val playlistBlock = ContentBlock.Factory.createPlaylistBlock(newTracks, hasNextTrack)

        currentPlaylistBlock = playlistBlock
        checkAndAddPlaylist(playlistBlock)
    }

    /**
     * Removes every PLAYLIST or EMPTY_PLAYLIST block, so only one playlist block exists, at index
     * 0. The old list is changed in place before the new list is set.
     */
    private fun checkAndAddPlaylist(playlistBlock: ContentBlock) {
        _radioContent.value?.let {
            // remove old playlist block
            it.removeAll {
                it.type == ModuleType.PLAYLIST || it.type == ModuleType.EMPTY_PLAYLIST
            }

            // we already have the content -> insert playlist in front
            val newBlocks = ContentBlocks()
            newBlocks.add(playlistBlock)
            newBlocks.addAll(it)
            Timber.d("radioContent set by playlist - blocks %s", it.size)
            _radioContent.value = newBlocks
            return
        }

        // content is empty
        val newBlocks = ContentBlocks()
        newBlocks.add(playlistBlock)
        _radioContent.value = ContentBlocks(newBlocks)
    }

    /**
     * true means audio is playing: polling stops and pushed metadata is used. false unregisters
     * the push callback and starts polling unless it is already running. A null value does
     * nothing.
     */
    override fun onChanged(t: Boolean?) {
        t?.let {
            if (it) {
                Timber.d("metaHandler canceled")
                metaHandler.removeCallbacks(metaRunnable)
                registerStreamApiMetaCallback()
                metaHandlerRunning = false
            } else {
                removeStreamApiMetaCallback()
                if (!metaHandlerRunning) {
                    Timber.d("metaHandler started")
                    metaHandlerRunning = true
                    metaHandler.post(metaRunnable)
                } else {
                    return
                }
            }
        }
    }

    private fun registerStreamApiMetaCallback() {
        streamApi.registerMetaCallback(this)
    }

    private fun removeStreamApiMetaCallback() {
        streamApi.removeMetaCallback(this)
    }
}
