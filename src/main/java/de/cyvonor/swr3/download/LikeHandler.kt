/*
 * Keeps the liked tracks in a SongInventory and routes like and dislike requests to their
 * repositories, acting as the callback for both. A like goes straight to the repository while
 * likes remain; otherwise it waits for the user to confirm the limit dialog. Successful results
 * are merged into the inventory together with the server's list of active likes. When the
 * inventory reports depublished tracks, they are disliked on the server, and a registered listener
 * is told when this step ends.
 */
package de.cyvonor.swr3.download

import android.content.Context
import androidx.lifecycle.LiveData
import de.cyvonor.swr3.ccc.errors.DialogHandler
import de.cyvonor.swr3.ccc.errors.DislikeFailedDialog
import de.cyvonor.swr3.ccc.errors.LikeFailedDialog
import de.cyvonor.swr3.ccc.errors.LikeLimitDialog
import de.cyvonor.swr3.download.api.DislikeRepository
import de.cyvonor.swr3.download.api.LikeData
import de.cyvonor.swr3.download.api.LikeRepository
import de.cyvonor.swr3.download.api.LikeResponseCode
import de.cyvonor.swr3.download.api.LikeSource
import de.cyvonor.swr3.download.persistence.LikedSongItem
import de.cyvonor.swr3.download.persistence.LikedTrack
import de.cyvonor.swr3.download.persistence.SongInventory
import de.cyvonor.swr3.tracks.data.Track
import de.cyvonor.swr3.tracks.data.TrackType
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class LikeHandler @Inject constructor(
  context: Context,
  private val dialogHandler: DialogHandler,
  private val likeRepository: LikeRepository,
  private val dislikeRepository: DislikeRepository
) : DislikeCallback, LikeCallback, DepublishCallback {

  /**
   * Only one listener is held, so a later registration replaces an earlier one.
   */
  private var entryDepublishCallback: (() -> Unit)? = null
  /**
   * Once true, registerForDepublish calls new listeners at once instead of storing them.
   */
  private var localDepublishDone: Boolean = false

  /**
   * An empty list finishes the depublish step at once. A non-empty list is disliked through the
   * repository, and completion then comes through onDislikeSuccess when it receives no like data
   * or item.
   */
  private val inventory: SongInventory = SongInventory(context) { response ->
    if (response.isNotEmpty()) {
      Timber.d("depublished tracks - %s", response.size)
      dislikeRepository.dislikeTracks(response, this)
    } else {
      localDepublishDone = true
      Timber.d("no depublished tracks")
      entryDepublishCallback?.invoke()
    }
  }

  /**
   * Returns the stored item for the track id if there is one; otherwise it builds a new item with
   * LikedSongItem.create.
   */
  fun getOrCreate(like: LikedTrack): LikedSongItem {
    val byId = inventory.getById(like.trackId)
    return byId ?: LikedSongItem.create(like)
  }

  /**
   * A null id counts as not liked.
   */
  fun isLiked(trackId: String?): Boolean {
    if (trackId == null) {
      return false
    }
    return inventory.getById(trackId) != null
  }

  fun getLikedTrack(trackId: String?): LikedSongItem? {
    if (trackId == null) {
      return null
    }
    return inventory.getById(trackId)
  }

  /**
   * loadingCallback is passed to the repository unchanged. With no likes left, the request is sent
   * only from the limit dialog's action.
   */
  fun likeItem(track: Track, source: LikeSource?, loadingCallback: () -> Unit) {
    if (inventory.hasRemainingLikes()) {
      likeRepository.likeTrack(track, source, this, loadingCallback)
    } else {
      showLikeLimitDialog(track, source, this, loadingCallback)
    }
  }

  fun dislikeItem(likedSongItem: LikedSongItem, loadingCallback: () -> Unit) {
    dislikeRepository.dislikeTrack(likedSongItem, this, loadingCallback)
  }

  val likedTracksLiveData: LiveData<List<LikedSongItem>>
    get() = inventory.likedTracksLiveData

  fun getLikedTracksByTypeLiveData(type: TrackType.TrackTypeValue): LiveData<List<LikedSongItem>> {
    return inventory.getLikedTracksByTypeLiveData(type)
  }

  /**
   * Reuses a stored item for the same track if one exists, and passes the server's active-like
   * list along for syncing.
   */
  private fun addAndSync(track: Track, likeData: LikeData) {
    getOrCreate(LikedTrack(track, likeData))?.let {
      inventory.insertAndSync(it, likeData.likesActive)
    }
  }

  /**
   * Looks the item up by the track's refMdId; if none is stored, nothing changes.
   */
  private fun deleteAndSync(track: Track, likeData: LikeData) {
    getLikedTrack(track.refMdId)?.let {
      inventory.deleteAndSync(it, likeData.likesActive)
    }
  }

  private fun showLikeLimitDialog(
    track: Track,
    source: LikeSource?,
    likeCallback: LikeCallback,
    loadingCallback: () -> Unit
  ) {
    // The empty first lambda does nothing; the second sends the like to the repository with the
    // original arguments.
    dialogHandler.onDialog(
      LikeLimitDialog({ }) {
        likeRepository.likeTrack(track, source, likeCallback, loadingCallback)
      }
    )
  }

  // DislikeCallback section
  override fun onDislikeSuccess(likeData: LikeData?, likedSongItem: LikedSongItem?) {
    Timber.d("onDislikeSuccess()")
    if (likeData != null && likedSongItem != null) {
      deleteAndSync(likedSongItem.like.track, likeData)
    } else {
      localDepublishDone = true
      Timber.d("Depublish successfully")
      entryDepublishCallback?.invoke()
    }
  }

  override fun onDislikeFailed(track: Track) {
    Timber.w("Dislike of oldest song failed")
    dialogHandler.onDialog(DislikeFailedDialog(track))
  }

  // DepublishCallback section
  override fun registerForDepublish(callback: () -> Unit) {
    // If the depublish step has already ended, the callback runs immediately, so a late
    // registration is not left waiting.
    if (localDepublishDone) {
      callback()
    } else {
      entryDepublishCallback = callback
    }
  }

  override fun unregisterForDepublish() {
    entryDepublishCallback = null
  }

  // LikeCallback section
  override fun onLikeSuccess(track: Track, likeData: LikeData) {
    Timber.d("onLikeSuccess() - like id %s", likeData.id)
    Timber.d("Active likes - %s", likeData.likesActive.size)
    Timber.d("Likes used %s - likes remaining %s", likeData.likesUsed, likeData.likesRemaining)
    addAndSync(track, likeData)
  }

  /**
   * responseCode is not inspected; every failure shows the same dialog.
   */
  override fun onLikeFailed(track: Track, responseCode: LikeResponseCode) {
    Timber.d("onLikeFailed()")
    dialogHandler.onDialog(LikeFailedDialog(track))
  }
}
