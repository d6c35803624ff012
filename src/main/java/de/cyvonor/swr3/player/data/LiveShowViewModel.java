/*
 * Exposes the currently running show as LiveData. requestCurrentShow starts a live-show request
 * through DataApi with this view model as the callback. onData then converts the response's show
 * data into a ScheduleNow and publishes it.
 */
package de.cyvonor.swr3.player.data;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.cyvonor.swr3.ccc.dagger.DaggerWrapper;
import de.cyvonor.swr3.ccc.errors.base.Error;
import de.cyvonor.swr3.player.meta.ResponseCode;
import de.cyvonor.swr3.player.meta.ybrid.SimpleCallback;
import de.cyvonor.swr3.tracks.data.ScheduleNow;

import javax.inject.Inject;

import timber.log.Timber;

public class LiveShowViewModel extends AndroidViewModel implements SimpleCallback<LiveShowApiResponse> {

    @Inject
    DataApi dataApi;

    /**
     * Created without an initial value, so observers see nothing until the first successful
     * response that contains show data.
     */
    private MutableLiveData<ScheduleNow> currentShowLiveData = new MutableLiveData<>();

    public LiveShowViewModel(@NonNull Application application) {
        super(application);
        DaggerWrapper.inject(this);
    }

    public LiveData<ScheduleNow> requestCurrentShow() {
        dataApi.requestLiveShow(this);
        // The same LiveData is returned on every call; each call only starts another request.
        return currentShowLiveData;
    }

    @Override
    public void onData(LiveShowApiResponse data) {
        Timber.d(false, "onData()");
        if (data.showData != null) {
            ScheduleNow scheduleNow = new ScheduleNow();
            scheduleNow.onData(data.showData);
            // setValue must run on the main thread, so this relies on the callback being delivered
            // there.
            currentShowLiveData.setValue(scheduleNow);
        } else {
            Timber.w("No Live Show from API");
        }
    }

    @Override
    public void onError(Error e, ResponseCode responseCode) {
        // Errors are only logged, and the LiveData keeps its previous value.
        Timber.e("onError() %s", e);
    }
}
