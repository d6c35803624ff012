// Stand-in for com.google.android.gms.cast.framework.media.RemoteMediaClient of
// play-services-cast-framework (see CastContext). Only the members the app calls.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaLoadRequestData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RemoteMediaClient {

    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();

    public RemoteMediaClient() {
    }

    /**
     * Loads the media of the request on the receiver and tells the callbacks that status and
     * metadata changed. Only a CastSession has a client, and no session ever starts here.
     */
    public void load(MediaLoadRequestData requestData) {
        for (Callback callback : callbacks) {
            callback.onMetadataUpdated();
            callback.onStatusUpdated();
        }
    }

    public void registerCallback(Callback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public abstract static class Callback {
        public void onStatusUpdated() {
        }

        public void onMetadataUpdated() {
        }
    }
}
