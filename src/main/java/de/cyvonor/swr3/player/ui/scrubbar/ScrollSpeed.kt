package de.cyvonor.swr3.player.ui.scrubbar

/**
 * Speed in which is scrolled through list of songs
 */
enum class ScrollSpeed{
    Slow, Medium, Fast;
    companion object{
        /**
         * Above 100 is Fast, 21 to 100 Medium; zero and negatives are Slow.
         */
        fun getScrollSpeed(scrollDiff: Int): ScrollSpeed {
            return when {
                scrollDiff > 100 -> Fast
                scrollDiff > 20 -> Medium
                else -> Slow
            }
        }
    }
}
