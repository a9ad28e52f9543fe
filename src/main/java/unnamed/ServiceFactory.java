/*
 * Builds a ManagedService from nineteen injected sources each time create is called. It reads the
 * app component, session module, value source and providers. Five providers are passed through
 * Provider.lazy rather than being called directly. It also pairs the scope's context with its app
 * name in a ContextBinding. Everything is then handed to the ManagedService constructor in one
 * fixed order.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceFactory implements Provider2 {
    public final LazyProvider lazyProvider2;
    public final LazyProvider lazyProvider;
    public final ValueSource resultHolder;
    public final Provider firstProvider;
    public final Provider2 nestedProvider;
    public final Provider eighthProvider;
    public final LazyProvider ninthProvider;
    public final Provider seventhProvider;
    public final Provider fifthProvider;
    public final Provider secondProvider;
    public final LazyProvider contextSource;
    public final AppComponent appComponent;
    public final LazyProvider sixthProvider;
    public final LazyProvider contextProvider;
    public final Provider fourthProvider;
    public final SessionModule sessionModule;
    public final Provider thirdProvider;
    public final ServiceScope serviceScope;
    public final LazyProvider provider;

    /**
     * Parameter names do not match field names. For example, providerHolder is stored as
     * lazyProvider2, and provider9 to provider11 become seventhProvider to ninthProvider, so trace
     * each one by its assignment.
     */
    public
    ServiceFactory(AppComponent appComponent, Provider provider, SessionModule sessionModule, Provider2 provider2, ValueSource valueSource, LazyProvider lazyProvider, ProviderHolder providerHolder, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, ServiceScope serviceScope, Provider provider8, ContextSource contextSource, ContextProvider contextProvider, Provider provider9, Provider provider10, Provider provider11) {
        this.appComponent = appComponent;
        this.provider = provider;
        this.sessionModule = sessionModule;
        this.nestedProvider = provider2;
        this.resultHolder = valueSource;
        this.lazyProvider = lazyProvider;
        this.lazyProvider2 = providerHolder;
        this.firstProvider = provider3;
        this.secondProvider = provider4;
        this.thirdProvider = provider5;
        this.fourthProvider = provider6;
        this.fifthProvider = provider7;
        this.serviceScope = serviceScope;
        this.sixthProvider = provider8;
        this.contextSource = contextSource;
        this.contextProvider = contextProvider;
        this.seventhProvider = provider9;
        this.eighthProvider = provider10;
        this.ninthProvider = provider11;
    }

    @Override
    public final Object create() {
        AppConfig appConfig = this.appComponent.get();
        Executor executor = (Executor) this.provider.create();
        Session session = this.sessionModule.get();
        SessionStore sessionStore = (SessionStore) this.nestedProvider.create();
        SourceValue sourceValue = this.resultHolder.get();
        SessionListener sessionListener = (SessionListener) this.lazyProvider.create();
        // Session state is read from the holder's stored component value rather than through
        // create, and checkNotNull runs on it before use.
        SessionState sessionState = (SessionState) ((ProviderHolder) this.lazyProvider2).component.value;
        ParcelWriter.checkNotNull(sessionState);
        LazyValue object1 = Provider.lazy(this.firstProvider);
        LazyValue object2 = Provider.lazy(this.secondProvider);
        LazyValue object3 = Provider.lazy(this.thirdProvider);
        LazyValue object4 = Provider.lazy(this.fourthProvider);
        LazyValue object5 = Provider.lazy(this.fifthProvider);
        ServiceScope serviceScope = this.serviceScope;
        // The scope's context provider and app provider both feed the ContextBinding, which pairs
        // a context with the app's name.
        Context scopeContext = ((ContextProvider) serviceScope.contextProvider).get();
        String name = serviceScope.appProvider.get().name;
        ContextBinding contextBinding = new ContextBinding(scopeContext, name);
        EventTracker eventTracker = (EventTracker) this.sixthProvider.create();
        ContextResource contextResource = ((ContextSource) this.contextSource).get();
        Context context = ((ContextProvider) this.contextProvider).get();
        SessionConfig sessionConfig = (SessionConfig) this.seventhProvider.create();
        Scheduler scheduler = (Scheduler) this.eighthProvider.create();
        Clock clock = (Clock) this.ninthProvider.create();
        // Argument order must match the ManagedService constructor. The five lazy handles sit
        // between the session state and the context binding.
        return new ManagedService(appConfig, executor, session, sessionStore, sourceValue, sessionListener, sessionState, object1, object2, object3, object4, object5, contextBinding, eventTracker, contextResource, context, sessionConfig, scheduler);
    }
}
