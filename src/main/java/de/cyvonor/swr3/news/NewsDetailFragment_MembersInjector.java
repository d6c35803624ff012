/*
 * Implements Dagger's MembersInjector for NewsDetailFragment. It holds a Provider of
 * DialogHandler, and injectMembers fetches one handler and writes it into the fragment's
 * package-visible field.
 */
package de.cyvonor.swr3.news;

import dagger.MembersInjector;

import de.cyvonor.swr3.ccc.errors.DialogHandler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NewsDetailFragment_MembersInjector implements MembersInjector<NewsDetailFragment> {
  private final Provider<DialogHandler> dialogHandlerProvider;

  public NewsDetailFragment_MembersInjector(Provider<DialogHandler> dialogHandlerProvider) {
    this.dialogHandlerProvider = dialogHandlerProvider;
  }

  public static MembersInjector<NewsDetailFragment> create(
      Provider<DialogHandler> dialogHandlerProvider) {
    return new NewsDetailFragment_MembersInjector(dialogHandlerProvider);
  }

  @Override
  public void injectMembers(NewsDetailFragment instance) {
    // get() is called once per injection. Whether it returns a new or a shared handler depends on
    // how the provider is bound.
    injectDialogHandler(instance, dialogHandlerProvider.get());
  }

  public static void injectDialogHandler(NewsDetailFragment instance, DialogHandler dialogHandler) {
    // Direct field assignment only works because the field is not private and this class is in the
    // same package.
    instance.dialogHandler = dialogHandler;
  }
}
