/*
 * Builds the user's section list of liked songs, downloaded podcasts and downloaded shows, and
 * exposes it as LiveData alongside the user-location weather forecast. In init, dependencies are
 * injected and three observers are registered forever on the repository's LiveData. Each observer
 * rebuilds its own block and then calls update under a shared lock. update assembles a fresh
 * ContentBlocks and swaps in the matching placeholder block for any section without entries.
 * Application feature flags decide whether the songs and shows sections appear at all, and
 * onCleared detaches the observers.
 */
package de.cyvonor.swr3.user

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper
import de.cyvonor.swr3.content.pojo.ContentBlock
import de.cyvonor.swr3.content.pojo.ContentBlocks
import de.cyvonor.swr3.content.pojo.ContentCollection
import de.cyvonor.swr3.content.pojo.SubContent
import de.cyvonor.swr3.content.weather.WeatherRepository
import de.cyvonor.swr3.content.weather.model.weather.GeoWrappedForecast
import de.cyvonor.swr3.download.DownloadContentItem
import de.cyvonor.swr3.download.persistence.LikedSongItem
import javax.inject.Inject

/**
 * ViewModel holding the user's content blocks.
 *
 *
 * To do so it asynchronously updates the [ContentBlock]s for User-Playlists as soon
 * as new data is available in the [UserRepository]
 */
class UserViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = UserRepository(application)
    private val context: Application = application
    private val emptyPodcastBlock: ContentBlock =
        ContentBlock.Factory.createEmptyUserPodcastBlock(application)
    private val emptyShowBlock: ContentBlock = ContentBlock.Factory.createEmptyUserShowBlock(application)
    private val emptySongsBlock = ContentBlock.Factory.createEmptyUserSongsBlock(context)
    /**
     * Starts with only placeholder blocks, in the same order update uses (songs if on-demand,
     * podcasts, shows if enabled), so observers of userData get the full structure before the
     * repository delivers anything.
     */
    private val _userData = MutableLiveData(ContentBlocks().apply {
        if (TboApplication.instance.onDemandFeature) {
            add(emptySongsBlock)
        }
        add(emptyPodcastBlock)
        if (TboApplication.instance.showFeature) {
            add(emptyShowBlock)
        }
    })
    /**
     * Serializes update calls from the three observers so that two rebuilds cannot interleave.
     */
    private val lock = Any()

    /**
     * Set by DaggerWrapper.inject in init, and must not be read before that call.
     */
    @Inject
    lateinit var weatherRepository: WeatherRepository
    lateinit var userWeatherLiveData: LiveData<GeoWrappedForecast>
    /**
     * Rebuilt by podcastObserver and read by update; only this class can replace it.
     */
    var userPodcastsBlock: ContentBlock = ContentBlock.Factory.createUserPodcastBlock(context, emptyList())
        private set
    /**
     * Each download with a collection becomes a single-entry collection wrapping its audio, so
     * three downloads with one lacking a collection yield two entries.
     */
    private val podcastObserver = Observer<List<DownloadContentItem>> { downloads: List<DownloadContentItem> ->

        userPodcastsBlock = ContentBlock.Factory.createUserPodcastBlock(application,
            downloads.flatMap {
                // Downloads without a collection are dropped.
                it.collection?.let { collection ->
                    listOf(
                        ContentCollection.Factory.createSingleEntryCollection(
                            collection,
                            it.contentAudio
                        )
                    )
                }
                    ?: emptyList()
            }
        )
        synchronized(lock) { update() }
    }
    private var userShowsBlock: ContentBlock = ContentBlock.Factory.createUserShowBlock(context, emptyList())
    /**
     * Shows skip the collection wrapping and list each download's audio directly.
     */
    private val showObserver = Observer<List<DownloadContentItem>> { downloads: List<DownloadContentItem> ->

        userShowsBlock = ContentBlock.Factory.createUserShowBlock(application,
            downloads.flatMap { listOf(it.contentAudio) }
        )
        synchronized(lock) { update() }
    }
    private var userTracksBlock: ContentBlock = ContentBlock.Factory.createUserSongsBlock(context, emptyList())
    /**
     * Each liked song contributes exactly one track to the songs block.
     */
    private val songObserver = Observer<List<LikedSongItem>> { likes: List<LikedSongItem> ->
        userTracksBlock = ContentBlock.Factory.createUserSongsBlockFromLikes(application,
            likes.flatMap { listOf(it.likedTrack) }
        )
        synchronized(lock) { update() }
    }
    val userData: LiveData<ContentBlocks>
        get() = _userData

    init {
        // Must run before the next line; otherwise reading the lateinit weatherRepository throws.
        DaggerWrapper.inject(this)
        userWeatherLiveData = weatherRepository.userLocationLiveData
        // observeForever is not bound to a lifecycle, so these registrations are undone only by
        // onCleared.
        repository.userSongs.observeForever(songObserver)
        repository.userPodcasts.observeForever(podcastObserver)
        repository.userShows.observeForever(showObserver)
    }

    override fun onCleared() {
        super.onCleared()
        repository.userSongs.removeObserver(songObserver)
        repository.userPodcasts.removeObserver(podcastObserver)
        repository.userShows.removeObserver(showObserver)
    }

    /**
     * Assigning value uses LiveData.setValue, which requires the main thread. Example: no likes
     * and two podcasts with on-demand on gives [emptySongsBlock, podcast more-block of 2, shows or
     * emptyShowBlock].
     */
    private fun update() {
        val data = _userData
        data.value = ContentBlocks().also {
            val collection = arrayListOf<SubContent>()
            if (TboApplication.instance.onDemandFeature) {
                collection.addAll(userTracksBlock.data ?: emptyList())
                if (collection.size > 0) {
                    it.add(
                        ContentBlock.Factory.createUserSongsMoreBlock(context, collection)
                    )
                } else {
                    it.add(emptySongsBlock)
                }
            }
            val podcasts = arrayListOf<SubContent>()
            podcasts.addAll(userPodcastsBlock.data ?: emptyList())
            if (podcasts.size > 0) {
                it.add(
                    ContentBlock.Factory.createUserPodcastMoreBlock(context, podcasts)
                )
            } else {
                it.add(emptyPodcastBlock)
            }

            if (TboApplication.instance.showFeature) {
                // Unlike songs and podcasts, the shows block is added as built rather than wrapped
                // in a more-block.
                if ((userShowsBlock.data?.size ?: 0) > 0) {
                    it.add(userShowsBlock)
                } else {
                    it.add(emptyShowBlock)
                }
            }
        }
    }

    /**
     * Only refreshes weather; the user blocks change solely through the repository observers.
     */
    fun fetch() {
        weatherRepository.fetch()
    }

}
