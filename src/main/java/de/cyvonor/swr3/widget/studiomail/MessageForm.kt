/*
 * Holds what a user enters for a studio mail message, plus an optional attachment, and decides
 * whether the form can be sent. The file and its MIME type are only changed together, through
 * setFile and removeFile. The companion rebuilds a form from stored JSON.
 */
package de.cyvonor.swr3.widget.studiomail

import android.util.Patterns
import com.google.gson.Gson
import java.io.File

class MessageForm {

    var name: String? = null
    var mail: String? = null
    var phone: String? = null
    var address: String? = null
    var message: String? = null
    var file: File? = null
        private set
    var mimeType: String? = null
        private set
    var termsOfUseAgreed = false

    /**
     * Example: name "Al", a matching mail, blank message, attached file and agreed terms is valid,
     * while name "A" is not; text or a file is enough as content.
     */
    val isValid: Boolean
        get() = (name?.length ?: 0) > 1 &&
                mail != null && mail!!.isNotBlank() &&
                Patterns.EMAIL_ADDRESS.matcher(mail!!).matches() &&
                (message != null && message!!.isNotBlank() || file != null) &&
                termsOfUseAgreed

    fun setFile(file: File, mimeType: String) {
        this.file = file
        this.mimeType = mimeType
    }

    fun removeFile() {
        this.file = null
        this.mimeType = null
    }

    companion object {

        // Only the contact fields are taken over from the stored form
        @JvmStatic
        fun from(json: String?): MessageForm {
            // Gson gives null for null or empty JSON, so the result is then a blank form.
            val messageForm = Gson().fromJson(json, MessageForm::class.java)
            return MessageForm().apply {
                if (messageForm != null) {
                    name = messageForm.name
                    mail = messageForm.mail
                    phone = messageForm.phone
                    address = messageForm.address
                }
            }
        }
    }
}
