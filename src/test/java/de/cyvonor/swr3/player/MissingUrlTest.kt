package de.cyvonor.swr3.player

import de.cyvonor.swr3.ccc.errors.impl.PlayerError
import de.cyvonor.swr3.download.AppObjects
import de.cyvonor.swr3.player.exo.AppPlayer
import de.cyvonor.swr3.player.exo.ExoEvent_Error
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog

/**
 * J4: play pressed while the media service's session query is still out finds no stream URL: the player reports a
 * missing-URL error (PlayerError without a cause) and shows no dialog. Decoder: none needed, the player never loads.
 */
@RunWith(RobolectricTestRunner::class)
class MissingUrlTest {

    @Test
    fun startWithoutStreamUrlIsRetriedWithoutDialog() {
        AppObjects.startRegistered()
        AppObjects.showDialogs()
        val handler = AppObjects.get<PlayerHandler>("playerHandler")
        PlayerRun.waitFor { handler.hasLiveChannel().takeIf { it } }
        val appPlayer = AppObjects.get<AppPlayer>("appPlayer")
        val errors = mutableListOf<PlayerError>()
        appPlayer.eventsLiveData.get().observeForever { if (it is ExoEvent_Error) errors += it.error as PlayerError }

        PlayerRun.startMediaService() // its session query goes out
        handler.playLiveChannel(RuntimeEnvironment.getApplication())

        assertEquals(listOf(true), PlayerRun.waitFor { errors.takeIf { it.isNotEmpty() } }?.map { it.missingUrl })
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }
}
