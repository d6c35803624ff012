package de.cyvonor.swr3.ccc.errors.impl.restart

import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.errors.base.Error

/**
 * The first registration failed for a reason other than the connection.
 */
class RegistrationError : Error(
    R.string.error_title,
    R.string.registration_error_message,
    false,
    emptyArray(),
)
