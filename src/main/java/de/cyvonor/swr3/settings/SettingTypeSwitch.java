/*
 * Identifies which switch setting changed; SettingItemSwitch passes it with the new state to
 * onSwitchToggled.
 */
package de.cyvonor.swr3.settings;

public enum SettingTypeSwitch {
    PUSH,
    DOWNLOAD,
    TRACKING,
    ALARM_RADIO

}
