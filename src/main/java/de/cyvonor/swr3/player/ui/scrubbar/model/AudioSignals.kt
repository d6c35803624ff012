package de.cyvonor.swr3.player.ui.scrubbar.model

/**
 * Collection of audio signals.
 */
class AudioSignals : ArrayList<AudioSignal>()
