/*
 * State-selection step data: Next button text and a finishOnNext flag.
 */
package de.cyvonor.swr3.entry.boarding

class BoardingStateSelectionItem(val nextButtonText: Int, val finishOnNext: Boolean) : BoardingItem()
