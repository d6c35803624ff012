/*
 * Forwards error and dialog requests to whichever DialogManager is currently registered, and only
 * logs a warning when none is set. As a singleton it holds one manager at a time, which
 * setCurrentManager replaces and unregister clears.
 */
package de.cyvonor.swr3.ccc.errors;

import javax.inject.Inject;
import javax.inject.Singleton;

import de.cyvonor.swr3.ccc.errors.base.Error;

import timber.log.Timber;

@Singleton
public class DialogHandler {
    @Inject
    public DialogHandler() {
    }

    /**
     * Null until setCurrentManager runs, and null again after unregister.
     */
    private DialogManager simpleUiDialogManager;

    public void onError(Error error) {
        if (simpleUiDialogManager != null) {
            simpleUiDialogManager.onError(error);
        } else {
            Timber.w("onError() | no errorDialogManager");
        }
    }

    /**
     * Passing null clears the manager, because the same-context check only applies when both
     * managers are non-null.
     */
    public void setCurrentManager(DialogManager manager) {
        if (simpleUiDialogManager != null && manager !=null && simpleUiDialogManager.getContext() == manager.getContext()) //keep the current manager if it already belongs to the same context
            return;

        simpleUiDialogManager = manager;
    }

    public void unregister() {
        simpleUiDialogManager =null;
    }

    public void onDialog(SwrDialog dialog) {
        if (simpleUiDialogManager!= null) {
            simpleUiDialogManager.onDialog(dialog);
        } else {
            Timber.w("onDialog() | no errorDialogManager");
        }
    }
}
