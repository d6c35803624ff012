package de.cyvonor.swr3.ccc.errors

import de.cyvonor.swr3.app_implementation.common.R

/**
 * The location permission was declined for good. The positive button opens the app settings,
 * the negative one gives up on the current location.
 */
class LocationPermissionDeclinedDialog(
    onSettingsClick: () -> Unit,
    onDismiss: () -> Unit,
) : SwrDialog(
    R.string.location_permission_declined_dialog_title,
    R.string.location_permission_declined_dialog_message,
    R.string.dialog_settings,
    R.string.dialog_cancel,
    onSettingsClick,
    onDismiss,
)
