package de.cyvonor.swr3.ccc.errors

import android.content.Context
import de.cyvonor.swr3.app_implementation.common.R

/**
 * Asks for an app update. The message names the app, like UpdateAppError's.
 */
class AppUpdateDialog(
    update: () -> Unit,
    cancel: () -> Unit,
) : SwrDialog(
    R.string.update_app_error_title,
    R.string.server_update_app_error_message,
    R.string.app_update_dialog_update,
    R.string.app_update_dialog_later,
    update,
    cancel,
) {
    override fun getMessage(context: Context): String =
        context.getString(R.string.server_update_app_error_message, context.getString(R.string.app_name))
}
