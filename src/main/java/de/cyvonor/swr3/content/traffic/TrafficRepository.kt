package de.cyvonor.swr3.content.traffic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import de.cyvonor.swr3.ccc.errors.base.Error
import de.cyvonor.swr3.content.api.TypeCallback
import de.cyvonor.swr3.content.pojo.ContentBlock
import de.cyvonor.swr3.content.traffic.api.TrafficApi
import de.cyvonor.swr3.content.traffic.model.TrafficApiResponse

import javax.inject.Inject

import timber.log.Timber

/**
 * Unscoped, so each ContentViewModel has its own instance. Nothing is fetched until fetch() is
 * called.
 */
class TrafficRepository @Inject constructor(
    private val trafficApi: TrafficApi
) : TypeCallback<TrafficApiResponse, TrafficApi.TrafficRequestType> {

    /**
     * Starts with the empty highway, federal and other entries so observers get a value before any
     * response arrives.
     */
    private val _trafficContentBlock = MutableLiveData(ContentBlock.Factory.createEmptyTrafficIncidentsListBlock())
    val trafficContentBlock: LiveData<ContentBlock>
        get() = _trafficContentBlock

    fun fetch() {
        Timber.d("fetch()")
        trafficApi.requestTrafficUpdate(TrafficApi.TrafficRequestType.TRAFFIC_ROADS, this)
    }

    override fun onData(response: TrafficApiResponse, type: TrafficApi.TrafficRequestType) {
        // A response without incidents is dropped, and the last published block stays.
        val trafficIncidents = response.data ?: return
        // Assigning value requires the main thread.
        _trafficContentBlock.value = ContentBlock.Factory.createTrafficIncidentsListBlock(trafficIncidents)
    }

    override fun onError(error: Error?) {
        Timber.e("onError() %s", error.toString())
    }
}
