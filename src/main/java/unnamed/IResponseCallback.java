/*
 * Android IInterface callback contract reporting either an error event or a result.
 */
package unnamed;

import android.os.IInterface;

public interface IResponseCallback extends IInterface {
    void onError(ResponseEvent responseEvent);

    void onResponse(ResultHolder2 resultHolder2);
}
