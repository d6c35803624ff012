package de.briritra.swr3

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.navigation.NavigationActivity
import de.cyvonor.swr3.download.AppObjects
import de.cyvonor.swr3.player.PlayerRun
import de.cyvonor.swr3.register.AppRegisterStorage
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.util.Base64

/** The home screen as the registered app opens it, its views, and the stand-in's own answers to compare with. */
object Screens {

    /** Registers at the stand-in (state in [state]) and opens NavigationActivity once its radio content is shown. */
    fun home(state: Path = Files.createTempDirectory("backend")): NavigationActivity {
        AppObjects.startRegistered(state)
        PlayerRun.startMediaService()
        val intent = Intent(RuntimeEnvironment.getApplication(), NavigationActivity::class.java)
        val home = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()
        checkNotNull(AppRun.waitFor { AppRun.texts(home.window.decorView).takeIf { "Sendungen zum Nachhören" in it } }) { "no radio content" }
        return home
    }

    /** The row of the Radio-tab content list showing [text]. */
    fun contentRow(home: NavigationActivity, text: String): View? =
        views(home.window.decorView, R.id.view_content_listRecyclerView).firstNotNullOfOrNull { row(it as RecyclerView, text) }

    /** The show of the Radio tab's SHOWS block titled [title]; null while there is none. */
    fun showRow(home: NavigationActivity, title: String): View? =
        contentRow(home, title)?.let { block -> views(block, R.id.item_show_container).firstOrNull { title in AppRun.texts(it) } }

    fun views(root: View, id: Int): List<View> =
        (if (root.id == id) listOf(root) else emptyList()) +
            if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it), id) } else emptyList()

    /** The row of [list] showing [text], scrolled into view; null while there is none. */
    fun row(list: RecyclerView, text: String): View? {
        for (position in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(position)
            list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
            list.layout(list.left, list.top, list.right, list.bottom)
            val row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in AppRun.texts(it) }
            if (row != null) return row
        }
        return null
    }

    /** GET [path] (with the app's appId) from the stand-in, as the app would ask it. */
    fun standIn(path: String): JsonObject {
        val appId = AppObjects.get<AppRegisterStorage>("getState").appId
        val connection = URL(AppRun.backend.baseUrl() + path + (if ('?' in path) "&" else "?") + "appId=" + appId).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("radioapp:radioapp".toByteArray()))
        return connection.inputStream.reader().use { JsonParser.parseReader(it).asJsonObject }
    }
}
