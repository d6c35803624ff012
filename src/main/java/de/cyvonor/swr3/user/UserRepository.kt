/*
 * Exposes the user's downloaded podcasts, downloaded shows and liked songs as queries on the two
 * DAOs of the shared download database.
 */
package de.cyvonor.swr3.user

import android.content.Context

import androidx.lifecycle.LiveData

import de.cyvonor.swr3.content.SubContentType
import de.cyvonor.swr3.download.persistence.DownloadDatabase
import de.cyvonor.swr3.download.persistence.DownloadItemDao
import de.cyvonor.swr3.download.persistence.LikedSongDao
import de.cyvonor.swr3.download.persistence.LikedSongItem

class UserRepository constructor(context: Context) {

    private val downloadItemDao: DownloadItemDao =
        DownloadDatabase.getAppDataBase(context).downloadItemDao()
    private val likedSongDao: LikedSongDao =
        DownloadDatabase.getAppDataBase(context).likedSongDao()

    /**
     * Downloaded items are split by content type: PODCAST rows back userPodcasts and AUDIO rows
     * back userShows.
     */
    val userPodcasts = downloadItemDao.getAll(SubContentType.PODCAST)
    val userShows = downloadItemDao.getAll(SubContentType.AUDIO)
    val userSongs: LiveData<List<LikedSongItem>> = likedSongDao.getAll()
}
