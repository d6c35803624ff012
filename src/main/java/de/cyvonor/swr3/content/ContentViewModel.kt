/*
 * Gets its repositories through field injection via DaggerWrapper and forwards calls to them.
 * fetchAll starts the radio and news requests in ContentRepository, and collection or block
 * lookups go to ContentReloadRepository, which hands results to the caller's callback.
 */
package de.cyvonor.swr3.content

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import de.cyvonor.swr3.ccc.dagger.DaggerWrapper
import de.cyvonor.swr3.content.newswidget.NewsWidgetRepository
import de.cyvonor.swr3.content.pojo.ContentBlockApiResponse
import de.cyvonor.swr3.content.pojo.ContentCollectionApiResponse
import de.cyvonor.swr3.content.traffic.TrafficRepository
import de.cyvonor.swr3.content.weather.WeatherRepository

import javax.inject.Inject

/**
 * Holds the content repositories in one ViewModel.
 */
open class ContentViewModel(application: Application) : AndroidViewModel(application) {


    @Inject
    lateinit var contentRepository: ContentRepository

    @Inject
    lateinit var trafficRepository: TrafficRepository

    @Inject
    lateinit var weatherRepository: WeatherRepository

    @Inject
    lateinit var newsWidgetRepository: NewsWidgetRepository

    @Inject
    lateinit var contentReloadRepository: ContentReloadRepository

    /**
     * Injection runs here, when the ViewModel is constructed, so the lateinit repositories are set
     * before any method uses them.
     */
    init {
        DaggerWrapper.inject(this)
    }

    fun fetchAll() {
        contentRepository.fetch()
    }

    /**
     * The result is not returned; it is delivered to retrieveCollection.
     */
    fun getContentCollection(collectionId: Long, retrieveCollection: (ContentCollectionApiResponse) -> Unit) {
        contentReloadRepository.getContentCollection(collectionId, retrieveCollection)
    }

    fun getContentBlock(blockId: Long, retrieveCollection: (ContentBlockApiResponse) -> Unit) {
        contentReloadRepository.getContentBlock(blockId, retrieveCollection)
    }
}
