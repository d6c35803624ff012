package de.cyvonor.swr3.interfaces.basic.cmds;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Holds an enabled flag as LiveData. It has no value until enable() or disable() is called.
 */
public class IsEnabledState implements IsEnabled {

    private final MutableLiveData<IsEnabledProperty> liveData = new MutableLiveData<>();

    // LiveData.setValue must run on the main thread.
    public void enable() {
        liveData.setValue(IsEnabledProperty.TRUE);
    }

    public void disable() {
        liveData.setValue(IsEnabledProperty.FALSE);
    }

    @Override
    public LiveData<IsEnabledProperty> getIsEnabled() {
        return liveData;
    }
}
