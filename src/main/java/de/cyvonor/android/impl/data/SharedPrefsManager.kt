/*
 * Keeps the app's persisted flags and strings in one private preferences file: booleans for
 * channel results, onboarding, declined settings changes, push subscription and per-item
 * dismissals, plus a saved log text and a Studio Mail form stored as JSON. Every setter writes
 * through one shared editor and calls apply(), so getters see the change at once while the disk
 * write runs in the background. The file opens when the object is first used, so the application
 * context must exist by then.
 */
package de.cyvonor.android.impl.data

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.widget.studiomail.MessageForm

/**
 * A singleton responsible for all access to shared preferences.
 */
object SharedPrefsManager {

    private val context get() = TboApplication.appContext

    private const val SHARED_PREFS_FILENAME = "tbo_app_prefs.xml"
    private val sharedPrefs: SharedPreferences = context.getSharedPreferences(SHARED_PREFS_FILENAME, Context.MODE_PRIVATE)
    /**
     * Created once and shared by all setters; since each put ends in apply(), no edit stays
     * pending between calls.
     */
    private val prefsEditor: SharedPreferences.Editor = sharedPrefs.edit()

    private const val CHANNELS_QUERY_CONTAINS_ITEMS = "didChannelsReturnItems"

    private const val STUDIO_MAIL_LAST_MESSAGE_FORM = "lastMessageForm"
    private const val DISMISSED_BREAKING_NEWS_ITEMS = "breakingNewsDismissed"
    private const val HAS_SEEN_ONBOARDING = "hasSeenOnboarding"
    private const val SETTINGS_CHANGE_DECLINED = "changeSettingsDeclined"

    private const val SAVED_TIMBER_LOG = "savedTimberLog"
    private const val SUBSCRIBED_TO_PUSH = "subscribedToPush"

    /**
     * Whether the last channel query returned any items.
     */
    @JvmStatic
    fun didLastChannelQueryRetrieveItems(): Boolean {
        // Defaults to true, so before the first write the last query counts as having returned
        // items.
        return sharedPrefs.getBoolean(CHANNELS_QUERY_CONTAINS_ITEMS, true)
    }

    @JvmStatic
    fun setChannelQueryContainedItems(hasItems: Boolean) {
        prefsEditor.putBoolean(CHANNELS_QUERY_CONTAINS_ITEMS, hasItems).apply()
    }

    /**
     * Saves a MessageForm for Studio Mail.
     */
    @JvmStatic
    fun saveStudioMailForm(messageForm: MessageForm) {
        // Serialized with a fresh Gson on each call; getStudioMailForm reads the same key back
        // through MessageForm.from.
        val formAsString = Gson().toJson(messageForm)
        prefsEditor.putString(STUDIO_MAIL_LAST_MESSAGE_FORM, formAsString).apply()
    }

    /**
     * Returns the last saved MessageForm for Studio Mail.
     */
    @JvmStatic
    fun getStudioMailForm(): MessageForm {
        val possibleJson = sharedPrefs.getString(STUDIO_MAIL_LAST_MESSAGE_FORM, "")
        return MessageForm.from(possibleJson)
    }

    @JvmStatic
    fun markAsRead(id: Long) {
        // One boolean key per item, made by joining the prefix and the id, so id 42 is stored
        // under breakingNewsDismissed42; an item that was never marked has no key and isRead gives
        // false.
        prefsEditor.putBoolean("$DISMISSED_BREAKING_NEWS_ITEMS$id", true).apply()
    }

    @JvmStatic
    fun isRead(id: Long): Boolean {
        return sharedPrefs.getBoolean("$DISMISSED_BREAKING_NEWS_ITEMS$id", false)
    }

    @JvmStatic
    fun hasSeenOnboarding(): Boolean {
        return sharedPrefs.getBoolean(HAS_SEEN_ONBOARDING, false)
    }

    @JvmStatic
    fun markOnboardingAsSeen() {
        prefsEditor.putBoolean(HAS_SEEN_ONBOARDING, true).apply()
    }

    @JvmStatic
    fun setSettingsChangeDeclined(declined: Boolean) {
        prefsEditor.putBoolean(SETTINGS_CHANGE_DECLINED, declined).apply()
    }

    @JvmStatic
    fun hasSettingsChangeDeclined(): Boolean {
        return sharedPrefs.getBoolean(SETTINGS_CHANGE_DECLINED, false)
    }

    @JvmStatic
    fun saveLog(log: String) {
        prefsEditor.putString(SAVED_TIMBER_LOG, log).apply()
    }

    fun getSavedLog(): String {
        return sharedPrefs.getString(SAVED_TIMBER_LOG, "") ?: ""
    }
    
    @JvmStatic
    fun getIsSubscribedToPush(): Boolean {
        return sharedPrefs.getBoolean(SUBSCRIBED_TO_PUSH, false)
    }

    fun setIsSubscribedToPush(value: Boolean) {
        prefsEditor.putBoolean(SUBSCRIBED_TO_PUSH, value).apply()
    }
}
