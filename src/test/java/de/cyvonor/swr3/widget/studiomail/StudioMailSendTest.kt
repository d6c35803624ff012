/*
 * Sends a studio mail through the UI, from the radio widget's mail icon to the confirmation
 * dialog. Each step waits for a view, or for the dialog, to be shown before it acts. The form's
 * five text fields are typed in, the agreement switch is set, and the send card is clicked. The
 * test then reads the mail back from studiomail.json in the backend's state directory and checks
 * every field. Confirming the dialog must remove the send card.
 */
package de.cyvonor.swr3.widget.studiomail

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.Switch
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import de.briritra.swr3.AppRun
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.navigation.NavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.nio.file.Files

/** J20: a studio mail written from the radio widget's mail icon reaches the studio; the app confirms it and closes the form. */
@RunWith(RobolectricTestRunner::class)
class StudioMailSendTest {

    @Test
    fun mailFromRadioWidgetIsSent() {
        // A fresh temporary directory gives the backend its own state, so studiomail.json holds
        // only this test's mail.
        val state = Files.createTempDirectory("backend")
        val home = Robolectric.buildActivity(NavigationActivity::class.java, AppRun.startToHome(state)).setup().get()
        AppRun.waitFor { home.findViewById<View>(R.id.radio_simulcast_widget_studio_mail_image_view)?.takeIf { it.isShown } }!!.performClick()

        val form = AppRun.waitFor { home.findViewById<View>(R.id.studio_mail_send_card)?.takeIf { it.isShown } }!!
        fun type(id: Int, text: String) = home.findViewById<EditText>(id).setText(text)
        type(R.id.studio_mail_name_editText, "Jo Maier")
        type(R.id.studio_mail_email_editText, "jo@example.org")
        type(R.id.studio_mail_phone_editText, "0711 123")
        type(R.id.studio_mail_address_editText, "Neckarstraße 1, Stuttgart")
        type(R.id.studio_mail_message_editText, "Grüße ins Studio")
        // One click turns the agreement on; the form needs that to count as valid.
        home.findViewById<Switch>(R.id.studio_mail_agreement_switch).performClick()
        form.performClick()

        // Only a showing dialog with the send-confirmation title ends the wait, so an older or
        // different dialog is not taken for success.
        val sent = AppRun.waitFor {
            (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.takeIf { it.isShowing && shadowOf(it).title == home.getString(R.string.feedback_send_dialog_title) }
        }
        assertEquals(true, sent != null)
        // single() fails unless exactly one mail was stored.
        val mail = JsonParser.parseString(Files.readString(state.resolve("studiomail.json"))).asJsonObject
            .getAsJsonArray("mails").single() as JsonObject
        assertEquals(listOf("Jo Maier", "jo@example.org", "0711 123", "Neckarstraße 1, Stuttgart", "Grüße ins Studio"),
            listOf("name", "mail", "phone", "address", "message").map { mail.get(it).asString })

        sent!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The wait ends only once the send card is no longer found in the activity's views.
        assertEquals("the overlay closes", true, AppRun.waitFor { true.takeIf { home.findViewById<View>(R.id.studio_mail_send_card) == null } })
    }
}
