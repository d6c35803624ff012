/*
 * Error dialog for a like that could not be sent. It has a single OK button with an empty action
 * and no negative button.
 */
package de.cyvonor.swr3.ccc.errors

import android.content.Context
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.tracks.data.Track

/**
 * A like failed. The message names the track.
 */
class LikeFailedDialog(
    private val track: Track,
) : SwrDialog(
    R.string.error_title,
    R.string.like_failed_dialog_message,
    R.string.dialog_ok,
    null,
    {},
    null,
) {
    // The title of the track is put into the message's placeholder, so the text names the song the
    // like was for.
    override fun getMessage(context: Context): String =
        context.getString(R.string.like_failed_dialog_message, track.title)
}
