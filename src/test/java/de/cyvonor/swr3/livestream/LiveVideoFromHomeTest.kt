package de.cyvonor.swr3.livestream

import android.view.View
import de.briritra.swr3.AppRun
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.navigation.NavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J19: the radio tab (on a tall screen, so that its rows all show)'s live video item opens the full-screen player with the served HLS URL. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class LiveVideoFromHomeTest {

    @Test
    fun liveVideoItemOpensFullscreenPlayer() {
        val home = Robolectric.buildActivity(NavigationActivity::class.java, AppRun.startToHome()).setup().get()
        AppRun.waitFor { home.findViewById<View>(R.id.item_livestream_container) }!!.performClick()

        val started = AppRun.waitFor { shadowOf(home).nextStartedActivity }!!
        assertEquals(FullscreenLiveStreamActivity::class.java.name, started.component?.className)
        assertTrue(started.getStringExtra(FullscreenLiveStreamActivity.VIDEO_URL_EXTRA)!!.endsWith("media/livestream.m3u8"))
    }

}
