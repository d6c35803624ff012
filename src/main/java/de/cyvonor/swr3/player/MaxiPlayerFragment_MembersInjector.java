/*
 * Fills the two @Inject fields of MaxiPlayerFragment from providers. injectMembers takes a
 * PlayerHandler and then a LikeHandler from their providers and assigns them to the
 * package-visible fields. The static inject methods set a single field without needing an instance
 * of this class.
 */
package de.cyvonor.swr3.player;

import dagger.MembersInjector;

import de.cyvonor.swr3.download.LikeHandler;

import javax.inject.Provider;

public final class MaxiPlayerFragment_MembersInjector implements MembersInjector<MaxiPlayerFragment> {
  private final Provider<PlayerHandler> playerHandlerProvider;

  private final Provider<LikeHandler> likeHandlerProvider;

  public MaxiPlayerFragment_MembersInjector(Provider<PlayerHandler> playerHandlerProvider,
      Provider<LikeHandler> likeHandlerProvider) {
    this.playerHandlerProvider = playerHandlerProvider;
    this.likeHandlerProvider = likeHandlerProvider;
  }

  public static MembersInjector<MaxiPlayerFragment> create(
      Provider<PlayerHandler> playerHandlerProvider, Provider<LikeHandler> likeHandlerProvider) {
    return new MaxiPlayerFragment_MembersInjector(playerHandlerProvider, likeHandlerProvider);
  }

  @Override
  public void injectMembers(MaxiPlayerFragment instance) {
    // Each call asks the providers again, so whether instances are shared depends on the
    // providers' scoping.
    injectPlayerHandler(instance, playerHandlerProvider.get());
    injectLikeHandler(instance, likeHandlerProvider.get());
  }

  public static void injectPlayerHandler(MaxiPlayerFragment instance, PlayerHandler playerHandler) {
    instance.playerHandler = playerHandler;
  }

  public static void injectLikeHandler(MaxiPlayerFragment instance, LikeHandler likeHandler) {
    instance.likeHandler = likeHandler;
  }
}
