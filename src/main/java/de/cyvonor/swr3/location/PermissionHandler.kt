package de.cyvonor.swr3.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.ccc.navigation.PermissionActivity

import kotlin.jvm.JvmStatic

import timber.log.Timber

/**
 * Permission checks and requests. Request results arrive on the given activity, tagged with the
 * codes below.
 */
object PermissionHandler {

    //Permission request ids
    const val REQUEST_CODE_ASK_PERMISSIONS_RECORD = 1021
    const val REQUEST_CODE_ASK_PERMISSIONS_STORAGE = 1022
    const val REQUEST_CODE_ASK_PERMISSIONS_LOCATION = 1023

    /**
     * Check if Location-Access is permitted
     * @param context Context of Activity
     * @return true if permission is granted
     */
    @JvmStatic
    fun isLocationAccessPermitted(context: Context): Boolean {
        val permissionCheck = ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION)
        // Only fine location counts; a grant for coarse location alone returns false.
        return (permissionCheck == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * Build a location-request whose update intervals depend on whether a location is awaited
     * @return The request structure
     */
    @JvmStatic
    fun buildLocationRequest(isWaitingForLocation: Boolean): LocationRequest {
        Timber.d("buildLocationRequest - isWaitingForLocation %s", isWaitingForLocation)
        val mLocationRequest = LocationRequest()
        // Values are in milliseconds. While waiting, the interval is 10 s with a fastest of 5 s;
        // otherwise 30 min with a fastest of 15 min.
        mLocationRequest.interval = if (isWaitingForLocation) {
            10000L
        }else{
            1800000L
        }
        mLocationRequest.fastestInterval = if (isWaitingForLocation) {
            5000L
        }else{
            900000L
        }
        // Balanced power trades some accuracy for lower battery use.
        mLocationRequest.priority =
                LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY

        return mLocationRequest
    }

    /**
     * Build a location-setting-request containing the location-request
     * @return The setting-request structure
     */
    @JvmStatic
    fun buildLocationSettingRequest(): LocationSettingsRequest {
        // The waiting flag is read when the request is built, so a later change only takes effect
        // once a new settings request is built.
        return LocationSettingsRequest.Builder()
                .addLocationRequest( PermissionHandler.buildLocationRequest( TboApplication.settingsStorage.isWaitingForFirstLocation || TboApplication.settingsStorage.isWaitingForSecondLocation ) )
                .build()
    }

    /**
     * Request permission for Location-Access
     * @param activity Current Activity which receives the result
     */
    @JvmStatic
    fun requestLocationPermission(activity: PermissionActivity) {
        // The result comes back asynchronously in the activity's onRequestPermissionsResult with
        // code 1023.
        ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                REQUEST_CODE_ASK_PERMISSIONS_LOCATION)
    }

    /**
     * Check if ExternalStorage-Access is permitted
     * @param context Context of Activity
     * @return true if permission is granted
     */
    @JvmStatic
    fun isReadStorageAccessPermitted(context: Context): Boolean {
        val permissionCheck = ContextCompat.checkSelfPermission(
                context, Manifest.permission.READ_EXTERNAL_STORAGE)
        return (permissionCheck == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * Request permission for ExternalStorage-Access
     * @param activity Current Activity which receives the result
     */
    @JvmStatic
    fun requestReadStoragePermission(activity: PermissionActivity) {
        ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                REQUEST_CODE_ASK_PERMISSIONS_STORAGE)
    }

    /**
     * Check if Record-Audio is permitted
     * @param context Context of Activity
     * @return true if permission is granted
     */
    @JvmStatic
    fun isRecordAudioPermitted(context: Context): Boolean {
        val permissionCheck = ContextCompat.checkSelfPermission(
                context, Manifest.permission.RECORD_AUDIO)
        return permissionCheck == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Request permission for Record Audio
     * @param activity Current Activity which receives the result
     */
    @JvmStatic
    fun requestRecordAudioPermission(activity: PermissionActivity) {
        val permissions = arrayOf(
                Manifest.permission.RECORD_AUDIO)
        ActivityCompat.requestPermissions(activity,
                permissions, REQUEST_CODE_ASK_PERMISSIONS_RECORD)
    }

    /**
     * Differs from the permission codes 1021 to 1023, so a settings result can be told apart from
     * a permission result.
     */
    const val REQUEST_CHECK_SETTINGS = 1024
}
