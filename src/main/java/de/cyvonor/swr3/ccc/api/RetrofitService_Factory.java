/*
 * Provides RetrofitService instances; because RetrofitService has no dependencies, one shared
 * factory object is enough.
 */
package de.cyvonor.swr3.ccc.api;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "UnnecessaryParentheses"
})
public final class RetrofitService_Factory implements Factory<RetrofitService> {
  private static final RetrofitService_Factory INSTANCE = new RetrofitService_Factory();

  // Although the factory object is shared, every get call constructs a new RetrofitService.
  @Override
  public RetrofitService get() {
    return provideInstance();
  }

  public static RetrofitService provideInstance() {
    return new RetrofitService();
  }

  public static RetrofitService_Factory create() {
    return INSTANCE;
  }

  public static RetrofitService newRetrofitService() {
    return new RetrofitService();
  }
}
