package de.cyvonor.swr3.download.persistence

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import de.cyvonor.swr3.tracks.data.TrackType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * The liked songs stored on the device, kept in line with the likes the server reports as active.
 * The lookup is an in-memory cache keyed by track id (refMdId); it is rebuilt from every database
 * emission, and getById returns null until the first emission arrives.
 *
 * On the first emission, songs whose availability has ended are removed locally and handed to
 * onDepublished, which is called exactly once, with an empty list when nothing was depublished.
 */
class SongInventory(
    context: Context,
    private val onDepublished: (List<LikedSongItem>) -> Unit
) : Observer<List<LikedSongItem>> {
    private val likedSongDao: LikedSongDao = DownloadDatabase.getAppDataBase(context).likedSongDao()
    private val lookup: HashMap<String, LikedSongItem> = HashMap()
    private var depublishChecked = false

    val likedTracksLiveData: LiveData<List<LikedSongItem>> = likedSongDao.getAll()

    init {
        // observeForever must run on the main thread. The observer stays attached for the life of
        // the app, like its owner.
        CoroutineScope(Job() + Dispatchers.Main).launch {
            likedTracksLiveData.observeForever(this@SongInventory)
        }
    }

    fun getById(trackId: String): LikedSongItem? {
        return lookup[trackId]
    }

    /**
     * The limit is taken from the newest like: the likes used plus the likes remaining at that
     * time. Without any stored like nothing limits the user.
     */
    fun hasRemainingLikes(): Boolean {
        val newest = lookup.values.maxByOrNull { it.id } ?: return true
        val likeData = newest.like.likeData
        return lookup.size < likeData.likesUsed + likeData.likesRemaining
    }

    fun getLikedTracksByTypeLiveData(type: TrackType.TrackTypeValue): LiveData<List<LikedSongItem>> {
        return likedSongDao.getAllByType(type)
    }

    /**
     * Stores the new like and drops every local song whose like the server no longer holds, e.g.
     * the oldest one after liking beyond the limit.
     */
    fun insertAndSync(item: LikedSongItem, likesActive: List<Long>) {
        item.like.trackId?.let { lookup[it] = item }
        retainActive(likesActive)
        CoroutineScope(Job() + Dispatchers.IO).launch {
            likedSongDao.insert(item)
            likedSongDao.deleteAllExcept(likesActive)
        }
    }

    fun deleteAndSync(item: LikedSongItem, likesActive: List<Long>) {
        item.like.trackId?.let { lookup.remove(it) }
        retainActive(likesActive)
        CoroutineScope(Job() + Dispatchers.IO).launch {
            likedSongDao.delete(item)
            likedSongDao.deleteAllExcept(likesActive)
        }
    }

    private fun retainActive(likesActive: List<Long>) {
        lookup.values.removeAll { !likesActive.contains(it.id) }
    }

    override fun onChanged(likedSongs: List<LikedSongItem>?) {
        lookup.clear()
        likedSongs?.forEach { song ->
            song.like.trackId?.let { lookup[it] = song }
        }

        if (!depublishChecked) {
            depublishChecked = true
            val now = System.currentTimeMillis()
            // 0 means the like has no known end.
            val depublished = likedSongs.orEmpty().filter { song ->
                val availabilityEnd = song.like.likeData.availabilityEnd
                availabilityEnd in 1 until now
            }
            if (depublished.isNotEmpty()) {
                Timber.d("remove %s depublished tracks", depublished.size)
                depublished.forEach { song -> song.like.trackId?.let { lookup.remove(it) } }
                CoroutineScope(Job() + Dispatchers.IO).launch {
                    likedSongDao.deleteAll(depublished)
                }
            }
            onDepublished(depublished)
        }
    }
}
