package unnamed;

import android.os.IInterface;

public interface ResultListener extends IInterface {

  void onResult(ResultParcel result);

  void onDone();
}
