package de.cyvonor.swr3.ccc.errors.base

import de.cyvonor.swr3.app_implementation.common.R

/**
 * Shown when a studio mail attachment is too large to be sent.
 */
class StudioMailAttachmentSizeError : Error(
    R.string.error_title,
    R.string.studio_mail_attachment_size_error_message,
    false,
    emptyArray(),
)
