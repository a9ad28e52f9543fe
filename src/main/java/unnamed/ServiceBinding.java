package unnamed;

import android.content.ComponentName;
import android.os.IBinder;

/** Component name and binder of a connected service. */
public final class ServiceBinding {

  public final ComponentName componentName;
  public final IBinder binder;

  public ServiceBinding(ComponentName componentName, IBinder binder) {
    this.componentName = componentName;
    this.binder = binder;
  }
}
