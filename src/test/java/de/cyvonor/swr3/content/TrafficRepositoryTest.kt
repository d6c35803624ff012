/*
 * The first test fetches traffic through ContentViewModel's trafficRepository. It waits for the
 * TRAFFIC block and checks that incidents fall into highway, federal and other groups. The second
 * builds TrafficApi directly from its generated factories and stops the backend before asking, so
 * the request fails and the callback must get a ConnectionError.
 */
package de.cyvonor.swr3.content

import de.briritra.swr3.AppRun
import de.cyvonor.swr3.ccc.api.RetrofitService_Factory
import de.cyvonor.swr3.ccc.api.SwrServiceProvider
import de.cyvonor.swr3.ccc.errors.base.Error
import de.cyvonor.swr3.ccc.errors.impl.ConnectionError
import de.cyvonor.swr3.content.api.TypeCallback
import de.cyvonor.swr3.content.traffic.api.TrafficApi
import de.cyvonor.swr3.content.traffic.api.TrafficApi_Factory
import de.cyvonor.swr3.content.traffic.model.TrafficApiResponse
import de.cyvonor.swr3.content.traffic.model.TrafficIncidents.RepresentationType
import de.cyvonor.swr3.content.traffic.model.TrafficIncidentsSubContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Traffic incidents from the stand-in, grouped by road type. */
@RunWith(RobolectricTestRunner::class)
class TrafficRepositoryTest {

    @Test
    fun incidentsAreGroupedByRoadType() {
        AppRun.startBackend()
        val repository = ContentViewModel(RuntimeEnvironment.getApplication()).trafficRepository
        // fetch() starts the request; the result arrives later in trafficContentBlock.
        repository.fetch()
        val block = repository.trafficContentBlock
        // Waits until the block has the TRAFFIC type; each entry is then one group of incidents.
        val groups = AppRun.waitFor { block.value?.takeIf { it.type == ModuleType.TRAFFIC } }!!.data!!
            .map { it as TrafficIncidentsSubContent }
        assertEquals(listOf(RepresentationType.ALL_HIGHWAYS, RepresentationType.ALL_FEDERALS, RepresentationType.ALL_OTHERS),
            groups.map { it.representationType })
        // Roads are sorted per group; "B10, B27" is one incident on two roads, given as a single
        // string.
        assertEquals(listOf(listOf("A5", "A61", "A8", "A81"), listOf("B10, B27"), listOf("K1061", "L1100")),
            groups.map { g -> g.trafficIncidents.map { it.roadsAsString }.sorted() })
    }

    @Test
    fun unreachableBackendGivesConnectionError() {
        val backend = AppRun.startBackend()
        // Built directly rather than through ContentViewModel, so the backend can be stopped after
        // the API exists and before the request is sent.
        val api: TrafficApi = TrafficApi_Factory.newTrafficApi(SwrServiceProvider(RetrofitService_Factory.newRetrofitService()))
        backend.stop()
        var error: Error? = null
        api.requestTrafficUpdate(TrafficApi.TrafficRequestType.TRAFFIC_ROADS, object : TypeCallback<TrafficApiResponse, TrafficApi.TrafficRequestType> {
            override fun onData(data: TrafficApiResponse, type: TrafficApi.TrafficRequestType) {}
            override fun onError(e: Error) { error = e }
        })
        // A request that cannot connect must report a ConnectionError, not a server error.
        assertTrue(AppRun.waitFor { error } is ConnectionError)
    }
}
