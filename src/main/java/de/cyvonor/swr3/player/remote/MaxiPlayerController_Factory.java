/*
 * Dagger factory for MaxiPlayerController: one shared factory object hands out controllers, each
 * built with the no-argument constructor.
 */
package de.cyvonor.swr3.player.remote;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "UnnecessaryParentheses"
})
public final class MaxiPlayerController_Factory implements Factory<MaxiPlayerController> {
  // The factory holds no state, so this one instance serves every caller of create().
  private static final MaxiPlayerController_Factory INSTANCE = new MaxiPlayerController_Factory();

  @Override
  public MaxiPlayerController get() {
    return provideInstance();
  }

  // Still returns a new MaxiPlayerController on every call.
  public static MaxiPlayerController provideInstance() {
    return new MaxiPlayerController();
  }

  public static MaxiPlayerController_Factory create() {
    return INSTANCE;
  }

  // Builds a controller the same way as provideInstance, without needing a factory.
  public static MaxiPlayerController newMaxiPlayerController() {
    return new MaxiPlayerController();
  }
}
