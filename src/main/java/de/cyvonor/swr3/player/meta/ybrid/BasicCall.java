package de.cyvonor.swr3.player.meta.ybrid;

import retrofit2.Call;

/**
 * Common base of the app's call wrappers. clone() hands out a fresh copy of the wrapped Retrofit
 * call, since a Retrofit call can be enqueued only once.
 */
public interface BasicCall {
    Call<?> clone();
}
