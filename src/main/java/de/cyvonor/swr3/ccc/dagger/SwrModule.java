package de.cyvonor.swr3.ccc.dagger;

import dagger.Provides;

import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.swr3.register.AppRegisterStorage;
import de.cyvonor.swr3.register.impl.RegistrationStorage;
import de.cyvonor.swr3.register.impl.Station;
import de.cyvonor.swr3.register.impl.StationName;

import javax.inject.Singleton;

@dagger.Module
public class SwrModule {

    private final TboApplication application;

    public SwrModule(TboApplication application) {
        this.application = application;
    }

    /**
     * The station the app is built for, from the application's station name.
     */
    @Provides
    @Singleton
    Station getStation() {
        return StationName.from(application).create();
    }

    /**
     * The registration storage serves as the app's register state.
     */
    @Provides
    AppRegisterStorage getState(RegistrationStorage storage) {
        return storage;
    }
}
