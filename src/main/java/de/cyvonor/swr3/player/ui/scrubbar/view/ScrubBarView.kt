/*
 * Hosts a scrollable audio wave inside a ScrollView, turns the user's touches and scrolls into a
 * playback time, and scrolls the wave to follow the player's position. bind() picks a stream or
 * content wave view by player type, observes the player's LiveData, and routes
 * waveScrollOffsetLiveData to a jump or shift on the player. The touch and scroll listeners record
 * interaction state and restart a one-second timer; when it fires, the time under the wave cursor
 * is published. Animated scrolls set offsetIsChanging for one second so the scroll listener
 * ignores them. onDestroy stops the repeating refresh and the pending callbacks.
 */
package de.cyvonor.swr3.player.ui.scrubbar.view

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ScrollView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.microsoft.appcenter.utils.HandlerUtils

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.download.LikeHandler
import de.cyvonor.swr3.interfaces.player.UrlMicroPlayer
import de.cyvonor.swr3.interfaces.player.UrlPlayer
import de.cyvonor.swr3.player.AbstractPlayer
import de.cyvonor.swr3.player.MainUrlPlayer
import de.cyvonor.swr3.player.PlayerPausedData
import de.cyvonor.swr3.player.PlayerType
import de.cyvonor.swr3.player.StreamingPlayer
import de.cyvonor.swr3.player.backtolive.Offset
import de.cyvonor.swr3.player.data.DataViewModelTrigger
import de.cyvonor.swr3.player.ui.scrubbar.AudioWaveDrawCallback
import de.cyvonor.swr3.player.ui.scrubbar.ScrollDirection
import de.cyvonor.swr3.player.ui.scrubbar.ScrollSpeed
import de.cyvonor.swr3.player.ui.scrubbar.interfaces.AudioWaveObserver
import de.cyvonor.swr3.player.ui.scrubbar.interfaces.AutoScrollCallback
import de.cyvonor.swr3.player.ui.scrubbar.model.AudioWaveData
import de.cyvonor.swr3.player.ui.scrubbar.model.WaveInteraction
import de.cyvonor.swr3.tracks.data.ScheduleNow
import de.cyvonor.swr3.tracks.data.TrackList

import java.util.Calendar

import kotlin.math.abs
import kotlin.time.Duration.Companion.seconds

import timber.log.Timber

/**
 * Observes a Boolean playing state to switch wave scrolling on and off, and receives draw
 * callbacks from the stream wave and auto-scroll callbacks from the content wave.
 */
class ScrubBarView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
    Observer<Boolean>,
    AudioWaveDrawCallback,
    AutoScrollCallback {

    private lateinit var waveScrollView: ScrollView
    internal lateinit var waveCurrentPositionView: View
    internal var audioWaveView: AudioWaveView? = null

    private var dataVMTrigger: DataViewModelTrigger? = null
    private var waveData: AudioWaveData? = null

    private var currentPlayer: AbstractPlayer? = null
    private var currentPlayerPosition: Long = 0L

    // general global values
    private var waveIsTouched = false
    private var offsetIsChanging = false

    private var lastNewScrollY = 0
    private var lastOldScrollY = 0

    /**
     * Pixel value from the dimension resource; compared with scrollDiffDp to tell a fast scroll
     * from a slow one.
     */
    private val waveScrollThreshold = resources.getDimension(R.dimen.WAVE_SCROLL_THRESHOLD).toInt()
    private var scrollDiffDp = 0

    // scrubber interaction values
    private val lastInteractionHandler: Handler = Handler()
    /**
     * Commits the wave position one second after the last checkForOffsetCalculation() call,
     * because every call restarts the delay.
     */
    private var lastInteractionRunnable = object : Runnable {
        override fun run() {
            // -1 means nothing is pending, so a second run after a commit does nothing.
            if (lastScrollDetectedAt == -1L) {
                return
            }
            // A finger still on the wave without fast scrolling defers the commit until ACTION_UP
            // schedules it again.
            if (lastTouchWaveInteraction != WaveInteraction.NONE && lastScrollWaveInteraction != WaveInteraction.SCROLL) {
                return
            }
            // Cleared before posting, so a pending interaction is committed once.
            lastScrollDetectedAt = -1L

            HandlerUtils.runOnUiThread(object: Runnable {
                override fun run() {
                    val offset = audioWaveView?.getCurrentPlaytime(waveScrollOffset)
                    // Setting this value fires the observer installed in bind(), which jumps the
                    // streaming player or shifts the URL player to this time.
                    waveScrollOffsetLiveData.value = offset
                    waveTimeLiveData.value = offset
                    audioWaveView?.deactivate()
                    // Shrinks the cursor back after ACTION_DOWN widened it.
                    waveCurrentPositionView.run {
                        layoutParams.width = resources.getDimension(R.dimen.WAVE_CURRENT_POSITION_SMALL_WIDTH).toInt()
                        requestLayout()
                    }
                }
            })
        }
    }

    private val offsetHandler: Handler = Handler()
    /**
     * Clears the flag one second after scrollToTime(); the animation runs 500 ms, so the flag
     * outlasts it.
     */
    private var offsetRunnable = object : Runnable {
        override fun run() {
            offsetIsChanging = false
        }
    }

    private val refreshHandler = Handler()
    /**
     * Fetches view model data and reposts itself, so it repeats every 10 seconds from its first
     * run in bind() until onDestroy().
     */
    private var refreshRunnable: Runnable = object : Runnable {
        override fun run() {
            dataVMTrigger?.fetchVMData()
            refreshHandler.postDelayed(this, 10000L)
        }
    }

    /**
     * Kept as a field so the same instance can be removed on ACTION_DOWN and observed again when
     * shiftOffsetChangedLiveData emits true.
     */
    private val offsetChangedObserver: Observer<Offset> = object : Observer<Offset> {
        override fun onChanged(offset: Offset) {
            onOffsetChanged("offsetChangedObserver", offset.offsetInMs)
        }
    }

    /**
     * Carries only the committed time to the player, while waveTimeLiveData also updates during
     * every touch and scroll for display.
     */
    internal val waveScrollOffsetLiveData = MediatorLiveData<Long>()
    internal val waveTimeLiveData = MediatorLiveData<Long>()
    private var waveScrollOffsetObserver: Observer<Long>? = null
    fun getWaveTimeLiveData(): LiveData<Long> {
        return waveTimeLiveData
    }

    //Scroll interaction logic vars
    internal var lastTouchWaveInteraction = WaveInteraction.NONE
    internal var lastScrollWaveInteraction = WaveInteraction.NONE
    /**
     * -1 until the first touch or scroll records a scroll position.
     */
    internal var waveScrollOffset: Int = -1
    /**
     * Time of the last interaction that qualified for a commit, or -1 when none is pending.
     */
    internal var lastScrollDetectedAt: Long = -1

    private var scrollDirection = ScrollDirection.Unknown

    private var pendingPlayerPausedTime: Long = -1L
    private var playerPausedTime: Long = -1L
    private var playerIsPaused = true

    override fun onFinishInflate() {
        super.onFinishInflate()
        waveScrollView = findViewById(R.id.scrubbar_scrollview)
        waveCurrentPositionView = findViewById(R.id.scrubbar_current_position)

        waveScrollView.isVerticalScrollBarEnabled = false

        // The setOn...Listener calls replace any earlier listener, so bind() can call these again
        // without stacking listeners.
        addOnTouchListener()
        addScrollListener()
    }

    private fun addOnTouchListener() {
        waveScrollView.setOnTouchListener { view, event ->
            if (currentPlayer != null && currentPlayer!!.type == PlayerType.STREAMING && !TboApplication.instance.ybridFeature) {
                return@setOnTouchListener false
            }
            when (event?.action) {
                // Detaches the offset observer so player offset updates cannot scroll the wave
                // under the finger; removeObserver returns Unit, so the log runs whenever the
                // player is a StreamingPlayer.
                MotionEvent.ACTION_DOWN -> {
                    (currentPlayer as? StreamingPlayer)?.offsetLiveData?.removeObserver(
                        offsetChangedObserver
                    )?.also {
                        Timber.d("offsetChangedObserver removed")
                    }

                    audioWaveView?.activate()
                    waveIsTouched = true
                    lastTouchWaveInteraction = WaveInteraction.TOUCH
                    waveScrollOffset = waveScrollView.scrollY
                    waveTimeLiveData.value =
                        audioWaveView?.getCurrentPlaytime(scrollOffset = waveScrollOffset)
                    // Widens the cursor while the wave is held.
                    waveCurrentPositionView.run {
                        layoutParams.width =
                            resources.getDimension(R.dimen.WAVE_CURRENT_POSITION_BIG_WIDTH).toInt()
                        requestLayout()
                    }
                }

                // Release clears the touch state, which lets checkForOffsetCalculation() schedule
                // a commit.
                MotionEvent.ACTION_UP -> {
                    waveIsTouched = false
                    lastTouchWaveInteraction = WaveInteraction.NONE

                    checkForOffsetCalculation()
                }
            }

            // Passing the event on keeps the ScrollView's own scrolling; a null view counts as
            // consumed.
            return@setOnTouchListener view?.onTouchEvent(event) ?: true
        }
    }

    private fun addScrollListener() {
        waveScrollView.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (currentPlayer != null && currentPlayer!!.type == PlayerType.STREAMING && !TboApplication.instance.ybridFeature) {
                return@setOnScrollChangeListener
            }

            // Skips scroll events caused by the scrollToTime() animation so they are not treated
            // as user input.
            if (offsetIsChanging) {
                return@setOnScrollChangeListener
            }

            waveScrollOffset = scrollY
            // The shown time updates before the duplicate check, so repeated events still refresh
            // it.
            waveTimeLiveData.value =
                audioWaveView?.getCurrentPlaytime(scrollOffset = waveScrollOffset)

            // An identical scrollY and oldScrollY pair has already been handled.
            if (lastNewScrollY == scrollY && lastOldScrollY == oldScrollY) {
                return@setOnScrollChangeListener
            }

            lastNewScrollY = scrollY
            lastOldScrollY = oldScrollY

            // The pixel step is passed through applyDimension as dp, so it is multiplied by the
            // density: a move from 300 to 340 at density 2.0 gives 80.
            scrollDiffDp = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                abs(scrollY - oldScrollY).toFloat(),
                resources.displayMetrics
            ).toInt()

            // Only the stream wave shows the track under a scroll; a growing scrollY counts as
            // Down, and equal values count as Up.
            if (audioWaveView is StreamAudioWaveView) {
                scrollDirection = if (scrollY > oldScrollY) {
                    ScrollDirection.Down
                } else {
                    ScrollDirection.Up
                }

                (audioWaveView as StreamAudioWaveView).getScrolledTrackAndShow(
                    scrollDirection,
                    ScrollSpeed.getScrollSpeed(scrollDiffDp),
                    oldScrollY,
                    scrollY
                )
            }

            // A step above the threshold marks SCROLL, which lets a commit through even while
            // touched and blocks scrollToTime(); it stays SCROLL until a later step is at or below
            // the threshold.
            lastScrollWaveInteraction =
                if (scrollDiffDp > waveScrollThreshold) {
                    WaveInteraction.SCROLL
                } else {
                    WaveInteraction.NONE
                }

            checkForOffsetCalculation()
        }
    }

    /**
     * Empty listeners replace the active ones, and consuming every touch keeps the ScrollView from
     * scrolling by hand.
     */
    private fun removeTouchListener() {
        waveScrollView.setOnScrollChangeListener { _, _, _, _, _ -> }
        waveScrollView.setOnTouchListener { _, _ ->
            true
        }
    }

    /**
     * Dropped when bind() has not yet created audioWaveView.
     */
    fun registerActiveCallback(callback: AudioWaveObserver) {
        audioWaveView?.registerWaveCallback(callback)
    }

    /**
     * Each qualifying call stamps the time and restarts the one-second timer, so the commit
     * happens after one second without qualifying calls.
     */
    private fun checkForOffsetCalculation() {
        if (lastTouchWaveInteraction != WaveInteraction.NONE && lastScrollWaveInteraction != WaveInteraction.SCROLL) {
            return
        } else {
            lastScrollDetectedAt = System.currentTimeMillis()
        }
        triggerHandler()
    }

    private fun triggerHandler() {
        // Removing first keeps at most one pending commit.
        lastInteractionHandler.removeCallbacks(lastInteractionRunnable)
        lastInteractionHandler.postDelayed(lastInteractionRunnable, 1L.seconds.inWholeMilliseconds)
    }

    fun bind(
        owner: LifecycleOwner,
        currentPlayer: AbstractPlayer,
        likeHandler: LikeHandler,
        trackListData: LiveData<TrackList>,
        showListData: LiveData<List<ScheduleNow>>,
        vmTrigger: DataViewModelTrigger
    ) {
        this.currentPlayer = currentPlayer
        // Detaches the previous player's observer so a rebind does not drive the old player.
        waveScrollOffsetObserver?.let { waveScrollOffsetLiveData.removeObserver(it) }

        when (currentPlayer.type) {
            PlayerType.STREAMING -> {
                if (!TboApplication.instance.ybridFeature) {
                    // Streaming without ybridFeature gets a wave that cannot be touched or
                    // scrolled by hand.
                    removeTouchListener()
                } else {
                    addOnTouchListener()
                    addScrollListener()
                }

                val streamingPlayer = currentPlayer as StreamingPlayer
                streamingPlayer.isPlayingAudio.observe(owner, this)
                streamingPlayer.playerPausedLiveData.observe(
                    owner,
                    onPlayerPausedData()
                )

                //Subscribe here but do NOT update if action is scroll,
                // must detect touch for (un)-subscribe BEFORE obs called
                streamingPlayer.offsetLiveData.observe(
                    owner,
                    offsetChangedObserver
                )

                // Observing the removed observer again makes LiveData deliver the current offset
                // to it, so the wave snaps back to the player once the shift has changed.
                streamingPlayer.shiftOffsetChangedLiveData.observe(
                    owner,
                    object : Observer<Boolean> {
                        override fun onChanged(isDifferent: Boolean) {
                            if (isDifferent) {
                                Timber.d("offsetChangedObserver observed")
                                streamingPlayer.offsetLiveData.observe(
                                    owner,
                                    offsetChangedObserver
                                )
                            }
                        }
                    })

                streamingPlayer.audioWaveLiveData.observe(
                    owner,
                    object : Observer<AudioWaveData> {
                        override fun onChanged(waveData: AudioWaveData) {
                            // Stored for onAudioWaveDraw(), which needs the wave length and sample
                            // spacing.
                            this@ScrubBarView.waveData = waveData
                        }
                    })

                trackListData.observe(owner, object : Observer<TrackList> {
                    override fun onChanged(trackList: TrackList) {
                        onTrackListChanged(trackList)
                    }
                })

                showListData.observe(owner, object : Observer<List<ScheduleNow>> {
                    override fun onChanged(showList: List<ScheduleNow>) {
                        onShowListChanged(showList)
                    }
                })

                this.dataVMTrigger = vmTrigger
                // Kept in waveScrollOffsetObserver so the next bind() can remove it.
                waveScrollOffsetLiveData.observe(owner, Observer<Long> {
                    streamingPlayer.updateAndExecuteJumpToTime(it)
                }.also { waveScrollOffsetObserver = it })
                audioWaveView =
                    StreamAudioWaveView(context).also {
                        it.bind(owner, streamingPlayer, likeHandler)
                        it.registerDrawCallback(this)
                    }

                // Fetches now and schedules the next fetch in 10 seconds.
                refreshRunnable.run()
            }

            PlayerType.FILE, PlayerType.TRACK -> {
                addOnTouchListener()
                addScrollListener()
                // FILE and TRACK players are cast to UrlMicroPlayer here and to UrlPlayer in the
                // observer below.
                val streamingPlayer = currentPlayer as UrlMicroPlayer
                streamingPlayer.isPlayingAudio.observe(owner, this)
                audioWaveView =
                    ContentAudioWaveView(context).also {
                        it.bind(owner, currentPlayer)
                        it.registerAutoScrollCallback(this)
                    }

                waveScrollOffsetLiveData.observe(owner, Observer<Long> {
                    (currentPlayer as UrlPlayer).shiftToTime(it)
                }.also { waveScrollOffsetObserver = it })

                currentPlayerPosition = streamingPlayer.getCurrentPosition()

                // Waits one second before scrolling the new content wave to the player's position.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        onOffsetChanged("bind() scrollTrigger", currentPlayerPosition)
                    }
                }, 1L.seconds.inWholeMilliseconds)
            }

            else -> {}
        }
        // Leaves exactly one wave view in the ScrollView, replacing any view from an earlier
        // bind().
        waveScrollView.removeAllViews()
        waveScrollView.addView(audioWaveView)
    }

    /**
     * Called by the player's isPlayingAudio LiveData.
     */
    override fun onChanged(t: Boolean) {
        audioWaveView?.allowScrolling(t)
    }

    /**
     * A pause stores its timestamp, and a resume resets both times to -1.
     */
    private fun onPlayerPausedData(): Observer<PlayerPausedData> {
        return object : Observer<PlayerPausedData> {
            override fun onChanged(data: PlayerPausedData) {
                if (data.playerIsPaused) {
                    playerIsPaused = true
                    playerPausedTime = data.pausedTimeStamp
                    pendingPlayerPausedTime = data.pausedTimeStamp
                } else {
                    playerIsPaused = false
                    playerPausedTime = -1L
                    pendingPlayerPausedTime = -1L
                }
            }
        }
    }

    private fun onTrackListChanged(trackList: TrackList) {
        (audioWaveView as? StreamAudioWaveView)?.updateTrackList(trackList)
    }

    private fun onShowListChanged(showList: List<ScheduleNow>) {
        (audioWaveView as? StreamAudioWaveView)?.updateShowList(showList)
    }

    /**
     * Scrolls the wave to the given offset time; [source] names the caller.
     */
    private fun onOffsetChanged(source: String, offsetTime: Long) {
        scrollToTime(offsetTime)
    }

    /**
     * Does nothing while the wave is held or after a fast scroll, so player updates never fight
     * the user.
     */
    private fun scrollToTime(offsetTime: Long) {
        audioWaveView?.let {
            if (lastTouchWaveInteraction != WaveInteraction.NONE || lastScrollWaveInteraction == WaveInteraction.SCROLL) {
                return
            }

            val newScrollY = it.getScrollOffsetForTimeOffset(offsetTime)

            // Set before the animation starts; cancelling the earlier clear makes overlapping
            // scrolls extend the ignore window.
            offsetIsChanging = true
            offsetHandler.removeCallbacks(offsetRunnable)

            // Animates the ScrollView's scrollY property to the target over 500 ms.
            val animation = ObjectAnimator.ofInt(waveScrollView, "scrollY", newScrollY).setDuration(500)
            animation.interpolator = AccelerateDecelerateInterpolator()
            animation.start()

            offsetHandler.postDelayed(offsetRunnable, 1L.seconds.inWholeMilliseconds)
        }
    }

    /**
     * Runs only while the wave is not held and the player is paused, and uses the stored wave
     * data.
     */
    override fun onAudioWaveDraw() {
        audioWaveView?.let {
            if (it.isActive()) {
                return
            }

            if (playerIsPaused) {
                waveData?.let { data ->
                    val length = data.waveLength * data.secondsPerSample
                    // Example: waveLength 360 and secondsPerSample 10 give 3600 seconds, so the
                    // calendar moves back one hour from now.
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.SECOND, -length)
                    // a pause time before the start of the wave is moved to the wave start
                    if (playerPausedTime < calendar.timeInMillis) {
                        // Only a streaming player has its pause time moved to the wave start;
                        // otherwise the wave scrolls to the pause time.
                        val player = currentPlayer
                        if (player != null && player.type == PlayerType.STREAMING) {
                            (player as StreamingPlayer).setPausedTimeTo(calendar.timeInMillis)
                        }
                    } else {
                        onOffsetChanged("onAudioWaveDraw()", playerPausedTime)
                    }
                }

            }
        }
    }

    /**
     * Keeps the content wave following the current position of FILE and TRACK players.
     */
    override fun onContentWaveAutoScroll() {
        if (currentPlayer != null && (currentPlayer!!.type == PlayerType.FILE || currentPlayer!!.type == PlayerType.TRACK)) {
            val player = currentPlayer as MainUrlPlayer
            onOffsetChanged("onContentWaveAutoScroll()", player.getCurrentPosition())
        }
    }

    /**
     * Never intercepts, so the ScrollView receives every touch.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    /**
     * Stops the 10-second refresh and any pending commit or flag reset, and releases the trigger.
     */
    fun onDestroy() {
        dataVMTrigger = null
        audioWaveView?.onDestroy()
        refreshHandler.removeCallbacksAndMessages(null)
        lastInteractionHandler.removeCallbacksAndMessages(null)
        offsetHandler.removeCallbacksAndMessages(null)
    }
}
