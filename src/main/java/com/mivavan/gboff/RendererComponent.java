/*
 * Builds a graph of factory and binding objects for renderers, all inside one constructor, taking
 * most inputs from a parent component and the eight constructor arguments. Each field is a factory
 * built from earlier fields, parent bindings and small integer arguments, or such a factory
 * wrapped by Binding.scoped. Locals hold entries that exist only to fill SetBinding builders and
 * maps keyed by string or ProviderType. Those collections feed larger assemblers such as
 * hostMapper, rendererLoader and mediaPlayer. Every factory captures objects made before it, so
 * construction runs strictly in dependency order, and all state is final fields set once.
 */
package com.mivavan.gboff;

import java.util.AbstractMap;

/**
 * Dependency graph for renderer components.
 */
public final class RendererComponent {

    /**
     * Set by a field initializer, so it already refers to this instance when the constructor body
     * starts. It is later wrapped as selfBinding and handed to the renderer factories that take
     * the whole component instead of single bindings.
     */
    public final RendererComponent self = this;

    /**
     * The parent graph. Nearly every shared source and binding below is read from it, often
     * several times into differently named locals that all refer to the same parent fields.
     */
    public final ParentComponent parentConfig;

    /**
     * Passed directly into many ContextFactory instances with different integers, into appStore's
     * ContextSetFactory, into RecursiveContextFactory and into lifecycle.
     */
    public final ComponentContext context;

    /**
     * Scoped DualFactory over the parent's context and clock sources. It backs sessionHolder and
     * is also one of the nine inputs of pingEntry.
     */
    public final Binding requestFactory;

    /**
     * Unscoped wrapper over requestFactory, added as an entry of the appEntries set behind
     * appStore.
     */
    public final SingleSourceFactory sessionHolder;

    /**
     * Built from the parent context source alone and shared by eventBus and hostMapper.
     */
    public final CacheFactory cache;

    /**
     * Scoped wrapper around DefaultBindings.executorBinding, passed to eventBus and hostMapper.
     */
    public final Binding executor;

    /**
     * Assembled from context source, cache, config source, a default constant and executor. It is
     * read by clock, providerMapFactory and firstPartyLoader.
     */
    public final Binding eventBus;

    /**
     * Binding of the options argument; options reach the graph only through this field, via clock
     * and optionsEntry.
     */
    public final InstanceBinding logger;

    /**
     * Combines eventBus and logger. It is the source for pool, clockEntry, clockCheck,
     * eventRouter, decoder and dedupe.
     */
    public final Binding clock;

    public final Binding pool;

    /**
     * The single StateReader over the sessionState argument and the most widely shared input. The
     * locals stateReader and currentState are the same object, not extra readers.
     */
    public final StateReader stateHolder;

    /**
     * Scoped link over stateHolder, used by callbackFactory, resolverSource, impressionStateEntry,
     * parser and clientFactory.
     */
    public final Binding sessionState2;

    /**
     * Takes seven inputs, including stateHolder and sessionState2, which is why both are built
     * before it. It is reused by auctionHandler, signalEntryLoader, pingEntry, adapterFactory,
     * firstPartyRenderer and rendererLoader.
     */
    public final Binding callbackFactory;

    /**
     * Built straight from sessionState rather than through stateHolder. It is read by
     * auctionHandler, impressionFactory, dispatchEntry, impressionStateEntry and hostMapper.
     */
    public final Binding impressionLog;

    /**
     * Combines callbackFactory, parent callbacks and impressionLog. It is the source for
     * analyticsSink, auctionEntry and pruner.
     */
    public final Binding auctionHandler;

    public final Binding analyticsSink;

    /**
     * Pairs parent beacons with parent image options. It is the base of configHolder, slotEntries
     * and slotCookies, and, through the local slots, of several of the last fields.
     */
    public final Binding slotMapper;

    public final LinkedFactory configHolder;

    public final ContextFactory tokenGen;

    /**
     * Combines the parent resolver with stateHolder and sessionState2. It backs resolverHolder
     * and, separately, resolverCookies.
     */
    public final Binding resolverSource;

    public final LinkedFactory resolverHolder;

    public final Binding signalsProvider;

    public final Binding rendererProvider;

    /**
     * Scoped link over a ProviderMapFactory that pairs eventBus with the two-entry provider map.
     * Its contents go into requestEntries through addAll.
     */
    public final Binding providerMapHolder;

    public final Binding baseBinding;

    /**
     * Reads the parent context source through a ContextReader together with parent sessions. It is
     * used for image requests and by viewabilityFactory.
     */
    public final ImageLoaderFactory imageLoader;

    /**
     * Pairs parent requests with the adapted requestEntries set. It feeds bannerRenderer,
     * hostMapper, rendererLoader and mediaPlayer, and the renderer factories under the alias
     * listings.
     */
    public final Binding listCache;

    /**
     * StateFactory over sessionState and the parent context source. It is shared by
     * bannerRenderer, dispatchEntry, cookieSetter, adapterBinding, viewAdapter and, as views, the
     * renderer factories.
     */
    public final Binding viewFactory;

    public final Binding bannerRenderer;

    /**
     * This field and each factory field after it up to consentProvider are added to the components
     * set. All of them except scheduler pair a source with parent requests.
     */
    public final PairFactory videoRenderer;

    public final DualFactory nativeRenderer;

    public final PairFactory rtbHandler;

    public final PairFactory nativeAdLoader;

    public final TripleFactory scheduler;

    public final MultiFactory trackerB;

    public final MultiFactory userAgent;

    public final DualFactory reportBuilder;

    public final MultiFactory bidFloor;

    public final PairFactory uiScheduler;

    public final TripleFactory metricsSink;

    public final DualFactory contextHolder;

    public final SingleSourceFactory beaconSender;

    public final DualFactory clickTracker;

    public final MultiFactory trackerA;

    public final DualFactory consentProvider;

    /**
     * Chains the parent cache store onto cachedState. It is shared by pingHolder, pingEntry,
     * stateMachineEntry and stateMachineCheck, and, as states, by cacheKeyFactory, uriBuilder,
     * encoder and queue.
     */
    public final Binding stateMachine;

    /**
     * Wraps stateMachine; both pingEntry and adapterBinding take it.
     */
    public final PingFactory pingHolder;

    /**
     * Built from parent logs; dispatchEntry and dispatchFactory both take this same instance.
     */
    public final Binding dispatcher;

    /**
     * Built from parent auctions alone. It is passed to componentAssembler, adapterFactory,
     * settingsBinding, rendererLoader and networkAdapter.
     */
    public final Binding uiExecutor;

    /**
     * Combines parent cache store and retries with stateHolder and sessionState2. A MappedFactory
     * over it becomes parserSet, and counter maps it again with a different integer.
     */
    public final Binding parser;

    /**
     * Takes twelve inputs, among them componentAssembler and parserSetHolder. Everything those
     * depend on must therefore exist first. viewability and mediaPlayer are built on it.
     */
    public final HostMapper hostMapper;

    /**
     * Pairs viewabilityFactory with the request source. It feeds viewabilityEntry and pulse, which
     * differ only in their integer.
     */
    public final Binding viewability;

    /**
     * ContextSetFactory over context and the appEntries set; rendererLoader takes it.
     */
    public final Binding appStore;

    /**
     * Pairs the parent context source with parent renderers. It backs fallbackEntry and heartbeat.
     */
    public final Binding fallbackHandler;

    /**
     * Built from the cookieEntries set. It must exist before adapterFactory and adapterRegistry,
     * which both take it.
     */
    public final CookieJarFactory cookieJar;

    public final AdapterBuilder adapterFactory;

    /**
     * Holds two setter maps, one with two string-keyed entries and one with nine; only mediaPlayer
     * takes it.
     */
    public final SetterMaps renderPolicy;

    /**
     * StateFactory over sessionState and sessionState2. It is used by networkLauncher,
     * rendererLoader and mediaPlayer, and, as clients, by recursiveRenderer.
     */
    public final Binding clientFactory;

    /**
     * Scoped nine-input LargeFactory headed by networkLauncher. The renderer selector and loader
     * receive it under the alias adapters.
     */
    public final Binding adapterBinding;

    public final Binding settingsBinding;

    /**
     * Top of the graph, aggregating adapter, state, list, policy, loader, check, network, host,
     * registry and client inputs. Nothing in the constructor reads it back.
     */
    public final Binding mediaPlayer;

    /**
     * This field and every field declared after it are assigned at the end of the constructor.
     * Their inputs are mostly slotMapper, stateMachine, clock, parser, auctionHandler,
     * fallbackHandler, viewability, context, sessionState, hostInfo or bare integers. None of them
     * is read again inside the constructor.
     */
    public final LinkedFactory rewardLoader;

    public final ConstantFactory backoff;

    public final MappedFactory cacheKeyFactory;

    public final LinkedFactory throttle;

    public final ContextFactory ttlMap;

    public final DerivedFactory flagHolder;

    public final RateLimiterFactory rateLimiter;

    public final ContextFactory retryCount;

    public final MappedFactory uriBuilder;

    public final Binding eventRouter;

    public final LinkedFactory formatter;

    public final ContextFactory gestureCounter;

    public final ConstantFactory sizeLimit;

    public final MappedFactory encoder;

    public final Binding decoder;

    public final LinkedFactory authToken;

    public final ContextFactory ticker;

    public final ConstantFactory jitter;

    public final ConstantFactory window;

    public final ContextFactory chunkSize;

    public final Binding queue;

    public final Binding counter;

    public final Binding dedupe;

    public final Binding pruner;

    public final LinkedFactory tagSet;

    public final ContextFactory maxAge;

    public final ConstantFactory lifecycle;

    public final Binding heartbeat;

    public final Binding pulse;

    public final Binding idGen;

    public final ContextFactory clockSkew;

    public final ConstantFactory pollInterval;

    public final ContextFactory rankLimit;

    public final Binding tokenBucket;

    public final ConstantFactory fetchLimit;

    public final ConstantFactory ttl;

    /**
     * Statements run in dependency order, and each factory receives only objects created above it.
     * Blank final fields and locals must be definitely assigned before use, so moving a statement
     * above its inputs fails to compile rather than passing null. options reach the graph only
     * through logger, scope only through scopeEntry, network only through networkLauncher and
     * hostInfo only through tagSet. rendererDeps reach it only through the custom and recursive
     * renderer factories, while context and sessionState are used throughout.
     */
    public RendererComponent(
            ParentComponent parentConfig,
            HostInfo hostInfo,
            ComponentContext context,
            SessionState sessionState,
            NetworkConfig network,
            RendererDeps rendererDeps,
            ComponentOptions options,
            ComponentScope scope
    ) {
        // Assigned first so that later blocks can read the parent through this.parentConfig and
        // the aliases taken from it.
        this.parentConfig = parentConfig;
        this.context = context;
        // Kept in locals and reused down to the components set. Later blocks read the same parent
        // fields again into new locals, which hold identical references.
        ContextSource contextSource = parentConfig.contextSource;
        ClockSource clockSource = parentConfig.clockSource;
        requestFactory = Binding.scoped(new DualFactory(contextSource, clockSource, 11));
        // Needs requestFactory from the line above, which it wraps unscoped.
        sessionHolder = new SingleSourceFactory(requestFactory, 18);
        this.cache = new CacheFactory(contextSource);
        this.executor = Binding.scoped(DefaultBindings.executorBinding);
        // eventBus needs cache and executor, so both are assigned just above.
        ConstantFactory constantBinding = DefaultBindings.constantBinding;
        ConfigSource configSource = parentConfig.configSource;
        eventBus = Binding.scoped(new AssemblyFactory(contextSource, this.cache, configSource, constantBinding,
                this.executor, 7));
        this.logger = InstanceBinding.of(options);
        this.clock = Binding.scoped(new PairFactory(eventBus, this.logger, 7));
        pool = Binding.scoped(new DerivedFactory(this.clock, 27));
        // Later aliases stateReader and currentState point at this same object.
        stateHolder = new StateReader(sessionState);
        sessionState2 = Binding.scoped(new LinkedFactory(stateHolder, 28));
        ConstantFactory sharedDefault = SharedBindings.defaultValue;
        Binding parentCallbacks = parentConfig.callbacks;
        Binding parentListings = parentConfig.listings;
        // sharedDefault is the same constant later placed in the defaults set and passed to
        // scopedStateFactory, adapterFactory and dispatchEntry.
        callbackFactory = Binding.scoped(new WideFactory(contextSource, parentCallbacks, clockSource, stateHolder,
                sessionState2, sharedDefault, parentListings, 2));
        this.impressionLog = Binding.scoped(new StateValueFactory(0, sessionState));
        this.auctionHandler = Binding.scoped(new CompositeFactory(callbackFactory, parentCallbacks, this.impressionLog,
                17));
        analyticsSink = Binding.scoped(new LinkedFactory(this.auctionHandler, 4));
        Binding parentBeacons = parentConfig.beacons;
        InstanceBinding parentImageOptions = parentConfig.imageOptions;
        // configHolder, slotEntries, slotCookies and the tail fields all depend on slotMapper, so
        // it must exist before them.
        this.slotMapper = Binding.scoped(new PairFactory(parentBeacons, parentImageOptions, 9));
        this.configHolder = new LinkedFactory(this.slotMapper, 11);
        // Later joins appEntries through addAll rather than add.
        tokenGen = new ContextFactory(context, 2);
        Binding parentResolver = parentConfig.resolver;
        resolverSource = Binding.scoped(new CompositeFactory(parentResolver, stateHolder, sessionState2, 20));
        this.resolverHolder = new LinkedFactory(resolverSource, 21);
        signalsProvider = Binding.scoped(BindingUtils.signals);
        this.rendererProvider = Binding.scoped(CommonBindings.renderer);
        int mapSize = MapBinding.initialSize;
        // Signals and renderer providers keyed by their type.
        AbstractMap providerMap = BindingUtils.newMap(2);
        // Two keys, SIGNALS and RENDERER, matching the size passed to newMap. Each provider goes
        // through checkNotNull before its put, in the same order for both.
        ProviderType signalsType = ProviderType.SIGNALS;
        Binding signals = signalsProvider;
        CommonBindings.checkNotNull(signals, "provider");
        providerMap.put(signalsType, signals);
        ProviderType rendererType = ProviderType.RENDERER;
        Binding renderer = this.rendererProvider;
        CommonBindings.checkNotNull(renderer, "provider");
        providerMap.put(rendererType, renderer);
        // The finished map is wrapped once as a MapBinding and paired with eventBus, so the
        // provider map can only be built after eventBus.
        MapBinding providers = new MapBinding(providerMap);
        ProviderMapFactory providerMapFactory = new ProviderMapFactory(eventBus, providers);
        providerMapHolder = Binding.scoped(new LinkedFactory(providerMapFactory, 2));
        // The builder arguments match the calls that follow: two add calls and no addAll. Every
        // SetBinding.builder in this constructor gives the add count first and the addAll count
        // second, so keep both counts in step when entries change.
        SetBindingBuilder signalEntriesBuilder = SetBinding.builder(2, 0);
        signalEntriesBuilder.add(PrimaryEntries.entry);
        signalEntriesBuilder.add(SecondaryEntries.entry);
        SetBinding signalEntries = signalEntriesBuilder.build();
        Binding parentCacheStore = parentConfig.cacheStore;
        // Combines callbackFactory with the two signal entries and the parent cache store.
        // signalEntryHolder links it into requestEntries.
        Binding signalEntryLoader = Binding.scoped(new CompositeFactory(callbackFactory, signalEntries,
                parentCacheStore, 18));
        Binding signalEntryHolder = Binding.scoped(new LinkedFactory(signalEntryLoader, 7));
        // A separate LinkedFactory on slotMapper with a different integer from configHolder, so
        // requestEntries does not share that object.
        LinkedFactory slotEntries = new LinkedFactory(this.slotMapper, 18);
        baseBinding = Binding.scoped(BaseBindings.base);
        // This reads the same parent field as contextSource above, and imageLoader reaches it
        // through a ContextReader.
        ContextSource parentContextSource = parentConfig.contextSource;
        ContextReader contextReader = new ContextReader(parentContextSource);
        Binding parentSessions = parentConfig.sessions;
        this.imageLoader = new ImageLoaderFactory(contextReader, parentSessions);
        RequestSource requestSource = parentConfig.requestSource;
        ImageRequestFactory imageRequestFactory = new ImageRequestFactory(this.imageLoader, requestSource);
        // Chains baseBinding with an image request factory built on imageLoader. paramsHolder is
        // its scoped wrapper for requestEntries.
        ParamsFactory paramsFactory = new ParamsFactory(baseBinding, imageRequestFactory);
        Binding paramsHolder = Binding.scoped(new SingleSourceFactory(paramsFactory, 2));
        // The counts are (2, 2): addAll for providerMapHolder and slotEntries, add for
        // signalEntryHolder and paramsHolder, interleaved below.
        SetBindingBuilder requestEntriesBuilder = SetBinding.builder(2, 2);
        requestEntriesBuilder.addAll(providerMapHolder);
        requestEntriesBuilder.add(signalEntryHolder);
        requestEntriesBuilder.addAll(slotEntries);
        requestEntriesBuilder.add(paramsHolder);
        SetBinding requestEntries = requestEntriesBuilder.build();
        // requestEntries is adapted by SetAdapter before it is paired with parent requests to form
        // listCache.
        SetAdapter requestEntriesAdapter = new SetAdapter(requestEntries);
        Binding parentRequests = parentConfig.requests;
        this.listCache = Binding.scoped(new DualFactory(parentRequests, requestEntriesAdapter, 12));
        this.viewFactory = Binding.scoped(new StateFactory(sessionState, parentContextSource, 1));
        // bannerRenderer needs both listCache and viewFactory, so it follows both.
        this.bannerRenderer = Binding.scoped(new PairFactory(this.listCache, this.viewFactory, 14));
        StateReader stateReader = stateHolder;
        Binding parentStates = parentConfig.states;
        Binding parentMetrics = parentConfig.metrics;
        // Takes four inputs: parent states, stateReader, the parent context source and parent
        // metrics. videoRenderer then pairs it with parent requests.
        VideoSourceFactory videoSourceFactory = new VideoSourceFactory(parentStates, stateReader, parentContextSource,
                parentMetrics);
        videoRenderer = new PairFactory(videoSourceFactory, parentRequests, 23);
        NativeSourceFactory nativeSourceFactory = new NativeSourceFactory(parentContextSource);
        nativeRenderer = new DualFactory(nativeSourceFactory, parentRequests, 4);
        Binding parentLogs = parentConfig.logs;
        Binding parentAnalytics = parentConfig.analytics;
        Binding parentPings = parentConfig.pings;
        RtbSourceFactory rtbSourceFactory = new RtbSourceFactory(parentLogs, parentAnalytics, parentPings);
        this.rtbHandler = new PairFactory(rtbSourceFactory, parentRequests, 24);
        LoaderSourceFactory loaderSourceFactory = new LoaderSourceFactory(parentContextSource);
        this.nativeAdLoader = new PairFactory(loaderSourceFactory, parentRequests, 29);
        PolicySource policySource = parentConfig.policySource;
        Binding parentUiExecutors = parentConfig.uiExecutors;
        Binding parentParsers = parentConfig.parsers;
        // The only components entry here not paired with parent requests. It combines the policy
        // source, UI executors and parsers.
        scheduler = new TripleFactory(policySource, parentUiExecutors, parentParsers, 12);
        HostSource hostSource = parentConfig.hostSource;
        Binding parentViewabilityChecks = parentConfig.viewabilityChecks;
        // trackerB, userAgent, bidFloor and trackerA, and later keyEntry and flagEntry, share one
        // shape: a parent source, a parent binding, parentParsers and parent requests, with a
        // distinct trailing integer.
        trackerB = new MultiFactory(hostSource, parentViewabilityChecks, parentParsers, parentRequests, 18);
        TrackingSource trackingSource = parentConfig.trackingSource;
        Binding parentFallbacks = parentConfig.fallbacks;
        userAgent = new MultiFactory(trackingSource, parentFallbacks, parentParsers, parentRequests, 20);
        // These re-read parentConfig.states and parentConfig.requests, so they hold the same
        // references as parentStates and parentRequests above; the rest of the block uses the new
        // names.
        Binding parentStateBinding = parentConfig.states;
        Binding parentRequestBinding = parentConfig.requests;
        reportBuilder = new DualFactory(parentStateBinding, parentRequestBinding, 8);
        CookieSource cookieSource = parentConfig.cookieSource;
        Binding parentAdapters = parentConfig.adapters;
        this.bidFloor = new MultiFactory(cookieSource, parentAdapters, parentParsers, parentRequestBinding, 21);
        Binding parentRenderPolicies = parentConfig.renderPolicies;
        uiScheduler = new PairFactory(parentRenderPolicies, parentRequestBinding, 26);
        Binding parentClients = parentConfig.clients;
        this.metricsSink = new TripleFactory(parentClients, parentParsers, parentRequestBinding, 11);
        Binding parentSlots = parentConfig.slots;
        ContextSource sharedContextSource = parentConfig.contextSource;
        ContextHolderFactory contextHolderFactory = new ContextHolderFactory(parentSlots, sharedContextSource);
        this.contextHolder = new DualFactory(contextHolderFactory, parentRequestBinding, 6);
        this.beaconSender = new SingleSourceFactory(parentRequestBinding, 9);
        Binding parentAdapterBindings = parentConfig.adapterBindings;
        ClickSourceFactory clickSourceFactory = new ClickSourceFactory(parentAdapterBindings);
        clickTracker = new DualFactory(clickSourceFactory, parentRequestBinding, 3);
        SettingsSource settingsSource = parentConfig.settingsSource;
        Binding parentMediaPlayers = parentConfig.mediaPlayers;
        trackerA = new MultiFactory(settingsSource, parentMediaPlayers, parentParsers, parentRequestBinding, 16);
        ConsentSourceFactory consentSourceFactory = new ConsentSourceFactory(sharedContextSource);
        this.consentProvider = new DualFactory(consentSourceFactory, parentRequestBinding, 7);
        // scope enters the graph only here, through scopeFactory and scopeEntry.
        InstanceBinding scopeBinding = InstanceBinding.of(scope);
        ScopeFactory scopeFactory = new ScopeFactory(scopeBinding);
        PairFactory scopeEntry = new PairFactory(scopeFactory, parentRequestBinding, 27);
        Binding parentConfigs = parentConfig.configs;
        ScopedStateFactory scopedStateFactory = new ScopedStateFactory(parentConfigs, stateReader, sharedDefault);
        PairFactory scopedStateEntry = new PairFactory(scopedStateFactory, parentRequestBinding, 28);
        // Added to the components set through addAll rather than add.
        SingleSourceFactory requestEntriesSource = new SingleSourceFactory(parentRequestBinding, 8);
        Binding parentResolverBinding = parentConfig.resolver;
        ResolverFactory resolverFactory = new ResolverFactory(parentResolverBinding);
        DualFactory resolverEntry = new DualFactory(resolverFactory, parentRequestBinding, 2);
        StateFlagFactory stateFlagFactory = new StateFlagFactory(stateReader);
        DualFactory stateFlagEntry = new DualFactory(stateFlagFactory, parentRequestBinding, 1);
        Binding parentBidFloors = parentConfig.bidFloors;
        // Combines stateReader, parent bid floors and impressionLog, tying impression entries to
        // the same log auctionHandler uses.
        ImpressionFactory impressionFactory = new ImpressionFactory(stateReader, parentBidFloors, this.impressionLog);
        PairFactory impressionEntry = new PairFactory(impressionFactory, parentRequestBinding, 22);
        RewardSource rewardSource = parentConfig.rewardSource;
        Binding parentBackoffs = parentConfig.backoffs;
        TripleFactory rewardEntry = new TripleFactory(rewardSource, parentBackoffs, parentParsers, 10);
        ConfigSource parentConfigSource = parentConfig.configSource;
        ConfigReaderFactory configReaderFactory = new ConfigReaderFactory(sharedContextSource, stateReader,
                parentConfigSource);
        DualFactory configReaderEntry = new DualFactory(configReaderFactory, parentRequestBinding, 5);
        KeySource keySource = parentConfig.keySource;
        Binding parentThrottles = parentConfig.throttles;
        MultiFactory keyEntry = new MultiFactory(keySource, parentThrottles, parentParsers, parentRequestBinding, 17);
        ContextCollectionFactory contextCollectionFactory = new ContextCollectionFactory(sharedContextSource);
        // Unlike its neighbours, this pairs the factory with the context source instead of parent
        // requests, and it joins the components set through addAll.
        DualFactory contextCollectionEntry = new DualFactory(contextCollectionFactory, sharedContextSource, 0);
        FlagSource flagSource = parentConfig.flagSource;
        Binding parentRateLimits = parentConfig.rateLimits;
        MultiFactory flagEntry = new MultiFactory(flagSource, parentRateLimits, parentParsers, parentRequestBinding,
                19);
        ContextValueFactory contextValueFactory = new ContextValueFactory(sharedContextSource);
        PairFactory contextValueEntry = new PairFactory(contextValueFactory, parentRequestBinding, 25);
        Binding parentCacheBinding = parentConfig.cacheStore;
        ClockSource parentClockSource = parentConfig.clockSource;
        // cachedState must exist before stateMachine, which chains the parent cache store onto it;
        // pingHolder then wraps stateMachine.
        Binding cachedState = Binding.scoped(new CompositeFactory(parentCacheBinding, parentClockSource, stateReader,
                5));
        stateMachine = Binding.scoped(new ChainedFactory(parentCacheBinding, cachedState, 14));
        this.pingHolder = new PingFactory(stateMachine);
        Binding parentSessionStates = parentConfig.sessionStates;
        Binding parentRetries = parentConfig.retries;
        Binding parentUris = parentConfig.uris;
        // Takes nine inputs, reaching back to requestFactory built at the start of the constructor
        // as well as pingHolder and stateMachine from just above.
        LargeFactory pingEntry = new LargeFactory(sharedContextSource, this.pingHolder, parentSessionStates,
                stateMachine, requestFactory, stateReader, callbackFactory, parentRetries, parentUris, 7);
        PairFactory cacheStateEntry = new PairFactory(parentCacheBinding, stateReader, 17);
        // A one-element set holding only sharedDefault, wrapped as defaultsEntry.
        SetBindingBuilder defaultsBuilder = SetBinding.builder(1, 0);
        defaultsBuilder.add(sharedDefault);
        SetBinding defaults = defaultsBuilder.build();
        SingleSourceFactory defaultsEntry = new SingleSourceFactory(defaults, 7);
        // A second reader over sessionState, separate from stateHolder, used only by sessionEntry.
        SessionReader sessionReader = new SessionReader(sessionState);
        SingleSourceFactory sessionEntry = new SingleSourceFactory(sessionReader, 10);
        // Reuses the logger binding, so options also appear in the components set.
        SingleSourceFactory optionsEntry = new SingleSourceFactory(this.logger, 11);
        StateReader currentState = stateHolder;
        // parentRef is this.parentConfig. The ref-prefixed locals below read the same parent
        // fields again.
        ParentComponent parentRef = this.parentConfig;
        ClockSource refClockSource = parentRef.clockSource;
        PairFactory stateClockEntry = new PairFactory(currentState, refClockSource, 19);
        Binding parentViews = parentRef.views;
        ContextSource refContextSource = parentRef.contextSource;
        Binding stateMachineRef = stateMachine;
        Binding refUris = parentRef.uris;
        // Combines parent views, the context source, currentState and parent uris. viewStateEntry
        // pairs it with parent requests.
        Binding viewState = Binding.scoped(new MultiFactory(parentViews, refContextSource, currentState, refUris, 13));
        Binding refRequests = parentRef.requests;
        PairFactory viewStateEntry = new PairFactory(viewState, refRequests, 18);
        Binding refLogs = parentRef.logs;
        // Built before dispatchEntry, which needs it. The same dispatcher instance is later passed
        // to dispatchFactory.
        dispatcher = Binding.scoped(new SingleSourceFactory(refLogs, 5));
        Binding impressions = this.impressionLog;
        Binding refStateHolders = parentRef.stateHolders;
        Binding refImpressions = parentRef.impressions;
        // Takes the parent impressions binding and this component's impressionLog as two separate
        // inputs, along with viewFactory and dispatcher.
        LargeFactory dispatchEntry = new LargeFactory(refRequests, sharedDefault, refStateHolders, this.viewFactory,
                currentState, dispatcher, refLogs, refImpressions, impressions, 8);
        DualFactory impressionStateEntry = new DualFactory(sessionState2, impressions, 9);
        Binding refMetrics = parentRef.metrics;
        CompositeFactory metricsEntry = new CompositeFactory(refContextSource, refMetrics, refRequests, 28);
        // Created here so topicsEntry and, later, topicsSetter share this one instance.
        TopicsFactory topicsFactory = new TopicsFactory(refContextSource);
        RequestSource refRequestSource = parentRef.requestSource;
        ConfigSource refConfigSource = parentRef.configSource;
        ComplexFactory topicsEntry = new ComplexFactory(refRequestSource, refContextSource, refRequests,
                topicsFactory, currentState, refConfigSource, 6);
        // 38 add calls and 2 addAll calls follow (requestEntriesSource, contextCollectionEntry),
        // matching the builder counts. parentConfig.eventRoutes is added directly beside the
        // locally built entries.
        SetBindingBuilder componentsBuilder = SetBinding.builder(38, 2);
        componentsBuilder.add(videoRenderer);
        componentsBuilder.add(nativeRenderer);
        componentsBuilder.add(this.rtbHandler);
        componentsBuilder.add(this.nativeAdLoader);
        componentsBuilder.add(scheduler);
        componentsBuilder.add(trackerB);
        componentsBuilder.add(userAgent);
        componentsBuilder.add(reportBuilder);
        componentsBuilder.add(this.bidFloor);
        componentsBuilder.add(uiScheduler);
        componentsBuilder.add(this.metricsSink);
        componentsBuilder.add(this.contextHolder);
        componentsBuilder.add(this.beaconSender);
        componentsBuilder.add(clickTracker);
        componentsBuilder.add(trackerA);
        componentsBuilder.add(this.consentProvider);
        componentsBuilder.add(scopeEntry);
        componentsBuilder.add(scopedStateEntry);
        componentsBuilder.addAll(requestEntriesSource);
        componentsBuilder.add(resolverEntry);
        componentsBuilder.add(stateFlagEntry);
        componentsBuilder.add(impressionEntry);
        componentsBuilder.add(rewardEntry);
        componentsBuilder.add(configReaderEntry);
        componentsBuilder.add(keyEntry);
        componentsBuilder.addAll(contextCollectionEntry);
        componentsBuilder.add(flagEntry);
        componentsBuilder.add(contextValueEntry);
        componentsBuilder.add(pingEntry);
        componentsBuilder.add(cacheStateEntry);
        componentsBuilder.add(defaultsEntry);
        componentsBuilder.add(sessionEntry);
        componentsBuilder.add(optionsEntry);
        componentsBuilder.add(stateClockEntry);
        componentsBuilder.add(viewStateEntry);
        componentsBuilder.add(this.parentConfig.eventRoutes);
        componentsBuilder.add(dispatchEntry);
        componentsBuilder.add(impressionStateEntry);
        componentsBuilder.add(metricsEntry);
        componentsBuilder.add(topicsEntry);
        SetBinding components = componentsBuilder.build();
        ParentComponent rendererParent = this.parentConfig;
        Binding parentAuctions = rendererParent.auctions;
        // Assigned here because componentAssembler, two lines on, takes it together with the
        // components set and parent renderers.
        this.uiExecutor = Binding.scoped(new SingleSourceFactory(parentAuctions, 21));
        ContextSource rendererContextSource = rendererParent.contextSource;
        Binding parentRenderers = rendererParent.renderers;
        SetAssembler componentAssembler = new SetAssembler(rendererContextSource, components, this.uiExecutor,
                parentRenderers);
        Binding rendererCacheStore = rendererParent.cacheStore;
        Binding rendererRetries = rendererParent.retries;
        // parser feeds parserEntries, which feeds a set with one addAll, which parserSetHolder
        // wraps for hostMapper.
        this.parser = Binding.scoped(new MultiFactory(rendererCacheStore, rendererRetries, stateHolder, sessionState2,
                4));
        Binding parserEntries = Binding.scoped(new MappedFactory(this.parser, 14));
        SetBindingBuilder parserSetBuilder = SetBinding.builder(0, 1);
        parserSetBuilder.addAll(parserEntries);
        SetBinding parserSet = parserSetBuilder.build();
        Binding parserSetHolder = Binding.scoped(new WrappedFactory(parserSet, 21));
        ParentComponent hostParent = this.parentConfig;
        ConfigSource hostConfigSource = hostParent.configSource;
        Binding hostTrackers = hostParent.trackers;
        Binding hostConsents = hostParent.consents;
        RequestSource hostRequestSource = hostParent.requestSource;
        // Needs listCache, bannerRenderer, executor, cache and impressionLog from far above, plus
        // componentAssembler and parserSetHolder built just before.
        this.hostMapper = new HostMapper(this.listCache, hostConfigSource, hostTrackers, this.cache, hostConsents,
                this.bannerRenderer, hostRequestSource, this.executor, componentAssembler, stateHolder,
                parserSetHolder, this.impressionLog);
        ContextSource hostContextSource = hostParent.contextSource;
        // viewabilityFactory depends on hostMapper, so viewability and everything built from it
        // must follow hostMapper.
        ViewabilityFactory viewabilityFactory = new ViewabilityFactory(hostContextSource, this.hostMapper, baseBinding,
                this.imageLoader, hostRequestSource);
        this.viewability = Binding.scoped(new PairFactory(viewabilityFactory, hostRequestSource, 15));
        Binding viewabilityEntry = Binding.scoped(new SingleSourceFactory(this.viewability, 0));
        // The counts are (5, 2): add for sessionHolder, pool, analyticsSink, resolverHolder and
        // viewabilityEntry, and addAll for configHolder and tokenGen.
        SetBindingBuilder appEntriesBuilder = SetBinding.builder(5, 2);
        appEntriesBuilder.add(sessionHolder);
        appEntriesBuilder.add(pool);
        appEntriesBuilder.add(analyticsSink);
        appEntriesBuilder.addAll(this.configHolder);
        appEntriesBuilder.addAll(tokenGen);
        appEntriesBuilder.add(this.resolverHolder);
        appEntriesBuilder.add(viewabilityEntry);
        SetBinding appEntries = appEntriesBuilder.build();
        // appStore pairs context with this set; rendererLoader later takes it.
        this.appStore = Binding.scoped(new ContextSetFactory(context, appEntries, 1));
        // stateMachineRef is the same binding as stateMachine.
        MappedFactory stateMachineEntry = new MappedFactory(stateMachineRef, 11);
        Binding clockEntry = Binding.scoped(new LinkedFactory(this.clock, 1));
        ParentComponent cookieParent = this.parentConfig;
        ContextSource cookieContextSource = cookieParent.contextSource;
        ConfigSource cookieConfigSource = cookieParent.configSource;
        RequestSource cookieRequestSource = cookieParent.requestSource;
        Binding cookieAnalytics = cookieParent.analytics;
        Binding cookieAuctions = cookieParent.auctions;
        Binding cookieResolver = cookieParent.resolver;
        // Seven parent or state inputs plus the integer 0. It reaches the cookie set only through
        // cookieLoaderEntry.
        Binding cookieLoader = Binding.scoped(new WideFactory(cookieContextSource, stateHolder, cookieConfigSource,
                cookieRequestSource, cookieAnalytics, cookieAuctions, cookieResolver, 0));
        Binding cookieLoaderEntry = Binding.scoped(new WrappedFactory(cookieLoader, 4));
        Binding parentSignals = cookieParent.signals;
        Binding signalsEntry = Binding.scoped(new WrappedFactory(parentSignals, 2));
        Binding auctionEntry = Binding.scoped(new LinkedFactory(this.auctionHandler, 3));
        // slotCookies, contextCookies and resolverCookies are new factories over the same sources
        // as configHolder, tokenGen and resolverHolder but with other integers, so the cookie set
        // shares none of those objects.
        LinkedFactory slotCookies = new LinkedFactory(this.slotMapper, 14);
        ContextFactory contextCookies = new ContextFactory(context, 11);
        LinkedFactory resolverCookies = new LinkedFactory(resolverSource, 20);
        Binding cookieSlots = cookieParent.slots;
        ContextPairFactory contextSlotFactory = new ContextPairFactory(cookieContextSource, cookieSlots);
        Binding contextSlotEntry = Binding.scoped(new LinkedFactory(contextSlotFactory, 27));
        Binding cookieRenderers = cookieParent.renderers;
        // Assigned as a field here because fallbackEntry uses it now and heartbeat reads it at the
        // end.
        this.fallbackHandler = Binding.scoped(new PairFactory(cookieContextSource, cookieRenderers, 13));
        Binding fallbackEntry = Binding.scoped(new LinkedFactory(this.fallbackHandler, 25));
        // The counts are (8, 2): addAll for slotCookies and contextCookies, and add for the other
        // eight.
        SetBindingBuilder cookieEntriesBuilder = SetBinding.builder(8, 2);
        cookieEntriesBuilder.add(stateMachineEntry);
        cookieEntriesBuilder.add(clockEntry);
        cookieEntriesBuilder.add(cookieLoaderEntry);
        cookieEntriesBuilder.add(signalsEntry);
        cookieEntriesBuilder.add(auctionEntry);
        cookieEntriesBuilder.addAll(slotCookies);
        cookieEntriesBuilder.addAll(contextCookies);
        cookieEntriesBuilder.add(resolverCookies);
        cookieEntriesBuilder.add(contextSlotEntry);
        cookieEntriesBuilder.add(fallbackEntry);
        SetBinding cookieEntries = cookieEntriesBuilder.build();
        // Must exist before adapterFactory and adapterRegistry, which both take it.
        this.cookieJar = new CookieJarFactory(cookieEntries);
        ParentComponent adapterParent = this.parentConfig;
        InstanceBinding adapterImageOptions = adapterParent.imageOptions;
        ContextSource adapterContextSource = adapterParent.contextSource;
        ConfigSource adapterConfigSource = adapterParent.configSource;
        Binding adapterRequests = adapterParent.requests;
        Binding adapterRtbHandlers = adapterParent.rtbHandlers;
        // Takes ten inputs, including uiExecutor, callbackFactory and cookieJar.
        this.adapterFactory = new AdapterBuilder(adapterImageOptions, adapterContextSource, adapterConfigSource,
                stateHolder, sharedDefault, this.uiExecutor, callbackFactory, adapterRequests, adapterRtbHandlers,
                this.cookieJar);
        MeasurementSource measurementSource = adapterParent.measurementSource;
        // Each setter wraps one source with its own integer. This primary map has two string keys,
        // matching newMap(2).
        SettingFactory measurementNpaSetter = new SettingFactory(measurementSource, 17);
        Binding adapterResolver = adapterParent.resolver;
        SettingFactory inspectorDataSetter = new SettingFactory(adapterResolver, 14);
        AbstractMap primarySetters = BindingUtils.newMap(2);
        primarySetters.put("setAppMeasurementNPA", measurementNpaSetter);
        primarySetters.put("setInspectorServerData", inspectorDataSetter);
        MapBinding primarySetterMap = new MapBinding(primarySetters);
        SettingFactory cookieSetter = new SettingFactory(this.viewFactory, 18);
        ParentComponent settingsParent = this.parentConfig;
        Binding settingsAdapterBindings = settingsParent.adapterBindings;
        SettingFactory renderInBrowserSetter = new SettingFactory(settingsAdapterBindings, 16);
        RequestSource settingsRequestSource = settingsParent.requestSource;
        // The only setter in either map wrapped by Binding.scoped. verticalOptOutSetting uses the
        // same request source with a different integer and is left unscoped.
        Binding urlOptOutSetting = Binding.scoped(new SettingFactory(settingsRequestSource, 10));
        SettingFactory verticalOptOutSetting = new SettingFactory(settingsRequestSource, 11);
        ContextSource settingsContextSource = settingsParent.contextSource;
        SettingFactory consentConfigSetter = new SettingFactory(settingsContextSource, 15);
        Binding settingsResolver = settingsParent.resolver;
        SettingFactory inspectorGestureSetter = new SettingFactory(settingsResolver, 12);
        SettingFactory testModeSetter = new SettingFactory(settingsResolver, 19);
        // A ConsentBinding from ConsentBindings.from instead of a SettingFactory, stored in the
        // same map as the setters.
        ConsentBinding privacyConsentSetter = ConsentBindings.from(BindingUtils.privacyConsent);
        // Reuses the topicsFactory instance built for topicsEntry.
        SettingFactory topicsSetter = new SettingFactory(topicsFactory, 13);
        // Sized 9 for the nine puts below, each keyed by a setter name string.
        MapBindingBuilder settersBuilder = new MapBindingBuilder(9);
        settersBuilder.put("setCookie", cookieSetter);
        settersBuilder.put("setRenderInBrowser", renderInBrowserSetter);
        settersBuilder.put("contentUrlOptedOutSetting", urlOptOutSetting);
        settersBuilder.put("contentVerticalOptedOutSetting", verticalOptOutSetting);
        settersBuilder.put("setAppMeasurementConsentConfig", consentConfigSetter);
        settersBuilder.put("setInspectorGesture", inspectorGestureSetter);
        settersBuilder.put("setTestMode", testModeSetter);
        settersBuilder.put("setPrivacyPreservingApiConsent", privacyConsentSetter);
        settersBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsSetter);
        MapBinding secondarySetterMap = settersBuilder.build();
        this.renderPolicy = new SetterMaps(primarySetterMap, secondarySetterMap);
        ParentComponent launchParent = this.parentConfig;
        Binding launchGestures = launchParent.gestures;
        Binding launchEvents = launchParent.events;
        Binding launchRenderers = launchParent.renderers;
        LaunchFactory launchFactory = new LaunchFactory(launchGestures, launchEvents, launchRenderers);
        // Assigned here because networkLauncher, built next, takes it.
        this.clientFactory = Binding.scoped(new StateFactory(sessionState, sessionState2, 0));
        Binding launchCacheStore = launchParent.cacheStore;
        Binding launchRtbHandlers = launchParent.rtbHandlers;
        // The network argument's only use. This AssemblyFactory call has five inputs and no
        // trailing integer, unlike the other AssemblyFactory calls. networkLauncher feeds
        // adapterBinding, recursiveRenderer, rendererSelector and rendererLoader.
        Binding networkLauncher = Binding.scoped(new AssemblyFactory(network, launchCacheStore, launchFactory,
                this.clientFactory, launchRtbHandlers));
        SessionFlagFactory sessionFlagFactory = new SessionFlagFactory(sessionState);
        Binding defaultsBinding = Binding.scoped(BindingUtils.defaults);
        ConfigSource launchConfigSource = launchParent.configSource;
        Binding launchSessionStates = launchParent.sessionStates;
        Binding launchViews = launchParent.views;
        this.adapterBinding = Binding.scoped(new LargeFactory(networkLauncher, launchConfigSource, this.pingHolder,
                launchSessionStates, this.viewFactory, sessionFlagFactory, defaultsBinding, launchCacheStore,
                launchViews, 9));
        // From here selfBinding carries this component into selfBoundFactory, thirdPartyViews,
        // firstPartyRenderer, customScope and customTabsRenderer.
        InstanceBinding selfBinding = InstanceBinding.wrap(self);
        Binding views = this.viewFactory;
        SelfBoundFactory selfBoundFactory = new SelfBoundFactory(views, selfBinding);
        ParentComponent selectorParent = this.parentConfig;
        Binding selectorLogs = selectorParent.logs;
        DispatchFactory dispatchFactory = new DispatchFactory(dispatcher, selectorLogs);
        Binding listings = this.listCache;
        Binding selectorSizeLimits = selectorParent.sizeLimits;
        Binding adapters = this.adapterBinding;
        // Combines listings, parent size limits, selfBoundFactory and dispatchFactory, so all four
        // are built first.
        MultiFactory rtbInterstitialRenderer = new MultiFactory(listings, selectorSizeLimits, selfBoundFactory,
                dispatchFactory, 6);
        ConfigSource selectorConfigSource = selectorParent.configSource;
        CompositeFactory thirdPartyViews = new CompositeFactory(views, selectorConfigSource, selfBinding, 23);
        Binding selectorEncoders = selectorParent.encoders;
        ThirdPartyRendererFactory thirdPartyRenderer = new ThirdPartyRendererFactory(listings, selectorSizeLimits,
                selectorEncoders, thirdPartyViews);
        ContextSource selectorContextSource = selectorParent.contextSource;
        Binding selectorRequests = selectorParent.requests;
        // Must exist before firstPartyLoader, which takes it alongside eventBus and chunkEntry.
        this.settingsBinding = Binding.scoped(new CompositeFactory(selectorContextSource, selectorRequests,
                this.uiExecutor, 0));
        ChunkSource chunkSource = selectorParent.chunkSource;
        WrappedFactory chunkEntry = new WrappedFactory(chunkSource, 7);
        Binding selectorViews = selectorParent.views;
        RendererSource rendererSource = selectorParent.rendererSource;
        Binding clients = this.clientFactory;
        Binding selectorNativeLoaders = selectorParent.nativeLoaders;
        Binding selectorSchedulers = selectorParent.schedulers;
        Binding selectorRenderers = selectorParent.renderers;
        Binding firstPartyLoader = Binding.scoped(new AggregateFactory(views, selectorViews, this.settingsBinding,
                selectorConfigSource, rendererSource, eventBus, chunkEntry, selectorNativeLoaders, selectorSchedulers,
                selectorRenderers, 3));
        Binding selectorComponents = selectorParent.components;
        // Wraps firstPartyLoader together with views, stateHolder, parent components, selfBinding
        // and callbackFactory.
        LargeFactory firstPartyRenderer = new LargeFactory(views, selectorConfigSource, stateHolder, selectorComponents,
                selfBinding, firstPartyLoader, selectorNativeLoaders, callbackFactory, selectorRenderers, 4);
        // rendererDeps enters the graph here and again in recursiveDeps.
        CustomRendererDepsFactory customDeps = new CustomRendererDepsFactory(rendererDeps);
        CustomRendererScopeFactory customScope = new CustomRendererScopeFactory(selfBinding);
        MultiFactory customRenderer = new MultiFactory(listings, selectorSizeLimits, customDeps, customScope, 15);
        Binding selectorAdapterBindings = selectorParent.adapterBindings;
        AssemblyFactory customTabsRenderer = new AssemblyFactory(views, selectorComponents, selfBinding,
                selectorAdapterBindings, selectorRenderers, 10);
        RecursiveStateFactory recursiveState = new RecursiveStateFactory(sessionState);
        RecursiveDepsFactory recursiveDeps = new RecursiveDepsFactory(rendererDeps);
        RecursiveContextFactory recursiveContext = new RecursiveContextFactory(context);
        InstanceBinding selectorImageOptions = selectorParent.imageOptions;
        // Combines parent image options, the three recursive factories, networkLauncher and
        // clients.
        ComplexFactory recursiveRenderer = new ComplexFactory(selectorImageOptions, recursiveState, recursiveDeps,
                recursiveContext, networkLauncher, clients, 4);
        // Renderers looked up by name.
        AbstractMap rendererMap = BindingUtils.newMap(6);
        // Six string keys, matching newMap(6). The map binding below wraps them for
        // rendererLookup.
        rendererMap.put("RtbRendererInterstitial", rtbInterstitialRenderer);
        rendererMap.put("ThirdPartyRenderer", thirdPartyRenderer);
        rendererMap.put("FirstPartyRenderer", firstPartyRenderer);
        rendererMap.put("CustomRenderer", customRenderer);
        rendererMap.put("CustomTabsRenderer", customTabsRenderer);
        rendererMap.put("RecursiveRenderer", recursiveRenderer);
        MapBinding renderers = new MapBinding(rendererMap);
        // Shared by rendererSelector and rendererLoader, so both receive the same lookup binding.
        Binding rendererLookup = Binding.scoped(new MappedFactory(renderers, 3));
        ParentComponent loaderParent = this.parentConfig;
        Binding loaderRequests = loaderParent.requests;
        RendererSelectorFactory rendererSelector = new RendererSelectorFactory(loaderRequests, rendererLookup,
                networkLauncher, adapters);
        ContextSource loaderContextSource = loaderParent.contextSource;
        Binding loaderRtbHandlers = loaderParent.rtbHandlers;
        // Takes twelve inputs, including rendererSelector, so the selector must be built first.
        RendererLoaderFactory rendererLoader = new RendererLoaderFactory(loaderContextSource, this.listCache,
                networkLauncher, this.appStore, adapters, loaderRtbHandlers, rendererLookup, loaderRequests, clients,
                this.uiExecutor, rendererSelector, callbackFactory);
        // The checks set has two add calls: stateMachineCheck, and clockCheck over clock.
        MappedFactory stateMachineCheck = new MappedFactory(stateMachine, 12);
        Binding clockCheck = Binding.scoped(new DerivedFactory(this.clock, 29));
        SetBindingBuilder checksBuilder = SetBinding.builder(2, 0);
        checksBuilder.add(stateMachineCheck);
        checksBuilder.add(clockCheck);
        SetBinding checks = checksBuilder.build();
        Binding checksHolder = Binding.scoped(new WrappedFactory(checks, 20));
        ParentComponent networkParent = this.parentConfig;
        ContextSource networkContextSource = networkParent.contextSource;
        NetworkContextFactory networkContextFactory = new NetworkContextFactory(networkContextSource);
        AuthSource authSource = networkParent.authSource;
        AuthFactory authFactory = new AuthFactory(authSource);
        DecoderSource decoderSource = networkParent.decoderSource;
        Binding networkTickers = networkParent.tickers;
        Binding networkAuctions = networkParent.auctions;
        // networkAssembly is shared by networkRequestFactory and networkAdapterFactory.
        AssemblyFactory networkAssembly = new AssemblyFactory(networkContextSource, decoderSource, authFactory,
                networkTickers, networkAuctions, 8);
        NetworkRequestFactory networkRequestFactory = new NetworkRequestFactory(networkContextFactory,
                networkAssembly);
        // Adapts viewFactory for networkAdapterFactory.
        ViewFactoryAdapter viewAdapter = new ViewFactoryAdapter(this.viewFactory);
        NetworkAdapterFactory networkAdapterFactory = new NetworkAdapterFactory(viewAdapter, networkAssembly);
        Binding networkRequests = networkParent.requests;
        ComplexFactory networkAdapter = new ComplexFactory(networkContextSource, stateHolder, networkAdapterFactory,
                networkRequests, baseBinding, this.uiExecutor, 2);
        // One entry keyed "Network", matching newMap(1). adapterRegistry pairs this map with
        // cookieJar.
        AbstractMap adapterEntries = BindingUtils.newMap(1);
        adapterEntries.put("Network", networkAdapter);
        AdapterMap adapterMap = new AdapterMap(adapterEntries);
        AdapterRegistryFactory adapterRegistry = new AdapterRegistryFactory(adapterMap, this.cookieJar);
        // Built last among the main graph because it needs rendererLoader, checksHolder,
        // networkRequestFactory, hostMapper and adapterRegistry.
        this.mediaPlayer = Binding.scoped(new AggregateFactory(this.adapterFactory, stateHolder, this.listCache,
                this.renderPolicy, rendererLoader, checksHolder, networkRequestFactory, this.hostMapper,
                adapterRegistry, this.clientFactory, 0));
        // slots, states and clocks are aliases of slotMapper, stateMachine and clock for the tail
        // fields.
        Binding slots = this.slotMapper;
        this.rewardLoader = new LinkedFactory(slots, 12);
        // Here ConstantFactory takes only an integer. backoff, sizeLimit, jitter, window,
        // pollInterval, fetchLimit and ttl differ only in that number.
        this.backoff = new ConstantFactory(17);
        Binding states = stateMachine;
        this.cacheKeyFactory = new MappedFactory(states, 8);
        this.throttle = new LinkedFactory(slots, 10);
        ttlMap = new ContextFactory(context, 5);
        Binding flags = Binding.scoped(FlagBindings.flags);
        this.flagHolder = new DerivedFactory(flags, 10);
        // Built straight from sessionState.
        this.rateLimiter = new RateLimiterFactory(sessionState);
        this.retryCount = new ContextFactory(context, 10);
        uriBuilder = new MappedFactory(states, 9);
        Binding clocks = this.clock;
        eventRouter = Binding.scoped(new DerivedFactory(clocks, 28));
        this.formatter = new LinkedFactory(slots, 17);
        this.gestureCounter = new ContextFactory(context, 4);
        this.sizeLimit = new ConstantFactory(19);
        this.encoder = new MappedFactory(states, 7);
        this.decoder = Binding.scoped(new DerivedFactory(clocks, 26));
        this.authToken = new LinkedFactory(slots, 16);
        this.ticker = new ContextFactory(context, 1);
        jitter = new ConstantFactory(21);
        window = new ConstantFactory(23);
        this.chunkSize = new ContextFactory(context, 13);
        queue = Binding.scoped(new MappedFactory(states, 10));
        counter = Binding.scoped(new MappedFactory(this.parser, 13));
        dedupe = Binding.scoped(new LinkedFactory(clocks, 0));
        pruner = Binding.scoped(new LinkedFactory(this.auctionHandler, 5));
        // hostInfo's only use. This LinkedFactory takes two objects rather than a source and an
        // integer.
        tagSet = new LinkedFactory(hostInfo, slots);
        maxAge = new ContextFactory(context, 6);
        // Unlike the other ConstantFactory fields, this one is given context instead of an
        // integer.
        lifecycle = new ConstantFactory(context);
        heartbeat = Binding.scoped(new LinkedFactory(this.fallbackHandler, 24));
        pulse = Binding.scoped(new SingleSourceFactory(this.viewability, 1));
        LinkedFactory slotIds = new LinkedFactory(slots, 15);
        ContextFactory contextIds = new ContextFactory(context, 12);
        // The counts are (0, 2): slotIds and contextIds both join through addAll before idGen
        // wraps the set.
        SetBindingBuilder idsBuilder = SetBinding.builder(0, 2);
        idsBuilder.addAll(slotIds);
        idsBuilder.addAll(contextIds);
        SetBinding ids = idsBuilder.build();
        idGen = Binding.scoped(new WrappedFactory(ids, 19));
        clockSkew = new ContextFactory(context, 0);
        pollInterval = new ConstantFactory(24);
        rankLimit = new ContextFactory(context, 3);
        ContextFactory contextTokens = new ContextFactory(context, 8);
        // A single addAll of contextTokens, which tokenBucket then wraps.
        SetBindingBuilder tokensBuilder = SetBinding.builder(0, 1);
        tokensBuilder.addAll(contextTokens);
        SetBinding tokens = tokensBuilder.build();
        tokenBucket = Binding.scoped(new WrappedFactory(tokens, 13));
        fetchLimit = new ConstantFactory(22);
        ttl = new ConstantFactory(20);
    }

}
