/*
 * The result callback and the loading callback of one like request, kept together until its answer
 * arrives so both can be found and run.
 */
package de.cyvonor.swr3.download.api;

import de.cyvonor.swr3.download.LikeCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The callbacks of one pending like request.
 */
public class LikeQueueItem {

    private final LikeCallback likeCallback;
    /**
     * A Kotlin no-argument function; invoke() runs it and returns Unit.
     */
    private final Function0<Unit> loadingCallback;

    public LikeQueueItem(LikeCallback likeCallback, Function0<Unit> loadingCallback) {
        this.likeCallback = likeCallback;
        this.loadingCallback = loadingCallback;
    }

    public LikeCallback getLikeCallback() {
        return likeCallback;
    }

    public Function0<Unit> getLoadingCallback() {
        return loadingCallback;
    }
}
