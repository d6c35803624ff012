/*
 * Fills the ten injectable fields of a RadioFragment from javax.inject Providers through Dagger's
 * MembersInjector interface. An instance is built by create or the constructor with one Provider
 * per dependency. Each injectMembers call then asks every provider for a value and hands it to a
 * matching static setter, which writes the fragment's field directly. The fragment's fields
 * therefore cannot be private. The static setters can also be called on their own to set a single
 * field without the rest.
 */
package de.cyvonor.swr3.home;

import dagger.MembersInjector;

import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.ccc.navigation.NavigationManager;
import de.cyvonor.swr3.content.api.ContentApi;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.player.PlayerHandler;
import de.cyvonor.swr3.player.StreamingPlayer;
import de.cyvonor.swr3.player.meta.stream.StreamApi;
import de.cyvonor.swr3.player.remote.MaxiPlayerController;
import de.cyvonor.swr3.register.impl.RegisterDataService;

import javax.inject.Provider;

/**
 * The warning suppression covers the whole class, and nothing at run time depends on it.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RadioFragment_MembersInjector implements MembersInjector<RadioFragment> {
  // Each provider is final and set once by the constructor. It is asked again on every
  // injectMembers call, so whether fragments share one object or get a new one depends on how the
  // provider's binding is scoped.
  private final Provider<PlayerHandler> playerHandlerProvider;

  private final Provider<StreamingPlayer> streamingPlayerProvider;

  private final Provider<StreamApi> streamApiProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<DialogHandler> dialogHandlerProvider;

  private final Provider<MaxiPlayerController> maxiPlayerControllerProvider;

  private final Provider<RegisterDataService> registerDataServiceProvider;

  private final Provider<ContentApi> contentApiProvider;

  private final Provider<DownloadHandler> downloadHandlerProvider;

  private final Provider<LikeHandler> likeHandlerProvider;

  // The providers are stored without null checks, so a null provider fails only later, when
  // injectMembers calls get on it.
  public RadioFragment_MembersInjector(Provider<PlayerHandler> playerHandlerProvider,
      Provider<StreamingPlayer> streamingPlayerProvider, Provider<StreamApi> streamApiProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<DialogHandler> dialogHandlerProvider,
      Provider<MaxiPlayerController> maxiPlayerControllerProvider,
      Provider<RegisterDataService> registerDataServiceProvider,
      Provider<ContentApi> contentApiProvider, Provider<DownloadHandler> downloadHandlerProvider,
      Provider<LikeHandler> likeHandlerProvider) {
    this.playerHandlerProvider = playerHandlerProvider;
    this.streamingPlayerProvider = streamingPlayerProvider;
    this.streamApiProvider = streamApiProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.dialogHandlerProvider = dialogHandlerProvider;
    this.maxiPlayerControllerProvider = maxiPlayerControllerProvider;
    this.registerDataServiceProvider = registerDataServiceProvider;
    this.contentApiProvider = contentApiProvider;
    this.downloadHandlerProvider = downloadHandlerProvider;
    this.likeHandlerProvider = likeHandlerProvider;
  }

  // This factory takes the same parameters in the same order as the constructor and returns only
  // the MembersInjector interface.
  public static MembersInjector<RadioFragment> create(
      Provider<PlayerHandler> playerHandlerProvider,
      Provider<StreamingPlayer> streamingPlayerProvider, Provider<StreamApi> streamApiProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<DialogHandler> dialogHandlerProvider,
      Provider<MaxiPlayerController> maxiPlayerControllerProvider,
      Provider<RegisterDataService> registerDataServiceProvider,
      Provider<ContentApi> contentApiProvider, Provider<DownloadHandler> downloadHandlerProvider,
      Provider<LikeHandler> likeHandlerProvider) {
    // Every Provider argument has a different type argument, so passing two of them in the wrong
    // order fails to compile instead of swapping dependencies.
    return new RadioFragment_MembersInjector(playerHandlerProvider, streamingPlayerProvider, streamApiProvider, navigationManagerProvider, dialogHandlerProvider, maxiPlayerControllerProvider, registerDataServiceProvider, contentApiProvider, downloadHandlerProvider, likeHandlerProvider);
  }

  @Override
  public void injectMembers(RadioFragment instance) {
    // Each value is fetched right before its field is written. If a get throws, the fields before
    // it stay set and the ones after it keep their old values.
    injectPlayerHandler(instance, playerHandlerProvider.get());
    injectStreamingPlayer(instance, streamingPlayerProvider.get());
    injectStreamApi(instance, streamApiProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
    injectDialogHandler(instance, dialogHandlerProvider.get());
    injectMaxiPlayerController(instance, maxiPlayerControllerProvider.get());
    injectRegisterDataService(instance, registerDataServiceProvider.get());
    injectContentApi(instance, contentApiProvider.get());
    injectDownloadHandler(instance, downloadHandlerProvider.get());
    injectLikeHandler(instance, likeHandlerProvider.get());
  }

  // Each static setter is a plain field write with no null check, so passing null clears that
  // dependency on the fragment.
  public static void injectPlayerHandler(RadioFragment instance, PlayerHandler playerHandler) {
    instance.playerHandler = playerHandler;
  }

  public static void injectStreamingPlayer(RadioFragment instance,
      StreamingPlayer streamingPlayer) {
    instance.streamingPlayer = streamingPlayer;
  }

  public static void injectStreamApi(RadioFragment instance, StreamApi streamApi) {
    instance.streamApi = streamApi;
  }

  public static void injectNavigationManager(RadioFragment instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }

  public static void injectDialogHandler(RadioFragment instance, DialogHandler dialogHandler) {
    instance.dialogHandler = dialogHandler;
  }

  public static void injectMaxiPlayerController(RadioFragment instance,
      MaxiPlayerController maxiPlayerController) {
    instance.maxiPlayerController = maxiPlayerController;
  }

  public static void injectRegisterDataService(RadioFragment instance,
      RegisterDataService registerDataService) {
    instance.registerDataService = registerDataService;
  }

  public static void injectContentApi(RadioFragment instance, ContentApi contentApi) {
    instance.contentApi = contentApi;
  }

  public static void injectDownloadHandler(RadioFragment instance,
      DownloadHandler downloadHandler) {
    instance.downloadHandler = downloadHandler;
  }

  // The like handler is written last because it comes last in injectMembers, not because the other
  // fields depend on it.
  public static void injectLikeHandler(RadioFragment instance, LikeHandler likeHandler) {
    instance.likeHandler = likeHandler;
  }
}
