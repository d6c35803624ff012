/*
 * Thin wrapper over ContentApi that fetches a content block or collection by id. The lambda
 * overloads reduce the result to a plain success function and drop failures, so the caller hears
 * nothing on error. The last overload passes the caller's own SimpleCallback straight through, so
 * onError reaches the caller there.
 */
package de.cyvonor.swr3.content

import de.cyvonor.swr3.ccc.errors.base.Error
import de.cyvonor.swr3.content.api.ContentApi
import de.cyvonor.swr3.content.pojo.ContentBlockApiResponse
import de.cyvonor.swr3.content.pojo.ContentCollectionApiResponse
import de.cyvonor.swr3.player.meta.ResponseCode
import de.cyvonor.swr3.player.meta.ybrid.SimpleCallback
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ContentReloadRepository @Inject constructor(private val contentApi: ContentApi) {

  /**
   * retrieveBlock runs only from onData; on a failed request it never runs, so callers should not
   * wait on it.
   */
  fun getContentBlock(blockId: Long, retrieveBlock: (ContentBlockApiResponse) -> Unit) {
    contentApi.requestContentBlock(blockId, object : SimpleCallback<ContentBlockApiResponse> {
      override fun onData(response: ContentBlockApiResponse) {
        retrieveBlock.invoke(response)
      }

      override fun onError(error: Error, responseCode: ResponseCode?) {
        // errors are ignored
      }
    })
  }

  fun getContentCollection(collectionId: Long, retrieveCollection: (ContentCollectionApiResponse) -> Unit) {
    contentApi.requestContentCollection(collectionId, object : SimpleCallback<ContentCollectionApiResponse> {
      override fun onData(response: ContentCollectionApiResponse) {
        retrieveCollection.invoke(response)
      }

      override fun onError(error: Error, responseCode: ResponseCode?) {
        // errors are ignored
      }
    })
  }

  fun getContentCollection(collectionId: Long, callback: SimpleCallback<ContentCollectionApiResponse>) {
    contentApi.requestContentCollection(collectionId, callback)
  }

}
