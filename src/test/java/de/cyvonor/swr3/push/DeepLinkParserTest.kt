/*
 * Calls DeepLinkParser.parse directly on URL strings and checks the type and fields of each
 * result. Page paths map to a HomePage, a /web link yields its percent-decoded url and title
 * parameters, and other paths give null.
 */
package de.cyvonor.swr3.push

import de.cyvonor.swr3.home.HomePage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The plain android.app.Application is configured, so parsing runs without starting the app's own
 * application class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeepLinkParserTest {

    /**
     * The cast throws if parse returns null or another link type, which fails the test.
     */
    private fun page(link: String) = (DeepLinkParser.parse(link) as PageDeepLink).page

    @Test
    fun pageLinks() {
        assertEquals(HomePage.NOW, page("https://radio.example/m/weather"))
        // A trailing slash still maps to its page.
        assertEquals(HomePage.RADIO, page("https://radio.example/m/feedback/"))
        assertEquals(HomePage.USER, page("https://radio.example/p/me"))
        // Extra path segments after a known page are accepted and map to the same page.
        assertEquals(HomePage.NOW, page("https://radio.example/p/news/extra"))
    }

    @Test
    fun webLinkOpensDecodedUrlWithTitle() {
        val link = DeepLinkParser.parse(
            "https://radio.example/web?url=https%3A%2F%2Fradio.example%2Fgewinnen%3Fa%3D1&title=Mitmachen%20und%20gewinnen"
        ) as WebDeepLink
        assertEquals("https://radio.example/gewinnen?a=1", link.url.toString())
        assertEquals("Mitmachen und gewinnen", link.title)
        // Without a title parameter the title is the empty string, not null.
        assertEquals("", (DeepLinkParser.parse("https://radio.example/web?url=https%3A%2F%2Fradio.example") as WebDeepLink).title)
    }

    @Test
    fun unknownLinksGiveNothing() {
        assertNull(DeepLinkParser.parse("https://radio.example/"))
        assertNull(DeepLinkParser.parse("https://radio.example/news"))
        assertNull(DeepLinkParser.parse("https://radio.example/x/track"))
        assertNull(DeepLinkParser.parse("https://radio.example/c/c/123"))
    }
}
