package de.cyvonor.swr3.player.ui.scrubbar

/**
 * Direction of the last scroll step on the wave. Unknown until the first scroll.
 */
enum class ScrollDirection {
    Unknown, Up, Down
}
