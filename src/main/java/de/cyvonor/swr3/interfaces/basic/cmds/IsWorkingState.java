package de.cyvonor.swr3.interfaces.basic.cmds;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Holds a working flag as LiveData. It starts as FALSE.
 */
public class IsWorkingState implements IsWorking {

    private final MutableLiveData<IsWorkingProperty> liveData = new MutableLiveData<>(IsWorkingProperty.FALSE);

    // LiveData.setValue must run on the main thread.
    public void notifyStartWork() {
        liveData.setValue(IsWorkingProperty.TRUE);
    }

    public void notifyFinishWork() {
        liveData.setValue(IsWorkingProperty.FALSE);
    }

    @Override
    public LiveData<IsWorkingProperty> getIsWorking() {
        return liveData;
    }
}
