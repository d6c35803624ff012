/*
 * Publishes the schedule of shows as LiveData holding a list of ScheduleNow. requestShowList asks
 * DataApi for the show list at the current time. onData maps each schedule entry to a ScheduleNow
 * and replaces the published list.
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
import de.cyvonor.swr3.tracks.data.ScheduleNowEntry;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class ShowListViewModel extends AndroidViewModel implements SimpleCallback<ShowListApiResponse> {

    @Inject
    DataApi dataApi;

    /**
     * Starts as an empty list rather than null, so observers can iterate it before any response
     * arrives.
     */
    private MutableLiveData<List<ScheduleNow>> showListLiveData = new MutableLiveData<>(new ArrayList<>());

    public ShowListViewModel(@NonNull Application application) {
        super(application);
        DaggerWrapper.inject(this);
    }

    public LiveData<List<ScheduleNow>> requestShowList() {
        // The timestamp is taken at call time, so repeated calls ask for the list as of each
        // moment.
        dataApi.requestShowList(this, new Date(System.currentTimeMillis()));
        return showListLiveData;
    }

    @Override
    public void onData(ShowListApiResponse data) {
        Timber.d(false, "onData()");
        List<ScheduleNow> shows = new ArrayList<>();
        // A missing schedule list publishes an empty list and clears shows from an earlier
        // response. Three entries would publish three ScheduleNow objects in the same order.
        if (data.scheduleList != null) {
            for (ScheduleNowEntry s : data.scheduleList) {
                ScheduleNow scheduleNow = new ScheduleNow();
                scheduleNow.onData(s);
                shows.add(scheduleNow);
            }
        }
        showListLiveData.setValue(shows);
    }

    @Override
    public void onError(Error e, ResponseCode responseCode) {
        // Failures are only logged, and the previous list stays published.
        Timber.e("onError() %s", e);
    }
}
