package de.cyvonor.swr3.player.ui.scrubbar.control

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

import androidx.core.content.ContextCompat

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.download.LikeHandler
import de.cyvonor.swr3.player.ui.scrubbar.model.AudioSignal
import de.cyvonor.swr3.player.ui.scrubbar.model.AudioSignalTrack
import de.cyvonor.swr3.player.ui.scrubbar.model.AudioSignals
import de.cyvonor.swr3.player.ui.scrubbar.model.AudioWaveData
import de.cyvonor.swr3.tracks.data.Track
import de.cyvonor.swr3.tracks.data.TrackList
import de.cyvonor.swr3.tracks.data.TrackType.TrackTypeValue

import java.util.Calendar

import kotlin.random.Random

/**
 * Creates audio signals and scrubbable track items for the audio wave.
 *
 */
internal object AudioWaveUtils {
    /**
     * These are read once, when this object is first used. getDimension gives pixels, and toInt
     * truncates them.
     */
    private val minSignalWidth = TboApplication.appContext.resources.getDimension(R.dimen.AUDIO_SIGNAL_DEFAULT_MIN_WIDTH).toInt()
    private val maxSignalWidth = TboApplication.appContext.resources.getDimension(R.dimen.AUDIO_SIGNAL_DEFAULT_MAX_WIDTH).toInt()
    /**
     * Blank signals use the minimum width dimension.
     */
    private val blankSignalWidth = TboApplication.appContext.resources.getDimension(R.dimen.AUDIO_SIGNAL_DEFAULT_MIN_WIDTH).toInt()
    private const val WAVE_TIMESPAN_HOURS = 5

    /**
     * Icons are built on first use and then shared by every track.
     */
    private val likeIcon by lazy {
        createLikeIcon()
    }
    private val radioIcon by lazy {
        createRadioIcon()
    }
    private val nowIcon by lazy {
        createNowIcon()
    }
    private val playIcon by lazy {
        createPlayIcon()
    }

    /**
     * Create a filtered list of scrubbable track items
     */
    fun filterTrackList(context: Context, tracks: TrackList, likeHandler: LikeHandler?): List<AudioSignalTrack> {
        // This changes the caller's TrackList in place. Tracks of any other type are removed for
        // good, not just left out of the result.
        tracks.retainAll {
            (it.type.typeValue in listOf(
                TrackTypeValue.Music,
                TrackTypeValue.Weather,
                TrackTypeValue.Traffic,
                TrackTypeValue.News,
                TrackTypeValue.Voice
            ))
        }
        val iconRadius = context.resources.getDimension(R.dimen.WAVE_ICON_RADIUS).toInt()
        val signalTracks: MutableList<AudioSignalTrack> = mutableListOf()
        tracks.forEach { track ->
            val trackItemIconPaint = Paint().apply {
                colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(context, R.color.white_500),
                    PorterDuff.Mode.SRC_IN
                )
            }
            likeHandler?.let {
                // Liked tracks are drawn in the primary color instead of white.
                if (likeHandler.isLiked(track.refMdId)) trackItemIconPaint.apply {
                    colorFilter = PorterDuffColorFilter(
                        ContextCompat.getColor(context, R.color.primary),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }
            val trackIcon = getBitmapForTrack(track, likeHandler)
            signalTracks.add(
                AudioSignalTrack(
                    track = track,
                    trackIcon = trackIcon,
                    iconRadius = iconRadius,
                    iconPaint = trackItemIconPaint
                )
            )
        }
        return signalTracks
    }

    /**
     * @param[durationInSeconds] The total duration of the content
     * @return A list of random sized audio signals which represent the content of an on demand track
     */
    fun getContentSignals(durationInSeconds: Long): AudioSignals {
        val secondsPerSample = getContentSecondsPerSample(durationInSeconds).toInt()
        val timeCursor = Calendar.getInstance().apply {
            timeInMillis = 0
        }

        val signals = AudioSignals()
        // Timestamps start at 0 and are offsets into the content. A 20 s duration with 5 s per
        // sample gives 0, 5000, 10000 and 15000.
        while (timeCursor.timeInMillis / 1000 < durationInSeconds) {
            signals.add(
                   AudioSignal(Random.nextInt(minSignalWidth, maxSignalWidth), timeCursor.timeInMillis)
            )
            timeCursor.timeInMillis += 1000 * (secondsPerSample)
        }
        return signals
    }


    /**
     * This is used by waves with data samples (e.g. channel and main stream), therefore with an unknown future.
     * We display blank signals for the future in this case
     * @param[waveData] AudioWaveData, not null
     * @param[referenceTime] Reference timeStamp in milliseconds
     * @return A list of audio signals which are blank (grey)
     */
    fun getChannelBlankSignals(waveData: AudioWaveData, referenceTime: Long): AudioSignals {
        val timeCursor = Calendar.getInstance().apply {
            timeInMillis = referenceTime
        }

        // This moves forward to the next boundary. Second 23 with secondsPerSample 10 becomes
        // second 30. An already aligned time moves a full step ahead, so the first blank always
        // lies after referenceTime.
        val secAlign = timeCursor[Calendar.SECOND] % waveData.secondsPerSample
        timeCursor.add(Calendar.SECOND, waveData.secondsPerSample - secAlign)
        val signals = AudioSignals()
        // 0..100 is inclusive, so there are 101 blank signals.
        for (i in 0..100) {
            signals.add(
                AudioSignal(blankSignalWidth, timeCursor.timeInMillis)
            )
            timeCursor.add(Calendar.SECOND, waveData.secondsPerSample)
        }
        return signals
    }

    /**
     * This is a special method for the channel wave which calculates the audio signal representation.
     * The signal heights are taken from the waveSamples.
     * @param[waveData] AudioWaveData, not null
     * @param[referenceTime] Reference timeStamp in milliseconds
     * @return A list of audio signals which are colored (not blank)
     */
    fun getChannelAudioSignals(waveData: AudioWaveData, referenceTime: Long): AudioSignals {
        val signals = AudioSignals()
        val timeCursor = Calendar.getInstance()
        val timeSpanStart = Calendar.getInstance()

        //get number of samples which must be skipped to this timestamp
        val snapshotDuration = referenceTime - waveData.waveUpdatedAt
        val sampleOffset: Int = (snapshotDuration / 1000).toInt() / waveData.secondsPerSample

        //get waveSamples and start position in wave
        val waveSamples = waveData.waveSamples ?: return signals
        // The first sample drawn is the newest one moved back by one per elapsed sample period.
        // For example, with 100 samples, secondsPerSample 10 and referenceTime 60 s after
        // waveUpdatedAt, the offset is 6 and the index starts at 93.
        var sampleIndex = (waveSamples.size - 1) - sampleOffset

        //prepare start- and endtime
        timeCursor.timeInMillis = referenceTime
        // This snaps back to the current sample boundary within the minute. For example, second 23
        // with secondsPerSample 10 becomes second 20. An aligned time stays unchanged.
        val secAlign = - (timeCursor[Calendar.SECOND] % waveData.secondsPerSample)
        timeCursor.add(Calendar.SECOND, secAlign)

        //calculate the time span which is displayed
        timeSpanStart.timeInMillis = timeCursor.timeInMillis
        timeSpanStart.add(Calendar.HOUR, -WAVE_TIMESPAN_HOURS)

        //finally create the signals
        val calculatedSignals = AudioSignals()
        // The bound is exclusive. With secondsPerSample 10 this yields 5 * 3600 / 10 = 1800
        // signals.
        while (timeCursor.timeInMillis > timeSpanStart.timeInMillis) {
            //reset flow if end of samplelist is reached
            if (sampleIndex !in waveSamples.indices) sampleIndex = 0
            val sample = waveSamples[sampleIndex]
            val height = calculateStreamAmplitude(minSignalWidth, maxSignalWidth, waveData.minWaveValue, waveData.maxWaveValue, sample)
            calculatedSignals.add(AudioSignal(height, timeCursor.timeInMillis))
            // The index rises while the cursor moves back in time, so the result is ordered newest
            // first.
            sampleIndex++
            timeCursor.add(Calendar.SECOND, -waveData.secondsPerSample)
        }
        signals.addAll(calculatedSignals)
        return signals
    }


    /**
     * This is used by waves with data samples (e.g. channel and main stream), therefore with an unknown future.
     * We display blank signals for the future in this case
     * @param[waveData] AudioWaveData, not null
     * @param[referenceTime] Reference timeStamp in milliseconds
     * @return A list of audio signals which are blank (grey)
     */
    fun getMainStreamBlankSignals(waveData: AudioWaveData, referenceTime: Long): AudioSignals {
        val timeCursor = Calendar.getInstance().apply {
            timeInMillis = referenceTime
        }

        //blank signals for the future
        val secAlign = timeCursor[Calendar.SECOND] % waveData.secondsPerSample
        timeCursor.add(Calendar.SECOND, waveData.secondsPerSample - secAlign)
        val signals = AudioSignals()
        for (i in 0..100) {
            signals.add(
                AudioSignal(blankSignalWidth, timeCursor.timeInMillis)
            )
            timeCursor.add(Calendar.SECOND, waveData.secondsPerSample)
        }

        //blank signals for the past, beyond the displayed time span
        timeCursor.timeInMillis = referenceTime
        timeCursor.add(Calendar.HOUR, -WAVE_TIMESPAN_HOURS)
        for (i in 0..100) {
            signals.add(
                AudioSignal(blankSignalWidth, timeCursor.timeInMillis)
            )
            timeCursor.add(Calendar.SECOND, -waveData.secondsPerSample)
        }

        return signals
    }

    /**
     * This is a special method for the main stream wave which calculates the audio signal representation.
     * The signal heights are taken from the waveSamples.
     * @param[waveData] AudioWaveData, not null
     * @param[referenceTime] Reference timeStamp in milliseconds
     * @return A list of audio signals which are colored (not blank)
     */
    fun getMainStreamAudioSignals(waveData: AudioWaveData, referenceTime: Long): AudioSignals {
        val signals = AudioSignals()
        val timeCursor = Calendar.getInstance()
        val timeSpanStart = Calendar.getInstance()

        //get number of samples which must be skipped to this timestamp
        val snapshotDuration = referenceTime - waveData.waveUpdatedAt
        val sampleOffset: Int = (snapshotDuration / 1000).toInt() / waveData.secondsPerSample

        //get waveSamples and start position in wave
        val waveSamples = waveData.waveSamples ?: return signals
        // Same index rule as for the channel wave.
        var sampleIndex = (waveSamples.size - 1) - sampleOffset

        //prepare start- and endtime
        timeCursor.timeInMillis = referenceTime
        val secAlign = - (timeCursor[Calendar.SECOND] % waveData.secondsPerSample)
        timeCursor.add(Calendar.SECOND, secAlign)

        //calculate the time span which is displayed
        timeSpanStart.timeInMillis = timeCursor.timeInMillis
        timeSpanStart.add(Calendar.HOUR, -WAVE_TIMESPAN_HOURS)

        //finally create the signals
        val calculatedSignals = AudioSignals()
        while (timeCursor.timeInMillis > timeSpanStart.timeInMillis) {
            //reset flow if end of samplelist is reached
            if (sampleIndex !in waveSamples.indices) sampleIndex = 0
            val sample = waveSamples[sampleIndex]
            val height = calculateStreamAmplitude(minSignalWidth, maxSignalWidth, waveData.minWaveValue, waveData.maxWaveValue, sample)
            calculatedSignals.add(AudioSignal(height, timeCursor.timeInMillis))
            sampleIndex++
            timeCursor.add(Calendar.SECOND, -waveData.secondsPerSample)
        }
        signals.addAll(calculatedSignals)
        return signals
    }

    private fun createLikeIcon(): Bitmap = createIcon(R.drawable.ic_like)
    private fun createRadioIcon(): Bitmap = createIcon(R.drawable.ic_radio)
    private fun createNowIcon(): Bitmap = createIcon(R.drawable.ic_aktuell)
    private fun createPlayIcon(): Bitmap = createIcon(R.drawable.ic_play)

    private fun createIcon(drawableRes: Int): Bitmap =
        BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(TboApplication.appContext, drawableRes)!!)

    private fun getBitmapForTrack(track: Track, likeHandler: LikeHandler?): Bitmap {
        return when (track.type.typeValue) {
            TrackTypeValue.Music -> {
                if (likeHandler != null) {
                    if (likeHandler.isLiked(track.refMdId)) likeIcon else radioIcon
                } else radioIcon
            }
            TrackTypeValue.Traffic, TrackTypeValue.News, TrackTypeValue.Weather -> nowIcon
            else -> playIcon
        }
    }

    /**
     * calculate the audio signal height. If currentSample is bigger
     * than maxSample it will return the maxDp. If currentSample is
     * smaller than minSample it will calculate a height based on the
     * percent value of minSample and maxSample
     * @param minDp the minimum size of a signal
     * @param maxDp the maximum size of a signal
     * @param minSample the minimum sample
     * @param maxSample the maximum sample
     * @param currentSample the current audio sample value
     * @return the calculated height
     */
    fun calculateStreamAmplitude(
        minDp: Int,
        maxDp: Int,
        minSample: Float,
        maxSample: Float,
        currentSample: Float
    ): Int {
        val diff = maxDp - minDp
        // Multiplying by 100 and dividing by 100 leaves the plain ratio to maxSample. With minDp
        // 4, maxDp 20 and sample 0.5 of maxSample 1, the height is 4 + 16 * 0.5 = 12.
        val result = when {
            currentSample > maxSample -> maxDp
            // Samples below minSample all get the same height, taken from the ratio minSample /
            // maxSample.
            currentSample < minSample -> minDp + (diff * ((minSample * 100 / maxSample) / 100)).toInt()
            else -> minDp + (diff * ((currentSample * 100 / maxSample) / 100)).toInt()
        }
        return result
    }

    fun getContentSecondsPerPage(durationInSeconds: Long): Float {
        val durationInMillis = durationInSeconds * 1000
        val hoursPerPage: Long = when {
            // The comparison is strict, so exactly one hour falls into the next tier. The value is
            // multiplied by 60, giving 1800, 600 or 300 seconds.
            durationInMillis > 60 * 60 * 1000 -> {
                // 1h
                30
            }
            durationInMillis > 15 * 60 * 1000 -> {
                // 15min
                10
            }
            else -> {
                5
            }
        }
        return 60 * hoursPerPage * 1.0f //seconds per page
    }

    fun getContentSecondsPerSample(durationInSeconds: Long): Float {
        val durationInMillis = durationInSeconds * 1000
        val secondsPerSample: Long = when {
            // Exactly 3600 s is not above the limit and gets 10 seconds per sample.
            durationInMillis > 60 * 60 * 1000 -> {
                // 1h
                15 // seconds per sample
            }
            durationInMillis > 15 * 60 * 1000 -> {
                // 15min
                10 // seconds per sample
            }
            else -> {
                5 //seconds per sample
            }
        }
        return secondsPerSample * 1.0f //seconds per sample
    }


    fun getContentWaveMarkerMinuteInterval(durationInSeconds: Long): Long {
        val durationInMillis = durationInSeconds * 1000
        // The result is in milliseconds: 900000 above one hour, 300000 above 15 minutes, else
        // 60000.
        return when {
            durationInMillis > 60 * 60 * 1000 -> {
                // 1h
                15 * 60 * 1000//display every 15th minute
            }
            durationInMillis > 15 * 60 * 1000 -> {
                // 15min
                5 * 60 * 1000//display every 5th minute
            }
            else -> {
                // 5min, 1min
                1 * 60 * 1000//display every minute
            }
        }
    }
}
