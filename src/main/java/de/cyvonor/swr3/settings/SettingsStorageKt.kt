/*
 * Defines the name of the settings preferences file and the key strings that stored settings live
 * under. They are internal to the module, and JvmName fixes the facade class name that Java code
 * sees.
 */
@file:JvmName("SettingsStorageKt")

package de.cyvonor.swr3.settings

/**
 * Renaming the file or any key leaves values saved under the old name unreachable, and the getters
 * then return their defaults.
 */
internal const val SETTINGS_PREFERENCES: String = "shared_prefs_settings"


internal const val KEY_BOARDING_STATE = "KEY_boarding_state"

internal const val KEY_ALLOW_DOWNLOAD_MOBILE = "KEY_allow_download_mobile"

internal const val KEY_ALLOW_TRACKING = "KEY_allow_tracking"

internal const val KEY_ALLOW_PUSH = "KEY_allow_push"

internal const val KEY_PUSH_TOKEN = "KEY_push_token"

// Location stuff

internal const val KEY_WEATHER_WAITING_FOR_FIRST_LOCATION = "KEY_weather_waiting_for_first_location"

internal const val KEY_WEATHER_WAITING_FOR_SECOND_LOCATION = "KEY_weather_waiting_for_second_location"

internal const val KEY_WEATHER_LOCATION_FIRST = "KEY_weather_location_first"

internal const val KEY_WEATHER_LOCATION_SECOND = "KEY_weather_location_second"

/**
 * SettingsStorage reads these two flags together to decide when to stop location updates.
 */
internal const val KEY_USE_CURRENT_LOCATION_FIRST = "KEY_use_current_location_first"

internal const val KEY_USE_CURRENT_LOCATION_SECOND = "KEY_use_current_location_second"

internal const val KEY_WEATHER_LOCATION_FIRST_DISPLAY = "KEY_weather_location_first_display"

internal const val KEY_WEATHER_LOCATION_SECOND_DISPLAY = "KEY_weather_location_second_display"
