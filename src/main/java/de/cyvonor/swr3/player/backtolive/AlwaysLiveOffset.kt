package de.cyvonor.swr3.player.backtolive

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import de.cyvonor.swr3.player.meta.MetaApiResponse
import de.cyvonor.swr3.player.meta.ResponseCode

/**
 * Offset for the stream without the ybrid feature: it cannot be shifted, so it is always live and
 * its time is always the current time. Meta data does not change it.
 */
class AlwaysLiveOffset : Offset() {

    override val offsetInMs: Long
        get() = System.currentTimeMillis()

    private val liveData = MutableLiveData<Offset>(this)
    private val liveDataBackToLive = MutableLiveData<BackToLiveData>(this)
    private val liveDataShiftOffsetChanged = MutableLiveData(false)

    override val offsetLiveData: LiveData<Offset> get() = liveData
    override val backToLiveData: LiveData<BackToLiveData> get() = liveDataBackToLive
    override val shiftOffsetChangedLiveData: LiveData<Boolean> get() = liveDataShiftOffsetChanged

    override fun isLive(): Boolean {
        return true
    }

    override fun onData(response: MetaApiResponse) {
        // noop
    }

    override fun onError(error: de.cyvonor.swr3.ccc.errors.base.Error, responseCode: ResponseCode) {
        // noop
    }
}
