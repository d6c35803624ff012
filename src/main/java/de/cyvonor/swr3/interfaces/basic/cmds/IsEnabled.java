/*
 * Exposes an observable enabled flag, held as IsEnabledProperty rather than Boolean.
 */
package de.cyvonor.swr3.interfaces.basic.cmds;

import androidx.lifecycle.LiveData;

public interface IsEnabled {
    LiveData<IsEnabledProperty> getIsEnabled();
}
