/*
 * Sets the navigationManager field of a ContentOverviewFragment from a Provider and fetches a
 * value through get() on each injectMembers call. create is a static factory equivalent to the
 * constructor, and injectNavigationManager does the field assignment on its own.
 */
package de.cyvonor.swr3.ccc.navigation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentOverviewFragment_MembersInjector implements MembersInjector<ContentOverviewFragment> {
  private final Provider<NavigationManager> navigationManagerProvider;

  public ContentOverviewFragment_MembersInjector(
      Provider<NavigationManager> navigationManagerProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
  }

  public static MembersInjector<ContentOverviewFragment> create(
      Provider<NavigationManager> navigationManagerProvider) {
    return new ContentOverviewFragment_MembersInjector(navigationManagerProvider);
  }

  @Override
  public void injectMembers(ContentOverviewFragment instance) {
    injectNavigationManager(instance, navigationManagerProvider.get());
  }

  /**
   * Writes the field directly, which works because both classes share a package and the field is
   * not private.
   */
  public static void injectNavigationManager(ContentOverviewFragment instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }
}
