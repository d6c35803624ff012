/*
 * Builds DislikeRepository through get(), the static provideInstance or newDislikeRepository.
 * Nothing here caches an instance; any single-instance scope has to come from whatever wraps this
 * factory.
 */
package de.cyvonor.swr3.download.api;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() creates a new DislikeRepository with the LikeApi taken from the provider at that
 * time.
 */
public final class DislikeRepository_Factory implements Factory<DislikeRepository> {
  private final Provider<LikeApi> likeApiProvider;

  public DislikeRepository_Factory(Provider<LikeApi> likeApiProvider) {
    this.likeApiProvider = likeApiProvider;
  }

  @Override
  public DislikeRepository get() {
    return provideInstance(likeApiProvider);
  }

  /**
   * Static, so a caller holding only the provider can build an instance without a factory object.
   */
  public static DislikeRepository provideInstance(Provider<LikeApi> likeApiProvider) {
    return new DislikeRepository(likeApiProvider.get());
  }

  public static DislikeRepository_Factory create(Provider<LikeApi> likeApiProvider) {
    return new DislikeRepository_Factory(likeApiProvider);
  }

  /**
   * Takes a ready LikeApi and skips the provider.
   */
  public static DislikeRepository newDislikeRepository(LikeApi likeApi) {
    return new DislikeRepository(likeApi);
  }
}
