package de.cyvonor.swr3.ccc.errors.impl.server

import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.errors.base.Error

/**
 * The server answered, but not with something usable: an unexpected status or an empty body.
 */
class GenericServerError : Error(
    R.string.error_title,
    R.string.server_error_message,
    false,
    emptyArray(),
)
