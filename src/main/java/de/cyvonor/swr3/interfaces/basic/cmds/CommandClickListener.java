package de.cyvonor.swr3.interfaces.basic.cmds;

import android.view.View;

/**
 * Runs a command when the view it is set on is clicked.
 */
public interface CommandClickListener extends View.OnClickListener {
}
