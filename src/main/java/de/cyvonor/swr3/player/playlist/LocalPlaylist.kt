/*
 * Keeps an ordered list of audio items plus LiveData for the current item and for a one-entry
 * schedule that describes it. setup and onNextItem set the current item, and then buildSchedule
 * builds a title and a position-of-total subtitle from that item's index in the list.
 * LiveData.value is set directly, so these calls belong on the main thread.
 */
package de.cyvonor.swr3.player.playlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.AudioItem
import de.cyvonor.swr3.tracks.data.ScheduleNow
import de.cyvonor.swr3.tracks.data.ScheduleNowEntry

class LocalPlaylist : ArrayList<AudioItem>() {
    override fun contains(element: AudioItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: AudioItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: AudioItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: AudioItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): AudioItem {
        return super.removeAt(index)
    }

    /**
     * Replaces the existing playlist with the provided audio items.
     */
    fun setup(items: List<AudioItem>) {
        // An empty input only clears the list, and the current item and schedule keep their
        // previous values.
        clear()
        if (items.isNotEmpty()) {
            addAll(items)
            currentAudioMutableLiveData.value = items[0]
            buildSchedule()
        }
    }

    private val scheduleMutableLiveData = MutableLiveData<ScheduleNow>()
    val scheduleLiveData: LiveData<ScheduleNow>
        get() = scheduleMutableLiveData

    fun onNextItem(itemId: String) {
        // The id arrives as a string. A non-numeric id, or one with no match, posts null as the
        // current item; buildSchedule then returns early and leaves the old schedule in place.
        val next = firstOrNull { it.id == itemId.toLongOrNull() }
        currentAudioMutableLiveData.value = next
        buildSchedule()
    }

    private val currentAudioMutableLiveData = MutableLiveData<AudioItem>()
    val currentAudioLiveData: LiveData<AudioItem>
        get() = currentAudioMutableLiveData

    private fun buildSchedule() {
        val current = currentAudioLiveData.value ?: return
        val entries = ScheduleNow()
        // The position is one-based: the third item of five gives the arguments "3" and "5". A
        // list with a single item gets no subtitle.
        entries.onData(
            ScheduleNowEntry.Factory.createScheduleNowEntry(
                TboApplication.appContext.getString(R.string.user_songs_title),
                if (size == 1) null else TboApplication.appContext.getString(
                    R.string.ondemand_playlist_subtitle,
                    (this.indexOf(current) + 1).toString(),
                    size.toString()
                )
            )
        )
        scheduleMutableLiveData.value = entries
    }
}
