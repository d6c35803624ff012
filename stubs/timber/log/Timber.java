/*
 * Stand-in for the Timber logging library. No served Timber version has the call forms that this
 * code uses (a leading boolean switch, logTodo, a top-level DebugTree), so this small facade
 * replaces it: it hands each line, with its arguments formatted, to every planted Tree.
 */
package timber.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Timber {

    private static final List<Tree> FOREST = new ArrayList<>();

    private Timber() {
    }

    /** A sink for log lines. */
    public abstract static class Tree {
        protected abstract void log(int priority, String tag, String message, Throwable t);
    }

    public static void plant(Tree... trees) {
        synchronized (FOREST) {
            FOREST.addAll(Arrays.asList(trees));
        }
    }

    public static void uprootAll() {
        synchronized (FOREST) {
            FOREST.clear();
        }
    }

    public static void v(String message, Object... args) { log(Log.VERBOSE, null, message, args); }
    public static void v(Throwable t, String message, Object... args) { log(Log.VERBOSE, t, message, args); }
    public static void v(Throwable t) { log(Log.VERBOSE, t, null); }
    /** The leading switch turns the line on (true) or off (false). */
    public static void v(boolean enabled, String message, Object... args) { if (enabled) v(message, args); }

    public static void d(String message, Object... args) { log(Log.DEBUG, null, message, args); }
    public static void d(Throwable t, String message, Object... args) { log(Log.DEBUG, t, message, args); }
    public static void d(Throwable t) { log(Log.DEBUG, t, null); }
    public static void d(boolean enabled, String message, Object... args) { if (enabled) d(message, args); }

    public static void i(String message, Object... args) { log(Log.INFO, null, message, args); }
    public static void i(Throwable t, String message, Object... args) { log(Log.INFO, t, message, args); }
    public static void i(Throwable t) { log(Log.INFO, t, null); }
    public static void i(boolean enabled, String message, Object... args) { if (enabled) i(message, args); }

    public static void w(String message, Object... args) { log(Log.WARN, null, message, args); }
    public static void w(Throwable t, String message, Object... args) { log(Log.WARN, t, message, args); }
    public static void w(Throwable t) { log(Log.WARN, t, null); }
    public static void w(boolean enabled, String message, Object... args) { if (enabled) w(message, args); }

    public static void e(String message, Object... args) { log(Log.ERROR, null, message, args); }
    public static void e(Throwable t, String message, Object... args) { log(Log.ERROR, t, message, args); }
    public static void e(Throwable t) { log(Log.ERROR, t, null); }
    public static void e(boolean enabled, String message, Object... args) { if (enabled) e(message, args); }

    /** A reminder of unfinished work, logged as a warning. */
    public static void logTodo(String message, Object... args) { log(Log.WARN, null, "TODO: " + message, args); }

    private static void log(int priority, Throwable t, String message, Object... args) {
        List<Tree> trees;
        synchronized (FOREST) {
            if (FOREST.isEmpty()) {
                return;
            }
            trees = new ArrayList<>(FOREST);
        }
        String text = message == null ? "" : (args == null || args.length == 0 ? message : String.format(message, args));
        if (t != null) {
            text = text.isEmpty() ? Log.getStackTraceString(t) : text + "\n" + Log.getStackTraceString(t);
        }
        for (Tree tree : trees) {
            tree.log(priority, null, text, t);
        }
    }
}
