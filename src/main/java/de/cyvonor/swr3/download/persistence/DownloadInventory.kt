/*
 * Keeps an in-memory map from content id to download item, filled by observing the DAO's full item
 * list and pruned when a stored file no longer exists on disk. Observation starts on the main
 * dispatcher in the constructor, so the map stays empty until the first emission. Inserts reach
 * the map only through a later emission. Deletes remove the entry from the map at once and from
 * the database later on the IO dispatcher.
 */
package de.cyvonor.swr3.download.persistence

import android.content.Context

import androidx.lifecycle.Observer

import de.cyvonor.swr3.download.DownloadContentItem
import de.cyvonor.swr3.download.DownloadUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

class DownloadInventory(context: Context) : Observer<List<DownloadContentItem?>?> {
    private val downloadItemDao: DownloadItemDao
    private val lookup: HashMap<Long, DownloadContentItem>

    init {
        lookup = HashMap()
        downloadItemDao = DownloadDatabase.getAppDataBase(context).downloadItemDao()
        // LiveData requires observeForever to be called on the main thread, hence the Main
        // dispatcher; the observer stays attached until removed.
        CoroutineScope(Job() + Dispatchers.Main).launch {
            downloadItemDao.getAll().observeForever(this@DownloadInventory)
        }
    }

    fun delete(downloadItem: DownloadContentItem) {
        // The map entry is removed first so getById stops returning the item before the
        // asynchronous database delete completes.
        lookup.remove(downloadItem.contentId)
        CoroutineScope(Job() + Dispatchers.IO).launch {
            downloadItemDao.delete(
                downloadItem
            )
        }
    }

    fun insert(downloadItem: DownloadContentItem) {
        Timber.d(false, "Insert :  " + downloadItem.downloadId + " " + downloadItem.content)
        CoroutineScope(Job() + Dispatchers.IO).launch {
            downloadItemDao.insert(
                downloadItem
            )
        }
    }

    /**
     * Reads only the cache, so it returns null for items that were inserted but not yet delivered
     * by the observer.
     */
    fun getById(contentId: Long): DownloadContentItem? {
        Timber.d(false, "getById() : %s", contentId.toString())
        return lookup[contentId]
    }

    fun onDestroy() {
        CoroutineScope(Job() + Dispatchers.Main).launch {
            downloadItemDao.getAll().removeObserver(this@DownloadInventory)
        }
    }

    // Caches entries whose file still exists and drops the others from the database
    override fun onChanged(downloadData: List<DownloadContentItem?>?) {
        if (downloadData != null) {
            for (d in downloadData) {
                if (DownloadUtils.doesFileExist(d!!.fileLocation)) {
                    // A contentId already cached keeps its first item, so a changed row with the
                    // same id does not replace it.
                    if (!lookup.containsKey(d.contentId)) {
                        lookup[d.contentId] = d
                    }
                } else {
                    Timber.w("File: " + d.contentId + " has been deleted - clear db entry")
                    // The database delete triggers another emission, which this method handles
                    // again without the removed row.
                    delete(d)
                }
            }
        }
    }
}
