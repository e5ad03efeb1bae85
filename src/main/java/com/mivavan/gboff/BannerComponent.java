/*
 * Builds the banner-rendering object graph on top of an AppComponent. The constructor creates
 * every collaborator in dependency order and keeps the shared ones in public final fields. One
 * Repository over the ConfigStore is passed into many objects, as are several Dependency wrappers
 * (composer, store, signal, proxy) and the parent's context, root provider and timing, so each
 * must exist before its first use. Collaborators are grouped into Graph sets (tasks, validation,
 * domain, network) and name-keyed maps (channels, JS commands, renderers). These feed Gateway,
 * Pipeline, Catalog and Orchestrator, and finally loaderSanitizer, which takes all of them
 * together.
 */
package com.mivavan.gboff;

import java.util.AbstractMap;

/**
 * Wires the banner renderers, their JS commands and the providers they depend on
 * on top of an {@link AppComponent}.
 */
public final class BannerComponent {
   /**
    * Instance initializers run before the constructor body, so self is already set when the
    * constructor hands it to ViewBinder.create for the renderers' binder.
    */
   public final BannerComponent self = this;
   /**
    * Assigned first in the constructor because later steps read parent inputs through this field
    * (sanitizerSource, composerSource and the gateway, pipeline, command and renderer inputs).
    */
   public final AppComponent appDependencies;
   public final ContextHolder contextHolder;
   public final ConfigStore configStore;
   public final ResourceProvider resources;
   /**
    * Built from the parent's context and scheduler; contextDelegate wraps this provider and is the
    * first entry of the validation set.
    */
   public final Dependency contextProvider;
   public final Delegate contextDelegate;
   public final Navigator navigatorPlaceholder;
   /**
    * Shared by resolverProvider and Pipeline, so both see the same Dependency over
    * Partitioner.self.
    */
   public final Dependency partitionerProvider;
   /**
    * Combines the parent's context, navigatorPlaceholder, resolverSource, Defaults.self and
    * partitionerProvider; it is read by resolverHandler, the channel Tracker and bannerSanitizer.
    */
   public final Dependency resolverProvider;
   public final ViewBinder viewBinder;
   public final Dependency resolverHandler;
   public final Dependency dispatcher;
   /**
    * The single Repository of this component: taskRepository, sharedRepository and
    * bannerRepository in the constructor are all aliases of this instance, so every object that
    * takes a repository here shares it.
    */
   public final Repository repository;
   public final Dependency signalProvider;
   public final Dependency composerProvider;
   public final Dependency optionProvider;
   public final Dependency composedMapper;
   public final Dependency composedWrapper;
   public final Dependency combinedHandler;
   /**
    * A Wrapper over combinedHandler; it is one of two provider entries in the validation set.
    */
   public final Wrapper signalManagerHolder;
   /**
    * IndexedProvider over contextHolder; the other entry added with addProvider to the validation
    * set.
    */
   public final IndexedProvider contextEntries;
   public final Dependency repositoryMapper;
   public final Wrapper repositoryWrapper;
   public final Dependency pipelineProvider;
   public final Dependency rendererProvider;
   public final Dependency trackerWrapper;
   public final Dependency sharedSource;
   /**
    * Pairs a ContextAdapter over the parent's context with the parent itself; the same bundle
    * feeds the Accumulation chain and Coordinator.
    */
   public final ContextBundle contextBundle;
   public final Dependency graphBindingProvider;
   public final Dependency storeProvider;
   public final Dependency storeHandler;
   public final Invoker invoker;
   public final Proxy invocationProxy;
   public final Proxy repositoryProxy;
   public final Proxy cacheProxy;
   /**
    * Together with the other Handler, Binding, Bridge, Timer and Proxy fields below, this is added
    * to the task set that Gateway receives.
    */
   public final Handler entityHandler;
   public final Binding contextCacheBinding;
   public final Handler sequenceHandler;
   public final Handler filterHandler;
   public final Timer routerTimer;
   public final Bridge observerBridge;
   public final Bridge notifierBridge;
   public final Binding gateBinding;
   public final Bridge stampBridge;
   public final Handler inputHandler;
   public final Timer inputTimer;
   public final Binding samplerBinding;
   public final Delegate rootDelegate;
   public final Binding formatterBinding;
   public final Bridge converterBridge;
   public final Binding cursorBinding;
   public final Handler readerHandler;
   public final Handler writerHandler;
   public final Dependency proxyProvider;
   public final Deferred deferredProxy;
   public final Dependency partitionDelegate;
   public final Dependency composerDelegate;
   public final Dependency signalBridge;
   /**
    * Built after Gateway and selectorCollector because it takes both; Coordinator and
    * loaderSanitizer then take this same Pipeline.
    */
   public final Pipeline pipeline;
   public final Dependency coordinatorHandler;
   public final Dependency validatorProvider;
   public final Dependency contextHandler;
   /**
    * Built from the eleven-entry domain set; the same Domain is passed to Domains and to
    * NetworkBinding.
    */
   public final Domain domain;
   public final Domains domains;
   /**
    * Holds the two JS command maps: the measurement pair and the nine-entry general map.
    */
   public final Catalog catalog;
   public final Dependency signalStore;
   public final Dependency rendererAssembler;
   public final Dependency contextMapper;
   public final ClockAdapter clockAdapter;
   public final Dependency rendererSelector;
   public final Dependency loaderSanitizer;
   public final Wrapper combinedWrapperCase12;
   public final Holder holderCase17;
   public final Selector proxySelectorCase8;
   public final Wrapper combinedWrapperCase10;
   public final IndexedProvider contextEntriesCase5;
   public final ConfigReader configReader;
   public final IndexedProvider contextEntriesCase10;
   public final Selector proxySelectorCase7;
   public final Dependency dispatcherCase26;
   public final Wrapper combinedWrapperCase16;
   public final IndexedProvider contextEntriesCase1;
   public final Selector proxySelectorCase9;
   public final Dependency dispatcherCase28;
   public final Wrapper combinedWrapperCase17;
   public final IndexedProvider contextEntriesCase4;
   public final Holder holderCase21;
   public final Holder holderCase23;
   public final IndexedProvider contextEntriesCase13;
   public final Dependency proxySelectorCase10;
   public final Dependency signalSelectorCase13;
   public final Dependency resolverHandlerWrapperCase0;
   public final Dependency composedWrapperCase5;
   public final Dependency contextHandlerWrapperCase24;
   public final Dependency coordinatorDelegateCase1;
   public final IndexedProvider contextEntriesCase9;
   public final Holder holderCase19;
   public final Dependency entryCollector;
   public final IndexedProvider contextEntriesCase0;
   public final Holder holderCase24;
   public final IndexedProvider contextEntriesCase3;
   public final Quote resourceQuote;
   public final Wrapper scopedHandlerWrapper;
   public final IndexedProvider contextEntriesCase6;
   public final Holder contextHolderEntry;
   public final Token contextToken;
   public final IndexedProvider contextEntriesCase7;
   public final Wrapper repositoryMapperWrapperCase19;
   public final Mirror resourceMirror;
   public final Dependency singleEntryCollector;
   public final Holder holderCase22;
   public final Holder holderCase20;

   /**
    * The constructor body is an ordered build script: each local or field is created only after
    * every object it takes has been assigned, so moving a line above one of its inputs hands that
    * object an unassigned local (a compile error) or a null field.
    */
   public BannerComponent(AppComponent appComponent, Environment environment, ResourceProvider resources,
         ScopeFactory scopeFactory, ContextHolder contextHolder, ConfigStore configStore, HostView hostView,
         SettingsStore settingsStore, ClockSource clockSource, ParserSource parserSource, LogSink logSink) {
      appDependencies = appComponent;
      this.contextHolder = contextHolder;
      this.configStore = configStore;
      this.resources = resources;
      AppContext context;
      Scheduler scheduler;
      // The assignments inside the argument list capture appComponent.context and
      // appComponent.scheduler into locals that later steps reuse (Navigator, Resolver, Composer).
      this.contextProvider = Dependency.cached(new Binding(context = appComponent.context,
            scheduler = appComponent.scheduler, 11));
      this.contextDelegate = new Delegate(this.contextProvider, 18);
      // This Navigator over the parent's context is shared by resolverProvider and Pipeline.
      navigatorPlaceholder = new Navigator(context);
      this.partitionerProvider = Dependency.cached(Partitioner.self);
      Holder defaults = Defaults.self;
      AppContext resolverContext;
      this.resolverProvider = Dependency.cached(new Resolver(resolverContext = context, navigatorPlaceholder,
            appComponent.resolverSource, defaults, this.partitionerProvider, 7));
      // The same binder over parserSource goes into resolverHandler and into viewDelegate in the
      // task set.
      viewBinder = ViewBinder.of(parserSource);
      resolverHandler = Dependency.cached(new Handler(this.resolverProvider, viewBinder, 7));
      // resolverHandler is also wrapped by Dispatchers built later with other trailing arguments
      // (dispatcherCase26, dispatcherCase28 and the network set's dispatcher); each new creates
      // its own object.
      dispatcher = Dependency.cached(new Dispatcher(resolverHandler, 27));
      repository = new Repository(configStore);
      // Wraps the shared repository; composerProvider, repositoryMapper, signalBinding,
      // signalBridge and signalStore all take this same Dependency.
      signalProvider = Dependency.cached(new Wrapper(repository, 28));
      Holder registryHolder = Registry.repository;
      Dependency repositorySource;
      // repositorySource is captured here and reused as the mapper input on the next lines;
      // registryHolder is Registry.repository and later also goes into the registry set, Writer,
      // the partition Assembler and Domains.
      this.composerProvider = Dependency.cached(new Composer(resolverContext,
            repositorySource = appComponent.repositorySource, scheduler, repository, signalProvider,
            registryHolder, appComponent.composerSettings, 2));
      // Option over configStore; it is reused as options by Aggregator, the partition Assembler,
      // signalBinding and Pipeline.
      optionProvider = Dependency.cached(new Option(0, configStore));
      composedMapper = Dependency.cached(new Mapper(this.composerProvider, repositorySource, optionProvider, 17));
      composedWrapper = Dependency.cached(new Wrapper(composedMapper, 4));
      // combinedHandler is wrapped many times below, each time in a new Wrapper with a different
      // trailing argument, so the wrappers are separate objects over one shared handler.
      combinedHandler = Dependency.cached(new Handler(appComponent.handlerSource, appComponent.handlerBinder, 9));
      signalManagerHolder = new Wrapper(combinedHandler, 11);
      this.contextEntries = new IndexedProvider(contextHolder, 2);
      repositoryMapper = Dependency.cached(new Mapper(appComponent.inspector, repository, signalProvider, 20));
      repositoryWrapper = new Wrapper(repositoryMapper, 21);
      this.pipelineProvider = Dependency.cached(Maps.signals);
      this.rendererProvider = Dependency.cached(Checks.renderer);
      int capacityHint = ProviderMap.capacityHint;
      // providers keyed by channel
      AbstractMap channelMap = Maps.create(2);
      Channel signalsChannel = Channel.SIGNALS;
      Dependency signals = this.pipelineProvider;
      // Each provider passes Checks.checkProvider before it is put into the channel map.
      Checks.checkProvider(signals, "provider");
      channelMap.put(signalsChannel, signals);
      Channel rendererChannel = Channel.RENDERER;
      Dependency renderer = this.rendererProvider;
      Checks.checkProvider(renderer, "provider");
      channelMap.put(rendererChannel, renderer);
      // The resulting map holds two entries, SIGNALS to pipelineProvider and RENDERER to
      // rendererProvider, and Tracker pairs it with resolverProvider.
      ProviderMap channelProviders = new ProviderMap(channelMap);
      Tracker tracker = new Tracker(this.resolverProvider, channelProviders);
      this.trackerWrapper = Dependency.cached(new Wrapper(tracker, 2));
      // Throughout this constructor the two counts given to Graph.create match the add and
      // addProvider calls that follow (here two adds, no providers); keep them in step when
      // entries change.
      Builder flagSetBuilder = Graph.create(2, 0);
      flagSetBuilder.add(Events.signal);
      flagSetBuilder.add(Flags.registry);
      Graph flagSet = flagSetBuilder.build();
      // Maps the composer through the two-member flag set and the parent's baseProvider; only
      // flagMapperWrapper reads it, as a member of the binding graph.
      Dependency flagMapper = Dependency.cached(new Mapper(this.composerProvider, flagSet, appComponent.baseProvider, 18));
      Dependency flagMapperWrapper = Dependency.cached(new Wrapper(flagMapper, 7));
      Wrapper combinedWrapperCase18 = new Wrapper(combinedHandler, 18);
      sharedSource = Dependency.cached(SharedBindings.source);
      AppContext bundleContext;
      // bundleContext reads appComponent.context again; it is reused by storeProvider,
      // InvocationTask, Entity and ContextCache.
      ContextAdapter contextAdapter = new ContextAdapter(bundleContext = appComponent.context);
      contextBundle = new ContextBundle(contextAdapter, appComponent.self);
      Accumulation accumulation = new Accumulation(contextBundle, appComponent.accumulator);
      // The chain feeds sharedSource and the accumulation of contextBundle with the parent
      // accumulator into one Delegate, the fourth member of the binding graph.
      Chain chain = new Chain(sharedSource, accumulation);
      Dependency chainDelegate = Dependency.cached(new Delegate(chain, 2));
      // Two members go in with add (flagMapperWrapper, chainDelegate) and two with addProvider
      // (trackerWrapper, combinedWrapperCase18), matching Graph.create(2, 2).
      Builder graphBuilder = Graph.create(2, 2);
      graphBuilder.addProvider(this.trackerWrapper);
      graphBuilder.add(flagMapperWrapper);
      graphBuilder.addProvider(combinedWrapperCase18);
      graphBuilder.add(chainDelegate);
      Graph bindingGraph = graphBuilder.build();
      GraphBinding graphBinding = new GraphBinding(bindingGraph);
      Dependency root;
      // root captures appComponent.rootProvider for the three Proxies below; graphBindingProvider
      // itself is later passed to storeHandler, Pipeline, the RTB, third-party and custom
      // renderers, Orchestrator and loaderSanitizer.
      this.graphBindingProvider = Dependency.cached(new Binding(root = appComponent.rootProvider, graphBinding, 12));
      // The store of this component, keyed on configStore and the parent context; store,
      // cookieCommand, Cache, storeHandler, StoreListener and both renderer-side Assemblers take
      // this same Dependency.
      storeProvider = Dependency.cached(new Store(configStore, bundleContext, 1));
      storeHandler = Dependency.cached(new Handler(this.graphBindingProvider, storeProvider, 14));
      // This Invoker over the environment is used by InvocationTask, Cache and RecursiveRenderer;
      // Domains, hostResolver and Orchestrator take the parent's invoker instead.
      invoker = new Invoker(environment);
      Repository taskRepository = repository;
      InvocationTask invocationTask = new InvocationTask(bundleContext, taskRepository, invoker);
      invocationProxy = new Proxy(invocationTask, root, 10);
      RepositoryTask repositoryTask = new RepositoryTask(taskRepository);
      repositoryProxy = new Proxy(repositoryTask, root, 11);
      // The one-member registry set built here is shared by Cache and registryDelegate.
      Builder registrySetBuilder = Graph.create(1, 0);
      registrySetBuilder.add(registryHolder);
      Graph registrySet = registrySetBuilder.build();
      Cache cache = new Cache(invoker, storeProvider, registrySet);
      cacheProxy = new Proxy(cache, root, 12);
      Repository sharedRepository = repository;
      // Entity takes appComponent.gate, not the local Gate built later over the context.
      Entity entity = new Entity(appComponent.gate, sharedRepository, bundleContext, appComponent.conversionSource);
      entityHandler = new Handler(entity, root, 23);
      ContextCache contextCache = new ContextCache(bundleContext);
      // rootSource rereads appComponent.rootProvider, the same field captured as root; most task
      // entries below are bound to it.
      Dependency rootSource = appComponent.rootProvider;
      contextCacheBinding = new Binding(contextCache, rootSource, 4);
      Dependency partitionSource;
      Sequence sequence = new Sequence(partitionSource = appComponent.partitionSource, appComponent.optionSource,
            appComponent.claimSource);
      sequenceHandler = new Handler(sequence, rootSource, 24);
      AppContext appContext;
      Filter filter = new Filter(appContext = appComponent.context);
      filterHandler = new Handler(filter, rootSource, 29);
      Router router = new Router(appComponent.forwardSource, appComponent.verdictSource, appContext);
      Dependency timing;
      // timing captures appComponent.timing and is shared by this Timer, inputTimer, rendererTimer
      // and every Bridge in the task set.
      this.routerTimer = new Timer(router, appComponent.routerRoute, timing = appComponent.timing, 12);
      Observer observer = new Observer(appContext);
      this.observerBridge = new Bridge(observer, appComponent.observerRoute, timing, rootSource, 18);
      ResolverSource resolverSource;
      Notifier notifier = new Notifier(appContext, resolverSource = appComponent.resolverSource,
            appComponent.notifierInput);
      notifierBridge = new Bridge(notifier, appComponent.notifierRoute, timing, rootSource, 20);
      gateBinding = new Binding(appComponent.gate, rootSource, 8);
      Stamp stamp = new Stamp(appContext);
      stampBridge = new Bridge(stamp, appComponent.stampRoute, timing, rootSource, 21);
      inputHandler = new Handler(appComponent.handlerInput, rootSource, 26);
      inputTimer = new Timer(appComponent.timerInput, timing, rootSource, 11);
      Sampler sampler = new Sampler(appComponent.samplerInput, appContext);
      samplerBinding = new Binding(sampler, rootSource, 6);
      rootDelegate = new Delegate(rootSource, 9);
      Formatter formatter = new Formatter(appComponent.formatterInput);
      formatterBinding = new Binding(formatter, rootSource, 3);
      Dependency conversionSource;
      Converter converter = new Converter(conversionSource = appComponent.conversionSource);
      this.converterBridge = new Bridge(converter, appComponent.converterRoute, timing, rootSource, 16);
      Cursor cursor = new Cursor(appContext);
      cursorBinding = new Binding(cursor, rootSource, 7);
      // A second ViewBinder, this one over logSink, distinct from viewBinder over parserSource.
      ViewBinder logBinder = ViewBinder.of(logSink);
      Reader reader = new Reader(logBinder);
      readerHandler = new Handler(reader, rootSource, 27);
      Writer writer = new Writer(appComponent.writerInput, sharedRepository, registryHolder);
      writerHandler = new Handler(writer, rootSource, 28);
      // A second Delegate over rootSource with another trailing argument; unlike rootDelegate it
      // enters the task set through addProvider.
      Delegate secondaryRootDelegate = new Delegate(rootSource, 8);
      Parser parser = new Parser(appComponent.inspector);
      Binding parserBinding = new Binding(parser, rootSource, 2);
      Encoder encoder = new Encoder(sharedRepository);
      Binding encoderBinding = new Binding(encoder, rootSource, 1);
      Dependency options = optionProvider;
      Aggregator aggregator = new Aggregator(sharedRepository, appComponent.aggregatorInput, options);
      Handler aggregatorHandler = new Handler(aggregator, rootSource, 22);
      Renderer contextRenderer = new Renderer(appContext);
      Timer rendererTimer = new Timer(contextRenderer, appComponent.rendererRoute, timing, 10);
      Locator locator = new Locator(appContext, sharedRepository, resolverSource);
      Binding locatorBinding = new Binding(locator, rootSource, 5);
      Sink sink = new Sink(resolverSource);
      Bridge sinkBridge = new Bridge(sink, appComponent.sinkRoute, timing, rootSource, 17);
      Finder finder = new Finder(appContext);
      // Unlike the neighbouring bindings, Finder is bound to appContext rather than rootSource,
      // and it enters the task set through addProvider.
      Binding finderBinding = new Binding(finder, appContext, 0);
      Scanner scanner = new Scanner(appContext, appComponent.scannerInput);
      Bridge scannerBridge = new Bridge(scanner, appComponent.scannerRoute, timing, rootSource, 19);
      Loader loader = new Loader(appContext);
      Handler loaderHandler = new Handler(loader, rootSource, 25);
      Dependency base;
      Scheduler baseScheduler;
      // base and baseScheduler capture the parent's baseProvider and scheduler; the mapper
      // combines them with the shared repository.
      Dependency baseMapper = Dependency.cached(new Mapper(base = appComponent.baseProvider,
            baseScheduler = appComponent.scheduler, sharedRepository, 5));
      // proxyProvider pairs base with baseMapper; several Selectors built later wrap this same
      // Dependency (proxySelectorCase7 to 12).
      this.proxyProvider = Dependency.cached(new Proxy(base, baseMapper, 14));
      // Both Assemblers that need the proxy through a Deferred take this wrapper; the first
      // Assembler also takes proxyProvider directly.
      deferredProxy = new Deferred(this.proxyProvider);
      Dependency rendererSource;
      // rendererSource is captured for loggerBridge below.
      Assembler assembler = new Assembler(appContext, deferredProxy, appComponent.storage, this.proxyProvider,
            this.contextProvider, sharedRepository, this.composerProvider, appComponent.assemblerOptions,
            rendererSource = appComponent.rendererSource, 7);
      Handler baseHandler = new Handler(base, sharedRepository, 17);
      Delegate registryDelegate = new Delegate(registrySet, 7);
      ConfigWatcher configWatcher = new ConfigWatcher(configStore);
      Delegate configDelegate = new Delegate(configWatcher, 10);
      Delegate viewDelegate = new Delegate(viewBinder, 11);
      Handler schedulerHandler = new Handler(sharedRepository, baseScheduler, 19);
      Dependency loggerBridge = Dependency.cached(new Bridge(appComponent.logger, appContext, sharedRepository,
            rendererSource, 13));
      Dependency sharedRoot;
      // sharedRoot is another alias of rootSource, used by the partition Assembler,
      // conversionMapper and Connector.
      Handler loggerHandler = new Handler(loggerBridge, sharedRoot = rootSource, 18);
      Dependency partitions;
      // partitions aliases the parent's partitionSource; both the Delegate over it and the raw
      // source go into the partition Assembler, and the Delegate later pairs with the parent
      // source again in Pairing.
      partitionDelegate = Dependency.cached(new Delegate(partitions = partitionSource, 5));
      Dependency proxy = this.proxyProvider;
      Assembler partitionAssembler = new Assembler(sharedRoot, registryHolder, appComponent.assemblerTarget,
            storeProvider, sharedRepository, partitionDelegate, partitions, appComponent.listenerSource, options, 8);
      Binding signalBinding = new Binding(signalProvider, options, 9);
      Mapper conversionMapper = new Mapper(appContext, conversionSource, sharedRoot, 28);
      // This Gate over the context is also the input of topicsCommand; Entity and gateBinding use
      // the parent's gate instead.
      Gate gate = new Gate(appContext);
      Connector connector = new Connector(appComponent.accumulator, appContext, sharedRoot, gate, sharedRepository,
            resolverSource, 6);
      // The task set holds 43 entries: 41 added with add and two (secondaryRootDelegate,
      // finderBinding) with addProvider, matching Graph.create(41, 2).
      Builder taskSetBuilder = Graph.create(41, 2);
      taskSetBuilder.add(invocationProxy);
      taskSetBuilder.add(repositoryProxy);
      taskSetBuilder.add(cacheProxy);
      taskSetBuilder.add(entityHandler);
      taskSetBuilder.add(contextCacheBinding);
      taskSetBuilder.add(sequenceHandler);
      taskSetBuilder.add(filterHandler);
      taskSetBuilder.add(this.routerTimer);
      taskSetBuilder.add(this.observerBridge);
      taskSetBuilder.add(notifierBridge);
      taskSetBuilder.add(gateBinding);
      taskSetBuilder.add(stampBridge);
      taskSetBuilder.add(inputHandler);
      taskSetBuilder.add(inputTimer);
      taskSetBuilder.add(samplerBinding);
      taskSetBuilder.add(rootDelegate);
      taskSetBuilder.add(formatterBinding);
      taskSetBuilder.add(this.converterBridge);
      taskSetBuilder.add(cursorBinding);
      taskSetBuilder.add(readerHandler);
      taskSetBuilder.add(writerHandler);
      taskSetBuilder.addProvider(secondaryRootDelegate);
      taskSetBuilder.add(parserBinding);
      taskSetBuilder.add(encoderBinding);
      taskSetBuilder.add(aggregatorHandler);
      taskSetBuilder.add(rendererTimer);
      taskSetBuilder.add(locatorBinding);
      taskSetBuilder.add(sinkBridge);
      taskSetBuilder.addProvider(finderBinding);
      taskSetBuilder.add(scannerBridge);
      taskSetBuilder.add(loaderHandler);
      taskSetBuilder.add(assembler);
      taskSetBuilder.add(baseHandler);
      taskSetBuilder.add(registryDelegate);
      taskSetBuilder.add(configDelegate);
      taskSetBuilder.add(viewDelegate);
      taskSetBuilder.add(schedulerHandler);
      taskSetBuilder.add(loggerHandler);
      // The one task taken straight from the parent rather than built here.
      taskSetBuilder.add(appDependencies.sanitizerSource);
      taskSetBuilder.add(partitionAssembler);
      taskSetBuilder.add(signalBinding);
      taskSetBuilder.add(conversionMapper);
      taskSetBuilder.add(connector);
      // taskSet is complete here and is consumed only by Gateway.
      Graph taskSet = taskSetBuilder.build();
      AppComponent gatewayParent = appDependencies;
      Dependency composerSource = gatewayParent.composerSource;
      // composerDelegate wraps the parent's composerSource and is reused by Gateway, Domains,
      // contextMapper, Orchestrator and the network Connector.
      composerDelegate = Dependency.cached(new Delegate(composerSource, 21));
      Gateway gateway = new Gateway(gatewayParent.context, taskSet, composerDelegate, gatewayParent.gatewayInput);
      // signalBridge is shared by signalSelector here and by the signalSelectorCase13 field built
      // later.
      signalBridge = Dependency.cached(new Bridge(gatewayParent.baseProvider, gatewayParent.assemblerOptions,
            repository, signalProvider, 4));
      Dependency signalSelector = Dependency.cached(new Selector(signalBridge, 14));
      // A single provider entry, matching Graph.create(0, 1); selectorCollector over it is passed
      // to Pipeline.
      Builder selectorSetBuilder = Graph.create(0, 1);
      selectorSetBuilder.addProvider(signalSelector);
      Graph selectorSet = selectorSetBuilder.build();
      Dependency selectorCollector = Dependency.cached(new Collector(selectorSet, 21));
      AppComponent pipelineParent = appDependencies;
      ResolverSource pipelineResolverSource = pipelineParent.resolverSource;
      Accumulator accumulator;
      // Pipeline needs graphBindingProvider, storeHandler, gateway and selectorCollector, so it
      // can only be built after all of them; accumulator is captured for Coordinator.
      this.pipeline = new Pipeline(this.graphBindingProvider, pipelineResolverSource, pipelineParent.forwardSource,
            navigatorPlaceholder, pipelineParent.verdictSource, storeHandler,
            accumulator = pipelineParent.accumulator, this.partitionerProvider, gateway, repository,
            selectorCollector, optionProvider);
      // Coordinator depends on this pipeline, and through coordinatorHandler and
      // coordinatorDelegate it becomes a member of the validation set, so validatorProvider must
      // come after it.
      Coordinator coordinator = new Coordinator(pipelineParent.context, this.pipeline, sharedSource, contextBundle,
            accumulator);
      coordinatorHandler = Dependency.cached(new Handler(coordinator, accumulator, 15));
      Dependency coordinatorDelegate = Dependency.cached(new Delegate(coordinatorHandler, 0));
      // Five add members and two addProvider members (signalManagerHolder, contextEntries) make up
      // the validation set.
      Builder validationSetBuilder = Graph.create(5, 2);
      validationSetBuilder.add(this.contextDelegate);
      validationSetBuilder.add(dispatcher);
      validationSetBuilder.add(composedWrapper);
      validationSetBuilder.addProvider(signalManagerHolder);
      validationSetBuilder.addProvider(this.contextEntries);
      validationSetBuilder.add(repositoryWrapper);
      validationSetBuilder.add(coordinatorDelegate);
      Graph validationSet = validationSetBuilder.build();
      // validatorProvider is later passed to Orchestrator alongside the selected resolver and
      // assembler.
      validatorProvider = Dependency.cached(new Validator(contextHolder, validationSet, 1));
      // The local alias proxy refers to proxyProvider, so this Selector wraps the same Dependency
      // as the proxySelectorCase fields.
      Selector proxySelectorCase11 = new Selector(proxy, 11);
      Dependency resolverHandlerWrapperCase1 = Dependency.cached(new Wrapper(resolverHandler, 1));
      AppComponent wrapperParent = appDependencies;
      AppContext wrapperContext = wrapperParent.context;
      // A second Composer built from the parent's context, repository and sources; only
      // composerCollector reads it.
      Dependency contextComposer = Dependency.cached(new Composer(wrapperContext, repository,
            wrapperParent.resolverSource, wrapperParent.accumulator, wrapperParent.optionSource,
            wrapperParent.composerSource, wrapperParent.inspector, 0));
      Dependency composerCollector = Dependency.cached(new Collector(contextComposer, 4));
      Dependency parentCollector = Dependency.cached(new Collector(wrapperParent.collectorSource, 2));
      Dependency composedWrapperCase3 = Dependency.cached(new Wrapper(composedMapper, 3));
      Wrapper combinedWrapperCase14 = new Wrapper(combinedHandler, 14);
      IndexedProvider contextEntriesCase11 = new IndexedProvider(contextHolder, 11);
      Wrapper repositoryMapperWrapperCase20 = new Wrapper(repositoryMapper, 20);
      PairedSource pairedSource = new PairedSource(wrapperContext, wrapperParent.samplerInput);
      Dependency pairedWrapper = Dependency.cached(new Wrapper(pairedSource, 27));
      contextHandler = Dependency.cached(new Handler(wrapperContext, wrapperParent.gatewayInput, 13));
      Dependency contextHandlerWrapper = Dependency.cached(new Wrapper(contextHandler, 25));
      // One of two Tickers over clockSource; clockTicker later feeds RecursiveRenderer.
      Dependency domainTicker = Dependency.cached(new Ticker(clockSource, 0));
      // The domain set has nine add members and two provider members (combinedWrapperCase14,
      // contextEntriesCase11), eleven entries in all.
      Builder domainSetBuilder = Graph.create(9, 2);
      domainSetBuilder.add(proxySelectorCase11);
      domainSetBuilder.add(resolverHandlerWrapperCase1);
      domainSetBuilder.add(composerCollector);
      domainSetBuilder.add(parentCollector);
      domainSetBuilder.add(composedWrapperCase3);
      domainSetBuilder.addProvider(combinedWrapperCase14);
      domainSetBuilder.addProvider(contextEntriesCase11);
      domainSetBuilder.add(repositoryMapperWrapperCase20);
      domainSetBuilder.add(pairedWrapper);
      domainSetBuilder.add(contextHandlerWrapper);
      domainSetBuilder.add(domainTicker);
      Graph domainSet = domainSetBuilder.build();
      domain = new Domain(domainSet);
      AppComponent domainParent = appDependencies;
      ViewBinder handlerBinder = domainParent.handlerBinder;
      // Domains combines handlerBinder, context, resolverSource, repository, registryHolder, both
      // composer Dependencies, rootProvider, the parent's invoker and the domain built just above.
      domains = new Domains(handlerBinder, domainParent.context, domainParent.resolverSource, repository,
            registryHolder, composerDelegate, this.composerProvider, domainParent.rootProvider, domainParent.invoker,
            domain);
      // JS commands exposed by name
      Command measurementCommand = new Command(domainParent.measurementSource, 17);
      Command inspectorDataCommand = new Command(domainParent.inspector, 14);
      // The first command map holds two names: setAppMeasurementNPA over measurementSource and
      // setInspectorServerData over the inspector.
      AbstractMap measurementCommands = Maps.create(2);
      measurementCommands.put("setAppMeasurementNPA", measurementCommand);
      measurementCommands.put("setInspectorServerData", inspectorDataCommand);
      ProviderMap measurementCommandMap = new ProviderMap(measurementCommands);
      Command cookieCommand = new Command(storeProvider, 18);
      AppComponent commandParent = appDependencies;
      Dependency formatterInput = commandParent.formatterInput;
      Command renderInBrowserCommand = new Command(formatterInput, 16);
      Accumulator commandAccumulator;
      // commandAccumulator captures the parent's accumulator so the two opt-out commands share it;
      // only the URL opt-out command is wrapped with Dependency.cached.
      Dependency contentUrlOptOutCommand = Dependency.cached(new Command(
            commandAccumulator = commandParent.accumulator, 10));
      Command contentVerticalOptOutCommand = new Command(commandAccumulator, 11);
      Command measurementConsentCommand = new Command(commandParent.context, 15);
      Dependency inspector;
      // inspector is captured so setInspectorGesture and setTestMode both wrap the same parent
      // inspector.
      Command inspectorGestureCommand = new Command(inspector = commandParent.inspector, 12);
      Command testModeCommand = new Command(inspector, 19);
      // setPrivacyPreservingApiConsent is the one command built by StaticCommands.of from a map
      // rather than with new Command.
      StaticCommand privacyConsentCommand = StaticCommands.of(Maps.privacyConsent);
      Command topicsCommand = new Command(gate, 13);
      // The builder is sized for nine entries, one per put below.
      ProviderMapBuilder commandMapBuilder = new ProviderMapBuilder(9);
      commandMapBuilder.put("setCookie", cookieCommand);
      commandMapBuilder.put("setRenderInBrowser", renderInBrowserCommand);
      commandMapBuilder.put("contentUrlOptedOutSetting", contentUrlOptOutCommand);
      commandMapBuilder.put("contentVerticalOptedOutSetting", contentVerticalOptOutCommand);
      commandMapBuilder.put("setAppMeasurementConsentConfig", measurementConsentCommand);
      commandMapBuilder.put("setInspectorGesture", inspectorGestureCommand);
      commandMapBuilder.put("setTestMode", testModeCommand);
      commandMapBuilder.put("setPrivacyPreservingApiConsent", privacyConsentCommand);
      commandMapBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsCommand);
      ProviderMap commandMap = commandMapBuilder.build();
      // Catalog keeps the two maps separate: the two-entry measurement map first, then the
      // nine-entry command map.
      catalog = new Catalog(measurementCommandMap, commandMap);
      AppComponent rendererParent = appDependencies;
      Dependency navigationSource = rendererParent.navigationSource;
      NavigationState navigationState = new NavigationState(navigationSource, rendererParent.navigator,
            rendererParent.gatewayInput);
      // A second Store on configStore, built over signalProvider instead of the context, so it is
      // distinct from storeProvider.
      this.signalStore = Dependency.cached(new Store(configStore, signalProvider, 0));
      Dependency rendererBase;
      // hostResolver combines the host view, parent baseProvider, navigationState, signalStore and
      // parent invoker; rendererAssembler, RecursiveRenderer, Selection and Orchestrator all use
      // it.
      Dependency hostResolver = Dependency.cached(new Resolver(hostView, rendererBase = rendererParent.baseProvider,
            navigationState, this.signalStore, rendererParent.invoker));
      ParserDelegate parserDelegate = new ParserDelegate(configStore);
      Dependency defaultsProvider = Dependency.cached(Maps.assemblerDefaults);
      // Unlike the first Assembler, this one is built from hostResolver, storeProvider and a
      // ParserDelegate on configStore; Selection and Orchestrator receive it as assemblers.
      this.rendererAssembler = Dependency.cached(new Assembler(hostResolver, rendererParent.resolverSource,
            deferredProxy, rendererParent.storage, storeProvider, parserDelegate, defaultsProvider, rendererBase,
            rendererParent.logger, 9));
      // A binder over this component itself, shared by viewSource, RendererLoader, loaderMapper
      // and the custom Resolver.
      ViewBinder selfBinder = ViewBinder.create(self);
      Dependency store = storeProvider;
      ViewSource viewSource = new ViewSource(store, selfBinder);
      AppComponent bannerParent = appDependencies;
      Dependency parentPartitions = bannerParent.partitionSource;
      Pairing pairing = new Pairing(partitionDelegate, parentPartitions);
      Dependency bannerInputs = this.graphBindingProvider;
      Dependency assemblers = this.rendererAssembler;
      Dependency rtbSource;
      // The RTB bridge takes the binding graph as bannerInputs, the parent rtbSource, viewSource
      // and the pairing of both partition sources.
      Bridge rtbBridge = new Bridge(bannerInputs, rtbSource = bannerParent.rtbSource, viewSource, pairing, 2);
      contextMapper = Dependency.cached(new Mapper(bannerParent.context, bannerParent.rootProvider,
            composerDelegate, 0));
      clockAdapter = new ClockAdapter(clockSource);
      Dependency currentSignalStore = this.signalStore;
      ResolverSource bannerResolverSource;
      // bannerSanitizer takes the parent's invocationProxy and repositoryProxy, not this
      // component's fields of the same names.
      Dependency bannerSanitizer = Dependency.cached(new Sanitizer(store, bannerParent.logger, contextMapper,
            bannerResolverSource = bannerParent.resolverSource, bannerParent.rendererInputs,
            this.resolverProvider, clockAdapter, bannerParent.invocationProxy, bannerParent.repositoryProxy,
            bannerParent.gatewayInput, 3));
      Repository bannerRepository = repository;
      Dependency storeMapper = Dependency.cached(new Mapper(store, bannerResolverSource, bannerRepository, 7));
      Dependency loaderInput;
      // loaderInput is captured so loaderMapper reads the same parent input.
      RendererLoader rendererLoader = new RendererLoader(selfBinder, store, loaderInput = bannerParent.loaderInput,
            bannerSanitizer, bannerRepository, storeMapper, this.composerProvider);
      Selector firstPartySelector = new Selector(rendererLoader, 1);
      ConfigObserver configObserver = new ConfigObserver(configStore);
      SettingsConverter settingsConverter = new SettingsConverter(settingsStore);
      ContextLayer contextLayer = new ContextLayer(contextHolder);
      Queue resourceQueue = new Queue(resources);
      Dependency clockTicker = Dependency.cached(new Ticker(clockSource, 1));
      // recursiveRenderer is both a renderer entry on its own and half of rendererSwitcher, so one
      // instance is reachable under two keys.
      RecursiveRenderer recursiveRenderer = new RecursiveRenderer(bannerParent.handlerBinder, configObserver,
            settingsConverter, contextLayer, resourceQueue, clockAdapter, invoker, clockTicker, hostResolver,
            currentSignalStore);
      Mapper loaderMapper = new Mapper(store, selfBinder, loaderInput, 22);
      Dependency rtbInput;
      ThirdPartyRenderer thirdPartyRenderer = new ThirdPartyRenderer(bannerInputs, rtbInput = rtbSource,
            bannerParent.thirdPartySource, loaderMapper);
      // rendererSwitcher pairs the recursive and third-party renderers; thirdPartyRenderer is also
      // registered alone.
      Proxy rendererSwitcher = new Proxy(recursiveRenderer, thirdPartyRenderer, 13);
      SettingsWatcher settingsWatcher = new SettingsWatcher(settingsStore);
      Resolver customRenderer = new Resolver(store, selfBinder, bannerInputs, rtbInput, settingsWatcher, 12);
      // renderers keyed by type
      AbstractMap rendererMap = Maps.create(6);
      rendererMap.put("RtbRendererBanner", rtbBridge);
      rendererMap.put("FirstPartyRendererBanner", firstPartySelector);
      rendererMap.put("RecursiveRendererSwitcher", rendererSwitcher);
      rendererMap.put("ThirdPartyRendererBanner", thirdPartyRenderer);
      rendererMap.put("CustomRenderer", customRenderer);
      rendererMap.put("RecursiveRendererBanner", recursiveRenderer);
      ProviderMap renderers = new ProviderMap(rendererMap);
      // rendererSelector wraps the six-entry renderer map and is shared by Selection and
      // Orchestrator.
      rendererSelector = Dependency.cached(new Selector(renderers, 3));
      AppComponent selectorParent = appDependencies;
      Dependency selectorRoot = selectorParent.rootProvider;
      Dependency selectedAssembler;
      Dependency selectedResolver;
      // Selection pins hostResolver and rendererAssembler as the resolver and assembler;
      // Orchestrator receives the same two.
      Selection selection = new Selection(selectorRoot, rendererSelector, selectedResolver = hostResolver,
            selectedAssembler = assemblers);
      Orchestrator orchestrator = new Orchestrator(selectorParent.context, this.graphBindingProvider,
            selectedResolver, validatorProvider, selectedAssembler, selectorParent.invoker, rendererSelector,
            selectorRoot, currentSignalStore, composerDelegate, selection, this.composerProvider);
      Selector proxySelectorCase12 = new Selector(this.proxyProvider, 12);
      Dependency dispatcherCase29 = Dependency.cached(new Dispatcher(resolverHandler, 29));
      // Two add members: a Selector over proxyProvider and a Dispatcher over resolverHandler,
      // collected into networkCollector.
      Builder networkSetBuilder = Graph.create(2, 0);
      networkSetBuilder.add(proxySelectorCase12);
      networkSetBuilder.add(dispatcherCase29);
      Graph networkSet = networkSetBuilder.build();
      Dependency networkCollector = Dependency.cached(new Collector(networkSet, 20));
      AppComponent networkParent = appDependencies;
      AppContext networkContext = networkParent.context;
      ContextBinder contextBinder = new ContextBinder(networkContext);
      ConfigSnapshot configSnapshot = new ConfigSnapshot(networkParent.configInput);
      // networkResolver is shared by Connection and by the listener chain behind the network
      // Connector.
      Resolver networkResolver = new Resolver(networkContext, networkParent.resolverInput, configSnapshot,
            networkParent.resolverOptions, networkParent.composerSource, 8);
      Connection connection = new Connection(contextBinder, networkResolver);
      StoreListener storeListener = new StoreListener(storeProvider);
      ListenerChain listenerChain = new ListenerChain(storeListener, networkResolver);
      Connector networkConnector = new Connector(networkContext, repository, listenerChain,
            networkParent.rootProvider, sharedSource, composerDelegate, 2);
      // A single entry, "Network", wrapped in a KeyedProviderMap rather than a ProviderMap and
      // bound together with domain.
      AbstractMap networkMap = Maps.create(1);
      networkMap.put("Network", networkConnector);
      KeyedProviderMap networkProviders = new KeyedProviderMap(networkMap);
      NetworkBinding networkBinding = new NetworkBinding(networkProviders, domain);
      // loaderSanitizer is built last among the wired objects because it takes domains, catalog,
      // orchestrator, networkCollector, connection, pipeline, networkBinding and signalStore,
      // which all must exist first.
      loaderSanitizer = Dependency.cached(new Sanitizer(domains, repository, this.graphBindingProvider, catalog,
            orchestrator, networkCollector, connection, this.pipeline, networkBinding, this.signalStore, 0));
      // No object wired above takes the fields from here on as arguments, so they can be created
      // after loaderSanitizer; each new here makes a fresh instance over an already built input.
      Dependency combined = combinedHandler;
      combinedWrapperCase12 = new Wrapper(combined, 12);
      this.holderCase17 = new Holder(17);
      Dependency proxyRef = this.proxyProvider;
      this.proxySelectorCase8 = new Selector(proxyRef, 8);
      combinedWrapperCase10 = new Wrapper(combined, 10);
      // contextHolder is wrapped by IndexedProvider fourteen times in this constructor, once for
      // each index from 0 to 13, each a separate instance.
      contextEntriesCase5 = new IndexedProvider(contextHolder, 5);
      configReader = new ConfigReader(configStore);
      contextEntriesCase10 = new IndexedProvider(contextHolder, 10);
      proxySelectorCase7 = new Selector(proxyRef, 7);
      Dependency handlerRef = resolverHandler;
      dispatcherCase26 = Dependency.cached(new Dispatcher(handlerRef, 26));
      combinedWrapperCase16 = new Wrapper(combined, 16);
      contextEntriesCase1 = new IndexedProvider(contextHolder, 1);
      proxySelectorCase9 = new Selector(proxyRef, 9);
      dispatcherCase28 = Dependency.cached(new Dispatcher(handlerRef, 28));
      combinedWrapperCase17 = new Wrapper(combined, 17);
      contextEntriesCase4 = new IndexedProvider(contextHolder, 4);
      holderCase21 = new Holder(21);
      holderCase23 = new Holder(23);
      contextEntriesCase13 = new IndexedProvider(contextHolder, 13);
      proxySelectorCase10 = Dependency.cached(new Selector(proxyRef, 10));
      signalSelectorCase13 = Dependency.cached(new Selector(signalBridge, 13));
      resolverHandlerWrapperCase0 = Dependency.cached(new Wrapper(handlerRef, 0));
      composedWrapperCase5 = Dependency.cached(new Wrapper(composedMapper, 5));
      contextHandlerWrapperCase24 = Dependency.cached(new Wrapper(contextHandler, 24));
      coordinatorDelegateCase1 = Dependency.cached(new Delegate(coordinatorHandler, 1));
      contextEntriesCase9 = new IndexedProvider(contextHolder, 9);
      holderCase19 = new Holder(19);
      // Built only as a member of entrySet, paired with contextEntriesCase12; both enter through
      // addProvider, matching Graph.create(0, 2).
      Wrapper combinedWrapperCase15 = new Wrapper(combined, 15);
      IndexedProvider contextEntriesCase12 = new IndexedProvider(contextHolder, 12);
      Builder entrySetBuilder = Graph.create(0, 2);
      entrySetBuilder.addProvider(combinedWrapperCase15);
      entrySetBuilder.addProvider(contextEntriesCase12);
      Graph entrySet = entrySetBuilder.build();
      entryCollector = Dependency.cached(new Collector(entrySet, 19));
      contextEntriesCase0 = new IndexedProvider(contextHolder, 0);
      holderCase24 = new Holder(24);
      contextEntriesCase3 = new IndexedProvider(contextHolder, 3);
      resourceQuote = new Quote(resources);
      // The only use of scopeFactory: it is paired with combinedHandler in one more Wrapper.
      scopedHandlerWrapper = new Wrapper(scopeFactory, combinedHandler);
      contextEntriesCase6 = new IndexedProvider(contextHolder, 6);
      // Unlike the integer Holders above, this Holder and the Token below are built from
      // contextHolder itself.
      contextHolderEntry = new Holder(contextHolder);
      contextToken = new Token(contextHolder);
      contextEntriesCase7 = new IndexedProvider(contextHolder, 7);
      repositoryMapperWrapperCase19 = new Wrapper(repositoryMapper, 19);
      resourceMirror = new Mirror(resources);
      IndexedProvider contextEntriesCase8 = new IndexedProvider(contextHolder, 8);
      // A single provider entry, matching Graph.create(0, 1), collected into singleEntryCollector.
      Builder singleEntrySetBuilder = Graph.create(0, 1);
      singleEntrySetBuilder.addProvider(contextEntriesCase8);
      Graph singleEntrySet = singleEntrySetBuilder.build();
      singleEntryCollector = Dependency.cached(new Collector(singleEntrySet, 13));
      holderCase22 = new Holder(22);
      holderCase20 = new Holder(20);
   }
}
