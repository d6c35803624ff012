package de.cyvonor.swr3.player.ui.scrubbar.model

/**
 * Represents an audio signal element.
 *
 * @param time creation time as relative timestamp, relative to the radio content or song
 * @param intensity in dp; height in the case of the waveform is that high
 */
data class AudioSignal(
    var intensity: Int,
    val time: Long
)
