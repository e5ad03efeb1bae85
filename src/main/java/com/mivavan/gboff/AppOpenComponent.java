/*
 * Wires up the per-instance object graph for app-open interstitial ads. The constructor takes a
 * shared RootComponent plus instance inputs (AdSettings, AppContextModule and four option objects)
 * and builds providers and factories in one straight-line pass, keeping many of them as public
 * final fields. Data flows from root sources and the settings through providers for config,
 * timers, requests, locations, events and storage into signal sets, which a SignalAggregator
 * combines and LoaderDependencies carries forward. Configuration, setting handlers, a name-keyed
 * renderer map, adapters and those dependencies all meet in loaderProvider, which getLoader
 * resolves. Each step consumes providers created above it, so the order of steps is fixed.
 */
package com.mivavan.gboff;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All references are held in final fields set once by the constructor, so the three interface
 * methods at the end only read what construction produced.
 */
public final class AppOpenComponent implements AppOpenComponentApi {
    /**
     * Lets the constructor hand this very component to InstanceProvider.wrap, so the RTB,
     * first-party and third-party renderer factories all receive it.
     */
    public final AppOpenComponent self = this;
    /**
     * Every later local named root, rootComponent, loaderRoot, aggregatorRoot, loaderDepsRoot,
     * assemblyRoot, rendererRoot, moduleRoot or adapterRoot is this same object, so all their
     * source fields are read from one registry.
     */
    public final RootComponent registry;
    public final AdSettings settings;
    public final AppContextModule appContext;
    /**
     * The one SettingsHolder built over settings; the locals holder, signalHolder and loaderHolder
     * are aliases of it, so every factory given any of those names shares this single holder.
     */
    public final SettingsHolder contextHolder;
    /**
     * Built from the registry's base source and reused by adRequestFactory (as ownConfig), the
     * SignalAggregator, backgroundConfigProvider, RendererModule and the Network adapter factory.
     */
    public final ValueProvider configProvider;
    public final ValueProvider settingsProvider;
    public final ValueProvider bundleProvider;
    public final ValueProvider timerProvider;
    public final ContextWrapperFactory contextWrapperFactory;
    public final ValueProvider noArgProvider;
    public final ValueProvider requestProvider;
    public final InstanceProvider locatorProvider;
    public final ValueProvider requestLocationProvider;
    public final ValueProvider settingsFactoryProvider;
    public final ValueProvider groupedRequestProvider;
    public final ValueProvider eventProvider;
    public final ValueProvider storageProvider;
    public final ValueProvider storageStateProvider;
    /**
     * Wraps the first signal set (eight single providers and two collection providers); the same
     * object goes to both adRequestFactory and the AdapterRegistry.
     */
    public final SignalSetFactory signalSetFactory;
    public final AdRequestFactory adRequestFactory;
    public final ValueProvider defaultConfigProvider;
    public final ConfigBinding configBinding;
    public final ValueProvider rendererConfigProvider;
    public final ValueProvider settingsPairProvider;
    public final TopicsClientFactory topicsClientFactory;
    /**
     * Pairs the two-entry early handler map with the nine-entry late map; the pair is passed whole
     * into loaderProvider.
     */
    public final SettingHandlerMaps settingHandlers;
    public final ValueProvider dispatchProvider;
    public final ValueProvider compositeProvider;
    public final IndexedFactory cacheStateFactory;
    public final ValueProvider locatorFactoryProvider;
    public final ValueProvider groupedSelectorProvider;
    public final SelectorFactory eventSelector;
    public final ContextFactory contextFactory;
    public final SelectorFactory storageSelector;
    public final ValueProvider rendererPairProvider;
    public final BinaryFactory contextStateSignal;
    public final PairedFactory contextSignal;
    public final BinaryFactory configSignal;
    public final BinaryFactory contextInfoSignal;
    public final TriadFactory networkSignal;
    public final QuadFactory displaySignal;
    public final QuadFactory audioSignal;
    public final PairedFactory deviceSignal;
    public final QuadFactory batterySignal;
    public final BinaryFactory localeSignal;
    public final TriadFactory deviceInfoSignal;
    public final PairedFactory contextPairSignal;
    public final IndexedFactory backgroundSignal;
    public final PairedFactory settingSignal;
    public final QuadFactory packageSignal;
    public final PairedFactory contextFlagSignal;
    public final ValueProvider queueProvider;
    /**
     * Shared by the loader binding at 437 and by loaderProvider, so both work from one dependency
     * bundle that also carries the signal aggregator and queue group.
     */
    public final LoaderDependencies loaderDependencies;
    public final ValueProvider loaderBindingProvider;
    public final ValueProvider contextSetProvider;
    public final ValueProvider assemblyProvider;
    public final ValueProvider backgroundConfigProvider;
    /**
     * The last provider wired into the graph and the one getLoader resolves.
     */
    public final ValueProvider loaderProvider;
    /**
     * This field and all fields below it are assigned after loaderProvider is built, so none of
     * them is among its inputs; they are reachable only through these public fields.
     */
    public final SelectorFactory eventRenderSelector;
    public final ConstantFactory packageConstant;
    public final KeyedFactory timerKeyedFactory;
    public final SelectorFactory eventMemorySelector;
    public final ContextFactory memoryContextFactory;
    public final SettingsReader settingsReader;
    public final ContextFactory screenContextFactory;
    public final KeyedFactory timerStateFactory;
    public final ValueProvider inputLocatorProvider;
    public final SelectorFactory eventInputSelector;
    public final ContextFactory queueContextFactory;
    public final ConstantFactory policyConstant;
    public final KeyedFactory timerExtraFactory;
    public final ValueProvider measurementLocatorProvider;
    public final SelectorFactory eventRendererSelector;
    public final ContextFactory rtbContextFactory;
    public final ConstantFactory thirdPartyConstant;
    public final ConstantFactory adapterConstant;
    public final ContextFactory adapterContextFactory;
    public final ValueProvider adapterTimerProvider;
    public final ValueProvider queueKeyedProvider;
    public final ValueProvider locationSelectorProvider;
    public final ValueProvider layoutSelectorProvider;
    public final SelectorFactory testEventSelector;
    public final ContextFactory bannerContextFactory;
    public final ConstantFactory contextConstant;
    public final ValueProvider storageStateSelectorProvider;
    public final ValueProvider loaderBindingIndexedProvider;
    public final ValueProvider eventGroupProvider;
    public final ContextFactory defaultContextFactory;
    public final ConstantFactory layoutConstant;
    public final ContextFactory clickContextFactory;
    public final ValueProvider contextGroupProvider;
    public final ConstantFactory rendererConstant;
    public final ConstantFactory mediationConstant;

    /**
     * Only registry, settings and appContext are used widely; enTests feeds only
     * testEventSelector, enSponsors only compositeProvider, locationOptionsParameter only
     * locatorProvider and backstage only the backstage signal. A blank final field cannot be read
     * before it is assigned, so each field must be set above its first consumer.
     */
    public AppOpenComponent(RootComponent registry, TestOptions enTests, AppContextModule appContext,
            AdSettings settings, SponsorOptions enSponsors, LocationOptions locationOptionsParameter,
            BackstageOptions backstage) {
        this.registry = registry;
        this.settings = settings;
        this.appContext = appContext;
        // Created first because it is passed to most of the groups built below, from
        // bundleProvider to loaderProvider.
        contextHolder = new SettingsHolder(settings);
        // Read once and reused, for configProvider here and for sessionBundle and the adapter
        // composite later.
        ValueProvider baseSource = registry.baseSource;
        this.configProvider = ValueProvider.cached(new IndexedFactory(baseSource, 21));
        // Must be assigned before bundleProvider on the next statement; storageProvider,
        // dispatchProvider, queueProvider and settingsPairSignal take it too.
        this.settingsProvider = ValueProvider.cached(new SelectorFactory(contextHolder, 28));
        ConstantFactory defaultConstant = SharedConstants.defaultConstant;
        AppContextSource context;
        ValueProvider timeSource;
        SchedulerSource scheduler;
        AppContextSource sharedContext;
        // The chained assignments capture the registry's context, time source and scheduler into
        // locals in the same expression that builds the bundle; sharedContext and context end up
        // holding the same reference.
        bundleProvider = ValueProvider.cached(new BundleFactory(sharedContext = context = registry.context,
                timeSource = registry.timeSource, scheduler = registry.scheduler, contextHolder,
                this.settingsProvider, defaultConstant, registry.dispatchSource, 2));
        ValueProvider configSource;
        // configSource is captured here for reuse by timerProvider and baseSignalProvider;
        // configMerge combines it with the scheduler and the settings holder.
        ValueProvider configMerge = ValueProvider.cached(new TernaryFactory(configSource = registry.configSource,
                scheduler, contextHolder, 5));
        // timerProvider takes both the raw configSource and the merged view, and later feeds
        // timerKeyed, deferredTimer, queueAssembly, timerBinding and four KeyedFactory fields.
        this.timerProvider = ValueProvider.cached(new MergeFactory(configSource, configMerge, 14));
        // Becomes the first entry of the first signal set's single-provider list.
        KeyedFactory timerKeyed = new KeyedFactory(this.timerProvider, 11);
        this.contextWrapperFactory = new ContextWrapperFactory(context);
        noArgProvider = ValueProvider.cached(NoArgFactory.INSTANCE);
        ConstantFactory utilConstant = ProviderUtils.defaultConstant;
        ExecutorSource executor;
        ExecutorSource sharedExecutor;
        // executor is captured here for adRequestFactory; the request provider is shared by
        // requestLocationProvider, the source router (via the request alias) and the first-party
        // loader.
        requestProvider = ValueProvider.cached(new CompositeFactory(sharedContext, this.contextWrapperFactory,
                sharedExecutor = executor = registry.executor, utilConstant, noArgProvider, 7));
        // The location options enter the graph only through this instance provider, which pairs
        // with requestProvider just below and is also added as locatorSignal.
        locatorProvider = InstanceProvider.of(locationOptionsParameter);
        ValueProvider ownConfig = this.configProvider;
        // Common input of locationSelector, locationSelectorProvider and four LocatorFactory
        // providers, built with 27, 29, 28 and 26.
        requestLocationProvider = ValueProvider.cached(new BinaryFactory(requestProvider, locatorProvider, 7));
        ValueProvider locationSelector = ValueProvider.cached(new SelectorFactory(requestLocationProvider, 1));
        ValueProvider request = requestProvider;
        SessionSource session;
        ValueProvider clientSource;
        // session and clientSource are captured inline; clientSource feeds storageProvider, and
        // session feeds configSession and the content opt-out handlers via rootSession.
        ValueProvider sessionBundle = ValueProvider.cached(new BundleFactory(sharedContext, contextHolder,
                sharedExecutor, session = registry.session, registry.eventSource, baseSource,
                clientSource = registry.clientSource, 0));
        ValueProvider sessionGroup = ValueProvider.cached(new GroupFactory(sessionBundle, 4));
        ValueProvider registryGroup = ValueProvider.cached(new GroupFactory(registry.groupSource, 2));
        // Built from settings alone and reused by groupedRequestProvider, the settings-state
        // collector, metricsAssembly, settingsPairSignal, LoaderDependencies and the first signal
        // set.
        this.settingsFactoryProvider = ValueProvider.cached(new SettingsFactory(0, settings));
        this.groupedRequestProvider = ValueProvider.cached(new TernaryFactory(bundleProvider, timeSource,
                this.settingsFactoryProvider, 17));
        ValueProvider groupedSelector = ValueProvider.cached(new SelectorFactory(this.groupedRequestProvider, 3));
        ValueProvider bundle = bundleProvider;
        InstanceProvider applicationInstance;
        // applicationInstance is captured here for adRequestFactory; eventProvider is the source
        // of nine separate SelectorFactory instances across the constructor, each built with a
        // different second argument.
        eventProvider = ValueProvider.cached(new BinaryFactory(registry.settingsSource,
                applicationInstance = registry.applicationInstance, 9));
        SelectorFactory eventSetSelector = new SelectorFactory(eventProvider, 14);
        ValueProvider events = eventProvider;
        // Goes into the collection list of the first signal set, not the single-provider list.
        ContextFactory signalContextFactory = new ContextFactory(appContext, 11);
        storageProvider = ValueProvider.cached(new TernaryFactory(clientSource, contextHolder, this.settingsProvider,
                20));
        SelectorFactory storageSetSelector = new SelectorFactory(storageProvider, 20);
        ContextPairFactory storagePair = new ContextPairFactory(context, registry.storageSource);
        ValueProvider storagePairSelector = ValueProvider.cached(new SelectorFactory(storagePair, 27));
        SettingsHolder holder = contextHolder;
        storageStateProvider = ValueProvider.cached(new BinaryFactory(context, registry.preferencesSource, 13));
        ValueProvider storageStateSelector = ValueProvider.cached(new SelectorFactory(storageStateProvider, 25));
        int setMarker = SetProvider.MARKER;
        // Both lists are sized exactly to their contents: eight single providers and two
        // collection providers. The add calls interleave between lists, but each list keeps its
        // own order: timerKeyed through storageStateSelector, then eventSetSelector and
        // signalContextFactory.
        List signalProviders = new ArrayList<>(8);
        List signalCollections = new ArrayList<>(2);
        signalProviders.add(timerKeyed);
        signalProviders.add(locationSelector);
        signalProviders.add(sessionGroup);
        signalProviders.add(registryGroup);
        signalProviders.add(groupedSelector);
        signalCollections.add(eventSetSelector);
        signalCollections.add(signalContextFactory);
        signalProviders.add(storageSetSelector);
        signalProviders.add(storagePairSelector);
        signalProviders.add(storageStateSelector);
        SetProvider signalSet = new SetProvider(signalProviders, signalCollections);
        signalSetFactory = new SignalSetFactory(signalSet);
        ValueProvider backgroundSource;
        // backgroundSource is captured here and reused for rendererConfigProvider; the holder
        // passed here is contextHolder under another name.
        adRequestFactory = new AdRequestFactory(applicationInstance, context, executor, holder, defaultConstant,
                ownConfig, bundle, backgroundSource = registry.backgroundSource, registry.adapterSource,
                signalSetFactory);
        ValueProvider signalsProvider = ValueProvider.cached(CommonProviders.signalsSource);
        ValueProvider rendererProvider = ValueProvider.cached(ProviderUtils.rendererSource);
        int mapMarker = ProviderMap.MARKER;
        // Maps the SIGNALS and RENDERER keys to their cached providers; each provider is checked
        // with ProviderUtils.requireNonNull under the label "provider" before it is put.
        AbstractMap sourcesByKey = CommonProviders.newMap(2);
        SignalKey signalsKey = SignalKey.SIGNALS;
        ProviderUtils.requireNonNull(signalsProvider, "provider");
        sourcesByKey.put(signalsKey, signalsProvider);
        SignalKey rendererKey = SignalKey.RENDERER;
        ProviderUtils.requireNonNull(rendererProvider, "provider");
        sourcesByKey.put(rendererKey, rendererProvider);
        ProviderMap sourceMap = new ProviderMap(sourcesByKey);
        // Combines the request provider with that two-key map; the selector over it becomes the
        // first collection entry of the config set.
        SourceRouter sourceRouter = new SourceRouter(request, sourceMap);
        ValueProvider routedSelector = ValueProvider.cached(new SelectorFactory(sourceRouter, 2));
        // Two singleton signal factories with an empty, immutable collection list; the resulting
        // set is combined with the bundle and configSource.
        List baseSignals = new ArrayList<>(2);
        List noSignalCollections = Collections.emptyList();
        baseSignals.add(BaseSignalFactory.INSTANCE);
        baseSignals.add(ExtraSignalFactory.INSTANCE);
        SetProvider baseSignalSet = new SetProvider(baseSignals, noSignalCollections);
        ValueProvider baseSignalProvider = ValueProvider.cached(new TernaryFactory(bundle, baseSignalSet,
                configSource, 18));
        ValueProvider baseSignalSelector = ValueProvider.cached(new SelectorFactory(baseSignalProvider, 7));
        SelectorFactory eventConfigSelector = new SelectorFactory(events, 18);
        this.defaultConfigProvider = ValueProvider.cached(DefaultConfigFactory.INSTANCE);
        // Config chain: context config, then binding with the registry's version source, then
        // session, then composition with the default config. configBinding and
        // defaultConfigProvider are kept as fields because the loader binding and Network adapter
        // factory reuse them.
        ContextConfigFactory contextConfig = new ContextConfigFactory(context);
        configBinding = new ConfigBinding(contextConfig, registry.versionSource);
        ConfigSessionFactory configSession = new ConfigSessionFactory(configBinding, session);
        ConfigComposer configComposer = new ConfigComposer(this.defaultConfigProvider, configSession);
        ValueProvider composedConfig = ValueProvider.cached(new IndexedFactory(configComposer, 2));
        // Providers are baseSignalSelector and composedConfig; collections are routedSelector and
        // eventConfigSelector, each list in its insertion order.
        List configProviders = new ArrayList<>(2);
        List configCollections = new ArrayList<>(2);
        configCollections.add(routedSelector);
        configProviders.add(baseSignalSelector);
        configCollections.add(eventConfigSelector);
        configProviders.add(composedConfig);
        SetProvider configSet = new SetProvider(configProviders, configCollections);
        SetWrapperFactory configSetWrapper = new SetWrapperFactory(configSet);
        // Shared widely: rendererPairProvider, LoaderDependencies, the RTB and third-party
        // renderers, RendererModule and loaderProvider all take this one provider.
        this.rendererConfigProvider = ValueProvider.cached(new PairedFactory(backgroundSource, configSetWrapper, 12));
        // Early handlers: setAppMeasurementNPA is served from the measurement source and
        // setInspectorServerData from the client source.
        SettingHandlerFactory measurementNpaHandler = new SettingHandlerFactory(registry.measurementSource, 17);
        ValueProvider registryClient = this.registry.clientSource;
        SettingHandlerFactory inspectorServerDataHandler = new SettingHandlerFactory(registryClient, 14);
        AbstractMap earlyHandlers = CommonProviders.newMap(2);
        earlyHandlers.put("setAppMeasurementNPA", measurementNpaHandler);
        earlyHandlers.put("setInspectorServerData", inspectorServerDataHandler);
        ProviderMap earlyHandlerMap = new ProviderMap(earlyHandlers);
        RootComponent root = this.registry;
        AppContextSource rootContext = root.context;
        // Built from settings and the root context; reused by the cookie handler,
        // rendererPairProvider, metricsAssembly, assemblyProvider, the self-bound factories, the
        // first-party renderer chain and the Network adapter's settings wrapper.
        this.settingsPairProvider = ValueProvider.cached(new SettingsPairFactory(settings, rootContext, 1));
        SettingHandlerFactory cookieHandler = new SettingHandlerFactory(this.settingsPairProvider, 18);
        SettingHandlerFactory renderInBrowserHandler = new SettingHandlerFactory(root.renderSource, 16);
        SessionSource rootSession;
        // The only handler wrapped with ValueProvider.cached; the map builder takes it alongside
        // the plain SettingHandlerFactory entries. rootSession is captured for the vertical
        // opt-out handler on the next statement.
        ValueProvider contentUrlOptOutHandler = ValueProvider.cached(new SettingHandlerFactory(
                rootSession = root.session, 10));
        SettingHandlerFactory contentVerticalOptOutHandler = new SettingHandlerFactory(rootSession, 11);
        SettingHandlerFactory consentConfigHandler = new SettingHandlerFactory(root.context, 15);
        ValueProvider rootClient;
        // rootClient is captured so the inspector gesture and test mode handlers read the same
        // client source.
        SettingHandlerFactory inspectorGestureHandler = new SettingHandlerFactory(rootClient = root.clientSource, 12);
        SettingHandlerFactory testModeHandler = new SettingHandlerFactory(rootClient, 19);
        // Built through ConsentHandlers.from instead of a SettingHandlerFactory, yet stored in the
        // same late map.
        ConsentHandler privacyConsentHandler = ConsentHandlers.from(CommonProviders.consentSource);
        AppContextSource topicsContext = this.registry.context;
        // Kept as a field because it also feeds the session signal in the large signal set.
        topicsClientFactory = new TopicsClientFactory(topicsContext);
        SettingHandlerFactory topicsHandler = new SettingHandlerFactory(topicsClientFactory, 13);
        // Sized for nine entries, matching the nine puts that follow; each key is the exact
        // setting name its handler is filed under.
        ProviderMapBuilder handlerMapBuilder = new ProviderMapBuilder(9);
        handlerMapBuilder.put("setCookie", cookieHandler);
        handlerMapBuilder.put("setRenderInBrowser", renderInBrowserHandler);
        handlerMapBuilder.put("contentUrlOptedOutSetting", contentUrlOptOutHandler);
        handlerMapBuilder.put("contentVerticalOptedOutSetting", contentVerticalOptOutHandler);
        handlerMapBuilder.put("setAppMeasurementConsentConfig", consentConfigHandler);
        handlerMapBuilder.put("setInspectorGesture", inspectorGestureHandler);
        handlerMapBuilder.put("setTestMode", testModeHandler);
        handlerMapBuilder.put("setPrivacyPreservingApiConsent", privacyConsentHandler);
        handlerMapBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsHandler);
        ProviderMap lateHandlerMap = handlerMapBuilder.build();
        this.settingHandlers = new SettingHandlerMaps(earlyHandlerMap, lateHandlerMap);
        RootComponent rootComponent = this.registry;
        ValueProvider rendererInput = rootComponent.rendererInput;
        // Groups three registry sources for compositeProvider, whose only other unique input is
        // enSponsors.
        TripleSourceFactory rendererSources = new TripleSourceFactory(rendererInput, rootComponent.registrySource,
                rootComponent.preferencesSource);
        // A second SettingsPairFactory, over settingsProvider instead of the root context; it
        // feeds compositeProvider, the recursive renderer, RendererModule and loaderProvider.
        dispatchProvider = ValueProvider.cached(new SettingsPairFactory(settings, this.settingsProvider, 0));
        ValueProvider rootConfig;
        // rootConfig is captured here and reused by configHolderSignal in the large signal set.
        this.compositeProvider = ValueProvider.cached(new CompositeFactory(enSponsors,
                rootConfig = rootComponent.configSource, rendererSources, dispatchProvider,
                rootComponent.adapterSource));
        AppContextSource signalContext;
        // signalContext is captured here and used by most context collectors below; schedulerPair
        // feeds both cacheStateFactory and queueAssembly.
        ValueProvider schedulerPair = ValueProvider.cached(new PairedFactory(signalContext = rootComponent.context,
                rootComponent.scheduler, 11));
        // These fields, down to storageSelector, are the entries of the context set built after
        // the loader binding.
        cacheStateFactory = new IndexedFactory(schedulerPair, 18);
        locatorFactoryProvider = ValueProvider.cached(new LocatorFactory(requestLocationProvider, 27));
        groupedSelectorProvider = ValueProvider.cached(new SelectorFactory(this.groupedRequestProvider, 4));
        eventSelector = new SelectorFactory(eventProvider, 11);
        this.contextFactory = new ContextFactory(appContext, 2);
        storageSelector = new SelectorFactory(storageProvider, 21);
        rendererPairProvider = ValueProvider.cached(new BinaryFactory(this.rendererConfigProvider,
                this.settingsPairProvider, 14));
        SettingsHolder signalHolder = contextHolder;
        ValueProvider deviceSource;
        // Start of the large signal set. deviceSource is captured for deviceSignal, and
        // background, captured on the next statement, is the registry's background source that
        // most signals pair their collector with.
        ContextStateCollector contextStateCollector = new ContextStateCollector(
                deviceSource = rootComponent.deviceSource, signalHolder, signalContext, rootComponent.stateSource);
        ValueProvider background;
        contextStateSignal = new BinaryFactory(contextStateCollector, background = rootComponent.backgroundSource, 23);
        ContextCollector contextCollector = new ContextCollector(signalContext);
        contextSignal = new PairedFactory(contextCollector, background, 4);
        ConfigCollector configCollector = new ConfigCollector(rootComponent.timerSource, rootComponent.eventSource,
                rootComponent.cacheSource);
        configSignal = new BinaryFactory(configCollector, background, 24);
        ContextInfoCollector contextInfoCollector = new ContextInfoCollector(signalContext);
        contextInfoSignal = new BinaryFactory(contextInfoCollector, background, 29);
        ValueProvider signalExecutor;
        // Unlike most signals here, networkSignal and memorySignal take the signal executor but
        // not the background source.
        networkSignal = new TriadFactory(rootComponent.networkSource, rootComponent.networkStateSource,
                signalExecutor = rootComponent.signalExecutor, 12);
        this.displaySignal = new QuadFactory(rootComponent.displaySource, rootComponent.displayStateSource,
                signalExecutor, background, 18);
        audioSignal = new QuadFactory(rootComponent.audioSource, rootComponent.audioStateSource, signalExecutor,
                background, 20);
        deviceSignal = new PairedFactory(deviceSource, background, 8);
        batterySignal = new QuadFactory(rootComponent.batterySource, rootComponent.batteryStateSource,
                signalExecutor, background, 21);
        localeSignal = new BinaryFactory(rootComponent.localeSource, background, 26);
        deviceInfoSignal = new TriadFactory(rootComponent.deviceInfoSource, signalExecutor, background, 11);
        ContextPairCollector contextPairCollector = new ContextPairCollector(rootComponent.storageSource,
                signalContext);
        contextPairSignal = new PairedFactory(contextPairCollector, background, 6);
        backgroundSignal = new IndexedFactory(background, 9);
        RenderSettingCollector renderSettingCollector = new RenderSettingCollector(rootComponent.renderSource);
        settingSignal = new PairedFactory(renderSettingCollector, background, 3);
        this.packageSignal = new QuadFactory(rootComponent.packageSource, rootComponent.packageStateSource,
                signalExecutor, background, 16);
        ContextFlagCollector contextFlagCollector = new ContextFlagCollector(signalContext);
        contextFlagSignal = new PairedFactory(contextFlagCollector, background, 7);
        // The backstage options are used only here, wrapped and fed to one collector.
        InstanceProvider backstageInstance = InstanceProvider.of(backstage);
        BackstageCollector backstageCollector = new BackstageCollector(backstageInstance);
        BinaryFactory backstageSignal = new BinaryFactory(backstageCollector, background, 27);
        ExecutorCollector executorCollector = new ExecutorCollector(rootComponent.storageStateSource, signalHolder,
                defaultConstant);
        BinaryFactory executorSignal = new BinaryFactory(executorCollector, background, 28);
        IndexedFactory backgroundCollection = new IndexedFactory(background, 8);
        ClientCollector clientCollector = new ClientCollector(rootComponent.clientSource);
        PairedFactory clientSignal = new PairedFactory(clientCollector, background, 2);
        SettingsCollector settingsCollector = new SettingsCollector(signalHolder);
        PairedFactory settingsCollectorSignal = new PairedFactory(settingsCollector, background, 1);
        SettingsStateCollector settingsStateCollector = new SettingsStateCollector(signalHolder,
                rootComponent.counterSource, this.settingsFactoryProvider);
        BinaryFactory settingsStateSignal = new BinaryFactory(settingsStateCollector, background, 22);
        TriadFactory memorySignal = new TriadFactory(rootComponent.memorySource, rootComponent.memoryStateSource,
                signalExecutor, 10);
        ContextExecutorCollector contextExecutorCollector = new ContextExecutorCollector(signalContext, signalHolder,
                rootComponent.executor);
        PairedFactory contextExecutorSignal = new PairedFactory(contextExecutorCollector, background, 5);
        QuadFactory screenSignal = new QuadFactory(rootComponent.screenSource, rootComponent.screenStateSource,
                signalExecutor, background, 17);
        ContextSetCollector contextSetCollector = new ContextSetCollector(signalContext);
        // Pairs with signalContext rather than background, and is added as a collection entry, not
        // a single provider.
        PairedFactory contextSetSignals = new PairedFactory(contextSetCollector, signalContext, 0);
        QuadFactory inputSignal = new QuadFactory(rootComponent.inputSource, rootComponent.inputStateSource,
                signalExecutor, background, 19);
        ContextDetailCollector contextDetailCollector = new ContextDetailCollector(signalContext);
        BinaryFactory contextDetailSignal = new BinaryFactory(contextDetailCollector, background, 25);
        ValueProvider timers = this.timerProvider;
        // Reused later by assemblyProvider, so both assemblies share one deferred timer object.
        DeferredFactory deferredTimer = new DeferredFactory(timers);
        // Takes ten arguments, among them schedulerPair, the shared holder and bundleProvider.
        AssemblyFactory queueAssembly = new AssemblyFactory(signalContext, deferredTimer, rootComponent.hostInstance,
                timers, schedulerPair, signalHolder, bundleProvider, rootComponent.queueSource,
                rootComponent.policySource, 7);
        BinaryFactory configHolderSignal = new BinaryFactory(rootConfig, signalHolder, 17);
        // One single provider and an empty, immutable collection list.
        List constantProviders = new ArrayList<>(1);
        List noConstantCollections = Collections.emptyList();
        constantProviders.add(defaultConstant);
        SetProvider constantSet = new SetProvider(constantProviders, noConstantCollections);
        IndexedFactory constantSetSignal = new IndexedFactory(constantSet, 7);
        SettingsAccessor settingsAccessor = new SettingsAccessor(settings);
        IndexedFactory settingsAccessSignal = new IndexedFactory(settingsAccessor, 10);
        IndexedFactory locatorSignal = new IndexedFactory(locatorProvider, 11);
        SettingsHolder loaderHolder = contextHolder;
        RootComponent loaderRoot = this.registry;
        SchedulerSource loaderScheduler = loaderRoot.scheduler;
        // loaderHolder is contextHolder and loaderRoot is the registry, so this signal pairs the
        // shared holder with the root scheduler.
        BinaryFactory schedulerSignal = new BinaryFactory(loaderHolder, loaderScheduler, 19);
        AppContextSource loaderContext;
        ValueProvider loaderPolicy = ValueProvider.cached(new QuadFactory(loaderRoot.loaderSource,
                loaderContext = loaderRoot.context, loaderHolder, loaderRoot.policySource, 13));
        ValueProvider loaderBackground;
        BinaryFactory loaderPolicySignal = new BinaryFactory(loaderPolicy,
                loaderBackground = loaderRoot.backgroundSource, 18);
        ValueProvider rootTimer;
        // Shared by metricsAssembly and, later, the timer pair given to the RTB renderer.
        ValueProvider rootTimerIndexed = ValueProvider.cached(new IndexedFactory(rootTimer = loaderRoot.timerSource,
                5));
        ValueProvider settingsFactory = this.settingsFactoryProvider;
        AssemblyFactory metricsAssembly = new AssemblyFactory(loaderBackground, defaultConstant,
                loaderRoot.requestSource, this.settingsPairProvider, loaderHolder, rootTimerIndexed, rootTimer,
                loaderRoot.metricsSource, settingsFactory, 8);
        PairedFactory settingsPairSignal = new PairedFactory(this.settingsProvider, settingsFactory, 9);
        TernaryFactory stateSignal = new TernaryFactory(loaderContext, loaderRoot.stateSource, loaderBackground, 28);
        ExtendedFactory sessionSignal = new ExtendedFactory(loaderRoot.session, loaderContext, loaderBackground,
                topicsClientFactory, loaderHolder, loaderRoot.executor, 6);
        // Sized for 38 single providers and 2 collection providers.
        SetProviderBuilder signalSetBuilder = new SetProviderBuilder(38, 2);
        signalSetBuilder.addProvider(contextStateSignal);
        signalSetBuilder.addProvider(contextSignal);
        signalSetBuilder.addProvider(configSignal);
        signalSetBuilder.addProvider(contextInfoSignal);
        signalSetBuilder.addProvider(networkSignal);
        signalSetBuilder.addProvider(this.displaySignal);
        signalSetBuilder.addProvider(audioSignal);
        signalSetBuilder.addProvider(deviceSignal);
        signalSetBuilder.addProvider(batterySignal);
        signalSetBuilder.addProvider(localeSignal);
        signalSetBuilder.addProvider(deviceInfoSignal);
        signalSetBuilder.addProvider(contextPairSignal);
        signalSetBuilder.addProvider(backgroundSignal);
        signalSetBuilder.addProvider(settingSignal);
        signalSetBuilder.addProvider(this.packageSignal);
        signalSetBuilder.addProvider(contextFlagSignal);
        signalSetBuilder.addProvider(backstageSignal);
        signalSetBuilder.addProvider(executorSignal);
        // One of only two collection entries, with contextSetSignals; single providers and
        // collection entries each keep their own insertion order.
        signalSetBuilder.addCollectionProvider(backgroundCollection);
        signalSetBuilder.addProvider(clientSignal);
        signalSetBuilder.addProvider(settingsCollectorSignal);
        signalSetBuilder.addProvider(settingsStateSignal);
        signalSetBuilder.addProvider(memorySignal);
        signalSetBuilder.addProvider(contextExecutorSignal);
        signalSetBuilder.addProvider(screenSignal);
        signalSetBuilder.addCollectionProvider(contextSetSignals);
        signalSetBuilder.addProvider(inputSignal);
        signalSetBuilder.addProvider(contextDetailSignal);
        signalSetBuilder.addProvider(queueAssembly);
        signalSetBuilder.addProvider(configHolderSignal);
        signalSetBuilder.addProvider(constantSetSignal);
        signalSetBuilder.addProvider(settingsAccessSignal);
        signalSetBuilder.addProvider(locatorSignal);
        signalSetBuilder.addProvider(schedulerSignal);
        signalSetBuilder.addProvider(loaderPolicySignal);
        // The only entry taken straight from the registry rather than built in this constructor.
        signalSetBuilder.addProvider(this.registry.extraSignalSource);
        signalSetBuilder.addProvider(metricsAssembly);
        signalSetBuilder.addProvider(settingsPairSignal);
        signalSetBuilder.addProvider(stateSignal);
        signalSetBuilder.addProvider(sessionSignal);
        SetProvider allSignals = signalSetBuilder.build();
        RootComponent aggregatorRoot = this.registry;
        AppContextSource aggregatorContext = aggregatorRoot.context;
        // The full set goes in with configProvider and the registry's preferences source; the
        // aggregator reaches the loader only through LoaderDependencies.
        SignalAggregator signalAggregator = new SignalAggregator(aggregatorContext, allSignals, this.configProvider,
                aggregatorRoot.preferencesSource);
        // Queue chain: this provider, a cached keyed view, a set whose sole entry is that view as
        // a collection, then queueGroup. queueKeyedProvider further down is a separate
        // KeyedFactory over the same queueProvider.
        queueProvider = ValueProvider.cached(new QuadFactory(aggregatorRoot.configSource, aggregatorRoot.queueSource,
                contextHolder, this.settingsProvider, 4));
        ValueProvider queueKeyed = ValueProvider.cached(new KeyedFactory(queueProvider, 14));
        List noQueueProviders = Collections.emptyList();
        List queueCollections = new ArrayList<>(1);
        queueCollections.add(queueKeyed);
        SetProvider queueSet = new SetProvider(noQueueProviders, queueCollections);
        ValueProvider queueGroup = ValueProvider.cached(new GroupFactory(queueSet, 21));
        RootComponent loaderDepsRoot = this.registry;
        ExecutorSource loaderExecutor = loaderDepsRoot.executor;
        SessionSource loaderSession;
        // Twelve inputs, including the signal aggregator and queue group; loaderSession is
        // captured for the loader binding and its provider.
        loaderDependencies = new LoaderDependencies(this.rendererConfigProvider, loaderExecutor,
                loaderDepsRoot.fallbackSource, this.contextWrapperFactory, loaderDepsRoot.retrySource,
                rendererPairProvider, loaderSession = loaderDepsRoot.session, noArgProvider, signalAggregator,
                contextHolder, queueGroup, this.settingsFactoryProvider);
        LoaderBindingFactory loaderBinding = new LoaderBindingFactory(loaderDepsRoot.context, loaderDependencies,
                this.defaultConfigProvider, configBinding, loaderSession);
        loaderBindingProvider = ValueProvider.cached(new BinaryFactory(loaderBinding, loaderSession, 15));
        // One of two IndexedFactory views over loaderBindingProvider, built with 0 and 1; this one
        // goes into the context set, the other is kept as a field.
        ValueProvider loaderBindingIndexed = ValueProvider.cached(new IndexedFactory(loaderBindingProvider, 0));
        // Five single providers and two collections, each added in the order shown;
        // contextSetProvider combines the set with appContext and feeds RendererModule.
        List contextProviders = new ArrayList<>(5);
        List contextCollections = new ArrayList<>(2);
        contextProviders.add(cacheStateFactory);
        contextProviders.add(locatorFactoryProvider);
        contextProviders.add(groupedSelectorProvider);
        contextCollections.add(eventSelector);
        contextCollections.add(this.contextFactory);
        contextProviders.add(storageSelector);
        contextProviders.add(loaderBindingIndexed);
        SetProvider contextSet = new SetProvider(contextProviders, contextCollections);
        this.contextSetProvider = ValueProvider.cached(new ContextSetFactory(appContext, contextSet, 1));
        SettingsSource settingsSource = new SettingsSource(settings);
        ValueProvider commonConfig = ValueProvider.cached(CommonProviders.configSource);
        RootComponent assemblyRoot = this.registry;
        ExecutorSource assemblyExecutor = assemblyRoot.executor;
        // Shares deferredTimer with queueAssembly; the assembly is used by both RendererSelector
        // and RendererModule through the assembly and moduleAssembly aliases.
        this.assemblyProvider = ValueProvider.cached(new AssemblyFactory(this.compositeProvider, assemblyExecutor,
                deferredTimer, assemblyRoot.hostInstance, this.settingsPairProvider, settingsSource, commonConfig,
                assemblyRoot.configSource, assemblyRoot.loaderSource, 9));
        // Wraps self for the renderers; fields assigned below this point, loaderProvider among
        // them, still hold null at this stage of the constructor.
        InstanceProvider selfInstance = InstanceProvider.wrap(self);
        ValueProvider settingsPair = this.settingsPairProvider;
        SelfBoundFactory selfBound = new SelfBoundFactory(settingsPair, selfInstance);
        RootComponent rendererRoot = this.registry;
        ValueProvider rendererTimer = rendererRoot.timerSource;
        ProviderPairFactory timerPair = new ProviderPairFactory(rootTimerIndexed, rendererTimer);
        ValueProvider rendererConfig = this.rendererConfigProvider;
        ValueProvider contextSetSource = this.contextSetProvider;
        ValueProvider rtbSource;
        // rtbSource is captured for the third-party renderer; timerPair combines rootTimerIndexed
        // with the registry's timer source.
        QuadFactory rtbRenderer = new QuadFactory(rendererConfig, rtbSource = rendererRoot.rtbSource, selfBound,
                timerPair, 0);
        backgroundConfigProvider = ValueProvider.cached(new TernaryFactory(rendererRoot.context,
                rendererRoot.backgroundSource, this.configProvider, 0));
        GroupFactory layoutGroup = new GroupFactory(rendererRoot.layoutSource, 7);
        ValueProvider assembly = this.assemblyProvider;
        ExecutorSource rendererExecutor;
        ValueProvider adapterState;
        ValueProvider rootPreferences;
        // rendererExecutor, adapterState and rootPreferences are captured inline so the
        // first-party renderer built next reuses the same values.
        ValueProvider firstPartyLoader = ValueProvider.cached(new LoaderFactory(settingsPair,
                rendererRoot.loaderSource, backgroundConfigProvider, rendererExecutor = rendererRoot.executor,
                rendererRoot.cacheStateSource, requestProvider, layoutGroup,
                adapterState = rendererRoot.adapterStateSource, rendererRoot.mediationSource,
                rootPreferences = rendererRoot.preferencesSource, 3));
        AssemblyFactory firstPartyRenderer = new AssemblyFactory(selfInstance, settingsPair,
                rendererRoot.componentSource, firstPartyLoader, contextHolder, rendererExecutor, adapterState,
                bundleProvider, rootPreferences, 3);
        SettingsView settingsView = new SettingsView(settings);
        ContextSource contextSource = new ContextSource(appContext);
        CompositeFactory recursiveRenderer = new CompositeFactory(rendererRoot.applicationInstance, settingsView,
                contextSource, this.compositeProvider, dispatchProvider, 11);
        BinaryFactory selfBoundPair = new BinaryFactory(settingsPair, selfInstance, 16);
        ThirdPartyRendererFactory thirdPartyRenderer = new ThirdPartyRendererFactory(rendererConfig, rtbSource,
                rendererRoot.thirdPartySource, selfBoundPair);
        // Four renderer names map to their factories; the keyed view over this map is shared by
        // RendererSelector and RendererModule.
        AbstractMap renderers = CommonProviders.newMap(4);
        renderers.put("RtbRendererAppOpenInterstitial", rtbRenderer);
        renderers.put("FirstPartyRendererAppOpenInterstitial", firstPartyRenderer);
        renderers.put("RecursiveRendererAppOpenInterstitial", recursiveRenderer);
        renderers.put("ThirdPartyRendererAppOpenInterstitial", thirdPartyRenderer);
        ProviderMap rendererMap = new ProviderMap(renderers);
        ValueProvider rendererMapKeyed = ValueProvider.cached(new KeyedFactory(rendererMap, 3));
        RootComponent moduleRoot = this.registry;
        ValueProvider moduleBackground = moduleRoot.backgroundSource;
        ValueProvider composite = this.compositeProvider;
        ValueProvider moduleAssembly;
        RendererSelector rendererSelector = new RendererSelector(moduleBackground, rendererMapKeyed, composite,
                moduleAssembly = assembly);
        // RendererModule receives rendererMapKeyed both directly and inside rendererSelector, plus
        // the composite, context set, assembly and config providers.
        RendererModule rendererModule = new RendererModule(moduleRoot.context, this.rendererConfigProvider,
                composite, contextSetSource, moduleAssembly, moduleRoot.adapterSource, rendererMapKeyed,
                moduleBackground, dispatchProvider, this.configProvider, rendererSelector, bundleProvider);
        // timerBinding and locatorBinding form the loader group, a set with no collection entries.
        KeyedFactory timerBinding = new KeyedFactory(this.timerProvider, 12);
        ValueProvider locatorBinding = ValueProvider.cached(new LocatorFactory(requestLocationProvider, 29));
        List loaderProviders = new ArrayList<>(2);
        List noLoaderCollections = Collections.emptyList();
        loaderProviders.add(timerBinding);
        loaderProviders.add(locatorBinding);
        SetProvider loaderSet = new SetProvider(loaderProviders, noLoaderCollections);
        ValueProvider loaderGroup = ValueProvider.cached(new GroupFactory(loaderSet, 20));
        RootComponent adapterRoot = this.registry;
        AppContextSource adapterContext = adapterRoot.context;
        ContextAdapterFactory contextAdapter = new ContextAdapterFactory(adapterContext);
        WrappedFactory wrappedAdapterConfig = new WrappedFactory(adapterRoot.adapterConfigSource);
        // adapterComposite is shared by adapterBundle and the Network binding.
        CompositeFactory adapterComposite = new CompositeFactory(adapterContext, adapterRoot.adapterFactorySource,
                wrappedAdapterConfig, adapterRoot.adapterListSource, adapterRoot.baseSource, 8);
        AdapterBundle adapterBundle = new AdapterBundle(contextAdapter, adapterComposite);
        SettingsWrapper settingsWrapper = new SettingsWrapper(this.settingsPairProvider);
        NetworkBinding networkBinding = new NetworkBinding(settingsWrapper, adapterComposite);
        ExtendedFactory networkFactory = new ExtendedFactory(adapterContext, contextHolder, networkBinding,
                adapterRoot.backgroundSource, this.defaultConfigProvider, this.configProvider, 2);
        // A single-entry map: Network resolves to networkFactory; the registry built over it also
        // takes signalSetFactory.
        AbstractMap adapters = CommonProviders.newMap(1);
        adapters.put("Network", networkFactory);
        KeyedProviders adapterProviders = new KeyedProviders(adapters);
        AdapterRegistry adapterRegistry = new AdapterRegistry(adapterProviders, signalSetFactory);
        // Joins ad requests, settings, renderer config, setting handlers, the renderer module,
        // loader group, adapters, loader dependencies and dispatch into the loader that getLoader
        // resolves.
        loaderProvider = ValueProvider.cached(new LoaderFactory(adRequestFactory, contextHolder,
                this.rendererConfigProvider, this.settingHandlers, rendererModule, loaderGroup, adapterBundle,
                loaderDependencies, adapterRegistry, dispatchProvider, 0));
        ValueProvider eventsSource = eventProvider;
        eventRenderSelector = new SelectorFactory(eventsSource, 12);
        packageConstant = new ConstantFactory(17);
        ValueProvider timer = this.timerProvider;
        timerKeyedFactory = new KeyedFactory(timer, 8);
        eventMemorySelector = new SelectorFactory(eventsSource, 10);
        memoryContextFactory = new ContextFactory(appContext, 5);
        settingsReader = new SettingsReader(settings);
        screenContextFactory = new ContextFactory(appContext, 10);
        timerStateFactory = new KeyedFactory(timer, 9);
        ValueProvider location = requestLocationProvider;
        inputLocatorProvider = ValueProvider.cached(new LocatorFactory(location, 28));
        eventInputSelector = new SelectorFactory(eventsSource, 17);
        queueContextFactory = new ContextFactory(appContext, 4);
        policyConstant = new ConstantFactory(19);
        timerExtraFactory = new KeyedFactory(timer, 7);
        measurementLocatorProvider = ValueProvider.cached(new LocatorFactory(location, 26));
        this.eventRendererSelector = new SelectorFactory(eventsSource, 16);
        this.rtbContextFactory = new ContextFactory(appContext, 1);
        thirdPartyConstant = new ConstantFactory(21);
        adapterConstant = new ConstantFactory(23);
        adapterContextFactory = new ContextFactory(appContext, 13);
        adapterTimerProvider = ValueProvider.cached(new KeyedFactory(timer, 10));
        queueKeyedProvider = ValueProvider.cached(new KeyedFactory(queueProvider, 13));
        locationSelectorProvider = ValueProvider.cached(new SelectorFactory(location, 0));
        layoutSelectorProvider = ValueProvider.cached(new SelectorFactory(this.groupedRequestProvider, 5));
        // The only use of enTests, through a SelectorFactory constructor that takes the options
        // with the event provider.
        testEventSelector = new SelectorFactory(enTests, eventsSource);
        bannerContextFactory = new ContextFactory(appContext, 6);
        // Built from appContext rather than an integer.
        contextConstant = new ConstantFactory(appContext);
        storageStateSelectorProvider = ValueProvider.cached(new SelectorFactory(storageStateProvider, 24));
        loaderBindingIndexedProvider = ValueProvider.cached(new IndexedFactory(loaderBindingProvider, 1));
        // Two collection entries and no single providers, grouped into eventGroupProvider.
        SelectorFactory eventGroupSelector = new SelectorFactory(eventsSource, 15);
        ContextFactory eventGroupContext = new ContextFactory(appContext, 12);
        List noEventProviders = Collections.emptyList();
        List eventCollections = new ArrayList<>(2);
        eventCollections.add(eventGroupSelector);
        eventCollections.add(eventGroupContext);
        SetProvider eventSet = new SetProvider(noEventProviders, eventCollections);
        eventGroupProvider = ValueProvider.cached(new GroupFactory(eventSet, 19));
        defaultContextFactory = new ContextFactory(appContext, 0);
        layoutConstant = new ConstantFactory(24);
        clickContextFactory = new ContextFactory(appContext, 3);
        // A set holding only this context factory as a collection entry.
        ContextFactory contextGroupFactory = new ContextFactory(appContext, 8);
        List noContextProviders = Collections.emptyList();
        List contextGroupCollections = new ArrayList<>(1);
        contextGroupCollections.add(contextGroupFactory);
        SetProvider contextGroupSet = new SetProvider(noContextProviders, contextGroupCollections);
        contextGroupProvider = ValueProvider.cached(new GroupFactory(contextGroupSet, 13));
        rendererConstant = new ConstantFactory(22);
        mediationConstant = new ConstantFactory(20);
    }

    @Override
    public final ModuleConfig getModuleConfig() {
        // Read straight from appContext; no provider is involved.
        return appContext.moduleConfig;
    }

    @Override
    public final RequestState getRequestState() {
        // A null state passes the cast, while a state of any other type throws ClassCastException;
        // ProviderUtils.requireProvided checks the result before it is returned.
        RequestState state = (RequestState) settings.state;
        ProviderUtils.requireProvided(state);
        return state;
    }

    @Override
    public final AppOpenLoader getLoader() {
        // Resolved through loaderProvider on every call, so any reuse of the loader is governed by
        // ValueProvider.cached; the result is cast to AppOpenLoader.
        return (AppOpenLoader) loaderProvider.get();
    }
}
