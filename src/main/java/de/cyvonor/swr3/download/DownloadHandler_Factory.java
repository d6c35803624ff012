/*
 * Dagger factory for DownloadHandler that holds a provider for each of the four constructor
 * dependencies. get() passes the providers to provideInstance, which reads each one and builds a
 * handler. newDownloadHandler builds one from values already resolved, and create wraps providers
 * into a factory. The class does no caching, so each get() constructs a new handler, and that
 * handler registers its broadcast receivers again.
 */
package de.cyvonor.swr3.download;

import android.content.Context;

import dagger.internal.Factory;

import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.ccc.navigation.NavigationManager;
import de.cyvonor.swr3.content.ContentReloadRepository;

import javax.inject.Provider;

public final class DownloadHandler_Factory implements Factory<DownloadHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<DialogHandler> dialogHandlerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  /**
   * Supplies the ContentReloadRepository that the constructor takes as its last argument.
   */
  private final Provider<ContentReloadRepository> contentRepositoryProvider;

  public DownloadHandler_Factory(Provider<Context> contextProvider,
      Provider<DialogHandler> dialogHandlerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<ContentReloadRepository> contentRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.dialogHandlerProvider = dialogHandlerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  @Override
  public DownloadHandler get() {
    return provideInstance(contextProvider, dialogHandlerProvider, navigationManagerProvider, contentRepositoryProvider);
  }

  public static DownloadHandler provideInstance(Provider<Context> contextProvider,
      Provider<DialogHandler> dialogHandlerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<ContentReloadRepository> contentRepositoryProvider) {
    // Arguments follow the constructor order: context, dialog handler, navigation manager, reload
    // repository.
    return new DownloadHandler(contextProvider.get(), dialogHandlerProvider.get(), navigationManagerProvider.get(), contentRepositoryProvider.get());
  }

  public static DownloadHandler_Factory create(Provider<Context> contextProvider,
      Provider<DialogHandler> dialogHandlerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<ContentReloadRepository> contentRepositoryProvider) {
    return new DownloadHandler_Factory(contextProvider, dialogHandlerProvider, navigationManagerProvider, contentRepositoryProvider);
  }

  public static DownloadHandler newDownloadHandler(Context context, DialogHandler dialogHandler,
      NavigationManager navigationManager, ContentReloadRepository contentReloadRepository) {
    return new DownloadHandler(context, dialogHandler, navigationManager, contentReloadRepository);
  }
}
