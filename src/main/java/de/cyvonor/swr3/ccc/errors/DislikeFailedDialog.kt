/*
 * Error dialog for a like that could not be taken back. It has a single OK button with an empty
 * action and no negative button.
 */
package de.cyvonor.swr3.ccc.errors

import android.content.Context
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.tracks.data.Track

/**
 * Removing a like failed. The message names the track.
 */
class DislikeFailedDialog(
    private val track: Track,
) : SwrDialog(
    R.string.error_title,
    R.string.dislike_failed_dialog_message,
    R.string.dialog_ok,
    null,
    {},
    null,
) {
    // The track's title fills the placeholder of the message string. The plain resource passed to
    // the base class is never shown as it is.
    override fun getMessage(context: Context): String =
        context.getString(R.string.dislike_failed_dialog_message, track.title)
}
