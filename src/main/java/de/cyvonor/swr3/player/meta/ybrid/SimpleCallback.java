package de.cyvonor.swr3.player.meta.ybrid;

import de.cyvonor.swr3.ccc.errors.base.Error;
import de.cyvonor.swr3.player.meta.ResponseCode;

/**
 * Exactly one of the two methods is called per request.
 */
public interface SimpleCallback<T> {
    void onData(T data);

    void onError(Error error, ResponseCode responseCode);
}
