/*
 * Tracks the download of one audio content entry through the Android DownloadManager, stored as a
 * Room entity, with the current state also published as LiveData. download() enqueues a request
 * built from the entry and its file Uri, then starts a background UpdateTask. The task polls the
 * manager and passes each new state to updateState, which sets both the stored downloadState and
 * the LiveData. cancel, delete, finish and enqueue set states directly, and a downloadId of -1
 * marks that nothing is enqueued. Downloading and the playback getters cast content to
 * ContentEntryAudio, so they need audio content.
 */
package de.cyvonor.swr3.download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import androidx.lifecycle.MutableLiveData
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import de.cyvonor.swr3.ccc.errors.DialogHandler
import de.cyvonor.swr3.ccc.errors.base.Error
import de.cyvonor.swr3.content.PlayableAudioItem
import de.cyvonor.swr3.content.SubContentType
import de.cyvonor.swr3.content.pojo.ContentCollection
import de.cyvonor.swr3.content.pojo.ContentEntry
import de.cyvonor.swr3.content.pojo.ContentEntryAudio
import timber.log.Timber

@Entity
class DownloadContentItem(
  val content: ContentEntry,
  val filePath: String,
  var downloadState: DownloadState,
  var collection: ContentCollection? = null
) : DownloadableContent, PlayableAudioItem {

  /**
   * Kept out of the Room table; holds the running poller so cancel() can stop it.
   */
  @Ignore
  private var updateTask: UpdateTask? = null

  @PrimaryKey
  override var contentId: Long

  override var downloadId: Long

  var contentType: SubContentType

  /**
   * Derived from filePath in init rather than stored by Room.
   */
  @Ignore
  val fileLocation: Uri

  @Ignore
  override val downloadStateData: MutableLiveData<DownloadState>

  init {
    contentId = content.getId()
    // -1 means no download is enqueued; download() replaces it with the id returned by the
    // manager.
    downloadId = -1
    contentType = content.getType()
    fileLocation = Uri.parse(filePath)
    // Seeds the LiveData with the constructor state, so observers get a value before any update
    // arrives.
    downloadStateData = MutableLiveData<DownloadState>(downloadState)
  }

  /**
   * The request is enqueued first so that its id can be handed to the poller; the task is kept in
   * updateTask so cancel() can reach it.
   */
  protected fun download(downloadManager: DownloadManager, dialogHandler: DialogHandler) {
    val query = DownloadUtils.createContentDownloadRequest(content as ContentEntryAudio, fileLocation)
    downloadId = downloadManager.enqueue(query)
    val updateTask = UpdateTask(downloadManager, this::updateState, dialogHandler)
    updateTask.execute(downloadId)
    this.updateTask = updateTask
  }

  /**
   * Resets to START at 0 percent and forgets the id, without calling the DownloadManager.
   */
  fun delete() {
    downloadState = DownloadState(DownloadState.UiDownloadState.START, 0)
    downloadStateData.postValue(downloadState)
    downloadId = -1
  }

  /**
   * postValue is used because the poller calls this from a background thread; LiveData delivers on
   * the main thread, and rapid posts may be merged so that only the latest is seen.
   */
  private fun updateState(downloadState: DownloadState) {
    this.downloadState = downloadState
    downloadStateData.postValue(downloadState)
  }

  /**
   * Removes the download from the manager before interrupting the poller, then resets the id and
   * posts START at 0.
   */
  fun cancel(downloadManager: DownloadManager) {
    downloadManager.remove(downloadId)
    this.updateTask?.cancel(true)
    downloadId = -1
    updateState(DownloadState(DownloadState.UiDownloadState.START, 0))
  }

  fun finish() {
    updateState(DownloadState(DownloadState.UiDownloadState.FINISHED, 100))
  }

  fun enqueue() {
    updateState(DownloadState(DownloadState.UiDownloadState.RUNNING, 0))
  }

  fun isDownloaded(): Boolean {
    return downloadState.state === DownloadState.UiDownloadState.FINISHED
  }

  override fun getDataPath(): String {
    return filePath
  }

  override fun getId(): Long {
    return contentId
  }

  override fun getDurationInSeconds(): Long {
    return getContentAudio().durationInSeconds
  }

  override fun getContentAudio(): ContentEntryAudio {
    return content as ContentEntryAudio
  }

  /**
   * Background poller that maps DownloadManager status rows to DownloadState updates and sends
   * failures to the DialogHandler on the main thread.
   */
  private class UpdateTask(
    private val downloadManager: DownloadManager,
    private val updateState: (DownloadState) -> Unit,
    private val dialogHandler: DialogHandler
  ) : AsyncTask<Long?, Error, Void?>() {

    /**
     * Set once a successful or failed status is seen, which ends the loop.
     */
    private var finishedDownload = false

    // Polls the download manager until the download finished, failed or the task was cancelled.
    protected override fun doInBackground(vararg ids: Long?): Void? {
      // A missing or null id ends the task before any state is posted.
      if (ids.size == 0) {
        return null
      }
      val downloadId = ids[0] ?: return null
      var progressValue = 0
      updateState(DownloadState(DownloadState.UiDownloadState.START, 0))
      while (!finishedDownload) {
        if (isCancelled) {
          break
        }
        val cursor = downloadManager.query(
          DownloadManager.Query().setFilterById(downloadId)
        )
        // If the manager has no row for the id, nothing is posted and the next pass queries again.
        if (cursor.moveToFirst()) {
          val columnIndex: Int = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
          when (cursor.getInt(columnIndex)) {
            DownloadManager.STATUS_PENDING -> {
              updateState(DownloadState(DownloadState.UiDownloadState.RUNNING, 0))
              Timber.d("%s : STATUS_PENDING", downloadId.toString())
            }
            DownloadManager.STATUS_PAUSED -> Timber.d("%s : STATUS_PAUSED", downloadId.toString())
            DownloadManager.STATUS_RUNNING -> {
              Timber.d("%s : STATUS_RUNNING", downloadId.toString())
              val totalSizeIndex: Int = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
              val totalBytes: Long = cursor.getLong(totalSizeIndex)
              // A total of 0 or less skips the progress update, which also avoids dividing by
              // zero.
              if (totalBytes > 0) {
                val progressIndex: Int = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                val downloadedBytes: Long = cursor.getLong(progressIndex)
                // Integer percentage: 350 of 1000 bytes gives 35. Only values above the last one
                // posted are sent, so progress never moves backwards and repeats are dropped.
                val newProgress = (downloadedBytes * 100 / totalBytes).toInt()
                if (newProgress > progressValue) {
                  Timber.d("Download at... %d", newProgress)
                  progressValue = newProgress
                  updateState(DownloadState(DownloadState.UiDownloadState.RUNNING, progressValue))
                }
              }
            }
            DownloadManager.STATUS_SUCCESSFUL -> {
              Timber.d("%s : STATUS_SUCCESSFUL", downloadId.toString())
              updateState(DownloadState(DownloadState.UiDownloadState.FINISHED, 100))
              finishedDownload = true
            }
            DownloadManager.STATUS_FAILED -> {
              Timber.w("%s : STATUS_FAILED", downloadId.toString())
              // No state is set here; the error goes through publishProgress so that
              // onProgressUpdate can show it on the main thread.
              publishProgress(DownloadError())
              finishedDownload = true
            }
          }
        }
        // Each pass opens a new cursor, so it is closed before the next query.
        cursor.close()
      }
      return null
    }

    /**
     * Runs on the main thread; null entries are skipped.
     */
    override fun onProgressUpdate(vararg errors: Error?) {
      for (error in errors) {
        error?.let { dialogHandler.onError(it) }
      }
    }
  }

  companion object {
    /**
     * Each new item starts in START at 0 percent with a target path from DownloadUtils; nothing is
     * enqueued until download() runs.
     */
    @JvmStatic
    fun create(context: Context, audioItem: ContentEntryAudio): DownloadContentItem {
      return DownloadContentItem(
        audioItem,
        DownloadUtils.createFileUriForDownload(context, audioItem).toString(),
        DownloadState(DownloadState.UiDownloadState.START, 0)
      )
    }
  }
}
