package de.cyvonor.swr3.ccc.errors

import de.cyvonor.swr3.app_implementation.common.R

/**
 * A download whose availability has ended. The positive button deletes it.
 */
class AvailabilityEndDialog(
    cancel: () -> Unit,
    delete: () -> Unit,
) : SwrDialog(
    R.string.availability_end_dialog_title,
    R.string.availability_end_dialog_message,
    R.string.dialog_delete,
    R.string.dialog_cancel,
    delete,
    cancel,
)
