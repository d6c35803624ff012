package de.cyvonor.swr3.player.ui.scrubbar.interfaces

import de.cyvonor.swr3.player.ui.scrubbar.ScrollDirection
import de.cyvonor.swr3.player.ui.scrubbar.ScrollSpeed

/**
 * A stream wave that reports the track and show passed while scrolling from [oldScrollOffset] to
 * [newScrollOffset].
 */
interface ScrubBarStreamWave {
    fun getScrolledTrackAndShow(direction: ScrollDirection, speed: ScrollSpeed, oldScrollOffset: Int, newScrollOffset: Int)
}
