// Stand-in for com.google.android.gms.cast.framework.CastContext of play-services-cast-framework.
// The real framework needs Google Play services at run time, which is not there; this one has
// only the members the app calls and never finds a Cast receiver.
package com.google.android.gms.cast.framework;

import android.content.Context;

public final class CastContext {

    private static CastContext sharedInstance;

    private final SessionManager sessionManager = new SessionManager();

    private CastContext() {
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new CastContext();
        }
        return sharedInstance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
