/*
 * Dagger module that supplies the Context passed to its constructor and binds DepublishCallback to
 * the injected LikeHandler.
 */
package de.cyvonor.android.impl.di;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import de.cyvonor.swr3.download.DepublishCallback;
import de.cyvonor.swr3.download.LikeHandler;

import javax.inject.Singleton;

@Module
public class AndroidModule {
    private final Context appContext;

    public AndroidModule(Context context) {
        appContext = context;
    }

    @Provides
    Context getAppContext() {
        return appContext;
    }

    /**
     * Singleton scope means the component resolves this once, so every DepublishCallback user
     * shares the same LikeHandler object.
     */
    @Provides @Singleton
    DepublishCallback provideDepublishCallback(LikeHandler likeHandler) {
        return likeHandler;

    }

}
