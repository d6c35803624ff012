package de.cyvonor.swr3.ccc.errors.impl

import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.errors.base.Error
import java.io.IOException

/**
 * A request that got no answer. throwable is null when the failure was found without a request,
 * e.g. when the device has no network.
 */
class ConnectionError(
    val throwable: Throwable?,
) : Error(
    R.string.connection_error_title,
    R.string.connection_error_message,
    throwable is IOException,
    emptyArray(),
)
