/*
 * Configures the shared TboApplication base for this station by overriding its settings
 * properties, which TboApplication.onCreate reads after construction. The base joins tutorialSet
 * and regionSelectionSet into its onboarding list, so with the empty region set the four tutorial
 * pages are the whole onboarding. The base turns on debug logging when isDebug or isAlpha is set,
 * so here only the build's alpha flag can enable it.
 */
package de.briritra.swr3

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.entry.boarding.BoardingInfoItem
import de.cyvonor.swr3.entry.boarding.BoardingItem

class Swr3App : TboApplication() {

    override val isDebug = false

    override val stationName = "swr3"

    override val appCenterId = "APP_CENTER_APP_ID_PLACEHOLDER"

    override val isAlpha = BuildConfig.IS_ALPHA

    override val isRelease = BuildConfig.IS_RELEASE

    /**
     * Fixed getter values, not taken from BuildConfig like the alpha and release flags.
     */
    override val versionCode: Int
        get() = 2027

    override val versionName: String
        get() = "6.1.1.1457"

    /**
     * Pages are shown in list order; the first has no title, and the last uses the final button
     * text and has no skip button.
     */
    override val tutorialSet: List<BoardingItem> = listOf(
                BoardingInfoItem(
                        title = null,
                        text = R.string.boarding_start,
                        image = R.drawable.boarding_start,
                        nextButtonText = R.string.boarding_next_button,
                        skipButtonText = R.string.boarding_skip_button
                ),
                BoardingInfoItem(
                        title = R.string.boarding_skip_title,
                        text = R.string.boarding_skip,
                        image = R.drawable.boarding_skip,
                        nextButtonText = R.string.boarding_next_button,
                        skipButtonText = R.string.boarding_skip_button
                ),
                BoardingInfoItem(
                        title = R.string.boarding_shift_title,
                        text = R.string.boarding_shift,
                        image = R.drawable.boarding_shift,
                        nextButtonText = R.string.boarding_next_button,
                        skipButtonText = R.string.boarding_skip_button
                ),
                BoardingInfoItem(
                        title = R.string.boarding_like_title,
                        text = R.string.boarding_like,
                        image = R.drawable.boarding_like,
                        nextButtonText = R.string.boarding_final_button,
                        skipButtonText = null
                )
        )

    override val regionSelectionSet: List<BoardingItem> = emptyList()

    override val onDemandFeature = true

    override val ybridFeature = true

    override val showFeature = true

    /**
     * Same order as the base default, which differs from the NowContent enum's declaration order.
     */
    override val nowContentOrder =
            listOf(NowContent.NEWS, NowContent.TRAFFIC, NowContent.WEATHER)
}
