package de.cyvonor.swr3.player.meta.ybrid;

/**
 * A call whose outcome is delivered to a SimpleCallback: the parsed body, or an error with its
 * ResponseCode.
 */
public interface SimpleCall<T> extends BasicCall {
    SimpleCall<T> enqueue(SimpleCallback<T> callback);
}
