/*
 * Dagger factory that builds LikeRepository from a LikeApi provider.
 */
package de.cyvonor.swr3.download.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LikeRepository_Factory implements Factory<LikeRepository> {
  private final Provider<LikeApi> likeApiProvider;

  public LikeRepository_Factory(Provider<LikeApi> likeApiProvider) {
    this.likeApiProvider = likeApiProvider;
  }

  @Override
  public LikeRepository get() {
    // Each call resolves the provider and constructs a new repository; nothing is cached here.
    return provideInstance(likeApiProvider);
  }

  public static LikeRepository provideInstance(Provider<LikeApi> likeApiProvider) {
    return new LikeRepository(likeApiProvider.get());
  }

  public static LikeRepository_Factory create(Provider<LikeApi> likeApiProvider) {
    return new LikeRepository_Factory(likeApiProvider);
  }

  /**
   * Builds a repository from a ready LikeApi without going through a provider.
   */
  public static LikeRepository newLikeRepository(LikeApi likeApi) {
    return new LikeRepository(likeApi);
  }
}
