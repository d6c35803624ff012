/*
 * Dagger factory for LikeHandler that keeps providers for the context, dialog handler, like
 * repository and dislike repository. get() delegates to provideInstance, which reads one value
 * from each provider and calls the constructor. Nothing is cached, so every call yields a new
 * handler. newLikeHandler builds one from values already resolved, and create wraps the providers.
 */
package de.cyvonor.swr3.download;

import android.content.Context;

import dagger.internal.Factory;

import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.download.api.DislikeRepository;
import de.cyvonor.swr3.download.api.LikeRepository;

import javax.inject.Provider;

public final class LikeHandler_Factory implements Factory<LikeHandler> {
  /**
   * Providers are only stored here; none is read until get() or provideInstance runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DialogHandler> dialogHandlerProvider;

  private final Provider<LikeRepository> likeRepositoryProvider;

  private final Provider<DislikeRepository> dislikeRepositoryProvider;

  public LikeHandler_Factory(Provider<Context> contextProvider,
      Provider<DialogHandler> dialogHandlerProvider,
      Provider<LikeRepository> likeRepositoryProvider,
      Provider<DislikeRepository> dislikeRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.dialogHandlerProvider = dialogHandlerProvider;
    this.likeRepositoryProvider = likeRepositoryProvider;
    this.dislikeRepositoryProvider = dislikeRepositoryProvider;
  }

  @Override
  public LikeHandler get() {
    return provideInstance(contextProvider, dialogHandlerProvider, likeRepositoryProvider, dislikeRepositoryProvider);
  }

  public static LikeHandler provideInstance(Provider<Context> contextProvider,
      Provider<DialogHandler> dialogHandlerProvider,
      Provider<LikeRepository> likeRepositoryProvider,
      Provider<DislikeRepository> dislikeRepositoryProvider) {
    // Values are read in constructor order, with the like repository before the dislike
    // repository.
    return new LikeHandler(contextProvider.get(), dialogHandlerProvider.get(), likeRepositoryProvider.get(), dislikeRepositoryProvider.get());
  }

  public static LikeHandler_Factory create(Provider<Context> contextProvider,
      Provider<DialogHandler> dialogHandlerProvider,
      Provider<LikeRepository> likeRepositoryProvider,
      Provider<DislikeRepository> dislikeRepositoryProvider) {
    return new LikeHandler_Factory(contextProvider, dialogHandlerProvider, likeRepositoryProvider, dislikeRepositoryProvider);
  }

  public static LikeHandler newLikeHandler(Context context, DialogHandler dialogHandler,
      LikeRepository likeRepository, DislikeRepository dislikeRepository) {
    return new LikeHandler(context, dialogHandler, likeRepository, dislikeRepository);
  }
}
