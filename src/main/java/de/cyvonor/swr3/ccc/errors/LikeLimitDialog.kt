package de.cyvonor.swr3.ccc.errors

import de.cyvonor.swr3.app_implementation.common.R

/**
 * No likes remain. The positive button sends the like anyway.
 */
class LikeLimitDialog(
    cancel: () -> Unit,
    likeAnyway: () -> Unit,
) : SwrDialog(
    R.string.like_limit_dialog_title,
    R.string.like_limit_dialog_message,
    R.string.like_limit_dialog_like,
    R.string.dialog_cancel,
    likeAnyway,
    cancel,
)
