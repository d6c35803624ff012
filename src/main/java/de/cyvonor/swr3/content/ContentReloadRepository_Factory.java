/*
 * Implements Dagger's Factory for ContentReloadRepository. Each get() asks the ContentApi provider
 * for an API and builds a new repository, caching nothing. The static methods allow building
 * without a factory instance.
 */
package de.cyvonor.swr3.content;

import dagger.internal.Factory;

import de.cyvonor.swr3.content.api.ContentApi;

import javax.inject.Provider;

public final class ContentReloadRepository_Factory implements Factory<ContentReloadRepository> {
  private final Provider<ContentApi> contentApiProvider;

  public ContentReloadRepository_Factory(Provider<ContentApi> contentApiProvider) {
    this.contentApiProvider = contentApiProvider;
  }

  @Override
  public ContentReloadRepository get() {
    // Each call gives a new repository, so any sharing must come from the scope around the
    // factory.
    return provideInstance(contentApiProvider);
  }

  public static ContentReloadRepository provideInstance(Provider<ContentApi> contentApiProvider) {
    return new ContentReloadRepository(contentApiProvider.get());
  }

  public static ContentReloadRepository_Factory create(
      Provider<ContentApi> contentApiProvider) {
    return new ContentReloadRepository_Factory(contentApiProvider);
  }

  /**
   * Takes a ready ContentApi and skips the provider.
   */
  public static ContentReloadRepository newContentReloadRepository(ContentApi contentApi) {
    return new ContentReloadRepository(contentApi);
  }
}
