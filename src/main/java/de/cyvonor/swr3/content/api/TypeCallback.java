package de.cyvonor.swr3.content.api;

import de.cyvonor.swr3.ccc.errors.base.Error;

/**
 * Exactly one of the two methods is called per request. onData also gets the request type, so one
 * callback can serve several kinds of request.
 */
public interface TypeCallback<T, K> {
    void onData(T data, K type);

    void onError(Error error);
}
