/*
 * Supplies AppRegisterStorage by passing a RegistrationStorage from its provider to
 * SwrModule.getState. Each get() asks the provider for a storage value and calls the module again,
 * with no caching of its own. proxyGetState turns a null result from the module into an exception
 * carrying the message below, so consumers never receive null from this factory.
 */
package de.cyvonor.swr3.ccc.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.cyvonor.swr3.register.AppRegisterStorage;
import de.cyvonor.swr3.register.impl.RegistrationStorage;

import javax.inject.Provider;

public final class SwrModule_GetStateFactory implements Factory<AppRegisterStorage> {
  private final SwrModule module;

  private final Provider<RegistrationStorage> storageProvider;

  public SwrModule_GetStateFactory(
      SwrModule module, Provider<RegistrationStorage> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public AppRegisterStorage get() {
    return provideInstance(module, storageProvider);
  }

  public static AppRegisterStorage provideInstance(
      SwrModule module, Provider<RegistrationStorage> storageProvider) {
    // The storage provider is read at this point, on each call, not when the factory is built.
    return proxyGetState(module, storageProvider.get());
  }

  public static SwrModule_GetStateFactory create(
      SwrModule module, Provider<RegistrationStorage> storageProvider) {
    return new SwrModule_GetStateFactory(module, storageProvider);
  }

  /** Proxies {@link SwrModule#getState(RegistrationStorage)}. */
  public static AppRegisterStorage proxyGetState(
      SwrModule instance, RegistrationStorage storage) {
    return Preconditions.checkNotNull(
        instance.getState(storage),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
