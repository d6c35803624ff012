package de.cyvonor.swr3.player.ui.scrubbar.view

import android.content.Context
import android.graphics.Paint
import android.view.View

import androidx.core.content.ContextCompat

import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.player.ui.scrubbar.AudioWaveDrawCallback
import de.cyvonor.swr3.player.ui.scrubbar.interfaces.AudioWaveObserver

/**
 * Base of the scrollable waves on the scrub bar. Time runs along the y axis; each signal is a line
 * drawn leftwards from the right edge. The subclasses map scroll offsets to play times and back,
 * and widen their lines by up to [maxSignalOffset] px while active.
 */
abstract class AudioWaveView(context: Context) : View(context) {

    protected val colorWhite100 = ContextCompat.getColor(context, R.color.white_100)
    protected val colorWhite300 = ContextCompat.getColor(context, R.color.white_300)
    protected val colorWhite400 = ContextCompat.getColor(context, R.color.white_400)
    protected val colorWhite500 = ContextCompat.getColor(context, R.color.white_500)
    protected val colorPrimary = ContextCompat.getColor(context, R.color.primary)

    protected val signalPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    protected val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val iconPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /**
     * Length of the scale markers of the blank (future) signals.
     */
    protected val defaultSignalWidth = context.resources.getDimension(R.dimen.AUDIO_SIGNAL_DEFAULT_MARKER_WIDTH)

    /**
     * How far every line grows when the wave is active: the gap between the active and the
     * default wave width.
     */
    protected val maxSignalOffset =
        context.resources.getDimension(R.dimen.WAVE_ACTIVE_WIDTH) - context.resources.getDimension(R.dimen.WAVE_DEFAULT_WIDTH)

    abstract fun registerDrawCallback(callback: AudioWaveDrawCallback)

    abstract fun unregisterDrawCallback()

    abstract fun registerWaveCallback(callback: AudioWaveObserver)

    abstract fun unregisterWaveCallback()

    /**
     * True while the user touches the wave.
     */
    abstract fun isActive(): Boolean

    abstract fun activate()

    abstract fun deactivate()

    abstract fun getScrollOffsetForTimeOffset(timeOffset: Long): Int

    /**
     * Auto-scrolling follows playback only while [scrollAllowed] is true.
     */
    abstract fun allowScrolling(scrollAllowed: Boolean)

    abstract fun getCurrentPlaytime(scrollOffset: Int): Long

    /**
     * Drops the callbacks and stops all pending work of the view.
     */
    abstract fun onDestroy()
}
