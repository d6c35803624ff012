/*
 * Sets the one injected field of an OverlayContainerFragment. injectMembers fetches a
 * NavigationManager from the stored provider on every call and assigns it through the static
 * injectNavigationManager. That setter writes the field directly, so the field must be visible
 * from this package.
 */
package de.cyvonor.swr3.ccc.navigation;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OverlayContainerFragment_MembersInjector implements MembersInjector<OverlayContainerFragment> {
  private final Provider<NavigationManager> navigationManagerProvider;

  public OverlayContainerFragment_MembersInjector(
      Provider<NavigationManager> navigationManagerProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
  }

  public static MembersInjector<OverlayContainerFragment> create(
      Provider<NavigationManager> navigationManagerProvider) {
    return new OverlayContainerFragment_MembersInjector(navigationManagerProvider);
  }

  @Override
  public void injectMembers(OverlayContainerFragment instance) {
    // A provider that throws leaves navigationManager unset.
    injectNavigationManager(instance, navigationManagerProvider.get());
  }

  public static void injectNavigationManager(OverlayContainerFragment instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }
}
