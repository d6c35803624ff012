/*
 * Fills the playerHandler, downloadHandler and likeHandler fields of an
 * OfflineSongsOverviewFragment from Dagger providers. injectMembers asks each provider for a value
 * in the order player, download, like. It assigns each value straight to the fragment's field, so
 * those fields must be visible from this package. The static inject methods can also set one field
 * at a time without a provider.
 */
package de.cyvonor.swr3.playlist;

import dagger.MembersInjector;

import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.player.PlayerHandler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OfflineSongsOverviewFragment_MembersInjector implements MembersInjector<OfflineSongsOverviewFragment> {

    // Providers are held rather than their values, so every injectMembers call asks get() again.
    private final Provider<PlayerHandler> playerHandlerProvider;

    private final Provider<DownloadHandler> downloadHandlerProvider;

    private final Provider<LikeHandler> likeHandlerProvider;

    public OfflineSongsOverviewFragment_MembersInjector(Provider<PlayerHandler> playerHandlerProvider,
            Provider<DownloadHandler> downloadHandlerProvider,
            Provider<LikeHandler> likeHandlerProvider) {
        this.playerHandlerProvider = playerHandlerProvider;
        this.downloadHandlerProvider = downloadHandlerProvider;
        this.likeHandlerProvider = likeHandlerProvider;
    }

    // Static factory that only calls the constructor.
    public static MembersInjector<OfflineSongsOverviewFragment> create(
            Provider<PlayerHandler> playerHandlerProvider,
            Provider<DownloadHandler> downloadHandlerProvider,
            Provider<LikeHandler> likeHandlerProvider) {
        return new OfflineSongsOverviewFragment_MembersInjector(playerHandlerProvider, downloadHandlerProvider, likeHandlerProvider);
    }

    @Override
    public void injectMembers(OfflineSongsOverviewFragment instance) {
        // A provider that throws stops injection, and the fields after it stay unset.
        injectPlayerHandler(instance, playerHandlerProvider.get());
        injectDownloadHandler(instance, downloadHandlerProvider.get());
        injectLikeHandler(instance, likeHandlerProvider.get());
    }

    public static void injectPlayerHandler(OfflineSongsOverviewFragment instance,
            PlayerHandler playerHandler) {
        // Writes the field directly, so it cannot be private.
        instance.playerHandler = playerHandler;
    }

    public static void injectDownloadHandler(OfflineSongsOverviewFragment instance,
            DownloadHandler downloadHandler) {
        instance.downloadHandler = downloadHandler;
    }

    public static void injectLikeHandler(OfflineSongsOverviewFragment instance,
            LikeHandler likeHandler) {
        instance.likeHandler = likeHandler;
    }
}
