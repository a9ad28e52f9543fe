/*
 * Binder-capable callback that delivers result objects, then a completion signal.
 */
package unnamed;

import android.os.IInterface;

public interface ResultListener extends IInterface {

  void onResult(Object result);

  void onDone();
}
