package de.cyvonor.swr3.ccc.errors

import de.cyvonor.swr3.app_implementation.common.R

/**
 * Shown after a short tap on the voice card: recording needs the card to be held.
 */
class StudioMailVoiceClickDialog : SwrDialog(
    R.string.studio_mail_voice_click_dialog_title,
    R.string.studio_mail_voice_click_dialog_message,
    R.string.dialog_ok,
    null,
    {},
    null,
)
