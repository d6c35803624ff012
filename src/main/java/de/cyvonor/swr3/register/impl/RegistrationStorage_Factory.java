/*
 * Supplies RegistrationStorage instances by resolving a Context, the injected Station and a
 * WeakRegistry from their providers on each get(). The constructed storage may still replace that
 * Station with one saved earlier in its preferences. Static helpers build the factory itself or an
 * instance from ready dependencies.
 */
package de.cyvonor.swr3.register.impl;

import android.content.Context;

import dagger.internal.Factory;

import de.cyvonor.swr3.ccc.dagger.WeakRegistry;

import javax.inject.Provider;

public final class RegistrationStorage_Factory implements Factory<RegistrationStorage> {
    private final Provider<Context> contextProvider;
    /**
     * Provides the default station, used both to name the preference file and as a fallback when
     * none is stored.
     */
    private final Provider<Station> stationProvider;
    private final Provider<WeakRegistry> weakRegistryProvider;

    public RegistrationStorage_Factory(
            Provider<Context> contextProvider,
            Provider<Station> stationProvider,
            Provider<WeakRegistry> weakRegistryProvider) {
        this.contextProvider = contextProvider;
        this.stationProvider = stationProvider;
        this.weakRegistryProvider = weakRegistryProvider;
    }

    @Override
    public RegistrationStorage get() {
        // Each call resolves all three providers anew and constructs a fresh storage reading the
        // same preference file.
        return provideInstance(contextProvider, stationProvider, weakRegistryProvider);
    }

    public static RegistrationStorage provideInstance(
            Provider<Context> contextProvider,
            Provider<Station> stationProvider,
            Provider<WeakRegistry> weakRegistryProvider) {
        // Arguments follow the constructor's order: Context, Station, then WeakRegistry.
        return new RegistrationStorage(
                contextProvider.get(), stationProvider.get(), weakRegistryProvider.get());
    }

    public static RegistrationStorage_Factory create(
            Provider<Context> contextProvider,
            Provider<Station> stationProvider,
            Provider<WeakRegistry> weakRegistryProvider) {
        // Wraps the providers without resolving any of them yet.
        return new RegistrationStorage_Factory(
                contextProvider, stationProvider, weakRegistryProvider);
    }

    public static RegistrationStorage newRegistrationStorage(
            Context context, Station station, WeakRegistry weakRef) {
        // Builds a storage from ready dependencies, bypassing the providers.
        return new RegistrationStorage(context, station, weakRef);
    }
}
