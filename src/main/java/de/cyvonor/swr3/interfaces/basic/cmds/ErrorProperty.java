/*
 * Keeps the latest command error in a MediatorLiveData. onError overwrites it and observers read
 * it through get().
 */
package de.cyvonor.swr3.interfaces.basic.cmds;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

public class ErrorProperty implements
        HasError
{
    
    private final MediatorLiveData<de.cyvonor.swr3.ccc.errors.base.Error> liveData = new MediatorLiveData<>();
    
    public void onError(de.cyvonor.swr3.ccc.errors.base.Error err)
    {
        // setValue must be called on the main thread, and observers see only the newest error, not
        // every one.
        liveData.setValue(err);
    }
    
    @Override
    public LiveData<de.cyvonor.swr3.ccc.errors.base.Error> get()
    {
        return liveData;
    }
}
