package de.cyvonor.swr3.download.persistence

/**
 * The database lists its liked-song table under this name; it is the same entity as LikedSongItem.
 */
typealias LikedSong = LikedSongItem
