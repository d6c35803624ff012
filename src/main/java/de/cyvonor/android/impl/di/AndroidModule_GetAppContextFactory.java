/*
 * Dagger factory that gets the application Context from AndroidModule.getAppContext() and stops a
 * null result before it reaches the graph.
 */
package de.cyvonor.android.impl.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Keeps no instance. Each get() asks the module again, which always hands back the same context.
 */
public final class AndroidModule_GetAppContextFactory implements Factory<Context> {
  private final AndroidModule module;

  public AndroidModule_GetAppContextFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  /**
   * get() and any static caller go through this path, so both get the null check in
   * proxyGetAppContext.
   */
  public static Context provideInstance(AndroidModule module) {
    return proxyGetAppContext(module);
  }

  /**
   * Each call makes a new factory bound to the given module, the same as calling the constructor.
   */
  public static AndroidModule_GetAppContextFactory create(AndroidModule module) {
    return new AndroidModule_GetAppContextFactory(module);
  }

  /** Proxies {@link AndroidModule#getAppContext()}. */
  public static Context proxyGetAppContext(AndroidModule instance) {
    // If the module returns null, a NullPointerException with this message is thrown here.
    return Preconditions.checkNotNull(
        instance.getAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
