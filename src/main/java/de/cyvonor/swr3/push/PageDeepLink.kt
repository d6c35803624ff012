package de.cyvonor.swr3.push

import de.cyvonor.swr3.home.HomePage

/**
 * Opens one of the home pages.
 */
class PageDeepLink(val page: HomePage) : DeepLink()
