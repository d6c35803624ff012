/*
 * Calls the studio-mail API directly, taking it from a StudioMailFragment that DaggerWrapper
 * injects. The backend is started on a temporary state directory, and the test reads back what it
 * stored in studiomail.json. send() turns the success and error callbacks into "sent" or "error"
 * and waits for one of them. The steps must run in this order: a send before firstStart fails,
 * then a complete form arrives with all its fields and a non-blank appId, and then a form without
 * a name is refused, so the stored count stays at one.
 */
package de.cyvonor.swr3.widget.studiomail.api

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import de.briritra.swr3.AppRun
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper
import de.cyvonor.swr3.widget.studiomail.MessageForm
import de.cyvonor.swr3.widget.studiomail.StudioMailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.file.Files
import java.nio.file.Path

/** J: a studio mail goes to the studio; the backend refuses a form that lacks a required field. */
@RunWith(RobolectricTestRunner::class)
class FeedbackApiTest {

    private val state: Path = Files.createTempDirectory("backend")

    private fun send(form: MessageForm): String? {
        var result: String? = null
        StudioMailFragment().also { DaggerWrapper.inject(it) }.feedbackApi
            .sendFeedback(form, { result = "sent" }, { result = "error" })
        return AppRun.waitFor { result }
    }

    /**
     * While no mail has been stored the file is missing, so this gives an empty list instead of
     * failing.
     */
    private fun mails() = state.resolve("studiomail.json").takeIf { Files.exists(it) }
        ?.let { JsonParser.parseString(Files.readString(it)).asJsonObject.getAsJsonArray("mails") }?.map { it as JsonObject }
        ?: emptyList()

    private fun form() = MessageForm().apply {
        name = "Jo Maier"; mail = "jo@example.org"; phone = "0711 123"; message = "Grüße ins Studio"; termsOfUseAgreed = true
    }

    /** One test, as a second app start in the same JVM would find the onboarding done already. */
    @Test
    fun mailArrivesAtStudioOnlyWhenRegisteredAndComplete() {
        AppRun.startBackend(state)
        assertEquals("nothing is sent before registration", "error", send(form()))
        AppRun.firstStart()
        assertEquals("sent", send(form()))
        val mail = mails().single()
        assertEquals(listOf("Jo Maier", "jo@example.org", "0711 123", "Grüße ins Studio"),
            listOf("name", "mail", "phone", "message").map { mail.get(it).asString })
        assertFalse(mail.get("appId").asString.isBlank())

        assertEquals("a form without name is refused", "error", send(form().apply { name = null }))
        assertEquals(1, mails().size)
    }
}
