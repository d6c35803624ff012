/*
 * Dagger factory for NavigationManager, which needs no dependencies: get(), provideInstance() and
 * newNavigationManager() each construct a fresh instance, while create() returns one shared
 * factory.
 */
package de.cyvonor.swr3.ccc.navigation;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "UnnecessaryParentheses"
})
public final class NavigationManager_Factory implements Factory<NavigationManager> {
  // The factory holds no state, so this single instance can serve every create() call.
  private static final NavigationManager_Factory INSTANCE = new NavigationManager_Factory();

  @Override
  public NavigationManager get() {
    return provideInstance();
  }

  // Returns a new NavigationManager on every call; the component's DoubleCheck keeps the first.
  public static NavigationManager provideInstance() {
    return new NavigationManager();
  }

  public static NavigationManager_Factory create() {
    return INSTANCE;
  }

  public static NavigationManager newNavigationManager() {
    return new NavigationManager();
  }
}
