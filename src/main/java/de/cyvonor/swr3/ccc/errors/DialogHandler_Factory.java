package de.cyvonor.swr3.ccc.errors;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "UnnecessaryParentheses"
})
public final class DialogHandler_Factory implements Factory<DialogHandler> {
  // The factory holds no state, so one shared instance serves every create() call.
  private static final DialogHandler_Factory INSTANCE = new DialogHandler_Factory();

  @Override
  public DialogHandler get() {
    return provideInstance();
  }

  // Still returns a new DialogHandler on every call; the component wraps it in DoubleCheck.
  public static DialogHandler provideInstance() {
    return new DialogHandler();
  }

  public static DialogHandler_Factory create() {
    return INSTANCE;
  }

  public static DialogHandler newDialogHandler() {
    return new DialogHandler();
  }
}
