/*
 * Runnable that calls invoke() on the wrapped CallbackAction when run. Both switch branches make
 * the same call, so mode never changes the outcome.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {
  public final int mode;
  public final CallbackAction callback;

  public CallbackRunnable(CallbackAction callback, int mode) {
    this.mode = mode;
    this.callback = callback;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 0:
        this.callback.invoke();
        break;
      default:
        this.callback.invoke();
    }
  }
}
