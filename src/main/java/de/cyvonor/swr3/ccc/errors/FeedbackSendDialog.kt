package de.cyvonor.swr3.ccc.errors

import de.cyvonor.swr3.app_implementation.common.R

/**
 * Confirms a sent studio mail. The only button runs onOk.
 */
class FeedbackSendDialog(
    onOk: () -> Unit,
) : SwrDialog(
    R.string.feedback_send_dialog_title,
    R.string.feedback_send_dialog_message,
    R.string.dialog_ok,
    null,
    onOk,
    null,
)
