/*
 * Builds one of many providers on demand, chosen by an integer mode fixed at construction. The
 * create method casts input to the holder type its mode expects and builds a source from it. For
 * most modes it wraps that source in a TimedProvider whose timeout is read from AdConfig flags at
 * call time and whose scheduler comes from dependency. Several modes also pull the static
 * ExecutorRegistry.executor. Mode 6 returns a sink, mode 15 an ExecutorProvider, and any unlisted
 * mode a CombinedProvider.
 */
package unnamed;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class ProviderFactory implements Provider2 {
    // Selects which source is built; most are wrapped with a configured timeout
    public final int mode;
    /**
     * Holder the selected branch reads from; its runtime type must match the cast for the mode, or
     * create throws ClassCastException.
     */
    public final LazyProvider input;
    /**
     * For timed modes and mode 15 its get() must yield a ScheduledExecutorService; mode 6 instead
     * casts it to ContextProvider and default casts it to LazyProvider2.
     */
    public final LazyProvider dependency;

    /**
     * The caller must pair the mode with input and dependency objects of the types that branch
     * casts to; nothing is checked until create runs.
     */
    public ProviderFactory(LazyProvider input, LazyProvider dependency, int i) {
        this.mode = i;
        this.input = input;
        this.dependency = dependency;
    }

    /**
     * Fixes mode 15; the executor provider lands in dependency and the module input in input, the
     * reverse of the parameter order.
     */
    public ProviderFactory(InstanceProvider executorProvider, ModuleInput moduleInput) {
        this.mode = 15;
        this.dependency = executorProvider;
        this.input = moduleInput;
    }

    @Override
    public final Object create() {
        // Modes 0 to 14 each have their own branch, 15 builds the executor provider, and any other
        // value, such as 16 or -1, falls to default.
        switch (this.mode) {
            case 0:
                // Each call builds a fresh source and reads the timeout flag again, so flag
                // changes reach later calls but not providers already made.
                Source source = ((SourceHolder) this.input).build();
                // The flag value must be an Integer for the cast to succeed, and dependency.get()
                // is called anew on every create.
                return new TimedProvider(source, ((Integer) AdConfig.INSTANCE.flagReader.read(Flags.SOURCE_HOLDER_TIMEOUT)).intValue(), (ScheduledExecutorService) this.dependency.get());
            case 1:
                OtherSource otherSource = ((OtherHolder) this.input).build();
                return new TimedProvider(otherSource, ((Integer) AdConfig.INSTANCE.flagReader.read(Flags.OTHER_HOLDER_TIMEOUT)).intValue(), (ScheduledExecutorService) this.dependency.get());
            case 2:
                ContextSource contextSource = (ContextSource) this.input;
                // The executor is a static field read at call time and passed through checkNotNull
                // before the factory receives it.
                ListeningExecutorWrapper listeningExecutorWrapper = ExecutorRegistry.executor;
                ParcelWriter.checkNotNull(listeningExecutorWrapper);
                // ContextFactory kinds differ by branch: 0 here, 2 in mode 5, 3 in mode 6 and 4 in
                // mode 14; only mode 5 passes the context before the executor.
                ContextFactory contextFactory = new ContextFactory(listeningExecutorWrapper, ((ContextProvider) contextSource.contextProvider).getContext(), 0);
                return new TimedProvider(contextFactory, ((Integer) AdConfig.INSTANCE.flagReader.read(Flags.CONTEXT_SOURCE_TIMEOUT)).intValue(), (ScheduledExecutorService) this.dependency.get());
            case 3:
                // Wraps the value held by IndexedFactory as Wrapper kind 3; mode 9 uses kind 4 for
                // a FeatureSource.
                Wrapper wrapper = new Wrapper((Dependency) ((IndexedFactory) this.input).holder.value, 3);
                return new TimedProvider(wrapper, ((Integer) AdConfig.INSTANCE.flagReader.read(Flags.DEPENDENCY_TIMEOUT)).intValue(), (ScheduledExecutorService) this.dependency.get());
            case 4:
                // Modes 4 and 12 share a ProviderHolder input but call build and buildSecondary
                // respectively, each with its own timeout flag.
                OtherSource otherSource2 = ((ProviderHolder) this.input).build();
                return new TimedProvider(otherSource2, ((Integer) AdConfig.INSTANCE.flagReader.read(Flags.PRIMARY_SIGNAL_TIMEOUT)).intValue(), (ScheduledExecutorService) this.dependency.get());
            case 5:
                Context context = ((ContextProvider) ((CompositeHolder) this.input).delegate).getContext();
                ListeningExecutorWrapper listeningExecutorWrapper2 = ExecutorRegistry.executor;
                ParcelWriter.checkNotNull(listeningExecutorWrapper2);
                ContextFactory contextFactory2 = new ContextFactory(context, listeningExecutorWrapper2, 2);
                return new TimedProvider(contextFactory2, ((Integer) AdConfig.INSTANCE.flagReader.read(Flags.CONTEXT_FACTORY_TIMEOUT)).intValue(), (ScheduledExecutorService) this.dependency.get());
            case 6:
                CompositeHolder compositeHolder = (CompositeHolder) this.input;
                ListeningExecutorWrapper listeningExecutorWrapper3 = ExecutorRegistry.executor;
                ParcelWriter.checkNotNull(listeningExecutorWrapper3);
                // Built before the flag checks, so it is created even when the no-op sink is
                // returned.
                ContextFactory contextFactory3 = new ContextFactory(listeningExecutorWrapper3, ((ContextProvider) compositeHolder.delegate).getContext(), 3);
                // Here dependency supplies the context for the feature check rather than a
                // scheduler.
                Context context2 = ((ContextProvider) this.dependency).getContext();
                Sink sink;
                // SinkImpl is chosen only when the flag is true and FeatureChecker.isEnabled
                // accepts the context; every other combination returns the shared
                // NoOpSink.INSTANCE.
                if (((Boolean) AdConfig.INSTANCE.flagReader.read(Flags.CONTEXT_SINK_ENABLED)).booleanValue()) {
                    FeatureChecker featureChecker = AdServices.INSTANCE.featureChecker;
                    sink = FeatureChecker.isEnabled(context2) ? new SinkImpl(contextFactory3) : NoOpSink.INSTANCE;
                } else {
                    sink = NoOpSink.INSTANCE;
                }
                ParcelWriter.checkNotNull(sink);
                // Unlike the other numbered branches, this result is not wrapped in a
                // TimedProvider.
                return sink;
            case 7:
                TaskHolder taskHolder = (TaskHolder) this.input;
                ListeningExecutorWrapper listeningExecutorWrapper4 = ExecutorRegistry.executor;
                ParcelWriter.checkNotNull(listeningExecutorWrapper4);
                // taskProvider creates a new task on each call, which is bound to the executor
                // with kind 1.
                TaskSignalSource taskSignalSource = new TaskSignalSource(listeningExecutorWrapper4, taskHolder.taskProvider.createTask(), 1);
                return new TimedProvider(taskSignalSource, ((Integer) AdConfig.INSTANCE.flagReader.read(Flags.TASK_TIMEOUT)).intValue(), (ScheduledExecutorService) this.dependency.get());
            case 8:
                CompositeHolder compositeHolder2 = (CompositeHolder) this.input;
                ListeningExecutorWrapper listeningExecutorWrapper5 = ExecutorRegistry.executor;
                ParcelWriter.checkNotNull(listeningExecutorWrapper5);
                // ExecutorBoundSource kind 3 takes a ConfigSource from the holder's delegate; mode
                // 11 uses kind 4 with a StateSource.
                ExecutorBoundSource executorBoundSource = new ExecutorBoundSource(listeningExecutorWrapper5, 3, (ConfigSource) compositeHolder2.delegate.get());
                return new TimedProvider(executorBoundSource, ((Integer) AdConfig.INSTANCE.flagReader.read(Flags.CONFIG_TIMEOUT)).intValue(), (ScheduledExecutorService) this.dependency.get());
            case 9:
                Wrapper wrapper2 = new Wrapper((FeatureSource) ((CompositeHolder) this.input).delegate.get(), 4);
                return new TimedProvider(wrapper2, ((Integer) AdConfig.INSTANCE.flagReader.read(Flags.FEATURE_TIMEOUT)).intValue(), (ScheduledExecutorService) this.dependency.get());
            case 10:
                CompositeHolder compositeHolder3 = (CompositeHolder) this.input;
                ListeningExecutorWrapper listeningExecutorWrapper6 = ExecutorRegistry.executor;
                ParcelWriter.checkNotNull(listeningExecutorWrapper6);
                ContextReaderSource contextReaderSource = new ContextReaderSource(((ContextProvider) compositeHolder3.delegate).getContext(), listeningExecutorWrapper6);
                return new TimedProvider(contextReaderSource, ((Integer) AdConfig.INSTANCE.flagReader.read(Flags.CONTEXT_READER_TIMEOUT)).intValue(), (ScheduledExecutorService) this.dependency.get());
            case 11:
                CompositeHolder compositeHolder4 = (CompositeHolder) this.input;
                ListeningExecutorWrapper listeningExecutorWrapper7 = ExecutorRegistry.executor;
                ParcelWriter.checkNotNull(listeningExecutorWrapper7);
                ExecutorBoundSource executorBoundSource2 = new ExecutorBoundSource(listeningExecutorWrapper7, 4, (StateSource) compositeHolder4.delegate.get());
                return new TimedProvider(executorBoundSource2, ((Integer) AdConfig.INSTANCE.flagReader.read(Flags.STATE_TIMEOUT)).intValue(), (ScheduledExecutorService) this.dependency.get());
            case 12:
                OtherSource otherSource3 = ((ProviderHolder) this.input).buildSecondary();
                return new TimedProvider(otherSource3, ((Integer) AdConfig.INSTANCE.flagReader.read(Flags.SECONDARY_SIGNAL_TIMEOUT)).intValue(), (ScheduledExecutorService) this.dependency.get());
            case 13:
                DualHolder dualHolder = (DualHolder) this.input;
                // The primary source comes from DualHolder.primary while the context comes from
                // its separate contextSource.
                CoreSource coreSource = (CoreSource) dualHolder.primary.get();
                ListeningExecutorWrapper listeningExecutorWrapper8 = ExecutorRegistry.executor;
                ParcelWriter.checkNotNull(listeningExecutorWrapper8);
                CompositeSource compositeSource = new CompositeSource(coreSource, listeningExecutorWrapper8, ((ContextProvider) dualHolder.contextSource).getContext(), 2);
                return new TimedProvider(compositeSource, ((Integer) AdConfig.INSTANCE.flagReader.read(Flags.COMPOSITE_TIMEOUT)).intValue(), (ScheduledExecutorService) this.dependency.get());
            case 14:
                CompositeHolder compositeHolder5 = (CompositeHolder) this.input;
                ListeningExecutorWrapper listeningExecutorWrapper9 = ExecutorRegistry.executor;
                ParcelWriter.checkNotNull(listeningExecutorWrapper9);
                ContextFactory contextFactory4 = new ContextFactory(listeningExecutorWrapper9, ((ContextProvider) compositeHolder5.delegate).getContext(), 4);
                return new TimedProvider(contextFactory4, ((Integer) AdConfig.INSTANCE.flagReader.read(Flags.CONTEXT_SIGNAL_TIMEOUT)).intValue(), (ScheduledExecutorService) this.dependency.get());
            case 15:
                ListeningExecutorWrapper listeningExecutorWrapper10 = ExecutorRegistry.executor;
                ParcelWriter.checkNotNull(listeningExecutorWrapper10);
                ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.dependency.get();
                // No timeout here: the executor and scheduler go straight to ExecutorProvider
                // along with the module's set wrapped in SetWrapper.
                return new ExecutorProvider(listeningExecutorWrapper10, scheduledExecutorService, new SetWrapper((Set) ((ModuleInput) this.input).setProvider.get()));
            default:
                // Fallback for any unlisted mode: input must be an InstanceProvider yielding a
                // CachedResult and dependency a LazyProvider2 yielding a Set.
                return new CombinedProvider((CachedResult) ((InstanceProvider) this.input).get(), (Set) ((LazyProvider2) this.dependency).get());
        }
    }
}
