/*
 * Identifies which link setting was tapped; SettingItemLink passes it to the listener's
 * onLinkClicked.
 */
package de.cyvonor.swr3.settings;

public enum SettingTypeLink {
    ALARM,
    GEO_LOCATION,
    TUTORIAL,
    STATE_AND_REGION,
    PLAYSTORE,
    FEEDBACK,
    FAQ,
    IMPRINT,
    PRIVACY_POLICY,
    TERMS_OF_USE,
    DEBUG_CRASH,
    DEBUG_APP_ID,
    DEBUG_RATING

}
