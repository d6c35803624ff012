package de.cyvonor.swr3.ccc.errors

import de.cyvonor.swr3.app_implementation.common.R

/**
 * Asks whether the user likes the app: yes (positive) runs onGoodRating, no (negative) runs
 * onBadRating.
 */
class RatingDialog(
    onGoodRating: () -> Unit,
    onBadRating: () -> Unit,
) : SwrDialog(
    R.string.rating_dialog_title,
    R.string.rating_dialog_message,
    R.string.rating_dialog_good,
    R.string.rating_dialog_bad,
    onGoodRating,
    onBadRating,
)
