package de.cyvonor.swr3.ccc.errors.base

import de.cyvonor.swr3.app_implementation.common.R

/**
 * Shown when a picked file could not be read into a studio mail attachment.
 */
class StudioMailFileOpenError : Error(
    R.string.error_title,
    R.string.studio_mail_file_open_error_message,
    false,
    emptyArray(),
)
