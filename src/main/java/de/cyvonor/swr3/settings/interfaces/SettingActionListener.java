package de.cyvonor.swr3.settings.interfaces;

import de.cyvonor.swr3.settings.SettingTypeLink;
import de.cyvonor.swr3.settings.SettingTypeSwitch;

/**
 * Receives the taps and toggles of the setting items.
 */
public interface SettingActionListener {
    void onLinkClicked(SettingTypeLink type);

    void onSwitchToggled(SettingTypeSwitch type, boolean checked);
}
