package de.cyvonor.swr3.ccc.dagger;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "UnnecessaryParentheses"
})
public final class WeakRegistry_Factory implements Factory<WeakRegistry> {
  // The factory holds no state, so one shared instance serves every create() call.
  private static final WeakRegistry_Factory INSTANCE = new WeakRegistry_Factory();

  @Override
  public WeakRegistry get() {
    return provideInstance();
  }

  // Returns a new WeakRegistry on every call; the component's DoubleCheck keeps the first one.
  public static WeakRegistry provideInstance() {
    return new WeakRegistry();
  }

  public static WeakRegistry_Factory create() {
    return INSTANCE;
  }

  public static WeakRegistry newWeakRegistry() {
    return new WeakRegistry();
  }
}
