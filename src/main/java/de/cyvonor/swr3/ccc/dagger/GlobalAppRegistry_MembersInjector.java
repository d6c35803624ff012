/*
 * Fills three fields of a GlobalAppRegistry from providers: an ImageLoader, an exo-package
 * AppPlayer and a WeakRegistry. The providers are fixed once through the constructor or create. On
 * every run, injectMembers asks each provider for a value and assigns it through a static helper,
 * and each helper can also be called alone to set just one field.
 */
package de.cyvonor.swr3.ccc.dagger;

import dagger.MembersInjector;

import de.cyvonor.swr3.player.exo.AppPlayer;
import de.cyvonor.swr3.register.ImageLoader;

import javax.inject.Provider;

public final class GlobalAppRegistry_MembersInjector implements MembersInjector<GlobalAppRegistry> {
  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppPlayer> exoPlayerProvider;

  private final Provider<WeakRegistry> registryProvider;

  public GlobalAppRegistry_MembersInjector(
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppPlayer> exoPlayerProvider,
      Provider<WeakRegistry> registryProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.exoPlayerProvider = exoPlayerProvider;
    this.registryProvider = registryProvider;
  }

  public static MembersInjector<GlobalAppRegistry> create(
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppPlayer> exoPlayerProvider,
      Provider<WeakRegistry> registryProvider) {
    return new GlobalAppRegistry_MembersInjector(imageLoaderProvider, exoPlayerProvider, registryProvider);
  }

  @Override
  public void injectMembers(GlobalAppRegistry instance) {
    // Values are fetched and assigned one after another in this order; whether repeated runs share
    // an object depends on each provider.
    injectImageLoader(instance, imageLoaderProvider.get());
    injectExoPlayer(instance, exoPlayerProvider.get());
    injectRegistry(instance, registryProvider.get());
  }

  public static void injectImageLoader(GlobalAppRegistry instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectExoPlayer(GlobalAppRegistry instance, AppPlayer exoPlayer) {
    instance.exoPlayer = exoPlayer;
  }

  public static void injectRegistry(GlobalAppRegistry instance, WeakRegistry registry) {
    instance.registry = registry;
  }
}
