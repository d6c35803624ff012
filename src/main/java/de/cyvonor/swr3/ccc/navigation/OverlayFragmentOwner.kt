/*
 * Contract for a host that holds an overlay container fragment, exposes a fragment manager and
 * shows or hides the mini player.
 */
package de.cyvonor.swr3.ccc.navigation

import androidx.fragment.app.FragmentManager

interface OverlayFragmentOwner
{
    var overlayFragment: OverlayContainerFragment?
    val activityFragmentManager: FragmentManager?
    fun showMiniPlayer()
    fun hideMiniPlayer()
}
