package de.cyvonor.swr3.download

import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.errors.base.Error

/**
 * The DownloadManager reported STATUS_FAILED for a download.
 */
class DownloadError : Error(
    R.string.error_title,
    R.string.download_error_message,
    false,
    emptyArray(),
)
