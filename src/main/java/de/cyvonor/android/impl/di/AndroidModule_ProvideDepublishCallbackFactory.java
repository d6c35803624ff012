/*
 * Dagger factory for the DepublishCallback. It asks its provider for a LikeHandler and passes it
 * to AndroidModule.provideDepublishCallback, and it rejects a null result.
 */
package de.cyvonor.android.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.cyvonor.swr3.download.DepublishCallback;
import de.cyvonor.swr3.download.LikeHandler;

import javax.inject.Provider;

/**
 * Keeps no instance. Each get() resolves a LikeHandler and hands it to the module, which returns
 * it as the DepublishCallback.
 */
public final class AndroidModule_ProvideDepublishCallbackFactory
    implements Factory<DepublishCallback> {
  private final AndroidModule module;

  /**
   * A LikeHandler is looked up on each get(), not when the factory is built. Whether the same
   * handler is reused depends on how the provider is bound.
   */
  private final Provider<LikeHandler> likeHandlerProvider;

  public AndroidModule_ProvideDepublishCallbackFactory(
      AndroidModule module, Provider<LikeHandler> likeHandlerProvider) {
    this.module = module;
    // Both references are stored as given. Nothing is checked for null until get() runs.
    this.likeHandlerProvider = likeHandlerProvider;
  }

  @Override
  public DepublishCallback get() {
    return provideInstance(module, likeHandlerProvider);
  }

  public static DepublishCallback provideInstance(
      AndroidModule module, Provider<LikeHandler> likeHandlerProvider) {
    // The provider is called first. If it throws, the module method never runs.
    return proxyProvideDepublishCallback(module, likeHandlerProvider.get());
  }

  public static AndroidModule_ProvideDepublishCallbackFactory create(
      AndroidModule module, Provider<LikeHandler> likeHandlerProvider) {
    // Each call makes a new factory holding this module and provider.
    return new AndroidModule_ProvideDepublishCallbackFactory(module, likeHandlerProvider);
  }

  /** Proxies {@link AndroidModule#provideDepublishCallback(LikeHandler)}. */
  public static DepublishCallback proxyProvideDepublishCallback(
      AndroidModule instance, LikeHandler likeHandler) {
    // If the module returns null, a NullPointerException with this message is thrown, so a null
    // never leaves the factory.
    return Preconditions.checkNotNull(
        instance.provideDepublishCallback(likeHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
