/* Part of the Timber stand-in (see Timber.java): writes each line to logcat. */
package timber.log;

import android.util.Log;

public class DebugTree extends Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        Log.println(priority, tag == null ? "Radio" : tag, message);
    }
}
