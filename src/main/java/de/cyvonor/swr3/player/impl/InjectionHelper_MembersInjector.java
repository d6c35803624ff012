/*
 * Puts an AppPlayer from a javax.inject Provider into InjectionHelper's player field. create wraps
 * the provider, and injectMembers fetches a value through get on each call and hands it to the
 * static injectPlayer, which writes the field directly.
 */
package de.cyvonor.swr3.player.impl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import de.cyvonor.swr3.interfaces.player.variants.AppPlayer;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InjectionHelper_MembersInjector implements MembersInjector<InjectionHelper> {
  private final Provider<AppPlayer> playerProvider;

  public InjectionHelper_MembersInjector(Provider<AppPlayer> playerProvider) {
    this.playerProvider = playerProvider;
  }

  public static MembersInjector<InjectionHelper> create(Provider<AppPlayer> playerProvider) {
    return new InjectionHelper_MembersInjector(playerProvider);
  }

  @Override
  public void injectMembers(InjectionHelper instance) {
    // Each injection calls get, so the provider's scope decides whether instances share one
    // player.
    injectPlayer(instance, playerProvider.get());
  }

  @InjectedFieldSignature("de.cyvonor.swr3.player.impl.InjectionHelper.player")
  public static void injectPlayer(InjectionHelper instance, AppPlayer player) {
    instance.player = player;
  }
}
