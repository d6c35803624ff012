/*
 * Room data access for stored downloads; both reads return LiveData that Room emits again whenever
 * the table changes.
 */
package de.cyvonor.swr3.download.persistence

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import de.cyvonor.swr3.content.SubContentType
import de.cyvonor.swr3.download.DownloadContentItem

/**
 * Downloads are keyed by content id, so storing the same content again replaces its row.
 */
@Dao
interface DownloadItemDao {
    @Query("SELECT * FROM DownloadContentItem")
    fun getAll(): LiveData<List<DownloadContentItem>>

    /**
     * Same rows as the other getAll, narrowed to one content type.
     */
    @Query("SELECT * FROM DownloadContentItem WHERE contentType = :contentType")
    fun getAll(contentType: SubContentType): LiveData<List<DownloadContentItem>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: DownloadContentItem)

    /**
     * Room finds the row to remove by the item's primary key.
     */
    @Delete
    fun delete(item: DownloadContentItem)
}
