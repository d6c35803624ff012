package de.cyvonor.swr3.ccc.errors.base;

/**
 * Lets a caller replace an error by one that fits its context better. Returning the given error
 * passes it on unchanged.
 */
public interface ErrorConverter {
    Error onError(Error error);
}
