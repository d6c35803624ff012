package de.cyvonor.swr3.download

import android.content.Context
import de.briritra.swr3.AppRun
import de.cyvonor.swr3.download.api.NetworkConnectivity
import de.cyvonor.swr3.download.api.PlaybackReport
import de.cyvonor.swr3.download.api.PlaybackReportRepository
import de.cyvonor.swr3.player.PlaybackReportUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.StandInBackend
import java.net.URI
import java.nio.file.Files

/** Playback reports that cannot be sent are kept on the device and go out with the next report. */
@RunWith(RobolectricTestRunner::class)
class PlaybackReportTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val kept = context.getSharedPreferences("playback_reports", Context.MODE_PRIVATE)

    @Test
    fun reportsKeptWhenSendingFailsAreSentLater() {
        val state = Files.createTempDirectory("backend")
        val backend = AppObjects.startRegistered(state)
        val repository = AppObjects.get<PlaybackReportRepository>("playbackReportRepository")
        backend.stop()
        repository.reportPlayback(mutableListOf(PlaybackReport(7, 1_700_000_000_000, 95, NetworkConnectivity.WIFI)))
        AppRun.waitFor { kept.getString("local_reports", null) }

        // The backend is back: the kept report goes out together with the next one, as PlaybackReportHandler sends them.
        StandInBackend.start(URI(backend.baseUrl()).port, state)
        val reports = PlaybackReportUtils.loadLocalReports(context)
        reports.add(PlaybackReport(8, 1_700_000_100_000, 30, NetworkConnectivity.MOBILE))
        repository.reportPlayback(reports)
        val received = AppRun.waitFor { state.resolve("reports.json").toFile().takeIf { it.exists() }?.readText()?.takeIf { "\"likeId\":8" in it.replace(" ", "") } }
        assertEquals(listOf(7, 8), Regex("\"likeId\":\\s*(\\d+)").findAll(received!!).map { it.groupValues[1].toInt() }.toList())
        assertNull(kept.getString("local_reports", null))

        // A report the backend rejects (400) is dropped, not kept for another try.
        repository.reportPlayback(mutableListOf(PlaybackReport(0, 1_700_000_200_000, 10, NetworkConnectivity.WIFI)))
        assertNull(AppRun.waitFor { kept.getString("local_reports", null) })
    }
}
