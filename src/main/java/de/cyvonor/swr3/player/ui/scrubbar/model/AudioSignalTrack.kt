/*
 * Holds a track with an optional icon and computes the rectangles for drawing that icon centred on
 * a given point.
 */
package de.cyvonor.swr3.player.ui.scrubbar.model

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Rect

import de.cyvonor.swr3.tracks.data.Track

/**
 * Track to draw track information on `scrollbar`
 */
class AudioSignalTrack(
    val track: Track,
    val trackIcon: Bitmap?,
    val iconRadius: Int,
    val iconPaint: Paint
) {
    lateinit var srcRect: Rect
        private set
    lateinit var destRect: Rect
        private set

    /**
     * Sets both rects only when trackIcon is non-null; with no icon they stay uninitialized and
     * reading them throws. Example: radius 10 at (50, 80) gives dest (40, 70, 60, 90).
     */
    fun calcTrackRect(trackPositionX: Int, trackPositionY: Int) {
        trackIcon?.let {
            srcRect = Rect(0, 0, it.width - 1, it.height - 1)
            destRect = Rect(
                trackPositionX - iconRadius,
                trackPositionY - iconRadius,
                trackPositionX + iconRadius,
                trackPositionY + iconRadius
            )
        }
    }
}
