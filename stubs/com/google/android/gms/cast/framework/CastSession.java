// Stand-in for com.google.android.gms.cast.framework.CastSession of play-services-cast-framework
// (see CastContext). Only the members the app calls; SessionManager never hands one out.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession {

    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    CastSession() {
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }

    /**
     * Sends a message on the given namespace to the receiver; there is no receiver to reach.
     */
    public void sendMessage(String namespace, String message) {
    }
}
