/*
 * Dagger factory that builds ContentApi from a provider of AppRegisterStorage and a provider of
 * SwrServiceProvider. get() resolves both providers each time it is called and passes the results
 * to the constructor, so every get() creates a new ContentApi.
 */
package de.cyvonor.swr3.content.api;

import dagger.internal.Factory;

import de.cyvonor.swr3.ccc.api.SwrServiceProvider;
import de.cyvonor.swr3.register.AppRegisterStorage;

import javax.inject.Provider;

public final class ContentApi_Factory implements Factory<ContentApi> {
    private final Provider<AppRegisterStorage> appRegisterStorageProvider;

    private final Provider<SwrServiceProvider> swrServiceProvider;

    public ContentApi_Factory(Provider<AppRegisterStorage> appRegisterStorageProvider, Provider<SwrServiceProvider> swrServiceProvider) {
        this.appRegisterStorageProvider = appRegisterStorageProvider;
        this.swrServiceProvider = swrServiceProvider;
    }

    @Override
    public ContentApi get() {
        return provideInstance(appRegisterStorageProvider, swrServiceProvider);
    }

    public static ContentApi provideInstance(Provider<AppRegisterStorage> appRegisterStorageProvider, Provider<SwrServiceProvider> swrServiceProvider) {
        return new ContentApi(appRegisterStorageProvider.get(), swrServiceProvider.get());
    }

    /**
     * Only stores the providers; neither is resolved until get() is called.
     */
    public static ContentApi_Factory create(Provider<AppRegisterStorage> appRegisterStorageProvider, Provider<SwrServiceProvider> swrServiceProvider) {
        return new ContentApi_Factory(appRegisterStorageProvider, swrServiceProvider);
    }

    /**
     * Takes ready-made instances instead of providers. Because this class is in the same package,
     * it can reach ContentApi's package-private constructor.
     */
    public static ContentApi newContentApi(AppRegisterStorage appRegisterStorage, SwrServiceProvider swrServiceProvider) {
        return new ContentApi(appRegisterStorage, swrServiceProvider);
    }
}
