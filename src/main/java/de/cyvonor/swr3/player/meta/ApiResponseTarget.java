package de.cyvonor.swr3.player.meta;

import de.cyvonor.swr3.ccc.errors.base.Error;

/**
 * Receives the parsed answers of the meta API, or the error that took their place.
 */
public interface ApiResponseTarget<T> {
    void onData(T data);

    void onError(Error error);
}
