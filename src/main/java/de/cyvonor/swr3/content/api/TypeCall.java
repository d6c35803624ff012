package de.cyvonor.swr3.content.api;

import de.cyvonor.swr3.player.meta.ybrid.BasicCall;

/**
 * A call that hands its request type to the callback along with the data.
 */
public interface TypeCall<T, K> extends BasicCall {
    TypeCall<T, K> enqueue(TypeCallback<T, K> callback);
}
