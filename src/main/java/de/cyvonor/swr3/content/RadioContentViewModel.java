/*
 * Exposes the repository's radio content blocks and current live show as LiveData. Both are
 * obtained once in the constructor from the inherited contentRepository, and the getters hand back
 * those same instances.
 */
package de.cyvonor.swr3.content;

import android.app.Application;

import androidx.lifecycle.LiveData;

import de.cyvonor.swr3.content.pojo.ContentBlocks;
import de.cyvonor.swr3.tracks.data.ScheduleNow;

public class RadioContentViewModel extends ContentViewModel {
    private LiveData<ContentBlocks> radioContentLiveData;
    private LiveData<ScheduleNow> liveShowLiveData;

    public RadioContentViewModel(Application application) {
        super(application);
        radioContentLiveData = contentRepository.getRadioContent();
        liveShowLiveData = contentRepository.getLiveShow();
    }

    public LiveData<ContentBlocks> getRadioContentLiveData() {
        return radioContentLiveData;
    }

    public LiveData<ScheduleNow> getLiveShowLiveData() {
        return liveShowLiveData;
    }

    /**
     * Asks the repository for radio content again. The returned LiveData is not stored, so
     * observers keep the instance captured in the constructor.
     */
    public void fetch() {
        contentRepository.getRadioContent();
    }

}
