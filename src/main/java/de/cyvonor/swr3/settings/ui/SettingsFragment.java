/*
 * Builds the main settings screen from three switch rows and a set of link rows, and routes what
 * the user does on them. The fragment passes itself as the SettingActionListener to every row, so
 * toggles come back through onSwitchToggled and taps come back through onLinkClicked. Dependencies
 * are injected in onAttach, and onCreateView looks up the views and fills the link rows. The
 * switch rows are refilled from the settings storage in onResume, so each time the screen returns
 * they show the stored values. A link tap opens a further fragment through the navigation manager,
 * starts an external or alarm activity, or logs a screen view for a web page.
 */
package de.cyvonor.swr3.settings.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.swr3.alarm.AlarmActiveActivity;
import de.cyvonor.swr3.alarm.AlarmHandler;
import de.cyvonor.swr3.alarm.SettingsAlarmFragment;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper;
import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.ccc.errors.impl.restart.ChangeRegistrationError;
import de.cyvonor.swr3.ccc.navigation.NavigationManager;
import de.cyvonor.swr3.entry.boarding.BoardingFragment;
import de.cyvonor.swr3.register.impl.RegisterDataService;
import de.cyvonor.swr3.settings.SettingTypeLink;
import de.cyvonor.swr3.settings.SettingTypeSwitch;
import de.cyvonor.swr3.settings.interfaces.SettingActionListener;
import de.cyvonor.swr3.widget.studiomail.StudioMailFragment;

import javax.inject.Inject;

/**
 * Haupt-Settings-Seite
 * <p>
 * Beinhaltet Switches und Links
 */
public class SettingsFragment extends Fragment implements SettingActionListener {
    /**
     * These fields are filled by DaggerWrapper.inject in onAttach and stay null until then, so
     * nothing may use them before the fragment is attached.
     */
    @Inject
    DialogHandler dialogHandler;
    @Inject
    AlarmHandler alarmHandler;
    @Inject
    NavigationManager navigationManager;
    /**
     * Used only by the region onboarding flow, to register again after the user changes state and
     * region.
     */
    @Inject
    RegisterDataService registerDataService;

    /**
     * Attaches an empty argument bundle. The fragment never reads its arguments, so all its setup
     * comes from the application singleton and the injected services.
     */
    public static SettingsFragment newInstance() {
        Bundle args = new Bundle();

        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The switch rows are kept as fields because onResume refills them after onCreateView has
     * assigned them. The link rows need no later update and stay local.
     */
    private SettingItemSwitch push;
    private SettingItemSwitch tracking;
    private SettingItemSwitch download;

    public SettingsFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injection runs before the screen view is tracked and before onCreateView, whose
        // listeners rely on navigationManager.
        DaggerWrapper.inject(this);
        TboApplication.getTracking().trackScreen("Sonstiges", "", "Einstellungen", null, "Applikation", 0L, null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        push = view.findViewById(R.id.settings_item_push);
        tracking = view.findViewById(R.id.settings_item_tracking);
        download = view.findViewById(R.id.settings_item_download);
        SettingItemLink alarm = view.findViewById(R.id.settings_item_alarm);
        SettingItemLink location = view.findViewById(R.id.settings_item_location);
        SettingItemLink tutorial = view.findViewById(R.id.settings_item_tutorial);
        LinearLayout tutorialContainer = view.findViewById(R.id.settings_item_tutorial_container);
        SettingItemLink region = view.findViewById(R.id.settings_item_state_and_region);
        LinearLayout regionContainer = view.findViewById(R.id.settings_item_state_and_region_container);
        SettingItemLink playstore = view.findViewById(R.id.settings_item_playstore);
        SettingItemLink feedback = view.findViewById(R.id.settings_item_feedback);
        SettingItemLink faq = view.findViewById(R.id.settings_item_faq);
        SettingItemLink imprint = view.findViewById(R.id.settings_item_imprint);
        SettingItemLink privacy_policy = view.findViewById(R.id.settings_item_privacy_policy);
        SettingItemLink terms_of_use = view.findViewById(R.id.settings_item_terms_of_use);
        SettingItemAppVersion appVersion = view.findViewById(R.id.settings_item_appversion);

        // Each link row gets a title, a subtitle and its SettingTypeLink key. The key comes back
        // unchanged in onLinkClicked, where it selects the action.
        alarm.setupItem(getString(R.string.setting_alarm_title), getString(R.string.setting_alarm), this, SettingTypeLink.ALARM);
        location.setupItem(getString(R.string.setting_location_title), getString(R.string.setting_location), this, SettingTypeLink.GEO_LOCATION);
        tutorial.setupItem(getString(R.string.setting_tutorial_title), getString(R.string.setting_tutorial), this, SettingTypeLink.TUTORIAL);
        // The row is still set up, but its whole container is hidden when the application has no
        // tutorial pages, so the user cannot open an empty onboarding flow.
        if (TboApplication.getInstance().getTutorialSet().isEmpty()) {
            tutorialContainer.setVisibility(View.GONE);
        }
        region.setupItem(getString(R.string.setting_region_title), getString(R.string.setting_region), this, SettingTypeLink.STATE_AND_REGION);
        // Same rule for region selection: an empty selection set hides the row.
        if (TboApplication.getInstance().getRegionSelectionSet().isEmpty()) {
            regionContainer.setVisibility(View.GONE);
        }
        playstore.setupItem(getString(R.string.setting_playstore_title), getString(R.string.setting_playstore), this, SettingTypeLink.PLAYSTORE);
        feedback.setupItem(getString(R.string.setting_feedback_title), getString(R.string.setting_feedback), this, SettingTypeLink.FEEDBACK);
        // These four rows pass an empty subtitle, and each of them opens a web page.
        faq.setupItem(getString(R.string.setting_faq_title), "", this, SettingTypeLink.FAQ);
        imprint.setupItem(getString(R.string.settings_imprint), "", this, SettingTypeLink.IMPRINT);
        privacy_policy.setupItem(getString(R.string.settings_privacy), "", this, SettingTypeLink.PRIVACY_POLICY);
        terms_of_use.setupItem(getString(R.string.settings_terms_of_use), "", this, SettingTypeLink.TERMS_OF_USE);
        int versionCode = TboApplication.getInstance().getVersionCode();
        String versionName = TboApplication.getInstance().getVersionName();
        String appName = TboApplication.getInstance().getStationName();
        // The title formats the station name in upper case. The text formats versionName first and
        // versionCode second, so a name "1.4" with code 42 reaches the string resource as those
        // two arguments in that order.
        appVersion.setupItem(getString(R.string.settings_appversion_title, appName.toUpperCase()), getString(R.string.settings_appversion_text, versionName, versionCode));
        appVersion.setOnClickListener(developerClickListener);

        return view;
    }

    /**
     * Hidden entry to the developer settings. The counter lives in this anonymous listener, one
     * per fragment instance, and is never reset. The 7th tap and every later tap open the screen,
     * but only in alpha or debug builds; in other builds the taps only raise the count.
     */
    private View.OnClickListener developerClickListener = new View.OnClickListener() {
        private int counter = 0;

        @Override
        public void onClick(View v) {
            counter++;
            if (counter > 6) {
                // Development Einstellungen nur anzeigen, wenn eine Debug/Alpha Version
                if (TboApplication.getInstance().isAlpha() || TboApplication.getInstance().isDebug()) {
                    navigationManager.openFragment(DeveloperSettings.newInstance(), "DEVELOPER SETTINGS");
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Refilled on every resume rather than once in onCreateView, so the checked state is read
        // from storage again each time the screen comes back.
        push.setupItem(getString(R.string.setting_update_title), getString(R.string.setting_update), this, SettingTypeSwitch.PUSH, TboApplication.getSettingsStorage().isPushAllowed());
        tracking.setupItem(getString(R.string.setting_tracking_title), getString(R.string.setting_tracking), this, SettingTypeSwitch.TRACKING, TboApplication.getSettingsStorage().isTrackingAllowed());
        download.setupItem(getString(R.string.setting_download_title), getString(R.string.setting_download), this, SettingTypeSwitch.DOWNLOAD, TboApplication.getSettingsStorage().isDownloadMobileAllowed());
    }

    @Override
    public void onSwitchToggled(SettingTypeSwitch setting, boolean isChecked) {
        // Writes the new state straight to the settings storage. Any SettingTypeSwitch value other
        // than these three is ignored.
        switch (setting) {
            case PUSH:
                TboApplication.getSettingsStorage().setPushAllowed(isChecked);
                break;
            case DOWNLOAD:
                TboApplication.getSettingsStorage().setDownloadMobileAllowed(isChecked);
                break;
            case TRACKING:
                TboApplication.getSettingsStorage().setTrackingAllowed(isChecked);
                break;
        }
    }

    @Override
    public void onLinkClicked(SettingTypeLink setting) {
        switch (setting) {
            case PLAYSTORE:
                // Tries the store app's market URI first. If no activity can handle it, the
                // ActivityNotFoundException branch opens the same details page over https instead.
                final String appPackageName = TboApplication.getAppContext().getPackageName(); // getPackageName() from Context or Activity object
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            case GEO_LOCATION:
                navigationManager.openFragment(SettingsLocationFragment.newInstance(), getString(R.string.settings_location_title));
                break;
            case TUTORIAL:
                // The onboarding shows the tutorial page set, and its finish callback only pops
                // back to the settings screen.
                navigationManager.openFragment(BoardingFragment.newInstance(
                        () -> {
                            navigationManager.navigateBack();
                            return null;
                        },
                        TboApplication.getInstance().getTutorialSet()
                ), getString(R.string.setting_tutorial_title));
                break;
            case STATE_AND_REGION:
                // When region selection finishes, the app registers again with the new region.
                // Only success navigates back; an error shows a ChangeRegistrationError dialog and
                // leaves the onboarding screen open.
                navigationManager.openFragment(BoardingFragment.newInstance(
                        () -> {
                            registerDataService.registerAfterRegionChange(new RegisterDataService.RegisterCallback() {
                                @Override
                                public void onRegistered() {
                                    navigationManager.navigateBack();
                                }

                                @Override
                                public void onError(de.cyvonor.swr3.ccc.errors.base.Error error) {
                                    dialogHandler.onError(new ChangeRegistrationError());
                                }
                            });
                            return null;
                        },
                        TboApplication.getInstance().getRegionSelectionSet()
                ), getString(R.string.setting_region_title));
                break;
            case FAQ:
                // Each web page case opens its URL under its headline and then logs a screen view
                // with that page's own tracking name.
                showSettingsWebView(getString(R.string.setting_faq_url), getString(R.string.setting_faq_title));
                TboApplication.getTracking().trackScreen("Sonstiges", "", "FAQ", null, "Applikation", 0L, null);
                break;
            case IMPRINT:
                showSettingsWebView(getString(R.string.setting_imprint_url), getString(R.string.settings_imprint));
                TboApplication.getTracking().trackScreen("Sonstiges", "", "Impressum", null, "Applikation", 0L, null);
                break;
            case PRIVACY_POLICY:
                showSettingsWebView(getString(R.string.setting_privacy_url), getString(R.string.settings_privacy));
                TboApplication.getTracking().trackScreen("Sonstiges", "", "Datenschutzerklärung", null, "Applikation", 0L, null);
                break;
            case TERMS_OF_USE:
                showSettingsWebView(getString(R.string.setting_terms_of_use_url), getString(R.string.settings_terms_of_use));
                TboApplication.getTracking().trackScreen("Sonstiges", "", "Nutzungsbedingungen", null, "Applikation", 0L, null);
                break;
            case FEEDBACK:
                navigationManager.openFragment(StudioMailFragment.newInstance(), getString(R.string.studio_mail_fragment_title));
                break;
            case ALARM:
                // An alarm counts as active only when the storage marks it running and its time is
                // still in the future. In that case the active-alarm activity is started with the
                // running-alarm extra set to an empty string; otherwise the alarm is cancelled. In
                // both cases the alarm settings fragment is opened afterwards.
                if (TboApplication.getAlarmStorage().isAlarmRunning() && TboApplication.getAlarmStorage().getAlarmTime() > System.currentTimeMillis()) {
                    Intent intent = new Intent(getContext(), AlarmActiveActivity.class);
                    intent.putExtra(AlarmActiveActivity.Companion.getALARM_RUNNING_EXTRA(), "");
                    startActivity(intent);
                } else {
                    alarmHandler.cancelAlarm();
                }

                navigationManager.openFragment(SettingsAlarmFragment.newInstance(), getString(R.string.setting_alarm_header));
                break;
        }
    }

    /**
     * Shortcut-Methode um fokussiert einen SettingWebView zu öffnen.
     *
     * @param url      Anzuzeigende URL
     * @param headline Als Header anzuzeigend
     */
    private void showSettingsWebView(String url, String headline) {
        // The headline goes to the navigation manager, while the web fragment receives only the
        // URL.
        navigationManager.openFragment(SettingsWebFragment.newInstance(url), headline);
    }
}
