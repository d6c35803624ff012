/*
 * Produces the interface-typed AppPlayer by calling PlayerModule.getPlayer with a Context and an
 * exo-package AppPlayer. get() delegates to provideInstance, which pulls one value from each
 * provider and passes both to proxyGetPlayer. proxyGetPlayer calls the module and rejects a null
 * result with the given message. No caching happens here: each get() makes a new WrappedPlayer, so
 * keeping a single instance is left to whoever holds this factory.
 */
package de.cyvonor.swr3.ccc.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.cyvonor.swr3.interfaces.player.variants.AppPlayer;

import javax.inject.Provider;

public final class PlayerModule_GetPlayerFactory implements Factory<AppPlayer> {
  private final PlayerModule module;

  private final Provider<Context> contextProvider;

  /**
   * Two classes share the name AppPlayer, so the exo one is written out in full while the import
   * names the interface that is returned.
   */
  private final Provider<de.cyvonor.swr3.player.exo.AppPlayer> exoPlayerProvider;

  public PlayerModule_GetPlayerFactory(
      PlayerModule module,
      Provider<Context> contextProvider,
      Provider<de.cyvonor.swr3.player.exo.AppPlayer> exoPlayerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.exoPlayerProvider = exoPlayerProvider;
  }

  @Override
  public AppPlayer get() {
    return provideInstance(module, contextProvider, exoPlayerProvider);
  }

  public static AppPlayer provideInstance(
      PlayerModule module,
      Provider<Context> contextProvider,
      Provider<de.cyvonor.swr3.player.exo.AppPlayer> exoPlayerProvider) {
    return proxyGetPlayer(module, contextProvider.get(), exoPlayerProvider.get());
  }

  public static PlayerModule_GetPlayerFactory create(
      PlayerModule module,
      Provider<Context> contextProvider,
      Provider<de.cyvonor.swr3.player.exo.AppPlayer> exoPlayerProvider) {
    return new PlayerModule_GetPlayerFactory(module, contextProvider, exoPlayerProvider);
  }

  /** Proxies {@link PlayerModule#getPlayer(Context, de.cyvonor.swr3.player.exo.AppPlayer)}. */
  public static AppPlayer proxyGetPlayer(
      PlayerModule instance,
      Context context,
      de.cyvonor.swr3.player.exo.AppPlayer exoPlayer) {
    return Preconditions.checkNotNull(
        instance.getPlayer(context, exoPlayer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
