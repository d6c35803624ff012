package de.cyvonor.swr3.download

import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.errors.base.Error

/**
 * Running downloads were cancelled because the connection switched to mobile data while downloads
 * are only allowed over Wi-Fi.
 */
class DownloadNetworkError : Error(
    R.string.error_title,
    R.string.download_network_error_message,
    false,
    emptyArray(),
)
