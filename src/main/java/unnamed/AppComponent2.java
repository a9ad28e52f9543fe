/*
 * Holds a parent component, the application context and a service module, and builds one cached
 * provider from a FactoryBinding that wraps this component and the module with factory index 0 and
 * the constant 21.
 */
package unnamed;

import android.content.Context;

public final class AppComponent2 {
    public final Context appContext;
    public final AppComponent2 selfRef;
    public final ServiceModule module;
    public final Provider provider;
    public final ComponentParent parentComponent;

    public AppComponent2(ComponentParent parentComponent, Context appContext, ServiceModule serviceModule) {
        this.parentComponent = parentComponent;
        this.appContext = appContext;
        this.module = serviceModule;
        InstanceWrapper instanceWrapper = InstanceWrapper.of(this);
        InstanceWrapper moduleWrapper = InstanceWrapper.of(serviceModule);
        IndexedFactory factory = new IndexedFactory(moduleWrapper, 0);
        this.provider = Provider.cached(new FactoryBinding(instanceWrapper, factory, 21));
    }

    {
        // Runs before the constructor body, so selfRef already points at this instance while the
        // constructor runs.
        this.selfRef = this;
    }
}
