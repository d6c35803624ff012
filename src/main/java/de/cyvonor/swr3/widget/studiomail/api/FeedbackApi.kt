package de.cyvonor.swr3.widget.studiomail.api

import de.cyvonor.swr3.ccc.api.SwrServiceProvider
import de.cyvonor.swr3.register.AppRegisterStorage
import de.cyvonor.swr3.widget.studiomail.MessageForm

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Sends the studio mail form. The app id is read on every send, so each mail uses the id stored
 * at that moment.
 */
class FeedbackApi(
    private val appRegisterStorage: AppRegisterStorage,
    swrServiceProvider: SwrServiceProvider
) {

    private val studioMailService: StudioMailService = swrServiceProvider.studioMailService

    /**
     * Without a registration nothing is sent and onError runs at once.
     */
    fun sendFeedback(messageForm: MessageForm, onSuccess: () -> Unit, onError: () -> Unit) {
        if (appRegisterStorage.isNotRegistered()) {
            onError()
            return
        }
        val file = messageForm.file?.let {
            MultipartBody.Part.createFormData("file", it.name, it.asRequestBody(messageForm.mimeType?.toMediaTypeOrNull()))
        }
        studioMailService.sendFeedback(
            appRegisterStorage.appId,
            messageForm.name.toTextPart(),
            messageForm.mail.toTextPart(),
            messageForm.phone.toTextPart(),
            messageForm.address.toTextPart(),
            messageForm.message.toTextPart(),
            file
        ).enqueue(SendFeedbackCallback({ onError() }, onSuccess))
    }

    private fun String?.toTextPart(): RequestBody? = this?.toRequestBody("text/plain".toMediaTypeOrNull())
}
