/*
 * Dagger members injector for BoardingFragment: it resolves the AppRegisterStorage provider once
 * per injectMembers call and writes the result to the fragment's field.
 */
package de.cyvonor.swr3.entry.boarding;

import dagger.MembersInjector;

import de.cyvonor.swr3.register.AppRegisterStorage;

import javax.inject.Provider;

public final class BoardingFragment_MembersInjector implements MembersInjector<BoardingFragment> {
  private final Provider<AppRegisterStorage> appRegisterStorageProvider;

  public BoardingFragment_MembersInjector(
      Provider<AppRegisterStorage> appRegisterStorageProvider) {
    this.appRegisterStorageProvider = appRegisterStorageProvider;
  }

  public static MembersInjector<BoardingFragment> create(
      Provider<AppRegisterStorage> appRegisterStorageProvider) {
    return new BoardingFragment_MembersInjector(appRegisterStorageProvider);
  }

  @Override
  public void injectMembers(BoardingFragment instance) {
    injectAppRegisterStorage(instance, appRegisterStorageProvider.get());
  }

  /**
   * Assigns the field directly, so the field needs package or wider visibility.
   */
  public static void injectAppRegisterStorage(BoardingFragment instance,
      AppRegisterStorage appRegisterStorage) {
    instance.appRegisterStorage = appRegisterStorage;
  }
}
