/*
 * Shows long toasts: error toasts put a fixed failure text before the message, and debug toasts
 * show the text unchanged.
 */
package de.cyvonor.android.impl.crashes;

import android.content.Context;
import android.widget.Toast;

/**
 * Simple class that displays toasts if needed for debugging
 */
public class ToastUtils {

    public static void notifyError(Context context, Throwable t) {
        // Uses the Throwable's toString, so a null t throws a NullPointerException before any
        // toast is shown.
        notifyError(context, t.toString());
    }

    public static void notifyError(Context context, String s) {
        Toast.makeText(context, "Failure while getting data! " + s, Toast.LENGTH_LONG)
             .show();
    }

    public static void notifyDebug(Context context, String debugString) {
        Toast.makeText(context, debugString, Toast.LENGTH_LONG)
             .show();
    }


}
