package de.cyvonor.swr3.ccc.errors

import de.cyvonor.swr3.app_implementation.common.R

/**
 * Picks the kind of studio mail attachment: a new photo (positive), a new video (negative) or a
 * file from the gallery (neutral).
 */
class StudioMailCameraAttachmentDialog(
    photo: () -> Unit,
    video: () -> Unit,
    gallery: () -> Unit,
) : SwrDialog(
    R.string.studio_mail_camera_attachment_dialog_title,
    R.string.studio_mail_camera_attachment_dialog_message,
    R.string.studio_mail_camera_attachment_dialog_photo,
    R.string.studio_mail_camera_attachment_dialog_video,
    photo,
    video,
    R.string.studio_mail_camera_attachment_dialog_gallery,
    gallery,
)
