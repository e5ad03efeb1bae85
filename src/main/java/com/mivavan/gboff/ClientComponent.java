/*
 * Builds the client's single dependency graph and publishes it. getInstance holds a lock on the
 * class while it gathers version data, context references and a start time into a ClientConfig and
 * constructs the component from them. It then starts scheduled reporting, global services,
 * location updates and optional offline-signal storage, and only after that stores the result in
 * the static field. The constructor assigns dozens of factories and ScopedProvider fields in
 * dependency order, and many of them share contextFactory, versionFactory, cacheProvider and
 * clockProvider. Callers then read objects through the fields, or through getExecutor and
 * getClientState, which cast whatever a provider returns.
 */
package com.mivavan.gboff;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Dependency graph of the client: every provider and factory is wired once in the constructor.
 */
public final class ClientComponent {
    /**
     * Holds the built component. getInstance reads and writes it only while holding the lock on
     * ClientComponent.class, and assigns it only after every startup step has run. A call that
     * throws before then leaves it null, so the next call builds everything again.
     */
    public static ClientComponent instance;
    public final ClientComponent self = this;
    /**
     * The config object passed to the constructor. contextFactory, versionFactory,
     * referenceFactory, timeFactory and the three ConfigValueFactory providers all receive this
     * same object.
     */
    public final ClientConfig parallelConfig;
    public final ScopedProvider executorProvider;
    public final ScopedProvider networkProvider;
    public final ScopedProvider adProvider;
    public final ScopedProvider cacheProvider;
    public final ConfigContextFactory contextFactory;
    public final ScopedProvider contextProvider;
    public final ScopedProvider sdkProvider;
    public final ConfigVersionFactory versionFactory;
    public final ScopedProvider sessionProvider;
    public final ScopedProvider timeoutProvider;
    public final ScopedProvider storageProvider;
    public final ScopedProvider messageProvider;
    public final ScopedProvider signalProvider;
    public final ScopedProvider pushProvider;
    public final ScopedProvider eventProvider;
    public final ScopedProvider retryProvider;
    public final ScopedProvider limitProvider;
    public final ScopedProvider timerProvider;
    public final ContextWrapperFactory wrapperHelper;
    public final ScopedProvider dispatchProvider;
    public final ScopedProvider tokenProvider;
    public final ScopedProvider clockProvider;
    public final ScopedProvider logProvider;
    public final ScopedProvider reporterProvider;
    public final ComponentReference lifecycleProvider;
    public final ScopedProvider workerProvider;
    public final ScopedProvider schedulerProvider;
    public final OptionsFactory logHelper;
    public final ScopedProvider queueProvider;
    public final ScopedProvider batchProvider;
    public final ScopedProvider uploadProvider;
    public final ScopedProvider downloadProvider;
    public final ScopedProvider retryPolicyProvider;
    public final ScopedProvider accountProvider;
    public final ScopedProvider sessionManagerProvider;
    public final ScopedProvider fileProvider;
    public final ScopedProvider flagProvider;
    public final ScopedProvider locationProvider;
    public final ScopedProvider configProvider;
    public final PollFactory pollHelper;
    public final ScopedProvider eventBusProvider;
    public final ClientFactory clientHelper;
    public final ScopedProvider cursorProvider;
    public final ScopedProvider responseProvider;
    public final ScopedProvider connectionProvider;
    public final ScopedProvider throttleProvider;
    public final SinkFactory sinkHelper;
    public final ScopedProvider reportProvider;
    public final ScopedProvider hashProvider;
    public final PipeFactory pipeHelper;
    public final ScopedProvider pipeProvider;
    public final ChannelFactory channelHelper;
    public final ScopedProvider channelProvider;
    public final StreamFactory streamHelper;
    public final ScopedProvider streamProvider;
    public final ScopedProvider bufferProvider;
    public final ScopedProvider queueTimeProvider;
    public final ScopedProvider retryQueueProvider;
    public final IdFactory idHelper;
    public final ScopedProvider idProvider;
    public final PathFactory pathHelper;
    public final ScopedProvider pathProvider;
    public final KeyFactory keyHelper;
    public final ScopedProvider keyProvider;
    public final ScopedProvider versionProvider;
    public final VersionHelperFactory versionHelper;
    public final ScopedProvider versionTracker;
    public final ScopedProvider localeProvider;
    public final ScopedProvider threadProvider;
    public final ScopedProvider handlerProvider;
    public final ReporterFactory eventReporter;
    public final ScopedProvider trackerProvider;
    public final ScopedProvider stateProvider;
    public final ScopedProvider imageProvider;
    public final ObserverFactory observerHelper;
    public final ObserverSourceFactory observerProvider;
    public final ScopedProvider resourceProvider;
    public final CounterFactory counterHelper;
    public final ScopedProvider metricsProvider;
    public final RateFactory rateHelper;
    public final ScopedProvider delayProvider;
    public final ScopedProvider clockSourceProvider;
    public final ScopedProvider sizeProvider;
    public final ScopedProvider pendingProvider;
    public final ScopedProvider flushProvider;
    public final ScopedProvider drainProvider;
    public final ScopedProvider shutdownProvider;

    /**
     * Assigns every field in an order where each factory's inputs already exist. Java's
     * definite-assignment rule rejects reading a final field or a local by simple name before it
     * is set, so moving a line above one of its inputs will not build. Locals such as
     * networkSourceProvider, configValueProvider and storedMessageProvider are reachable only
     * through the factories that receive them. For several providers built from the same inputs,
     * the trailing int is the only difference between them.
     */
    public ClientComponent(ClientConfig config, ClientOptions options) {
        parallelConfig = config;
        executorProvider = ScopedProvider.of(ExecutorModule.executorFactory);
        ScopedProvider networkSourceProvider = ScopedProvider.of(NetworkModule.networkSourceFactory);
        networkProvider = ScopedProvider.of(new MappedFactory(networkSourceProvider, 19));
        adProvider = ScopedProvider.of(AdModule.adFactory);
        cacheProvider = ScopedProvider.of(new CacheFactory(2));
        contextFactory = new ConfigContextFactory(config);
        // contextParam wraps contextFactory. It is reused by sdkProvider here and by logProvider
        // much further down.
        ContextParamFactory contextParam = new ContextParamFactory(contextFactory);
        contextProvider = ScopedProvider.of(ContextModule.contextFactory);
        sdkProvider = ScopedProvider.of(new PairFactory(contextParam, contextProvider, 6));
        versionFactory = new ConfigVersionFactory(config);
        sessionProvider = ScopedProvider.of(new DerivedFactory(sdkProvider, 5));
        timeoutProvider = ScopedProvider.of(new LimitFactory(20));
        ConfigReferenceFactory referenceFactory = new ConfigReferenceFactory(config);
        storageProvider = ScopedProvider.of(new CounterFactory(3));
        ScopedProvider configValueProvider = ScopedProvider.of(new ConfigValueFactory(config, 1));
        // One LazyProvider object is shared by messageProvider, uploadProvider and
        // downloadProvider. All three receive this same reference.
        LazyProvider lazyMessageSource = LazyProviders.lazy(new DerivedFactory(configValueProvider, 9));
        MessageParamFactory messageParam = new MessageParamFactory(contextFactory, versionFactory);
        messageProvider = ScopedProvider.of(new CompositeFactory(lazyMessageSource, messageParam, contextFactory, 19));
        // storedMessageProvider pairs storageProvider with messageProvider. Its only use is as an
        // input to eventProvider.
        ScopedProvider storedMessageProvider = ScopedProvider.of(new PairFactory(storageProvider, messageProvider, 8));
        signalProvider = ScopedProvider.of(AdModule.signalFactory);
        ScopedProvider signalSourceProvider = ScopedProvider.of(new DerivedFactory(signalProvider, 3));
        int setSize = SetFactory.sizeHint;
        // The signal set gets an empty list of individual providers and a collection list holding
        // only signalSourceProvider, which derives from signalProvider. SignalSetFactory wraps
        // this set, and eventProvider receives it.
        List individualProviders = Collections.emptyList();
        List collectionProviders = new ArrayList<>(1);
        collectionProviders.add(signalSourceProvider);
        SetFactory signalSet = new SetFactory(individualProviders, collectionProviders);
        SignalSetFactory signalSetFactory = new SignalSetFactory(signalSet);
        pushProvider = ScopedProvider.of(new TripleFactory(contextFactory, versionFactory, contextProvider, 17));
        // eventProvider takes nine earlier inputs, including the signal set and pushProvider, so
        // all of them must be built above this line. It in turn feeds eventSourceProvider and
        // logProvider.
        eventProvider = ScopedProvider.of(new EventFactory(executorProvider, contextFactory, referenceFactory, sdkProvider,
                networkProvider, storedMessageProvider, versionFactory, signalSetFactory, pushProvider, 2));
        retryProvider = ScopedProvider.of(new CounterFactory(8));
        limitProvider = ScopedProvider.of(new LimitFactory(8));
        ScopedProvider versionedContextProvider = ScopedProvider.of(new PairFactory(contextFactory, versionFactory, 12));
        // These two wrappers over contextFactory differ only in their trailing int, 23 and 22.
        // dispatchProvider receives them as separate arguments.
        ScopedProvider primaryWrapperProvider = ScopedProvider.of(new WrappingFactory(contextFactory, 23));
        ScopedProvider secondaryWrapperProvider = ScopedProvider.of(new WrappingFactory(contextFactory, 22));
        ScopedProvider eventSourceProvider = ScopedProvider.of(new PairFactory(eventProvider, contextProvider, 11));
        timerProvider = ScopedProvider.of(new CompositeFactory(contextFactory, referenceFactory, versionedContextProvider, 21));
        wrapperHelper = new ContextWrapperFactory(contextFactory);
        dispatchProvider = ScopedProvider.of(new DispatchFactory(versionedContextProvider, primaryWrapperProvider,
                secondaryWrapperProvider, contextFactory, versionFactory, eventSourceProvider, timerProvider, wrapperHelper, 1));
        ConfigTimeFactory timeFactory = new ConfigTimeFactory(config);
        tokenProvider = ScopedProvider.of(new CompositeFactory(contextFactory, pushProvider, versionFactory, 6));
        clockProvider = ScopedProvider.of(new WrappingFactory(messageProvider, 8));
        // logProvider takes fourteen inputs. It depends on dispatchProvider, tokenProvider and
        // clockProvider, so it must come after all of them.
        logProvider = ScopedProvider.of(new LogFactory(contextFactory, versionFactory, sdkProvider, sessionProvider,
                timeoutProvider, eventProvider, retryProvider, limitProvider, dispatchProvider, timeFactory, pushProvider,
                contextParam, tokenProvider, clockProvider, 0));
        // networkReportProvider is the shared base of the two QuadFactory report providers below,
        // which differ only in their trailing int. CombinedFactory then joins those two into
        // reporterProvider.
        ScopedProvider networkReportProvider = ScopedProvider.of(new QuadFactory(contextFactory, versionFactory,
                networkProvider, cacheProvider, 24));
        ReportParamFactory reportParam = new ReportParamFactory(contextFactory, clockProvider);
        ScopedProvider primaryReportProvider = ScopedProvider.of(new QuadFactory(networkReportProvider,
                reportParam, contextFactory, cacheProvider, 23));
        ScopedProvider secondaryReportProvider = ScopedProvider.of(new QuadFactory(networkReportProvider, reportParam,
                contextFactory, cacheProvider, 22));
        reporterProvider = ScopedProvider.of(new CombinedFactory(primaryReportProvider, secondaryReportProvider, 14));
        // Creates a reference to this component while the constructor is still running. Fields
        // assigned below this line are still null at this point, so anything that reads through
        // the reference before construction finishes would find them unset. sessionManagerProvider
        // and observerHelper receive it.
        lifecycleProvider = ComponentReference.of(this);
        workerProvider = ScopedProvider.of(new ConfigValueFactory(config, 0));
        schedulerProvider = ScopedProvider.of(new DerivedFactory(workerProvider, 2));
        logHelper = new OptionsFactory(options);
        queueProvider = ScopedProvider.of(new MappedFactory(contextFactory, 3));
        ScopedProvider queueSourceProvider = ScopedProvider.of(QueueModule.queueSourceFactory);
        batchProvider = ScopedProvider.of(new MappedFactory(queueProvider, 22));
        uploadProvider = ScopedProvider.of(new UploadFactory(contextFactory, queueSourceProvider, lazyMessageSource,
                batchProvider, pushProvider, 16));
        downloadProvider = ScopedProvider.of(new QuadFactory(contextFactory, queueProvider, lazyMessageSource,
                clockProvider, 14));
        retryPolicyProvider = ScopedProvider.of(new MappedFactory(schedulerProvider, 17));
        // fileSourceProvider gathers ten inputs, including uploadProvider, downloadProvider and
        // retryPolicyProvider. It is kept only as the input of accountProvider, which
        // sessionManagerProvider consumes in turn.
        ScopedProvider fileSourceProvider = ScopedProvider.of(new FileFactory(contextFactory, executorProvider,
                schedulerProvider, versionFactory, logHelper, queueProvider, uploadProvider, clockProvider,
                downloadProvider, retryPolicyProvider, 1));
        accountProvider = ScopedProvider.of(new DerivedFactory(fileSourceProvider, 6));
        ScopedProvider contextMessageProvider = ScopedProvider.of(new CombinedFactory(contextFactory, messageProvider, 16));
        ScopedProvider contextVersionProvider = ScopedProvider.of(new CombinedFactory(contextFactory, versionFactory, 15));
        // sessionParams bundles providers that sessionManagerProvider also receives directly.
        // networkProvider, messageProvider and the two CombinedFactory providers appear both
        // inside the bundle and in the argument list.
        SessionParams sessionParams = new SessionParams(networkProvider, contextMessageProvider, contextVersionProvider,
                messageProvider);
        sessionManagerProvider = ScopedProvider.of(new SessionManagerFactory(lifecycleProvider, contextFactory,
                schedulerProvider, accountProvider, networkProvider, messageProvider, uploadProvider, versionFactory,
                sessionParams, retryPolicyProvider, contextMessageProvider, contextVersionProvider));
        fileProvider = ScopedProvider.of(new MappedFactory(messageProvider, 24));
        flagProvider = ScopedProvider.of(FlagModule.flagFactory);
        locationProvider = ScopedProvider.of(new DerivedFactory(contextFactory, 0));
        // configProvider backs three plain factories, pollHelper, clientHelper and idHelper. These
        // are stored as fields without a ScopedProvider around them.
        configProvider = ScopedProvider.of(new CounterFactory(1));
        pollHelper = new PollFactory(configProvider);
        eventBusProvider = ScopedProvider.of(new WrappingFactory(cacheProvider, 9));
        clientHelper = new ClientFactory(configProvider);
        cursorProvider = ScopedProvider.of(new DerivedFactory(contextFactory, 1));
        responseProvider = ScopedProvider.of(new ResponseFactory(contextFactory, cursorProvider, 2));
        ConnectionSourceFactory connectionSource = new ConnectionSourceFactory(contextFactory);
        connectionProvider = ScopedProvider.of(new TripleFactory(connectionSource, cacheProvider, clockProvider, 1));
        throttleProvider = ScopedProvider.of(ThrottleModule.throttleFactory);
        // Most entries from here down follow one pattern. A helper factory over contextFactory,
        // versionFactory or configProvider is joined with the shared cacheProvider and
        // clockProvider in a TripleFactory, each with a different trailing int.
        sinkHelper = new SinkFactory(cursorProvider, responseProvider, contextFactory);
        reportProvider = ScopedProvider.of(new TripleFactory(sinkHelper, cacheProvider, clockProvider, 7));
        hashProvider = ScopedProvider.of(ContextModule.hashFactory);
        pipeHelper = new PipeFactory(contextFactory);
        pipeProvider = ScopedProvider.of(new TripleFactory(pipeHelper, cacheProvider, clockProvider, 5));
        channelHelper = new ChannelFactory(contextFactory, versionFactory, wrapperHelper);
        channelProvider = ScopedProvider.of(new TripleFactory(channelHelper, cacheProvider, clockProvider, 8));
        streamHelper = new StreamFactory(contextFactory);
        streamProvider = ScopedProvider.of(new TripleFactory(streamHelper, cacheProvider, clockProvider, 9));
        BufferFactory bufferFactory = new BufferFactory(contextFactory);
        bufferProvider = ScopedProvider.of(new CompositeFactory(bufferFactory, cacheProvider, clockProvider, 29));
        queueTimeProvider = ScopedProvider.of(new PairFactory(cacheProvider, clockProvider, 20));
        retryQueueProvider = ScopedProvider.of(new PairFactory(cacheProvider, clockProvider, 21));
        idHelper = new IdFactory(configProvider);
        idProvider = ScopedProvider.of(new TripleFactory(idHelper, cacheProvider, clockProvider, 3));
        pathHelper = new PathFactory(contextFactory);
        pathProvider = ScopedProvider.of(new TripleFactory(pathHelper, cacheProvider, clockProvider, 2));
        keyHelper = new KeyFactory(versionFactory);
        keyProvider = ScopedProvider.of(new TripleFactory(keyHelper, cacheProvider, clockProvider, 4));
        versionProvider = ScopedProvider.of(new CounterFactory(2));
        versionHelper = new VersionHelperFactory(contextFactory, versionProvider);
        versionTracker = ScopedProvider.of(new TripleFactory(versionHelper, cacheProvider, clockProvider, 6));
        localeProvider = ScopedProvider.of(LocaleModule.localeFactory);
        threadProvider = ScopedProvider.of(new ConfigValueFactory(config, 2));
        HandlerFactory handlerFactory = new HandlerFactory(contextFactory);
        handlerProvider = ScopedProvider.of(new TripleFactory(handlerFactory, cacheProvider, clockProvider, 0));
        eventReporter = new ReporterFactory(contextFactory);
        trackerProvider = ScopedProvider.of(TrackerModule.trackerFactory);
        stateProvider = ScopedProvider.of(SdkLog.stateFactory);
        imageProvider = ScopedProvider.of(new DerivedFactory(sdkProvider, 4));
        observerHelper = new ObserverFactory(lifecycleProvider);
        observerProvider = new ObserverSourceFactory(contextFactory, pushProvider);
        resourceProvider = ScopedProvider.of(ContextModule.resourceFactory);
        // counterHelper is a bare CounterFactory. storageProvider, retryProvider, configProvider
        // and versionProvider instead wrap their CounterFactory in ScopedProvider.
        counterHelper = new CounterFactory(6);
        metricsProvider = ScopedProvider.of(new TripleFactory(contextFactory, versionFactory, pushProvider, 16));
        rateHelper = new RateFactory(networkProvider, cacheProvider);
        delayProvider = ScopedProvider.of(LocaleModule.delayFactory);
        clockSourceProvider = ScopedProvider.of(ClockModule.clockSourceFactory);
        sizeProvider = ScopedProvider.of(new DerivedFactory(contextFactory, 7));
        pendingProvider = ScopedProvider.of(new PendingFactory(clockProvider, 19));
        flushProvider = ScopedProvider.of(NetworkModule.flushFactory);
        ScopedProvider wrapperProvider = ScopedProvider.of(new WrappingFactory(contextFactory, 29));
        // drainProvider reuses UploadFactory with a different set of inputs from uploadProvider.
        // It takes threadProvider, responseProvider and the local wrapperProvider in place of the
        // queue and message sources.
        drainProvider = ScopedProvider.of(new UploadFactory(contextFactory, threadProvider, responseProvider,
                wrapperProvider, networkProvider, 0));
        shutdownProvider = ScopedProvider.of(new MappedFactory(contextFactory, 13));
    }

    /**
     * Returns the single component and builds it on the first call. The whole body runs under the
     * class lock, so concurrent first calls build it only once. Once instance is set, the context,
     * listener and clientVersion of later calls are ignored. An exception thrown outside the
     * offline-signal try block leaves this method with instance still null.
     */
    public static ClientComponent getInstance(Context context, ClientListener listener, int clientVersion) {
        ClientComponent component;
        synchronized (ClientComponent.class) {
            component = ClientComponent.instance;
            if (component == null) {
                SdkGlobals globals = SdkGlobals.instance;
                // Taken before flags, preferences and the remote version query run. initTimeMillis
                // therefore marks when this call began, not when the config was filled.
                long currentTimeMillis = System.currentTimeMillis();
                Flags.initialize(context);
                if ((Boolean) StartupFlags.countInitWithoutWrite.get()) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("admob", 0);
                    if (sharedPreferences != null) {
                        // Adds one to the stored count each time a component is first built with
                        // this flag on, so a stored 3 becomes 4. commit writes synchronously, and
                        // its boolean result is not checked.
                        int initCount = ExecutorModule.readPreferenceInt(context, "init_without_write") + 1;
                        sharedPreferences.edit().putInt("init_without_write", initCount).commit();
                    }
                }
                LiteSdkClient liteSdkClient = LiteSdkClient.getInstance(context);
                boolean restricted = ContextChecks.isRestricted((Context) liteSdkClient.context);
                // Starts from the caller's clientVersion. Below, it is replaced only when the flag
                // is on, a service is present and that service returns non-null info.
                VersionInfo versionInfo = new VersionInfo(252130000, clientVersion, true, restricted);
                if ((Boolean) LiteSdkFlags.useLiteSdkVersion.get()) {
                    LiteSdkService service = (LiteSdkService) liteSdkClient.service;
                    LiteSdkInfo liteSdkInfo = null;
                    if (service != null) {
                        try {
                            // keeps the RemoteException handler reachable for the compiler
                            if (false) {
                                throw (RemoteException) null;
                            }
                            liteSdkInfo = service.getLiteSdkVersion();
                        } catch (RemoteException e) {
                            // fall back to the default version info
                        }
                    }
                    // For example, clientVersion 5 and a service reporting version 7 give a
                    // VersionInfo carrying 7. A null service, a null result or a RemoteException
                    // keeps 5.
                    if (liteSdkInfo != null) {
                        versionInfo = new VersionInfo(252130000, liteSdkInfo.version, true, restricted);
                    }
                }
                // The listener is attached to the shared LiteSdkClient only on the call that
                // builds the component.
                liteSdkClient.setListener(listener);
                ClientConfig builder = new ClientConfig();
                builder.versionInfo = versionInfo;
                // The passed context is held only through a WeakReference here. applicationContext
                // falls back to that same context when getApplicationContext returns null.
                builder.contextReference = new WeakReference<>(context);
                builder.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                builder.initTimeMillis = currentTimeMillis;
                // The component receives a second ClientConfig with the four values copied from
                // builder. builder is not read after these lines.
                ClientConfig config = new ClientConfig();
                config.versionInfo = builder.versionInfo;
                config.applicationContext = builder.applicationContext;
                config.contextReference = builder.contextReference;
                config.initTimeMillis = builder.initTimeMillis;
                ClientOptions options = new ClientOptions(5);
                component = new ClientComponent(config, options);
                Flag scheduledReporting = Flags.scheduledReportingFlag;
                FlagRegistry registry = FlagRegistry.instance;
                // Scheduled reporting is set up only when the registry holds true for
                // scheduledReportingFlag. The reporter gets the background scheduler and the Clock
                // from this new component's clockProvider.
                if ((Boolean) registry.values.get(scheduledReporting)) {
                    ScheduledReporter reporter = globals.reporter;
                    TaskScheduler background = Schedulers.background;
                    Checks.checkNotNull(background);
                    reporter.configure(background, (Clock) component.clockProvider.get());
                    ScheduledReporter startReporter = globals.reporter;
                    // The reporter starts only when it is enabled, intervalMillis and delayMillis
                    // are both non-negative, and started flips from false to true. The
                    // compareAndSet lets just one pass succeed. started stays true even when
                    // scheduler is null, so in that case no task is scheduled and later passes do
                    // not try again.
                    if (startReporter.enabled.get() && startReporter.intervalMillis >= 0L && startReporter.delayMillis >= 0L
                            && startReporter.started.compareAndSet(false, true)) {
                        TaskRunner runner = startReporter.scheduler;
                        if (runner != null) {
                            ReporterTask task = new ReporterTask(28, startReporter);
                            ((TaskScheduler) runner).schedule(task);
                        }
                    }
                }
                // Global services are initialized in this fixed order. settings is initialized
                // here, before the offline-signal block below reads globals.settings.getConfig().
                globals.settings.initialize(context, versionInfo);
                globals.storage.initialize(context);
                globals.tracker.initialize(context);
                globals.tracker.start(context);
                NetworkModule.initialize(context);
                globals.monitor.initialize(context);
                globals.cache.initialize(context);
                ((LocationUpdater) component.locationProvider.get()).start();
                ContextWarmup.warmUp(context);
                Flag offlineSignals = Flags.offlineSignalsFlag;
                // Offline-signal startup runs only when offlineSignalsFlag is true and
                // offlineSignalsDisabledFlag is false.
                if ((Boolean) registry.values.get(offlineSignals)) {
                    Flag offlineSignalsDisabled = Flags.offlineSignalsDisabledFlag;
                    if (!(Boolean) registry.values.get(offlineSignalsDisabled)) {
                        OfflineSignalsDatabase database;
                        // database is assigned inside the argument list. The same
                        // OfflineSignalsDatabase is both handed to startup and used to run the
                        // task. It uses the TaskRunner from adProvider.
                        OfflineSignalsStartup startup = new OfflineSignalsStartup(context, versionInfo,
                                new StorageWrapper(new ContextStorage(context, 6)),
                                database = new OfflineSignalsDatabase(new DatabaseHelper(context), 29,
                                        (TaskRunner) component.adProvider.get()));
                        boolean enabled = globals.settings.getConfig().isEnabled();
                        try {
                            database.run(new OfflineSignalsTask(startup, enabled));
                        } catch (Exception e) {
                            // Any exception from the task is logged and dropped, so the component
                            // is still published. String.valueOf turns a null message into the
                            // text null, so concat does not fail.
                            SdkLog.error("Error in offline signals database startup: "
                                    .concat(String.valueOf(e.getMessage())));
                        }
                    }
                }
                ClientComponent.instance = component;
            }
        }
        return component;
    }

    /**
     * Casts whatever executorProvider supplies, which is built from
     * ExecutorModule.executorFactory.
     */
    public final Executor getExecutor() {
        return (Executor) executorProvider.get();
    }

    /**
     * The ClientState comes from pushProvider, the TripleFactory over contextFactory,
     * versionFactory and contextProvider, and not from stateProvider.
     */
    public final ClientState getClientState() {
        return (ClientState) pushProvider.get();
    }
}
