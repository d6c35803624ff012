package de.cyvonor.swr3.ccc.errors.impl.restart

import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.errors.base.Error

/**
 * The registration after a region change failed, so the old region stays.
 */
class ChangeRegistrationError : Error(
    R.string.error_title,
    R.string.change_registration_error_message,
    false,
    emptyArray(),
)
