package de.cyvonor.swr3.ccc.errors

import de.cyvonor.swr3.app_implementation.common.R

/**
 * No connection. The positive button tries again.
 */
class ConnectionRetryDialog(
    retry: () -> Unit,
    cancel: () -> Unit,
) : SwrDialog(
    R.string.connection_error_title,
    R.string.connection_error_message,
    R.string.dialog_retry,
    R.string.dialog_cancel,
    retry,
    cancel,
)
