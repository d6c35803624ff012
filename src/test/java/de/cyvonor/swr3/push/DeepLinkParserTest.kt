package de.cyvonor.swr3.push

import de.cyvonor.swr3.home.HomePage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeepLinkParserTest {

    private fun page(link: String) = (DeepLinkParser.parse(link) as PageDeepLink).page

    @Test
    fun pageLinks() {
        assertEquals(HomePage.NOW, page("https://www.swr3.de/m/weather"))
        assertEquals(HomePage.RADIO, page("https://www.swr3.de/m/feedback/"))
        assertEquals(HomePage.USER, page("https://www.swr3.de/p/me"))
        assertEquals(HomePage.NOW, page("https://www.swr3.de/p/news/extra"))
    }

    @Test
    fun webLinkOpensDecodedUrlWithTitle() {
        val link = DeepLinkParser.parse(
            "https://www.swr3.de/web?url=https%3A%2F%2Fwww.swr3.de%2Fgewinnen%3Fa%3D1&title=Mitmachen%20und%20gewinnen"
        ) as WebDeepLink
        assertEquals("https://www.swr3.de/gewinnen?a=1", link.url.toString())
        assertEquals("Mitmachen und gewinnen", link.title)
        assertEquals("", (DeepLinkParser.parse("https://www.swr3.de/web?url=https%3A%2F%2Fswr3.de") as WebDeepLink).title)
    }

    @Test
    fun unknownLinksGiveNothing() {
        assertNull(DeepLinkParser.parse("https://www.swr3.de/"))
        assertNull(DeepLinkParser.parse("https://www.swr3.de/news"))
        assertNull(DeepLinkParser.parse("https://www.swr3.de/x/track"))
        assertNull(DeepLinkParser.parse("https://www.swr3.de/c/c/123"))
    }
}
