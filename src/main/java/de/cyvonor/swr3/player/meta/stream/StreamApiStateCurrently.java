package de.cyvonor.swr3.player.meta.stream;

/**
 * Availability of the stream meta API as StreamApiMonitor derives it from the last success and the
 * last error. The states that signal a problem are the ones shown in debug views.
 */
public enum StreamApiStateCurrently {
    Unknown_NoQueryYet(false),
    Unstable_Error_RecentSuccess(true),
    Alpha_Error_NoRecentSuccess(true),
    Offline(true),
    Faulty_Error_NoSuccess(true),
    Stable_NoError_RecentSuccess(false),
    Stable_NoError_NoRecentSuccess(false);

    private final boolean visibleInDebug;

    StreamApiStateCurrently(boolean visibleInDebug) {
        this.visibleInDebug = visibleInDebug;
    }

    public boolean isVisibleInDebug() {
        return visibleInDebug;
    }
}
