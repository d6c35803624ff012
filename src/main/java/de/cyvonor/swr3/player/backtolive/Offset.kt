/*
 * Keeps a wall-clock position within a live stream and the rules for comparing it with other
 * timestamps. Subclasses supply offsetInMs and the LiveData streams. This base class derives both
 * the tolerance check and the display text from that one value.
 */
package de.cyvonor.swr3.player.backtolive

import android.content.Context

import androidx.lifecycle.LiveData

import de.cyvonor.android.impl.DayTimeUtils
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.player.meta.MetaApiResponse
import de.cyvonor.swr3.player.meta.ybrid.SimpleCallback

abstract class Offset: BackToLiveData, SimpleCallback<MetaApiResponse> {

    companion object{
        const val TOLERANCE = 5000L
    }

    abstract val offsetLiveData: LiveData<Offset>
    abstract val backToLiveData: LiveData<BackToLiveData>
    abstract val offsetInMs: Long
    abstract val shiftOffsetChangedLiveData: LiveData<Boolean>
    /**
     * True when offsetInMs and timestamp differ by at most TOLERANCE in either direction. For
     * example, with offset 10000 and timestamp 6000: 6000 + 5000 = 11000 >= 10000, so it returns
     * true.
     */
    fun isAt(timestamp: Long) : Boolean{
        if(offsetInMs > timestamp){
            return (timestamp + TOLERANCE) >= offsetInMs
        }
        return (offsetInMs + TOLERANCE) >= timestamp
    }

    /**
     * The mini player shows hours and minutes only; the full player shows seconds inside the clock
     * string resource.
     */
    override fun getText(context: Context, isMiniPlayer: Boolean): String {
        return if(isMiniPlayer) DayTimeUtils.formatTimeWithHourMinutes(offsetInMs) else context.getString(R.string.player_backtolive_clock, DayTimeUtils.formatTimeWithSeconds(offsetInMs))
    }
}
