/*
 * Draws a vertical waveform for a file or track player's audio item, with each signal drawn as a
 * horizontal line running leftwards from the right edge at a y taken from its time. Binding to the
 * player rebuilds the signal list and requests layout. onMeasure then derives pixels per second,
 * the view height and the now position, which getYPos, onDraw and both scroll-to-time conversions
 * rely on. The activation state drives paired animators that lengthen or shorten every line by
 * currentSignalOffset and report the state to the wave callback. A self-reposting runnable,
 * started by allowScrolling, notifies the auto-scroll callback and re-lays out the view each
 * second.
 */
package de.cyvonor.swr3.player.ui.scrubbar.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.AudioItem
import de.cyvonor.swr3.interfaces.player.UrlMicroPlayer
import de.cyvonor.swr3.player.AbstractPlayer
import de.cyvonor.swr3.player.PlayerType
import de.cyvonor.swr3.player.ui.scrubbar.AudioWaveDrawCallback
import de.cyvonor.swr3.player.ui.scrubbar.control.AudioWaveUtils
import de.cyvonor.swr3.player.ui.scrubbar.interfaces.AudioWaveObserver
import de.cyvonor.swr3.player.ui.scrubbar.interfaces.AutoScrollCallback
import de.cyvonor.swr3.player.ui.scrubbar.model.AudioSignals

import java.util.Calendar

import kotlin.math.roundToInt

import timber.log.Timber

class ContentAudioWaveView(context: Context) : AudioWaveView(context) {

    // constants
    private val autoScrollInterval = 1000L

    // private fields
    private var autoScrollRunnable: Runnable
    /**
     * Replaced as a whole on each audio item change; starts empty, so nothing is drawn or found
     * before bind delivers an item.
     */
    private var audioSignals: AudioSignals
    private var callback: AudioWaveObserver? = null
    private var drawCallback: AudioWaveDrawCallback? = null
    private var autoScrollCallback: AutoScrollCallback? = null
    private var currentAudioItem: AudioItem? = null
    private var drawCalender: Calendar
    /**
     * Set in onMeasure; stays 0 until an audio item has been measured.
     */
    private var pixelPerSecond: Float = 0f
    private var viewWidth = 0
    private var viewHeight = 0
    private var parentHeight = 0
    /**
     * Y of content time zero, the lowest drawn position: measured height minus half the parent's
     * height.
     */
    private var nowOffset = 0
    private var numberOfSecondsPerPage = 0f
    private var isActive = false
    private var autoScrollAllowed = false
    /**
     * Set by an animator's start listener and cleared at its end; startActivation and backToNormal
     * return early while it is set.
     */
    private var scalingIsRunning = false
    private var referenceTime: Long = 0
    /**
     * Extra length in pixels added to every drawn line, animated between 0 and maxSignalOffset.
     */
    private var currentSignalOffset: Float = 0f
    private val autoScrollHandler: Handler = Handler()

    init {
        // The runnable reposts itself after each run, so once started it calls moveAhead every
        // autoScrollInterval milliseconds until its callbacks are removed from autoScrollHandler.
        autoScrollRunnable = object : Runnable {
            override fun run() {
                moveAhead()
                autoScrollHandler.postDelayed(this, autoScrollInterval)
            }
        }
        audioSignals = AudioSignals()
        drawCalender = Calendar.getInstance()
        signalPaint.strokeWidth = context.resources.getDimension(R.dimen.WAVE_SIGNAL_THICKNESS)
    }

    /**
     * @param callback Register a callback to be invoked when triggers a draw refresh.
     */
    override fun registerDrawCallback(callback: AudioWaveDrawCallback) {
        this.drawCallback = callback
    }

    /**
     * Remove callback for drawing refresh.
     */
    override fun unregisterDrawCallback() {
        this.drawCallback = null
    }

    /**
     * @param callback Register a callback to be invoked when activation of audio wave view occurs.
     */
    override fun registerWaveCallback(callback: AudioWaveObserver) {
        this.callback = callback
    }

    /**
     * Remove callback for wave activation.
     */
    override fun unregisterWaveCallback() {
        this.callback = null
    }

    /**
     * register callback for maxiplayer
     * @param callback the callback
     */
    fun registerAutoScrollCallback(callback: AutoScrollCallback) {
        autoScrollCallback = callback
    }

    /**
     * Takes the parent's vertical centre, finds the first signal in list order lying below it and
     * adds the pixel gap as whole seconds. Example: centre 3000, a signal at time 0 drawn at 3500,
     * 10 px/s gives 50 s, so 50000 ms. Returns 0 without an item or when no signal lies below,
     * including an empty list.
     */
    private fun calculateCurrentContentTime(scrollOffset: Int): Long {
        if (currentAudioItem != null) {
            val currentYPosition = scrollOffset + parentHeight / 2
            for (signal in audioSignals) {
                val signalYPosition = getYPos(signal.time)
                if (signalYPosition > currentYPosition) {
                    val difference = signalYPosition - currentYPosition
                    val timeOffset = difference / pixelPerSecond
                    val signalCal = Calendar.getInstance()
                    signalCal.timeInMillis = signal.time
                    signalCal.add(Calendar.SECOND, timeOffset.toInt())
                    return signalCal.timeInMillis
                }
            }
            Timber.w(false, "no time found")
        } else {
            Timber.w(false, "no waveData to calc streamTime")
        }
        return 0
    }

    /**
     * Inverse of calculateCurrentContentTime: the offset that puts the time at the parent's
     * centre. Example: nowOffset 3500, 10 px/s, 30000 ms gives y 3200 and, with a 1000 px parent,
     * offset 2700.
     */
    private fun calculateScrollOffsetForTime(timeOffset: Long): Int {
        if (timeOffset < referenceTime) {
            Timber.w(false, "offsetTime is before 0")
            return viewHeight - parentHeight / 2
        }
        return getYPos(timeOffset).roundToInt() - parentHeight / 2
    }

    /**
     * Only file and track players are observed; for other types no item arrives and the view stays
     * empty. Each new item rebuilds the signals from its duration and forces a re-measure.
     */
    fun bind(owner: LifecycleOwner, currentPlayer: AbstractPlayer) {
        Timber.d(false, "bind() %s", owner)

        if (currentPlayer.type == PlayerType.FILE ||
            currentPlayer.type == PlayerType.TRACK
        ) {
            (currentPlayer as UrlMicroPlayer).audioItemData.observe(owner, object :
                Observer<AudioItem> {
                override fun onChanged(audioItem: AudioItem) {
                    currentAudioItem = audioItem
                    audioSignals = AudioWaveUtils.getContentSignals(audioItem.durationInSeconds)
                    requestLayout()
                }
            })
        }
    }

    override fun isActive(): Boolean {
        return isActive
    }

    /**
     * The flag is set before animating because the running animators read isActive on every frame
     * to decide whether to reverse.
     */
    override fun activate() {
        isActive = true
        requestLayout()
        startActivation()
    }

    override fun deactivate() {
        isActive = false
        requestLayout()
        backToNormal()
    }

    /**
     * Returns 0 until an audio item is bound.
     */
    override fun getScrollOffsetForTimeOffset(timeOffset: Long): Int {
        return if (currentAudioItem != null) {
            val offset = calculateScrollOffsetForTime(timeOffset)
            offset
        } else {
            0
        }
    }

    /**
     * Scaling view to full height
     */
    private fun startActivation() {
        // The expansion starts from the current offset, so an interrupted collapse continues
        // without a jump.
        if (scalingIsRunning || currentSignalOffset >= maxSignalOffset) {
            return
        }
        val scaling = ValueAnimator.ofFloat(currentSignalOffset, maxSignalOffset)
        scaling.duration = context.resources.getInteger(R.integer.maxiplayer_anim_duration)
            .toLong()
        scaling.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                // Deactivating mid-expansion cancels the expansion and collapses.
                if (!isActive) {
                    // The running flag is cleared before backToNormal because backToNormal returns
                    // at once while it is set.
                    scaling.cancel()
                    scalingIsRunning = false
                    backToNormal()
                }
                // Still applied after a cancel, so this frame's value is drawn before the reverse
                // animation takes over.
                currentSignalOffset = animation.animatedValue as Float
                postInvalidate()
            }
        })
        // Reports the current isActive to the wave callback when the animation starts.
        scaling.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                if (callback != null) {
                    callback!!.onActiveChanged(isActive)
                }
                scalingIsRunning = true
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        // Clears the running flag at the end; cancelling a ValueAnimator also ends it, so the flag
        // is cleared then too.
        scaling.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                scalingIsRunning = false
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        scaling.interpolator = AccelerateDecelerateInterpolator()
        scaling.start()
    }

    /**
     * Scaling view back to normal
     */
    private fun backToNormal() {
        if (scalingIsRunning) {
            return
        }
        // Unlike startActivation, the collapse always runs from maxSignalOffset down to 0,
        // whatever the current offset.
        val scaling =
            ValueAnimator.ofFloat(maxSignalOffset, 0f)
        scaling.duration = context.resources.getInteger(R.integer.maxiplayer_anim_duration)
            .toLong()
        scaling.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                // Reactivation mid-collapse cancels it and clears the flag so startActivation is
                // not blocked, then expands from the last drawn offset.
                if (isActive) {
                    scaling.cancel()
                    scalingIsRunning = false
                    startActivation()
                }
                currentSignalOffset = animation.animatedValue as Float
                postInvalidate()
            }
        })
        scaling.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                if (callback != null) {
                    callback!!.onActiveChanged(isActive)
                }
                scalingIsRunning = true
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        scaling.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                scalingIsRunning = false
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        scaling.interpolator = AccelerateDecelerateInterpolator()
        scaling.start()
    }

    override fun allowScrolling(scrollAllowed: Boolean) {
        autoScrollAllowed = scrollAllowed
        if (autoScrollAllowed) {
            // Pending posts are removed before run() so enabling twice never leaves two reposting
            // chains; run() calls moveAhead at once and schedules the next call.
            autoScrollHandler.removeCallbacks(autoScrollRunnable)
            autoScrollRunnable.run()
        } else {
            autoScrollHandler.removeCallbacks(autoScrollRunnable)
        }
    }

    /**
     * @param scrollOffset y offset for which the playtime should be returned
     * @return playtime for the current y scroll value
     */
    override fun getCurrentPlaytime(scrollOffset: Int): Long {
        Timber.d(false, "getCurrentPlaytime for offset: %s", scrollOffset)
        // Offsets past the view height or at or below 0 return 0, the same value as a failed
        // lookup.
        if (scrollOffset > viewHeight) {
            Timber.d(false, "scrollOffset > viewHeight")
            return 0
        }
        if (scrollOffset <= 0) {
            Timber.d(false, "scrollOffset <= 0")
            return 0
        }
        val calculateCurrentContentTime = calculateCurrentContentTime(scrollOffset)
        return calculateCurrentContentTime
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        viewWidth = w
        viewHeight = h
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The parent must be a ViewGroup; the cast throws otherwise.
        val parent = parent as ViewGroup
        parentHeight = parent.measuredHeight
        currentAudioItem?.let {
            numberOfSecondsPerPage =
                AudioWaveUtils.getContentSecondsPerPage(it.durationInSeconds)
            // Int divided by Float gives Float; a 1000 px parent showing 100 s per page gives 10
            // px/s.
            pixelPerSecond = parentHeight / numberOfSecondsPerPage
        }
        val widthDP = context.resources.getDimension(R.dimen.WAVE_ACTIVE_WIDTH)
        currentAudioItem?.let {
            val contentSecondsPerSample =
                AudioWaveUtils.getContentSecondsPerSample(it.durationInSeconds)
            // One parent height plus the pixel span of all samples. Example: 10 px/s, 60 signals,
            // 5 s per sample gives 1000 + 3000 = 4000 px and nowOffset 3500. Without an item the
            // superclass measurement is kept.
            val calculatedHeight = (parentHeight + pixelPerSecond * audioSignals.size * contentSecondsPerSample).roundToInt()
            nowOffset = calculatedHeight - parentHeight / 2
            setMeasuredDimension(widthDP.toInt(), calculatedHeight)
        }
    }

    override fun onDestroy() {
        unregisterDrawCallback()
        unregisterWaveCallback()
        // A null token removes every pending post, which ends the auto-scroll loop.
        autoScrollHandler.removeCallbacksAndMessages(null)
    }

    private fun getYPos(signalTime: Long): Float {
        // Later times lie higher. Long division cuts the time to whole seconds before scaling, so
        // 30500 ms and 30000 ms share a y. Example: nowOffset 3500, 10 px/s, 30000 ms gives 3200.
        return nowOffset - (referenceTime + signalTime) / 1000 * pixelPerSecond
    }

    override fun onDraw(canvas: Canvas) {
        currentAudioItem?.let { audioItem ->
            // Draw all signals up to the now position
            for (signal in audioSignals) {
                val signalYPosition = getYPos(signal.time)
                // below the now position?
                if (signalYPosition > viewHeight - parentHeight/2) {
                    continue
                }
                // draw longer marker signal at each marker interval
                drawCalender.setTimeInMillis(signal.time)
                // Signals whose millisecond time is a multiple of this interval get a fixed-width
                // brighter marker; the others use their intensity as length.
                if (drawCalender.getTimeInMillis() % AudioWaveUtils.getContentWaveMarkerMinuteInterval(audioItem.durationInSeconds) == 0L) {
                    signalPaint.color = colorWhite500
                    canvas.drawLine(viewWidth.toFloat(),
                        signalYPosition,
                        viewWidth
                                - context.resources.getDimension(R.dimen.AUDIO_SIGNAL_DEFAULT_MARKER_WIDTH)
                                - currentSignalOffset,
                        signalYPosition,
                        signalPaint
                    )
                } else {
                    signalPaint.color = colorWhite400
                    canvas.drawLine(viewWidth.toFloat(),
                        signalYPosition,
                        viewWidth.toFloat() - signal.intensity - currentSignalOffset,
                        signalYPosition,
                        signalPaint
                    )
                }
            }

            // Called once per frame after all lines, and only when an audio item is set.
            if (drawCallback != null) {
                drawCallback!!.onAudioWaveDraw()
            }
        }
    }

    /**
     * Runs on each auto-scroll tick: notifies the auto-scroll callback, then requests layout so
     * onMeasure recomputes scale and height.
     */
    private fun moveAhead() {
        if (autoScrollCallback != null) {
            autoScrollCallback!!.onContentWaveAutoScroll()
        }
        requestLayout()
    }
}
