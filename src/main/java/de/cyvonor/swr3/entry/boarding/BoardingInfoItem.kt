/*
 * Holds resource ids for one info page's texts, image and buttons.
 */
package de.cyvonor.swr3.entry.boarding

class BoardingInfoItem(
    val title: Int?,
    val text: Int,
    val image: Int,
    val nextButtonText: Int,
    val skipButtonText: Int?
) : BoardingItem()
