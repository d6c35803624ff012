/*
 * Sets the playerHandler and likeHandler fields of a PlaylistFragment from Dagger providers. On
 * each injectMembers call it reads the player provider and then the like provider, and writes the
 * fields directly. The static inject methods set a single field without a provider.
 */
package de.cyvonor.swr3.playlist;

import dagger.MembersInjector;

import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.player.PlayerHandler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlaylistFragment_MembersInjector implements MembersInjector<PlaylistFragment> {

    // Holds providers rather than values, so each injection asks for fresh values.
    private final Provider<PlayerHandler> playerHandlerProvider;

    private final Provider<LikeHandler> likeHandlerProvider;

    public PlaylistFragment_MembersInjector(Provider<PlayerHandler> playerHandlerProvider,
            Provider<LikeHandler> likeHandlerProvider) {
        this.playerHandlerProvider = playerHandlerProvider;
        this.likeHandlerProvider = likeHandlerProvider;
    }

    // Static factory that only calls the constructor.
    public static MembersInjector<PlaylistFragment> create(
            Provider<PlayerHandler> playerHandlerProvider,
            Provider<LikeHandler> likeHandlerProvider) {
        return new PlaylistFragment_MembersInjector(playerHandlerProvider, likeHandlerProvider);
    }

    @Override
    public void injectMembers(PlaylistFragment instance) {
        // If the player provider throws, likeHandler is left unset.
        injectPlayerHandler(instance, playerHandlerProvider.get());
        injectLikeHandler(instance, likeHandlerProvider.get());
    }

    public static void injectPlayerHandler(PlaylistFragment instance, PlayerHandler playerHandler) {
        // A direct field write, so the fragment's field must not be private.
        instance.playerHandler = playerHandler;
    }

    public static void injectLikeHandler(PlaylistFragment instance, LikeHandler likeHandler) {
        instance.likeHandler = likeHandler;
    }
}
