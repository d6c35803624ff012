package de.cyvonor.android.impl;

import android.content.Context;

/**
 * Something that is run from the UI thread with a context, such as a player command.
 */
public interface UiExecutable {
    void executeFromUiThread(Context context);
}
