package de.cyvonor.swr3.push

import java.net.URL

/**
 * Opens the url in the app's web view under the given title.
 */
class WebDeepLink(val url: URL, val title: String) : DeepLink()
