/*
 * Supplies RegisterDataService instances by pulling a Context, the registration store and the
 * service provider from their providers on each get(). The static helpers build either the factory
 * itself or a service from ready dependencies. Any sharing of instances depends on how the
 * providers and this factory are scoped.
 */
package de.cyvonor.swr3.register.impl;

import android.content.Context;

import dagger.internal.Factory;

import de.cyvonor.swr3.ccc.api.SwrServiceProvider;
import de.cyvonor.swr3.register.AppRegisterStorage;

import javax.inject.Provider;

public final class RegisterDataService_Factory implements Factory<RegisterDataService> {
    /**
     * Each provider is stored rather than resolved, so dependencies are fetched only when an
     * instance is requested.
     */
    private final Provider<Context> contextProvider;
    private final Provider<AppRegisterStorage> registerStorageProvider;
    /**
     * Provides the SwrServiceProvider from which the service takes its register API.
     */
    private final Provider<SwrServiceProvider> providerProvider;

    public RegisterDataService_Factory(
            Provider<Context> contextProvider,
            Provider<AppRegisterStorage> registerStorageProvider,
            Provider<SwrServiceProvider> providerProvider) {
        this.contextProvider = contextProvider;
        this.registerStorageProvider = registerStorageProvider;
        this.providerProvider = providerProvider;
    }

    @Override
    public RegisterDataService get() {
        // Every call resolves the providers again and constructs a new service.
        return provideInstance(contextProvider, registerStorageProvider, providerProvider);
    }

    public static RegisterDataService provideInstance(
            Provider<Context> contextProvider,
            Provider<AppRegisterStorage> registerStorageProvider,
            Provider<SwrServiceProvider> providerProvider) {
        // Arguments follow the constructor's order: Context, registration store, then service
        // provider.
        return new RegisterDataService(
                contextProvider.get(), registerStorageProvider.get(), providerProvider.get());
    }

    public static RegisterDataService_Factory create(
            Provider<Context> contextProvider,
            Provider<AppRegisterStorage> registerStorageProvider,
            Provider<SwrServiceProvider> providerProvider) {
        // Wraps the three providers without resolving any of them yet.
        return new RegisterDataService_Factory(
                contextProvider, registerStorageProvider, providerProvider);
    }

    /**
     * Builds a service from ready dependencies, skipping the providers entirely.
     */
    public static RegisterDataService newRegisterDataService(
            Context context, AppRegisterStorage registerStorage, SwrServiceProvider provider) {
        return new RegisterDataService(context, registerStorage, provider);
    }
}
