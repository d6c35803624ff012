package de.cyvonor.swr3.app_implementation.common;

/**
 * Build switches of the common module, as in a release build.
 */
public final class BuildConfig {
  /** Throw at once on states that should not occur, instead of logging them. */
  public static final boolean STRICT_CHECKS = false;
  /** Use randomly degraded HTTP clients to try the app on a bad network. */
  public static final boolean TEST_MODE = false;
}
