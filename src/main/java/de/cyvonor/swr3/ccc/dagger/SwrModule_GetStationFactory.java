/*
 * Supplies the Station from SwrModule.getStation, which takes no arguments, so the module passed
 * to create is this factory's only state. Each get() calls the module again, and a null result is
 * turned into an exception with the message below rather than returned.
 */
package de.cyvonor.swr3.ccc.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.cyvonor.swr3.register.impl.Station;

public final class SwrModule_GetStationFactory implements Factory<Station> {
  private final SwrModule module;

  public SwrModule_GetStationFactory(SwrModule module) {
    this.module = module;
  }

  @Override
  public Station get() {
    return provideInstance(module);
  }

  public static Station provideInstance(SwrModule module) {
    return proxyGetStation(module);
  }

  public static SwrModule_GetStationFactory create(SwrModule module) {
    return new SwrModule_GetStationFactory(module);
  }

  /** Proxies {@link SwrModule#getStation()}. */
  public static Station proxyGetStation(SwrModule instance) {
    return Preconditions.checkNotNull(instance.getStation(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
