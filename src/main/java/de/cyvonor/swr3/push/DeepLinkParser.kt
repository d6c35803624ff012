/*
 * Turns a link string into a DeepLink by splitting its URL path into non-empty segments, then
 * choosing a result from the segment count and first segment; any unmatched path yields null.
 */
package de.cyvonor.swr3.push

import android.net.Uri
import de.cyvonor.swr3.home.HomePage
import java.net.URL

class DeepLinkParser {

    companion object {

        fun parse(data: String?): DeepLink? {
            // For example, the path "/m/news/" splits to "", "m", "news", "" and filters down to
            // "m", "news".
            val modulePath = URL(data).path.split("/").filter {
                it.isNotEmpty()
            }
            if (modulePath.isEmpty()) {
                return null
            }
            when {
                modulePath.size == 1 -> {
                    if (modulePath[0] == "web") {
                        // The web target and title come from the query string rather than the
                        // path, and a missing title becomes empty.
                        val url = Uri.parse(data).getQueryParameter("url")
                        val title = Uri.parse(data).getQueryParameter("title")
                        return WebDeepLink(URL(url), title ?: "")
                    }
                }
                modulePath.size > 2 && modulePath[0].equals("c") -> {
                    if (modulePath[1] == "c") {

                    } else if (modulePath[1] == "e") {

                    }
                }
                // This case is reached only when the "c" case above did not match. The second
                // segment picks the page, by module for "m" and by name for "p".
                modulePath.size > 1 -> {
                    if (modulePath[0] == "m") {
                        return PageDeepLink(HomePage.getPageForModule(modulePath[1]))
                    } else if (modulePath[0] == "p") {
                        return PageDeepLink(HomePage.getPageForName(modulePath[1]))
                    }
                }
            }
            return null
        }
    }
}
