// Stand-in for com.google.android.gms.cast.framework.SessionManager of play-services-cast-framework
// (see CastContext): without Google Play services no receiver is found, so no session ever starts.
package com.google.android.gms.cast.framework;

public class SessionManager {

    SessionManager() {
    }

    /**
     * @return the running Cast session; always null, as no session can be started
     */
    public CastSession getCurrentCastSession() {
        return null;
    }

    /**
     * Ends the running session, if any; with no session there is nothing to end.
     */
    public void endCurrentSession(boolean stopCasting) {
    }
}
