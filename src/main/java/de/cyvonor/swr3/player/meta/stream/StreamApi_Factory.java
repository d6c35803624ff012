/*
 * Builds StreamApi instances for dependency injection. get() takes one AppRegisterStorage and one
 * SwrServiceProvider from the held providers and passes them to the constructor. It then sets the
 * dialog handler through StreamApi_MembersInjector. The static create and newStreamApi helpers
 * build the factory itself, or an instance with no dialog handler.
 */
package de.cyvonor.swr3.player.meta.stream;

import dagger.internal.Factory;

import de.cyvonor.swr3.ccc.api.SwrServiceProvider;
import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.register.AppRegisterStorage;

import javax.inject.Provider;

public final class StreamApi_Factory implements Factory<StreamApi> {
  private final Provider<AppRegisterStorage> appIdStorageProvider;

  private final Provider<SwrServiceProvider> serviceProvider;

  private final Provider<DialogHandler> dialogHandlerProvider;

  public StreamApi_Factory(Provider<AppRegisterStorage> appIdStorageProvider,
      Provider<SwrServiceProvider> serviceProvider,
      Provider<DialogHandler> dialogHandlerProvider) {
    this.appIdStorageProvider = appIdStorageProvider;
    this.serviceProvider = serviceProvider;
    this.dialogHandlerProvider = dialogHandlerProvider;
  }

  @Override
  public StreamApi get() {
    return provideInstance(appIdStorageProvider, serviceProvider, dialogHandlerProvider);
  }

  /**
   * Constructor arguments are resolved before the dialog handler. Each call asks every provider
   * again, so whether instances share collaborators depends on those providers.
   */
  public static StreamApi provideInstance(
      Provider<AppRegisterStorage> appIdStorageProvider,
      Provider<SwrServiceProvider> serviceProvider,
      Provider<DialogHandler> dialogHandlerProvider) {
    StreamApi instance =
        new StreamApi(appIdStorageProvider.get(), serviceProvider.get());
    StreamApi_MembersInjector.injectDialogHandler(instance, dialogHandlerProvider.get());
    return instance;
  }

  public static StreamApi_Factory create(Provider<AppRegisterStorage> appIdStorageProvider,
      Provider<SwrServiceProvider> serviceProvider,
      Provider<DialogHandler> dialogHandlerProvider) {
    return new StreamApi_Factory(appIdStorageProvider, serviceProvider, dialogHandlerProvider);
  }

  /**
   * Member injection is skipped here, so dialogHandler stays unset until injectDialogHandler is
   * called on the result.
   */
  public static StreamApi newStreamApi(AppRegisterStorage appIdStorage,
      SwrServiceProvider serviceProvider) {
    return new StreamApi(appIdStorage, serviceProvider);
  }
}
