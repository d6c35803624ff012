package de.cyvonor.swr3.download.api;

/**
 * Common type of the like and dislike callbacks, so one call class can serve both. LikeCall tells
 * them apart with instanceof.
 */
public interface LikeApiCallback<T> {
}
