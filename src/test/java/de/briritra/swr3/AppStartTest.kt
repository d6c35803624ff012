package de.briritra.swr3

import de.cyvonor.swr3.ccc.navigation.NavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J1: the first start walks through onboarding and registration into the home screen. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun firstStartShowsOnboardingThenHome() {
        assertEquals(NavigationActivity::class.java.name, AppRun.startToHome()?.component?.className)
    }
}
