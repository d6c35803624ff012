package de.cyvonor.swr3.download.persistence

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import de.cyvonor.swr3.tracks.data.TrackType

/**
 * Lists come newest like first. Liking a song again replaces its row.
 */
@Dao
interface LikedSongDao {
    @Query("SELECT * FROM liked_songs ORDER BY id DESC")
    fun getAll(): LiveData<List<LikedSongItem>>

    @Query("SELECT * FROM liked_songs WHERE type = :type ORDER BY id DESC")
    fun getAllByType(type: TrackType.TrackTypeValue): LiveData<List<LikedSongItem>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: LikedSongItem)

    @Delete
    fun delete(item: LikedSongItem)

    @Delete
    fun deleteAll(items: List<LikedSongItem>)

    /**
     * Drops every like the server no longer holds. An empty list drops all of them.
     */
    @Query("DELETE FROM liked_songs WHERE id NOT IN (:activeIds)")
    fun deleteAllExcept(activeIds: List<Long>)
}
