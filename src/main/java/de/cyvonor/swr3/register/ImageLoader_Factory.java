/*
 * Supplies ImageLoader instances to the dependency graph by pulling the registration store and a
 * Context from their providers on each get(). Each get() constructs a new ImageLoader, which also
 * republishes itself to ImageLoader's static reference. Any single-instance scoping has to be
 * applied by whoever holds this factory.
 */
package de.cyvonor.swr3.register;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageLoader_Factory implements Factory<ImageLoader> {
    private final Provider<Context> contextProvider;
    private final Provider<AppRegisterStorage> registerStorageProvider;

    public ImageLoader_Factory(Provider<AppRegisterStorage> registerStorageProvider, Provider<Context> contextProvider) {
        this.registerStorageProvider = registerStorageProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public ImageLoader get() {
        // Resolves both dependencies at call time rather than at factory creation, so provider
        // scoping decides whether they are shared.
        return provideInstance(registerStorageProvider, contextProvider);
    }

    public static ImageLoader provideInstance(Provider<AppRegisterStorage> registerStorageProvider, Provider<Context> contextProvider) {
        // The constructor arguments are ordered registration store first, then Context, the same
        // order as the constructor's parameters.
        return new ImageLoader(registerStorageProvider.get(), contextProvider.get());
    }

    public static ImageLoader_Factory create(Provider<AppRegisterStorage> registerStorageProvider, Provider<Context> contextProvider) {
        return new ImageLoader_Factory(registerStorageProvider, contextProvider);
    }

    /**
     * Builds an ImageLoader directly from ready dependencies, bypassing the providers.
     */
    public static ImageLoader newImageLoader(AppRegisterStorage registerStorage, Context context) {
        return new ImageLoader(registerStorage, context);
    }
}
