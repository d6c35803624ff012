/*
 * Goes from the home gear to the location settings, types a partial name into the first city
 * field, taps a matching result, and checks the stored setting and the field text. It then taps
 * the position row and reads the activity's permission request from its Robolectric shadow. A
 * denial is fed back through onRequestPermissionsResult, and the test waits for the declined
 * dialog.
 */
package de.cyvonor.swr3.settings.ui

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import de.briritra.swr3.AppRun
import de.briritra.swr3.R
import de.briritra.swr3.Shown
import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.ccc.navigation.NavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** J17: a place typed in the weather-location settings is searched at the stand-in and the picked one stored; a denied "my position" shows the declined dialog. */
@RunWith(RobolectricTestRunner::class)
class SettingsLocationTest {

    @Test
    fun typedPlaceIsFoundAndStoredAndDeniedPositionExplained() {
        val home = Robolectric.buildActivity(NavigationActivity::class.java, AppRun.startToHome()).setup().get()
        home.findViewById<View>(R.id.activity_navigation_settingsImageView).performClick()
        val settings = AppRun.waitFor { Shown.overlay<SettingsFragment>(home) }!!.requireView()
        Shown.tap(Shown.text(settings, home.getString(R.string.setting_location_title))!!)
        val location = AppRun.waitFor { Shown.overlay<SettingsLocationFragment>(home) }!!.requireView()

        val first = location.findViewById<EditText>(R.id.settings_location_first_city_edit)
        // The field gets focus before its text is set, as it would when a user types.
        first.requestFocus()
        first.setText("Heid")
        // The search results appear in this list, not in the edit field.
        val results = location.findViewById<View>(R.id.settings_location_first_RV)
        // Waits until a row reading Heidelberg appears for the typed prefix, then taps it.
        Shown.tap(AppRun.waitFor { Shown.text(results, "Heidelberg") }!!)
        // The whole city name is stored, and the field is filled with it, not left at the typed
        // prefix.
        assertEquals("Heidelberg", TboApplication.settingsStorage.firstWeatherLocation.city)
        assertEquals("Heidelberg", first.text.toString())

        location.findViewById<View>(R.id.settings_location_first_position_container).performClick()
        // The shadow keeps the permissions and request code from the activity's last request; that
        // code is passed back below so the result reaches the same request.
        val asked = shadowOf(home).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        // the user denies it for good
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // The newest alert dialog is taken; its title identifies it as the declined dialog.
        val dialog = AppRun.waitFor { ShadowAlertDialog.getLatestAlertDialog() as AlertDialog? }!!
        assertEquals(home.getString(R.string.location_permission_declined_dialog_title), shadowOf(dialog).title)
    }
}
