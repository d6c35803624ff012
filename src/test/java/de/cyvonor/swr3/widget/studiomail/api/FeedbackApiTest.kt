package de.cyvonor.swr3.widget.studiomail.api

import android.content.Context
import android.os.Looper
import android.view.View
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import de.briritra.swr3.AppRun
import de.briritra.swr3.MainActivity
import de.briritra.swr3.R
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper
import de.cyvonor.swr3.interfaces.api.ApiServer
import de.cyvonor.swr3.widget.studiomail.MessageForm
import de.cyvonor.swr3.widget.studiomail.StudioMailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.StandInBackend
import java.nio.file.Files
import java.nio.file.Path

/** J: a studio mail goes to the studio; the backend refuses a form that lacks a required field. */
@RunWith(RobolectricTestRunner::class)
class FeedbackApiTest {

    private val state: Path = Files.createTempDirectory("backend")

    /** Points the app at a stand-in whose stored mails this test reads. */
    private fun startBackend() {
        val backend = StandInBackend.start(0, state)
        RuntimeEnvironment.getApplication().getSharedPreferences(ApiServer.Factory.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(ApiServer.Factory.KEY_BASE_URL, backend.baseUrl())
            .putString(ApiServer.Factory.KEY_IMAGE_BASE_URL, backend.baseUrl()).commit()
    }

    /** Registers through the app's first start (onboarding skipped). */
    private fun register() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.item_boarding_skip).performClick()
        AppRun.waitFor { shadowOf(main).nextStartedActivity }
    }

    private fun send(form: MessageForm): String? {
        var result: String? = null
        StudioMailFragment().also { DaggerWrapper.inject(it) }.feedbackApi
            .sendFeedback(form, { result = "sent" }, { result = "error" })
        return AppRun.waitFor { result }
    }

    private fun mails() = state.resolve("studiomail.json").takeIf { Files.exists(it) }
        ?.let { JsonParser.parseString(Files.readString(it)).asJsonObject.getAsJsonArray("mails") }?.map { it as JsonObject }
        ?: emptyList()

    private fun form() = MessageForm().apply {
        name = "Jo Maier"; mail = "jo@example.org"; phone = "0711 123"; message = "Grüße ins Studio"; termsOfUseAgreed = true
    }

    /** One test, as a second app start in the same JVM would find the onboarding done already. */
    @Test
    fun mailArrivesAtStudioOnlyWhenRegisteredAndComplete() {
        startBackend()
        assertEquals("nothing is sent before registration", "error", send(form()))
        register()
        assertEquals("sent", send(form()))
        val mail = mails().single()
        assertEquals(listOf("Jo Maier", "jo@example.org", "0711 123", "Grüße ins Studio"),
            listOf("name", "mail", "phone", "message").map { mail.get(it).asString })
        assertFalse(mail.get("appId").asString.isBlank())

        assertEquals("a form without name is refused", "error", send(form().apply { name = null }))
        assertEquals(1, mails().size)
    }
}
