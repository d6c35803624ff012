/*
 * Base activity that requests location permission and checks the device location settings whenever
 * either current-location option is on. onStart either runs the settings check or requests the
 * permission. A permission result can start the check, run and clear the registered callbacks, or,
 * after a permanent denial, show a dialog. That dialog opens the app settings or turns the
 * location options off. The settings check starts location updates on success, or else launches a
 * resolution dialog with request code 1024, whose outcome arrives in onActivityResult.
 */
package de.cyvonor.swr3.ccc.navigation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import android.provider.Settings

import androidx.core.app.ActivityCompat

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationServices

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.android.impl.data.SharedPrefsManager
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper
import de.cyvonor.swr3.ccc.errors.LocationPermissionDeclinedDialog
import de.cyvonor.swr3.location.PermissionHandler

import java.util.ArrayList

import timber.log.Timber

/**
 * This class extends [ConfigurationActivity].<br></br>
 * It is used as a parent class for activities that require permissions.<br></br><br></br>
 * Only location permissions are handled in this class.
 *
 * @see ConfigurationActivity
 */
open class PermissionActivity : ConfigurationActivity()
{
    // Invoked with the request code once a permission has been granted
    private val callbacks: MutableList<(Int) -> Unit> = ArrayList()
    
    override fun onStart()
    {
        super.onStart()
        // Nothing location-related happens unless at least one of the two weather locations is set
        // to use the current location.
        if (TboApplication.settingsStorage.useCurrentLocationFirst || TboApplication.settingsStorage.useCurrentLocationSecond) {
            if (PermissionHandler.isLocationAccessPermitted(this)) {
                checkSettings()
            } else {
                PermissionHandler.requestLocationPermission(this)
            }
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?)
    {
        super.onCreate(savedInstanceState, persistentState)
        DaggerWrapper.inject(this)
    }
    
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when {
            // An empty result means the request was interrupted, so the callbacks stay queued.
            grantResults.isEmpty() -> Timber.i("onRequestPermissionsResult() - " + "User interaction cancelled")
            // Only the first entry is checked, so when one request covers several permissions, the
            // outcome follows the first of them.
            grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                Timber.i("onRequestPermissionsResult() - " + "Permission granted")
                // Only request code 1023 leads to the settings check, while the callbacks below
                // run for any granted code.
                if (1023 == requestCode) checkSettings()
                for (function in callbacks) function(requestCode)
                // Callbacks are one-shot: they are cleared after a grant, but kept after a denial
                // or cancel, so they still fire on a later grant.
                callbacks.clear()
            }
            grantResults[0] == PackageManager.PERMISSION_DENIED -> {
                Timber.w("onRequestPermissionsResult() - " + "Permission denied")
                // After a denial, a false rationale result usually means the user chose not to be
                // asked again, so the app settings screen is the remaining way to grant access.
                if (1023 == requestCode && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    // Opens this app's details screen in the system settings, addressed by a
                    // package URI built from the application's package name.
                    val onSettingsClickListener = {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri = Uri.fromParts(
                                "package",
                                application.packageName,
                                null)
                        intent.data = uri
                        startActivity(intent)
                    }
                    // On dismiss, both locations stop using the current position: the first falls
                    // back to the default location and the second is cleared to null.
                    val onDialogDismiss = {
                        val settings = TboApplication.settingsStorage
                        // Set location flags to false.
                        // Fall back to the default location for the first weather location.
                        if (settings.useCurrentLocationFirst) {
                            settings.useCurrentLocationFirst = false
                            settings.isWaitingForFirstLocation = false
                            settings.firstWeatherLocation = settings.defaultLocation
                        }
                        if (settings.useCurrentLocationSecond) {
                            settings.useCurrentLocationSecond = false
                            settings.isWaitingForSecondLocation = false
                            settings.secondWeatherLocation = null
                        }
                    }
                    dialogHandler.onDialog(LocationPermissionDeclinedDialog(onSettingsClickListener, onDialogDismiss))
                }
            }
        }
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        // Only 1024, the code passed to startResolutionForResult in checkSettings, is handled
        // here.
        if (requestCode == 1024) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    Timber.i("RESULT OK")
                    TboApplication.locationHandler.startLocationUpdates()
                }
                Activity.RESULT_CANCELED -> {
                    Timber.i("RESULT CANCELED")
                    // While this flag is set, checkSettings no longer launches the resolution
                    // dialog.
                    SharedPrefsManager.setSettingsChangeDeclined(true)
                }
            }
        }
    }
    
    private fun checkSettings()
    {
        val builder = PermissionHandler.buildLocationSettingRequest()
        // The check runs asynchronously, and one of the listeners below runs when it completes.
        val result = LocationServices.getSettingsClient(this).checkLocationSettings(builder)
        result.addOnSuccessListener {
            //  All appropriate location settings are satisfied.
            Timber.i("Settings correct - continue")
            TboApplication.locationHandler.startLocationUpdates()
        }
        // Failures other than ResolvableApiException get no handling, and neither does a failure
        // to send the resolution intent.
        result.addOnFailureListener { e ->
            //  Location settings are not satisfied, need the user to resolve the problem by a dialog.
            if (e is ResolvableApiException) {
                Timber.i("ResolvableApiException")
                try {
                    if (!SharedPrefsManager.hasSettingsChangeDeclined()) {
                        e.startResolutionForResult(
                                this@PermissionActivity,
                                1024)
                    }
                } catch (ignored: IntentSender.SendIntentException) {
                }
            }
        }
    }
    
    /**
     * Each callback receives the request code of the next granted permission result and is then
     * removed.
     */
    fun registerCallback(callback: (Int) -> Unit)
    {
        callbacks.add(callback)
    }
}
