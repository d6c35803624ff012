/*
 * Tests MessageForm under Robolectric with a plain android Application, so the app's own
 * Application class is not started. valid() builds a form that passes, and each check changes one
 * field to make it fail: a one-letter name, a mail that is not an address, terms not agreed, or a
 * blank message. An attached file makes a null message acceptable. from() restores a stored JSON
 * form with its contact fields but without the message or the terms agreement, and from(null)
 * gives a form with no name.
 */
package de.cyvonor.swr3.widget.studiomail

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessageFormTest {

    private fun valid() = MessageForm().apply {
        name = "Jo"; mail = "jo@example.org"; message = "Hallo"; termsOfUseAgreed = true
    }

    @Test
    fun validityRules() {
        assertTrue(valid().isValid)
        assertFalse(valid().apply { name = "J" }.isValid)
        assertFalse(valid().apply { mail = "jo at example" }.isValid)
        assertFalse(valid().apply { termsOfUseAgreed = false }.isValid)
        assertFalse(valid().apply { message = " " }.isValid)
        assertTrue("a file stands in for the message", valid().apply { message = null; setFile(File("a.jpg"), "image/jpeg") }.isValid)
    }

    @Test
    fun storedFormKeepsOnlyContactFields() {
        val stored = """{"name":"Jo","mail":"jo@example.org","phone":"0711","message":"Hallo","termsOfUseAgreed":true}"""
        val form = MessageForm.from(stored)
        assertEquals("Jo", form.name)
        assertEquals("0711", form.phone)
        assertNull(form.message)
        assertFalse(form.termsOfUseAgreed)
        assertNull(MessageForm.from(null).name)
    }
}
