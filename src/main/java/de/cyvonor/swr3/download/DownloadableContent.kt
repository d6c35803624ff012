package de.cyvonor.swr3.download

import androidx.lifecycle.MutableLiveData

/**
 * Content that can be handed to the DownloadManager. downloadId is -1 while nothing is enqueued.
 */
interface DownloadableContent {
  var contentId: Long
  var downloadId: Long
  val downloadStateData: MutableLiveData<DownloadState>
}
