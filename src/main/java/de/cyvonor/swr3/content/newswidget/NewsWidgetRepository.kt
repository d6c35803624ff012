package de.cyvonor.swr3.content.newswidget

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import de.cyvonor.swr3.ccc.errors.base.Error
import de.cyvonor.swr3.content.newswidget.api.NewsWidgetApi
import de.cyvonor.swr3.content.newswidget.model.NewsWidgetApiResponse
import de.cyvonor.swr3.content.newswidget.model.NewsWidgetContent
import de.cyvonor.swr3.player.meta.ResponseCode
import de.cyvonor.swr3.player.meta.ybrid.SimpleCallback

import javax.inject.Inject

import timber.log.Timber

/**
 * Unscoped, so each ContentViewModel has its own instance. Nothing is fetched until fetch() is
 * called.
 */
class NewsWidgetRepository @Inject constructor(
    private val newsWidgetApi: NewsWidgetApi
) {
    /**
     * Starts with an empty list, so the widget shows its empty state until the first response.
     */
    private val _newsWidgetsContentLiveData = MutableLiveData<List<NewsWidgetContent>>(emptyList())
    val newsWidgetsContentLiveData: LiveData<List<NewsWidgetContent>>
        get() = _newsWidgetsContentLiveData

    private val newsWidgetCallback: SimpleCallback<NewsWidgetApiResponse> =
        object : SimpleCallback<NewsWidgetApiResponse> {
            override fun onData(response: NewsWidgetApiResponse) {
                // A response without data is dropped, and the last published list stays.
                val newsWidgetContent = response.data ?: return
                // Assigning value requires the main thread.
                _newsWidgetsContentLiveData.value = newsWidgetContent
            }

            override fun onError(error: Error, responseCode: ResponseCode?) {
                Timber.e("onError() %s", error.toString())
            }
        }

    fun fetch() {
        Timber.d("fetch()")
        newsWidgetApi.requestNewsWidgetContent(newsWidgetCallback)
    }
}
