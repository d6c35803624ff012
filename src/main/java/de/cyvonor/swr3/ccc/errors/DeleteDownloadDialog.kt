package de.cyvonor.swr3.ccc.errors

import de.cyvonor.swr3.app_implementation.common.R

/**
 * A finished download: delete it (positive), play it (neutral) or do nothing (negative).
 */
class DeleteDownloadDialog(
    cancel: () -> Unit,
    delete: () -> Unit,
    play: () -> Unit,
) : SwrDialog(
    R.string.delete_download_dialog_title,
    R.string.delete_download_dialog_message,
    R.string.dialog_delete,
    R.string.dialog_cancel,
    delete,
    cancel,
    R.string.dialog_play,
    play,
)
