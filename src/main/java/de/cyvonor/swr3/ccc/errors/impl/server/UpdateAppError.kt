/*
 * Update-app error whose message is formatted with the app name resource; formatArgs stay empty
 * and unused.
 */
package de.cyvonor.swr3.ccc.errors.impl.server

import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.errors.base.Error

class UpdateAppError: Error(
    R.string.update_app_error_title,
    R.string.server_update_app_error_message,
    false,
    emptyArray(),
    optionalStringRes = R.string.app_name,
)
