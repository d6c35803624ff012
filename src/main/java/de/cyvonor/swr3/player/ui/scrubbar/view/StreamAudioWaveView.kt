/*
 * Draws a vertical, scrollable waveform of a live stream and maps between scroll offsets and
 * stream timestamps. On the waveform, the now line sits half a parent height from the top and
 * older audio lies further down. Channel and wave data arrive through LiveData observers set up in
 * bind. AudioWaveUtils turns the wave data into audio and blank signal lists relative to
 * referenceTime, and requestLayout lets onMeasure size the view to the wave's length. A handler
 * loop ticks once per second to advance referenceTime and redraw, rebuilding the signal lists on
 * quarter-minute seconds. activate and deactivate animate scalingOffset, which widens the lines
 * and shifts the track markers; the two animations hand off to each other when the active flag
 * flips mid-run.
 */
package de.cyvonor.swr3.player.ui.scrubbar.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Handler
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import de.cyvonor.android.impl.DayTimeUtils
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.channels.ChannelApp
import de.cyvonor.swr3.download.LikeHandler
import de.cyvonor.swr3.player.StreamingPlayer
import de.cyvonor.swr3.player.ui.scrubbar.AudioWaveDrawCallback
import de.cyvonor.swr3.player.ui.scrubbar.ScrollDirection
import de.cyvonor.swr3.player.ui.scrubbar.ScrollSpeed
import de.cyvonor.swr3.player.ui.scrubbar.control.AudioWaveUtils
import de.cyvonor.swr3.player.ui.scrubbar.interfaces.AudioWaveObserver
import de.cyvonor.swr3.player.ui.scrubbar.interfaces.ScrubBarStreamWave
import de.cyvonor.swr3.player.ui.scrubbar.model.AudioSignalTrack
import de.cyvonor.swr3.player.ui.scrubbar.model.AudioSignals
import de.cyvonor.swr3.player.ui.scrubbar.model.AudioWaveData
import de.cyvonor.swr3.tracks.data.ScheduleNow
import de.cyvonor.swr3.tracks.data.TrackList
import de.cyvonor.swr3.tracks.data.TrackType
import java.util.Calendar
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * Everything is drawn against the right edge: each line starts at viewWidth and extends left by
 * its length plus scalingOffset.
 */
class StreamAudioWaveView(context: Context) : AudioWaveView(context), ScrubBarStreamWave {

    /**
     * Target state of the wave; the animation update listeners read it on every frame to decide
     * whether to keep running or switch to the opposite animation.
     */
    private var active = false
    /**
     * Used to colour liked tracks when drawing inactive markers, and passed to
     * AudioWaveUtils.filterTrackList; null until bind or a caller sets it.
     */
    var likeHandler: LikeHandler? = null

    /**
     * Measured height of the parent, taken in onMeasure; one parent height spans
     * numberOfSecondsPerPage seconds of audio.
     */
    private var parentHeight = 0
    /**
     * Laid-out size from onSizeChanged; viewHeight bounds the scroll offsets getCurrentPlaytime
     * accepts and the audio signals that get drawn.
     */
    private var viewWidth = 0
    private var viewHeight = 0

    /**
     * Vertical pixels per second of stream time, parentHeight / 1800; a 1800 px parent gives
     * exactly 1 px per second.
     */
    private var pixelPerSecond = 0f
    private val autoScrollInterval = 1000L
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the view.
     */
    private val autoScrollHandler = Handler()
    private var autoScrollAllowed = false
    /**
     * Y of the now line, half the parent height, so the current moment sits mid-page when the
     * scroll offset is zero.
     */
    private var nowOffset = 0

    /**
     * Reused for every drawn signal to read its minute and second without allocating a Calendar
     * per line.
     */
    private var drawCalender: Calendar = Calendar.getInstance()
    /**
     * Rebuilt from waveData relative to referenceTime whenever wave data arrives or moveAhead
     * reaches a quarter-minute; audioSignals also drive the time lookup in
     * calculateCurrentStreamTime.
     */
    private var audioSignals = AudioSignals()
    private var blankSignals = AudioSignals()
    /**
     * Tracks drawn as markers on the main channel and searched when scrolling; replaced wholesale
     * by updateTrackList.
     */
    private var audioSignalTracks = listOf<AudioSignalTrack>()
    /**
     * Schedule entries searched by getScrolledTrackAndShow for the show whose airtime contains the
     * scrolled time.
     */
    private var showList = listOf<ScheduleNow>()
    private var waveData: AudioWaveData? = null
    /**
     * Receives active-state changes at animation start and the scrolled track and show; cleared by
     * onDestroy.
     */
    private var callback: AudioWaveObserver? = null
    private var drawCallback: AudioWaveDrawCallback? = null
    private var currentChannel: ChannelApp? = null

    // indicates that view is in activating/deactivating animation
    private var scalingIsRunning: Boolean = false

    // offset for animation values
    private var scalingOffset: Float = 0f

    // time that marks the "now" line of the wave
    private var referenceTime = System.currentTimeMillis()

    /**
     * SRC_IN keeps each icon's alpha but replaces its colour, so everything drawn with iconPaint
     * is tinted colorWhite500.
     */
    init {
        iconPaint.colorFilter = PorterDuffColorFilter(colorWhite500, PorterDuff.Mode.SRC_IN)
        signalPaint.strokeWidth = context.resources.getDimension(R.dimen.WAVE_SIGNAL_THICKNESS)
    }

    /**
     * Animates scalingOffset from its current value up to maxSignalOffset and redraws each frame.
     * It returns early while an animation is running or once the offset is already at the maximum.
     * Because of this, a second activate during expansion does not restart it, and no
     * onActiveChanged is sent when nothing would move.
     */
    private fun startActivation() {
        if (scalingIsRunning || scalingOffset >= maxSignalOffset) return
        val valueAnim = ValueAnimator.ofFloat(scalingOffset, maxSignalOffset)
        valueAnim.duration = context.resources.getInteger(R.integer.maxiplayer_anim_duration).toLong()
        valueAnim.addUpdateListener { valueAnimator ->
            if (!active) {
                // deactivate() cannot start the collapse while this expansion runs. This handoff
                // cancels the expansion and collapses from the current offset instead.
                valueAnim.cancel()
                // Cleared by hand before calling backToNormal, because that method bails out while
                // scalingIsRunning is true.
                scalingIsRunning = false
                backToNormal()
            }
            scalingOffset = valueAnimator.animatedValue as Float
            postInvalidate()
        }
        valueAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                // Reports the active state as it stands when the animation starts, and marks it
                // running. While it runs, both startActivation and backToNormal refuse to launch a
                // second animator.
                callback?.onActiveChanged(active)
                scalingIsRunning = true
            }

            override fun onAnimationEnd(animator: Animator) {
                // unused
            }

            override fun onAnimationCancel(animator: Animator) {
                // unused
            }

            override fun onAnimationRepeat(animator: Animator) {
                // unused
            }
        })
        // Clears the running flag when the animation finishes, so the next activate or deactivate
        // can start a new animator.
        valueAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                scalingIsRunning = false
            }

            override fun onAnimationCancel(animator: Animator) {
                // unused
            }

            override fun onAnimationRepeat(animator: Animator) {
                // unused
            }

            override fun onAnimationStart(animator: Animator) {
                // unused
            }
        })
        valueAnim.interpolator = AccelerateDecelerateInterpolator()
        valueAnim.start()
    }

    /**
     * Mirror of startActivation that animates scalingOffset back to zero over the same duration.
     * It only refuses while another animation runs. Unlike startActivation, it does not check
     * whether the offset already equals its target, so deactivating a collapsed wave still starts
     * a 0-to-0 animation and fires onActiveChanged.
     */
    private fun backToNormal() {
        if (scalingIsRunning) return
        // Starts from the current offset, so an interrupted expansion collapses from where it
        // stopped.
        val valueAnim = ValueAnimator.ofFloat(scalingOffset, 0f)
        valueAnim.duration = context.resources.getInteger(R.integer.maxiplayer_anim_duration).toLong()
        valueAnim.addUpdateListener { valueAnimator ->
            if (active) {
                // If the view was re-activated mid-collapse, this drops the collapse and restarts
                // the expansion from the current offset; resetting the flag lets startActivation
                // pass its scalingIsRunning guard.
                valueAnim.cancel()
                scalingIsRunning = false
                startActivation()
            }
            scalingOffset = valueAnimator.animatedValue as Float
            postInvalidate()
        }
        valueAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                callback?.onActiveChanged(active)
                scalingIsRunning = true
            }

            override fun onAnimationEnd(animator: Animator) {
                // unused
            }

            override fun onAnimationCancel(animator: Animator) {
                // unused
            }

            override fun onAnimationRepeat(animator: Animator) {
                // unused
            }
        })
        valueAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                scalingIsRunning = false
            }

            override fun onAnimationCancel(animator: Animator) {
                // unused
            }

            override fun onAnimationRepeat(animator: Animator) {
                // unused
            }

            override fun onAnimationStart(animator: Animator) {
                // unused
            }
        })
        valueAnim.interpolator = AccelerateDecelerateInterpolator()
        valueAnim.start()
    }

    /**
     * Self-rescheduling tick: each run advances the wave and queues the next run
     * autoScrollInterval later. One call starts a loop that lasts until its callbacks are removed
     * from autoScrollHandler.
     */
    private var autoScrollRunnable: Runnable = object : Runnable {
        override fun run() {
            moveAhead()
            autoScrollHandler.postDelayed(this, autoScrollInterval)
        }
    }

    /**
     * Both observers follow the owner's lifecycle. Nothing is drawn until a channel has been
     * delivered, since onDraw and onWaveDataChange branch on currentChannel.
     */
    fun bind(owner: LifecycleOwner, streamingPlayer: StreamingPlayer, likeHandler: LikeHandler) {
        this.likeHandler = likeHandler

        Timber.d("bind() %s", owner)
        streamingPlayer.currentChannel.observe(owner, object : Observer<ChannelApp> {
            override fun onChanged(channel: ChannelApp) {
                currentChannel = channel
            }
        })
        streamingPlayer.audioWaveLiveData.observe(owner, object : Observer<AudioWaveData> {
            override fun onChanged(waveData: AudioWaveData) {
                onWaveDataChange(waveData)
            }
        })
    }

    /**
     * Filtering uses likeHandler as it is at call time, so a call made before bind passes null.
     * The new list appears on the next redraw; this method does not invalidate.
     */
    fun updateTrackList(trackList: TrackList) {
        audioSignalTracks = AudioWaveUtils.filterTrackList(context, trackList, likeHandler)
    }

    fun updateShowList(showList: List<ScheduleNow>) {
        this.showList = showList
    }

    override fun registerDrawCallback(callback: AudioWaveDrawCallback) {
        drawCallback = callback
    }

    override fun unregisterDrawCallback() {
        drawCallback = null
    }

    override fun registerWaveCallback(callback: AudioWaveObserver) {
        this.callback = callback
    }

    override fun unregisterWaveCallback() {
        callback = null
    }

    /**
     * Converts a scroll offset to a stream timestamp in milliseconds. It finds the first audio
     * signal, in list order, whose line lies below the target y, then moves forward from that
     * signal's time by the pixel gap converted to seconds. Example with pixelPerSecond 1 and
     * parentHeight 1800: offset 100 gives y 1000, and a first signal at y 1005 with time T yields
     * T + 5000. Returns -1 when no signal lies below or no wave data exists.
     */
    private fun calculateCurrentStreamTime(scrollOffset: Int): Long {
        // y = 0 is now line
        var y = scrollOffset + parentHeight / 2

        return if (waveData != null) {
            var i = 0
            while (i < audioSignals.size) {
                val signal = audioSignals[i]
                val signalY = getYPos(signal.time)
                if (signalY > y) {
                    val timeOffset = (signalY - y) / pixelPerSecond
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = signal.time
                    // toInt truncates, so pixel gaps worth less than one second add nothing.
                    calendar.add(Calendar.SECOND, timeOffset.toInt())
                    return calendar.timeInMillis
                }
                ++i
            }
            Timber.w("no time found")
            -1L
        } else {
            Timber.w("no waveData to calc streamTime")
            -1L
        }
    }

    /**
     * Inverse of calculateCurrentStreamTime: treats the argument as an absolute timestamp and
     * returns its y minus half the parent height. With pixelPerSecond 1, parentHeight 1800 and a
     * time 60 s before referenceTime, y is 960 and the offset is 60. Times later than
     * referenceTime clamp to offset 0, the now line.
     */
    private fun calculateScrollOffsetForTime(timeOffset: Long): Int {
        return if (referenceTime < timeOffset) {
            Timber.w("OffsetTime in future")
            0
        } else {
            getYPos(timeOffset).roundToInt() - parentHeight / 2
        }
    }

    /**
     * Updates without samples are ignored and the previous data is kept. Otherwise the signal
     * lists are rebuilt for the current channel type; with no channel yet, only waveData is
     * stored. requestLayout is needed because onMeasure derives the view height from waveLength.
     */
    private fun onWaveDataChange(waveData: AudioWaveData) {
        if (waveData.waveSamples != null) {
            this.waveData = waveData
            currentChannel?.let {
                if (it.isMainChannel) {
                    blankSignals = AudioWaveUtils.getMainStreamBlankSignals(waveData, referenceTime)
                    audioSignals = AudioWaveUtils.getMainStreamAudioSignals(waveData, referenceTime)
                } else {
                    blankSignals = AudioWaveUtils.getChannelBlankSignals(waveData, referenceTime)
                    audioSignals = AudioWaveUtils.getChannelAudioSignals(waveData, referenceTime)
                }
            }
            requestLayout()
        }

    }

    override fun onDestroy() {
        unregisterDrawCallback()
        unregisterWaveCallback()
        autoScrollHandler.removeCallbacksAndMessages(null)
    }

    override fun isActive(): Boolean {
        return active
    }

    /**
     * requestLayout lets onMeasure run again; the animation start is a no-op when the wave is
     * already fully expanded.
     */
    override fun activate() {
        active = true
        requestLayout()
        startActivation()
    }

    /**
     * Starts the collapse directly, or, if an expansion is still running, leaves the switch to
     * that expansion's update listener.
     */
    override fun deactivate() {
        active = false
        requestLayout()
        backToNormal()
    }

    /**
     * Returns 0 until wave data has arrived.
     */
    override fun getScrollOffsetForTimeOffset(timeOffset: Long): Int {
        waveData?.let {
            return calculateScrollOffsetForTime(timeOffset)
        }
        return 0
    }

    /**
     * Pending runs are removed before starting, so only one tick loop stays alive even if
     * scrolling is allowed twice. The first tick runs synchronously inside this call.
     */
    override fun allowScrolling(scrollAllowed: Boolean) {
        autoScrollAllowed = scrollAllowed
        if (scrollAllowed) {
            autoScrollHandler.removeCallbacks(autoScrollRunnable)
            autoScrollRunnable.run()
        } else {
            autoScrollHandler.removeCallbacks(autoScrollRunnable)
        }
    }

    /**
     * Offsets past the view height yield -1, offsets at or above the now line yield the current
     * wall-clock time, and anything else is looked up among the audio signals.
     */
    override fun getCurrentPlaytime(scrollOffset: Int): Long {
        return if (scrollOffset > viewHeight) {
            Timber.d("scrollOffset > viewHeight")
            -1L
        } else if (scrollOffset <= 0) {
            Timber.d("scrollOffset <= 0")
            System.currentTimeMillis()
        } else {
            calculateCurrentStreamTime(scrollOffset)
        }
    }

    /**
     * Reports which track start and which show were crossed between two scroll offsets, for the
     * main channel only. Both offsets are first converted to stream times. Scrolling Up keeps
     * tracks with oldStreamTime < trackStart < newStreamTime; scrolling down keeps newStreamTime <
     * trackStart < oldStreamTime. The 1 ms diff turns a >= into a strict bound.
     */
    override fun getScrolledTrackAndShow(direction: ScrollDirection, speed: ScrollSpeed, oldScrollOffset: Int, newScrollOffset: Int) {
        if (currentChannel?.isMainChannel == true) {
            val newStreamTime = calculateCurrentStreamTime(newScrollOffset)
            val oldStreamTime = calculateCurrentStreamTime(oldScrollOffset)

            val tracksTimeFrame: List<AudioSignalTrack>
            tracksTimeFrame = if (direction == ScrollDirection.Up) {
                audioSignalTracks.filter {
                    // calc the virtual thresholds
                    val diff = 1L
                    (!(oldStreamTime + diff > it.track.trackStart)
                            && !(newStreamTime <= it.track.trackStart))
                }
            } else {
                audioSignalTracks.filter {
                    // calc the virtual thresholds
                    val diff = 1L
                    (!(newStreamTime + diff > it.track.trackStart)
                            && !(oldStreamTime <= it.track.trackStart))
                }
            }

            // Get the next track for the timeframe. In upscroll, we assume that there can be
            // multiple tracks within the timeframe. In downscroll, only the next immediate track
            // is delivered
            val trackInFrame: AudioSignalTrack?
            if(tracksTimeFrame.isNotEmpty()) {
                // Example: tracks start at 100, 200 and 300 ms. Scrolling Up from 150 to 350
                // matches 200 and 300 and reports 300. Scrolling down from 350 to 150 matches the
                // same two, but reports the list element after 300, or null when 300 is last.
                if (direction == ScrollDirection.Up) {
                    trackInFrame = tracksTimeFrame.last()
                } else {
                    // indexOf returns the first equal element, so the next track is chosen by list
                    // position, not by time.
                    trackInFrame = if (audioSignalTracks.indexOf(tracksTimeFrame.last()) + 1 < audioSignalTracks.size) {
                        audioSignalTracks[audioSignalTracks.indexOf(tracksTimeFrame.last()) + 1]
                    } else {
                        null
                    }
                }
            } else {
                trackInFrame = null
            }

            // A show without airtime makes the let yield null, which fails the == false test.
            // Every other show must satisfy start <= newStreamTime < end, and the first such show
            // in list order is reported.
            val showsTimeFrame = showList.filter { show ->
                val thresholdVirtualShow = show.airtime?.let {
                    (it.start > newStreamTime      // newStreamTime lies outside the airtime of the show
                            || it.end <= newStreamTime)
                }

                thresholdVirtualShow == false
            }

            val showInFrame =
                showsTimeFrame.firstOrNull()

            // Sent only when a wave callback is registered; either value may be null.
            callback?.onTracksScrolled(trackInFrame, showInFrame)
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        viewWidth = width
        viewHeight = height
        super.onSizeChanged(width, height, oldw, oldh)
    }

    /**
     * Reads the parent's measured height to set the time scale and the now line. Once wave data
     * exists, it overrides the measured size: the width comes from a dimension resource, and the
     * height is the wave's duration in pixels plus one parent height. Example: waveLength 720,
     * secondsPerSample 10 and pixelPerSecond 1 give 7200 + 1800 = 9000 px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Requires the parent to be a ViewGroup; the cast fails otherwise.
        parentHeight = (parent as ViewGroup).measuredHeight
        pixelPerSecond = parentHeight / numberOfSecondsPerPage
        nowOffset = parentHeight / 2

        waveData?.let {
            val viewWidth: Int = context.resources.getDimension(R.dimen.WAVE_ACTIVE_WIDTH).toInt()
            val viewHeight: Int = ((it.waveLength * (it.secondsPerSample * pixelPerSecond) + parentHeight).roundToInt())
            setMeasuredDimension(viewWidth, viewHeight)
        }
    }

    /**
     * Maps a timestamp to y, with older times further down. The difference is divided as a Long,
     * so it counts whole seconds. With pixelPerSecond 1 and nowOffset 900, a time 1500 ms before
     * referenceTime gives 901, and one 60 s before gives 960.
     */
    private fun getYPos(time: Long): Float {
        return (nowOffset + (referenceTime - time) / 1000 * pixelPerSecond)
    }

    /**
     * Same formula as getYPos; used for track marker centres and icon placement.
     */
    private fun getTrackYPos(time: Long): Float {
        return (nowOffset + (referenceTime - time) / 1000 * pixelPerSecond)
    }

    /**
     * Both marker x positions move left by scalingOffset, in step with the lines widening during
     * activation.
     */
    private fun getTrackActiveXPos(): Float {
        return (viewWidth - context.resources.getDimension(R.dimen.ACTIVE_TRACKMARKER_OFFSET) - scalingOffset)
    }

    private fun getTrackDefaultXPos(): Float {
        return (viewWidth - context.resources.getDimension(R.dimen.DEFAULT_TRACKMARKER_OFFSET) - scalingOffset)
    }

    /**
     * Nothing is drawn until both a channel and wave data are known.
     */
    override fun onDraw(canvas: Canvas) {
        currentChannel?.let {
            if (it.isMainChannel) {
                drawMainChannelWave(canvas)
            } else {
                drawOtherChannelWave(canvas)
            }
        }
    }

    /**
     * Draws in two passes: blank signals in colorWhite300 first, then audio signals with track
     * markers. Lines falling exactly on a full or half hour get a fixed-length scale mark. Once
     * fully expanded while active, they also get a time label. Every other line is as long as its
     * intensity.
     */
    private fun drawMainChannelWave(canvas: Canvas) {
        waveData?.let {
            // Draw signalLines
            signalPaint.color = colorWhite300
            for (signal in blankSignals) {
                val signalY = getYPos(signal.time)
                // Skips blank signals whose y is at or above the top edge.
                if (signalY <= 0) {
                    continue
                }

                // draw signalLines plus every half hour the scale
                drawCalender.timeInMillis = signal.time
                val minute = drawCalender[Calendar.MINUTE]
                val second = drawCalender[Calendar.SECOND]

                if (minute % 30 == 0 && second == 0) {
                    canvas.drawLine(
                        viewWidth.toFloat(),
                        signalY,
                        viewWidth - defaultSignalWidth - scalingOffset,
                        signalY,
                        signalPaint
                    )
                    // Labels appear only after the expansion has reached maxSignalOffset, not
                    // during the animation; the baseline sits half a sample's height below the
                    // line.
                    if (active && scalingOffset >= maxSignalOffset) {
                        textPaint.color = colorWhite500
                        textPaint.textSize = context.resources.getDimension(R.dimen.WAVE_TEXT_SIZE)
                        canvas.drawText(
                            DayTimeUtils.formatTimeWithHourMinutes(signal.time),
                            viewWidth - context.resources.getDimension(R.dimen.DEFAULT_TIMEMARKER_OFFSET),
                            signalY + it.secondsPerSample * pixelPerSecond / 2,
                            textPaint
                        )
                    }
                } else {
                    canvas.drawLine(
                        viewWidth.toFloat(),
                        signalY,
                        viewWidth - signal.intensity - scalingOffset,
                        signalY,
                        signalPaint
                    )
                }
            }

            // Walks the track list alongside the signals. Whenever a signal is older than the
            // current track's start, that track's marker is drawn and the walker moves to the next
            // list element; on the last element it stays put.
            var tracksIterator: AudioSignalTrack? = audioSignalTracks.firstOrNull()

            // Draw every signal but not into actual time
            for (signal in audioSignals) {
                val signalY = getYPos(signal.time)
                // The cutoff equals nowOffset plus the wave's duration in pixels. Signals older
                // than waveLength * secondsPerSample seconds before referenceTime are therefore
                // skipped; 720 samples of 10 s gives two hours.
                if (signalY >= viewHeight - parentHeight / 2) {
                    continue
                }

                drawCalender.timeInMillis = signal.time
                val minute = drawCalender[Calendar.MINUTE]
                val second = drawCalender[Calendar.SECOND]

                if (minute % 30 == 0 && second == 0) {
                    signalPaint.color = colorWhite500
                    canvas.drawLine(
                        viewWidth.toFloat(),
                        signalY,
                        viewWidth - context.resources.getDimension(R.dimen.AUDIO_SIGNAL_DEFAULT_MARKER_WIDTH) - scalingOffset,
                        signalY,
                        signalPaint
                    )
                    if (active && scalingOffset >= maxSignalOffset) {
                        textPaint.color = colorWhite500
                        textPaint.textSize = context.resources.getDimension(R.dimen.WAVE_TEXT_SIZE)
                        canvas.drawText(
                            DayTimeUtils.formatTimeWithHourMinutes(signal.time),
                            viewWidth - context.resources.getDimension(R.dimen.DEFAULT_TIMEMARKER_OFFSET),
                            signalY + it.secondsPerSample * pixelPerSecond / 2,
                            textPaint
                        )
                    }
                } else {
                    signalPaint.color = colorWhite400
                    canvas.drawLine(
                        viewWidth.toFloat(),
                        signalY,
                        viewWidth - signal.intensity - scalingOffset,
                        signalY,
                        signalPaint
                    )
                }

                // Draw tracks connected to signal
                if (tracksIterator != null && signal.time < tracksIterator.track.trackStart) {
                    // dont draw tracks for voice signals
                    if (tracksIterator.track.type.typeValue != TrackType.TrackTypeValue.Voice) {
                        // Voice tracks get no marker but still advance the walker. Active markers
                        // use the larger radius and the active x offset, and carry the track icon
                        // when one is loaded. calcTrackRect receives the marker centre before the
                        // icon is drawn.
                        if (active) {
                            markerPaint.color = colorWhite100
                            canvas.drawCircle(
                                getTrackActiveXPos(),
                                getTrackYPos(tracksIterator.track.trackStart),
                                context.resources.getDimension(R.dimen.ACTIVE_TRACKMARKER_RADIUS),
                                markerPaint
                            )
                            if (tracksIterator.trackIcon != null) {
                                tracksIterator.calcTrackRect(
                                    getTrackActiveXPos().toInt(),
                                    getTrackYPos(tracksIterator.track.trackStart).toInt()
                                )
                                canvas.drawBitmap(
                                    tracksIterator.trackIcon!!,
                                    tracksIterator.srcRect,
                                    tracksIterator.destRect,
                                    tracksIterator.iconPaint
                                )
                            }
                        } else {
                            // liked tracks get the primary color
                            markerPaint.color = colorWhite500

                            val refMdIdLike: String? =
                                tracksIterator.track.refMdId

                            // Without a like handler, every inactive marker stays colorWhite500.
                            if (likeHandler != null) {
                                if (likeHandler!!.isLiked(refMdIdLike)) {
                                    markerPaint.color = colorPrimary
                                } else {
                                    markerPaint.color = colorWhite500
                                }
                            }

                            canvas.drawCircle(
                                getTrackDefaultXPos(),
                                getTrackYPos(tracksIterator.track.trackStart),
                                context.resources.getDimension(R.dimen.INACTIVE_TRACKMARKER_RADIUS),
                                markerPaint
                            )
                        }
                    }

                    // get next track to work on
                    if (audioSignalTracks.indexOf(tracksIterator) < audioSignalTracks.lastIndex) {
                        tracksIterator = audioSignalTracks[audioSignalTracks.indexOf(tracksIterator) + 1]
                    }
                }
            }

            // Runs once per frame in which wave data was drawn.
            drawCallback?.onAudioWaveDraw()
        }
    }

    /**
     * Same two passes as drawMainChannelWave but without track markers; track data is only used on
     * the main channel.
     */
    private fun drawOtherChannelWave(canvas: Canvas) {
        waveData?.let {
            // Draw signalLines
            signalPaint.color = colorWhite300
            for (signal in blankSignals) {
                val signalY = getYPos(signal.time)
                if (signalY <= 0) {
                    continue
                }

                // draw signalLines plus every half hour the scale
                drawCalender.timeInMillis = signal.time
                val minute = drawCalender[Calendar.MINUTE]
                val second = drawCalender[Calendar.SECOND]

                if (minute % 30 == 0 && second == 0) {
                    canvas.drawLine(
                        viewWidth.toFloat(),
                        signalY,
                        viewWidth - defaultSignalWidth - scalingOffset,
                        signalY,
                        signalPaint
                    )
                    if (active && scalingOffset >= maxSignalOffset) {
                        textPaint.color = colorWhite500
                        textPaint.textSize = context.resources.getDimension(R.dimen.WAVE_TEXT_SIZE)
                        canvas.drawText(
                            DayTimeUtils.formatTimeWithHourMinutes(signal.time),
                            viewWidth - context.resources.getDimension(R.dimen.DEFAULT_TIMEMARKER_OFFSET),
                            signalY + it.secondsPerSample * pixelPerSecond / 2,
                            textPaint
                        )
                    }
                } else {
                    canvas.drawLine(
                        viewWidth.toFloat(),
                        signalY,
                        viewWidth - signal.intensity - scalingOffset,
                        signalY,
                        signalPaint
                    )
                }
            }

            // Draw every signal but not into actual time
            for (signal in audioSignals) {
                val signalY = getYPos(signal.time)
                if (signalY >= viewHeight - parentHeight / 2) {
                    continue
                }

                drawCalender.timeInMillis = signal.time
                val minute = drawCalender[Calendar.MINUTE]
                val second = drawCalender[Calendar.SECOND]

                if (minute % 30 == 0 && second == 0) {
                    signalPaint.color = colorWhite500
                    canvas.drawLine(
                        viewWidth.toFloat(),
                        signalY,
                        viewWidth - context.resources.getDimension(R.dimen.AUDIO_SIGNAL_DEFAULT_MARKER_WIDTH) - scalingOffset,
                        signalY,
                        signalPaint
                    )
                    if (active && scalingOffset >= maxSignalOffset) {
                        textPaint.color = colorWhite500
                        textPaint.textSize = context.resources.getDimension(R.dimen.WAVE_TEXT_SIZE)
                        canvas.drawText(
                            DayTimeUtils.formatTimeWithHourMinutes(signal.time),
                            viewWidth - context.resources.getDimension(R.dimen.DEFAULT_TIMEMARKER_OFFSET),
                            signalY + it.secondsPerSample * pixelPerSecond / 2,
                            textPaint
                        )
                    }
                } else {
                    signalPaint.color = colorWhite400
                    canvas.drawLine(
                        viewWidth.toFloat(),
                        signalY,
                        viewWidth - signal.intensity - scalingOffset,
                        signalY,
                        signalPaint
                    )
                }
            }

            drawCallback?.onAudioWaveDraw()
        }
    }

    /**
     * Moves the now line to the current time on every tick, so the whole wave drifts down as time
     * passes. Adding 15 s keeps the second's remainder mod 15 unchanged, so the lists are rebuilt
     * only when the current second is 0, 15, 30 or 45. At 12:00:30 the shifted second is 45 and
     * the lists are rebuilt; at 12:00:29 it is 44 and they are kept.
     */
    private fun moveAhead() {
        if (waveData != null && waveData!!.waveSamples != null) {
            val currentTime = Calendar.getInstance()
            referenceTime = currentTime.timeInMillis
            currentTime.add(Calendar.SECOND, 15)
            val second = currentTime[Calendar.SECOND]
            if (second % 15 == 0) {
                currentChannel?.let {
                    if (it.isMainChannel) {
                        audioSignals = AudioWaveUtils.getMainStreamAudioSignals(waveData!!, referenceTime)
                        blankSignals = AudioWaveUtils.getMainStreamBlankSignals(waveData!!, referenceTime)
                    } else {
                        audioSignals = AudioWaveUtils.getChannelAudioSignals(waveData!!, referenceTime)
                        blankSignals = AudioWaveUtils.getChannelBlankSignals(waveData!!, referenceTime)
                    }
                }
            }

            // Uses invalidate rather than postInvalidate, so this must run on the view's UI
            // thread.
            invalidate()
        }
    }

    companion object {
        /**
         * Seconds shown per parent height; onMeasure divides the parent height by this to get
         * pixelPerSecond.
         */
        private const val numberOfSecondsPerPage = 1800.0f   // 30 minutes
    }
}
