/*
 * Exercises DownloadHandler's queue with DownloadManager and ConnectivityManager replaced by
 * Robolectric shadows. entry builds audio entries from JSON and network sets the active
 * connection. downloadAll creates an item per id and asks the handler to download it, and complete
 * plays the system's part for one finished download. The assertions read the shadow's request
 * count to see how many downloads actually reached DownloadManager. An item's downloadId of -1
 * marks one still waiting in the handler's queue.
 */
package de.cyvonor.swr3.download

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import com.google.gson.Gson
import de.briritra.swr3.AppRun
import de.briritra.swr3.R
import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.content.pojo.ContentEntryAudio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File

/** The download queue of DownloadHandler, with Robolectric's DownloadManager standing in for the system's. */
@RunWith(RobolectricTestRunner::class)
class DownloadHandlerTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The id fills the title and both URLs; nothing is fetched, since the shadow DownloadManager
     * only records requests.
     */
    private fun entry(id: Long) = Gson().fromJson(
        """{"id":$id,"type":"content.entry.audio","title":"Show $id","isDownloadable":true,
           "sourceDownloadUrl":"http://127.0.0.1:1/media/$id.wav","sourcePlaybackUrl":"http://127.0.0.1:1/media/$id.wav",
           "durationInSeconds":5}""", ContentEntryAudio::class.java)

    private fun network(type: Int) {
        val info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED)
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(info)
    }

    /**
     * A getter, so each use reads the shadow of the current DownloadManager service.
     */
    private val downloads get() = shadowOf(context.getSystemService(DownloadManager::class.java))

    /** What the system does when a download is done: the file is there and DOWNLOAD_COMPLETE is broadcast. */
    private fun complete(item: DownloadContentItem) {
        // Looks the request up by the item's downloadId, so this must only be called for an item
        // that already got a request.
        shadowOf(downloads.getRequest(item.downloadId)).setStatus(DownloadManager.STATUS_SUCCESSFUL)
        File(item.fileLocation.path!!).apply { parentFile?.mkdirs() }.writeBytes(ByteArray(16))
        // Delivered straight to the receivers the app registered for it: Robolectric's own broadcast delivery
        // needs Guava's failureaccess, which the test classpath lacks.
        val done = Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, item.downloadId)
        // Only receivers whose filter has the DOWNLOAD_COMPLETE action get the intent.
        shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers
            .filter { it.intentFilter.hasAction(done.action) }.forEach { it.broadcastReceiver.onReceive(context, done) }
        // Idles the main looper so that work the receivers posted runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** On Wi-Fi, asks [handler] for the downloads of [ids] in turn. */
    private fun downloadAll(handler: DownloadHandler, vararg ids: Long): List<DownloadContentItem> {
        network(ConnectivityManager.TYPE_WIFI)
        // Items are created and started in id order, so the first id becomes the running download
        // and later ones queue behind it.
        return ids.map { handler.getOrCreate(entry(it)).also { item -> handler.downloadItem(context, item) } }
    }

    @Test
    fun queuedDownloadsRunOneAtATimeAndFinishedOnesAreStored() {
        val handler = AppObjects.get<DownloadHandler>("downloadHandler")
        val (first, second) = downloadAll(handler, 1201, 1202)
        assertEquals(1, downloads.requestCount)
        // The second item waits with downloadId -1, since only one download runs at a time.
        assertEquals(-1L, second.downloadId)

        complete(first)
        assertTrue(first.isDownloaded())
        // Completing the first download starts the queued one, which brings the request count to
        // 2.
        assertEquals(2, downloads.requestCount)
        // Once Room has it (and the file is there), the app finds the entry as a download of its own.
        val stored = AppRun.waitFor { handler.getOrCreate(entry(1201)).takeIf { it !== first } }
        assertEquals(1201L, stored?.contentId)
    }

    @Test
    fun cancelledDownloadsLeaveTheQueue() {
        val handler = AppObjects.get<DownloadHandler>("downloadHandler")
        val (running, waiting) = downloadAll(handler, 1204, 1205)
        // The waiting item is cancelled before the running one. After both, the queue is empty, so
        // the next download must start at once rather than wait behind them.
        handler.cancelItem(context, waiting)
        handler.cancelItem(context, running)

        val (next) = downloadAll(handler, 1206)
        assertTrue(next.downloadId != -1L)
        complete(next)
        // The cancelled waiting item was never started, neither by the cancel of the running one
        // nor by the completion of next, so its id stays -1.
        assertEquals(-1L, waiting.downloadId)
    }

    @Test
    fun onMobileDataTheDownloadWaitsUntilAllowed() {
        network(ConnectivityManager.TYPE_MOBILE)
        val activity = AppObjects.showDialogs()
        val handler = AppObjects.get<DownloadHandler>("downloadHandler")
        val item = handler.getOrCreate(entry(1203))
        // Mobile downloads are forbidden after the item is created and before it is requested, so
        // the handler must stop at the dialog.
        TboApplication.settingsStorage.isDownloadMobileAllowed = false
        handler.downloadItem(context, item)
        assertEquals(0, downloads.requestCount)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The dialog reaches the activity from showDialogs through DialogHandler, and its title
        // identifies the mobile-network question.
        assertEquals(activity.getString(R.string.allow_on_mobile_network_dialog_title), shadowOf(dialog).title)

        TboApplication.settingsStorage.isDownloadMobileAllowed = true
        // Once mobile downloads are allowed, a second request for the same item reaches
        // DownloadManager.
        handler.downloadItem(context, item)
        assertEquals(1, downloads.requestCount)
    }

    @Test
    fun withoutNetworkNothingIsDownloaded() {
        // A null active network info means no connection at all.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val handler = AppObjects.get<DownloadHandler>("downloadHandler")
        handler.downloadItem(context, handler.getOrCreate(entry(1201)))
        assertEquals(0, downloads.requestCount)
        // A non-downloadable entry yields no item at all.
        assertNull(handler.getOrCreate(Gson().fromJson("""{"id":5,"type":"content.entry.audio","isDownloadable":false}""", ContentEntryAudio::class.java)))
    }
}
