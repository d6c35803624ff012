package de.cyvonor.swr3.ccc.errors.impl

import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.errors.base.Error

/**
 * The server refuses the request for the device's location.
 */
class GeoBlockingError : Error(
    R.string.geo_blocking_error_title,
    R.string.geo_blocking_error_message,
    false,
    emptyArray(),
)
