/*
 * Dagger members injector that fills the injected fields of an EntryActivity. Each provider is
 * resolved with get once per injectMembers call, and the result is written straight to the field
 * through a static inject method. The dialog handler goes through
 * ConfigurationActivity_MembersInjector instead, and is set before the three fields handled here.
 * create is the factory that builds the injector from the four providers.
 */
package de.cyvonor.swr3.entry;

import dagger.MembersInjector;

import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.ccc.navigation.ConfigurationActivity_MembersInjector;
import de.cyvonor.swr3.download.DepublishCallback;
import de.cyvonor.swr3.register.impl.RegisterDataService;
import de.cyvonor.swr3.register.impl.RegistrationStorage;

import javax.inject.Provider;

public final class EntryActivity_MembersInjector implements MembersInjector<EntryActivity> {
  /**
   * Providers are held instead of instances, so each injection asks for the value at that moment;
   * their scoping decides whether the same object comes back.
   */
  private final Provider<DialogHandler> dialogHandlerProvider;

  private final Provider<RegisterDataService> registerDataServiceProvider;

  private final Provider<DepublishCallback> depublishCallbackProvider;

  private final Provider<RegistrationStorage> appRegisterStorageProvider;

  public EntryActivity_MembersInjector(Provider<DialogHandler> dialogHandlerProvider,
      Provider<RegisterDataService> registerDataServiceProvider,
      Provider<DepublishCallback> depublishCallbackProvider,
      Provider<RegistrationStorage> appRegisterStorageProvider) {
    this.dialogHandlerProvider = dialogHandlerProvider;
    this.registerDataServiceProvider = registerDataServiceProvider;
    this.depublishCallbackProvider = depublishCallbackProvider;
    this.appRegisterStorageProvider = appRegisterStorageProvider;
  }

  public static MembersInjector<EntryActivity> create(
      Provider<DialogHandler> dialogHandlerProvider,
      Provider<RegisterDataService> registerDataServiceProvider,
      Provider<DepublishCallback> depublishCallbackProvider,
      Provider<RegistrationStorage> appRegisterStorageProvider) {
    return new EntryActivity_MembersInjector(dialogHandlerProvider, registerDataServiceProvider, depublishCallbackProvider, appRegisterStorageProvider);
  }

  @Override
  public void injectMembers(EntryActivity instance) {
    // Delegates this field to ConfigurationActivity_MembersInjector's static method instead of
    // assigning it here.
    ConfigurationActivity_MembersInjector.injectDialogHandler(instance, dialogHandlerProvider.get());
    injectRegisterDataService(instance, registerDataServiceProvider.get());
    injectDepublishCallback(instance, depublishCallbackProvider.get());
    injectAppRegisterStorage(instance, appRegisterStorageProvider.get());
  }

  /**
   * Assigns the field directly, so it must be visible to this class; the static form lets another
   * injector reuse the method, as done above with ConfigurationActivity_MembersInjector.
   */
  public static void injectRegisterDataService(EntryActivity instance,
      RegisterDataService registerDataService) {
    instance.registerDataService = registerDataService;
  }

  public static void injectDepublishCallback(EntryActivity instance,
      DepublishCallback depublishCallback) {
    instance.depublishCallback = depublishCallback;
  }

  public static void injectAppRegisterStorage(EntryActivity instance,
      RegistrationStorage appRegisterStorage) {
    instance.appRegisterStorage = appRegisterStorage;
  }
}
