package de.cyvonor.swr3.ccc.errors

import de.cyvonor.swr3.app_implementation.common.R

/**
 * Downloads over mobile data are switched off. The positive button leads to the settings, the
 * negative one only closes the dialog.
 */
class AllowOnMobileNetworkDialog(
    openSettings: () -> Unit,
) : SwrDialog(
    R.string.allow_on_mobile_network_dialog_title,
    R.string.allow_on_mobile_network_dialog_message,
    R.string.dialog_settings,
    R.string.dialog_cancel,
    openSettings,
    {},
)
