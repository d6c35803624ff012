package de.cyvonor.swr3.ccc.errors

import de.cyvonor.swr3.app_implementation.common.R

/**
 * A studio mail could not be sent. The positive button sends it again.
 */
class FeedbackConnectionErrorDialog(
    retry: () -> Unit,
) : SwrDialog(
    R.string.feedback_connection_error_dialog_title,
    R.string.feedback_connection_error_dialog_message,
    R.string.dialog_retry,
    R.string.dialog_cancel,
    retry,
    {},
)
