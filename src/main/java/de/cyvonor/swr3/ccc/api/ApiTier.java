/*
 * Enumerates eight tier constants, from T0 through T_N, each exposing the same log entry point.
 */
package de.cyvonor.swr3.ccc.api;

public enum ApiTier{
    T0,

    T1,

    T2,

    T3_OFFLINE,

    T3_ONLINE,

    T4_TARGETS,

    T5,

   T_N;

    private static boolean didWarn = false;

    // Intentionally does nothing.
    public void log(Object obj) {
    }
}
