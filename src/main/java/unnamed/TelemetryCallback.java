/*
 * Binder interface that passes results to a ResultCallback and exposes a name, description and
 * enabled state.
 */
package unnamed;

import android.os.IInterface;

public interface TelemetryCallback extends IInterface {
    void onResultWithCode(ResultCallback resultCallback, int i);

    String getDescription();

    boolean isEnabled();

    String getName();

    void onResult(ResultCallback resultCallback);
}
