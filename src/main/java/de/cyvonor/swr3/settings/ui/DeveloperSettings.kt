/*
 * Shows a debug screen with three link items: force a crash, clear the app ID, and show the rating
 * dialog. Each item is set up with this fragment as its listener and a SettingTypeLink, and clicks
 * come back to onLinkClicked, which dispatches on that type. Injection runs in onCreateView, so
 * the injected fields are ready only once the view has been created.
 */
package de.cyvonor.swr3.settings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.microsoft.appcenter.crashes.Crashes
import de.cyvonor.android.impl.TboApplication
import de.cyvonor.android.impl.crashes.ToastUtils
import de.cyvonor.android.impl.log.FileLoggingTree
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper
import de.cyvonor.swr3.ccc.errors.DialogHandler
import de.cyvonor.swr3.ccc.navigation.NavigationManager
import de.cyvonor.swr3.register.impl.RegistrationStorage
import de.cyvonor.swr3.settings.SettingTypeLink
import de.cyvonor.swr3.settings.SettingTypeSwitch
import de.cyvonor.swr3.settings.interfaces.SettingActionListener
import javax.inject.Inject

class DeveloperSettings: Fragment(), SettingActionListener {
    @Inject
    lateinit var dialogHandler: DialogHandler

    @Inject
    lateinit var navigationManager: NavigationManager

    @Inject
    lateinit var registerStorage: RegistrationStorage

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This must run before any click can arrive, or the lateinit fields used in onLinkClicked
        // would throw when accessed.
        DaggerWrapper.inject(this)
        val view = inflater.inflate(R.layout.fragment_settings_debug, container, false)
        view.findViewById<SettingItemLink>(R.id.debug_settings_item_crash)
            .setupItem("Crash", "Crashes App and sends Log to AppCenter", this, SettingTypeLink.DEBUG_CRASH)
        view.findViewById<SettingItemLink>(R.id.debug_settings_delete_app_id)
            .setupItem("AppID", "Delete Current AppId", this, SettingTypeLink.DEBUG_APP_ID)
        view.findViewById<SettingItemLink>(R.id.debug_settings_show_rating)
            .setupItem("Rating", "Show Rating", this, SettingTypeLink.DEBUG_RATING)
        return view
    }

    override fun onLinkClicked(type: SettingTypeLink?) {
        when (type) {
            SettingTypeLink.DEBUG_CRASH -> {
                // The log is saved first so that it is written before the test crash ends the
                // process.
                FileLoggingTree.saveLog()
                Crashes.generateTestCrash()
            }
            SettingTypeLink.DEBUG_APP_ID -> {
                registerStorage.clearAppId()
                // If the fragment is detached, the app ID is still cleared, but no toast is shown.
                context?.let {
                    ToastUtils.notifyDebug(it, "AppId cleared")
                }
            }
            SettingTypeLink.DEBUG_RATING -> {
                // If there is no hosting activity, nothing happens.
                activity?.let {
                    TboApplication.ratingHandler.checkAndShowDialog(it, dialogHandler, navigationManager, true)
                }
            }
            else -> {}
        }
    }

    /**
     * The layout has only link items, so this callback does nothing.
     */
    override fun onSwitchToggled(type: SettingTypeSwitch?, checked: Boolean) {
        //Settings has no Switches
    }

    companion object {
        /**
         * JvmStatic lets Java callers use DeveloperSettings.newInstance() without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance(): Fragment = DeveloperSettings()
    }
}
