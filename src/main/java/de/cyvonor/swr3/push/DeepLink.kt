package de.cyvonor.swr3.push

/**
 * A target inside the app, parsed from a push deep link by DeepLinkParser.
 */
sealed class DeepLink
