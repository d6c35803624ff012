package de.cyvonor.swr3.player.ui.scrubbar.model

/**
 * Kind of the last user interaction with the wave.
 */
enum class WaveInteraction {
    NONE, SCROLL, TOUCH
}
