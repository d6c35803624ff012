/*
 * Carries one error from AppPlayer to event observers; the constructor logs it as a warning and
 * stores it for getError.
 */
package de.cyvonor.swr3.player.exo;

import de.cyvonor.swr3.interfaces.player.variants.ExoEvent;

import timber.log.Timber;

public class ExoEvent_Error implements ExoEvent {

    private final de.cyvonor.swr3.ccc.errors.base.Error error;

    ExoEvent_Error(de.cyvonor.swr3.ccc.errors.base.Error currentError) {
        Timber.w("ExoEvent_Error() | currentError: %s", currentError);
        error = currentError;
    }

    public de.cyvonor.swr3.ccc.errors.base.Error getError() {
        return error;
    }

    @Override
    public String toString() {
        return "ExoEvent_Error{" +
                "error=" + error +
                '}';
    }
}
