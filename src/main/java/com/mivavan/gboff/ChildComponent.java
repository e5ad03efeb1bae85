/*
 * Builds a child-scope object graph in one constructor, from the sources exposed by a
 * ParentComponent and eight module objects. Module objects and parent sources are combined by
 * factory objects, and many of the results are wrapped with Provider.cached. Several
 * SetProviderBuilder passes and string- or enum-keyed maps then gather these providers into
 * groups: a holder set, a queue set, a background set, a flag set, command-handler maps and
 * renderer maps. Those groups feed the larger assemblies, and the chain ends in orchestration0.
 * Every field is final and assigned once, and statements are ordered so that each provider exists
 * before anything that takes it.
 */
package com.mivavan.gboff;

import java.util.AbstractMap;

/**
 * Component that builds its providers from the parent component and the given modules.
 */
public final class ChildComponent {
   /**
    * Set to this at the start of the constructor so that InstanceProvider.wrap can later hand the
    * component itself to the renderer factories triple24, triple25 and firstPartyRenderer.
    */
   public final ChildComponent self;
   /**
    * Holds the same object as the parentComponent argument; the second half of the constructor
    * reads parent sources through this field instead of the parameter.
    */
   public final ParentComponent parent;
   public final ConfigModule config;
   /**
    * Wraps the ContextModule and is passed to more factories than any other single input,
    * including compositeProvider, triple20, the background bindings, aggregate7, centralAssembly
    * and orchestration0.
    */
   public final ContextModuleProvider contextHolder;
   /**
    * Cached WrapFactory over the parent's adSource, later shared by wiringFactory, setAssembly,
    * triple0, loaderAssembly and the Network MultiFactory.
    */
   public final Provider adProvider;
   public final Provider contextProvider;
   public final Provider compositeProvider;
   public final Provider pairProvider;
   /**
    * Not wrapped by Provider.cached, unlike mapped10 below, which is built from the same
    * pairProvider; it goes straight into the holder set.
    */
   public final MappedFactory mapped11;
   public final CoreWrapper coreWrapper;
   public final Provider partitionProvider;
   public final Provider assemblyProvider;
   /**
    * Instance provider over the SessionModule, which is used nowhere else; join7 and wrap11 both
    * read it.
    */
   public final InstanceProvider storageProvider;
   public final Provider join7;
   public final Provider signalProvider;
   public final Provider collecting4;
   public final Provider collecting2;
   public final Provider contextValueProvider;
   public final Provider triple17;
   public final Provider derived3;
   public final Provider join9;
   public final DerivedFactory derived14;
   public final FlagFactory flag11;
   public final Provider triple20;
   public final DerivedFactory derived20;
   public final Provider join13;
   /**
    * Holds the ten-entry holder set and is shared by wiringFactory and networkSetBinding, so both
    * see the same set of providers.
    */
   public final SetHolder setHolder;
   public final WiringFactory wiringFactory;
   public final Provider baseSourceProvider;
   public final AdapterFactory adapterFactory;
   /**
    * Bound over the parent's backgroundSource and the queue set; join14, centralAssembly, both
    * RendererFactory instances, loaderAssembly and orchestration0 all take it.
    */
   public final Provider queueProvider;
   public final Provider batchProvider;
   /**
    * Wraps the parent core provider and is taken by the topics command handler and by multi6 in
    * the background set.
    */
   public final CoreHolder coreHolder;
   /**
    * Pairs the two-entry setting-handler map with the nine-entry command-handler map and is passed
    * on to orchestration0.
    */
   public final CommandRegistry commandRegistry;
   public final Provider context0;
   public final Provider assemblyFactory;
   public final Provider bound11;
   public final WrapFactory wrap18;
   public final Provider chained27;
   public final Provider derived4;
   public final DerivedFactory derived11;
   public final FlagFactory flag2;
   public final DerivedFactory derived21;
   public final Provider join14;
   public final JoinFactory join23;
   public final BoundFactory bound4;
   public final JoinFactory join24;
   public final JoinFactory join29;
   public final LinkedFactory linked12;
   public final ParameterFactory parameter18;
   public final ParameterFactory parameter20;
   public final BoundFactory bound8;
   public final ParameterFactory parameter21;
   public final JoinFactory join26;
   public final LinkedFactory linked11;
   public final BoundFactory bound6;
   public final WrapFactory wrap9;
   public final BoundFactory bound3;
   public final ParameterFactory parameter16;
   public final BoundFactory bound7;
   public final JoinFactory join27;
   public final JoinFactory join28;
   public final WrapFactory wrap8;
   /**
    * Wraps the ConfigModule; chained12 in the client set and rendererAssembly both read it.
    */
   public final ConfigProvider configProvider;
   public final Provider parameter4;
   /**
    * Combines the queue, join14, setAssembly (which carries the background set) and collecting21;
    * centralBinding and orchestration0 both take it.
    */
   public final CentralAssembly centralAssembly;
   public final Provider join15;
   /**
    * Combines the FlagsModule with the flag set, whose wrap0 entry leads back through join15 to
    * centralAssembly; loaderAssembly takes it.
    */
   public final Provider flagSet1;
   public final Provider aggregate9;
   public final Provider triple0;
   public final Provider orchestration3;
   /**
    * Last provider built from the main chain: it joins wiringFactory, the command registry,
    * loaderAssembly, collecting20, resolverPair, centralAssembly and the Network set binding with
    * context0.
    */
   public final Provider orchestration0;
   public final DerivedFactory derived12;
   public final ValueFactory value17;
   public final MappedFactory mapped8;
   public final DerivedFactory derived10;
   public final FlagFactory flag5;
   public final ContextValue contextValue;
   public final FlagFactory flag10;
   public final MappedFactory mapped7;
   public final Provider chained26;
   public final DerivedFactory derived16;
   public final FlagFactory flag1;
   public final MappedFactory mapped9;
   public final Provider chained28;
   public final DerivedFactory derived17;
   public final FlagFactory flag4;
   public final ValueFactory value21;
   public final ValueFactory value23;
   public final FlagFactory flag13;
   public final Provider mapped10;
   public final Provider mapped13;
   public final Provider derived0;
   public final Provider derived5;
   /**
    * Built from the ExtrasModule and join9 with no trailing integer, unlike the other
    * DerivedFactory fields, and it is the only use of ExtrasModule.
    */
   public final DerivedFactory derivedExtras;
   public final FlagFactory flag6;
   /**
    * Takes the FlagsModule itself instead of an integer, unlike value17, value19 and value21 to
    * value24.
    */
   public final ValueFactory valueFromFlags;
   public final Provider derived24;
   public final Provider wrap1;
   public final Provider collecting19;
   public final FlagFactory flag0;
   public final ValueFactory value24;
   public final FlagFactory flag3;
   /**
    * Constant-style value built directly from the FlagsModule, alongside the integer-keyed
    * FlagFactory fields that read the same module.
    */
   public final FlagsValue flagsConstant;
   public final FlagFactory flag7;
   public final DerivedFactory derived19;
   public final ValueFactory value22;
   public final Provider collecting13;
   public final ValueFactory value19;

   /**
    * Of the modules, RequestModule, ClientModule, SessionModule, DeviceModule and ExtrasModule are
    * each read at a single point. ContextModule, ConfigModule and FlagsModule are read at several
    * points.
    */
   public ChildComponent(
      ParentComponent parentComponent,
      ClientModule clientModule,
      ConfigModule configModule,
      ExtrasModule extrasModule,
      FlagsModule flagsModule,
      ContextModule contextModule,
      RequestModule requestModule,
      SessionModule sessionModule,
      DeviceModule deviceModule
   ) {
      super();
      // Assigned first so that this.self already holds the component when selfInstance is created
      // much later in the constructor.
      this.self = this;
      this.parent = parentComponent;
      this.config = configModule;
      // Created before any factory because most of the graph below takes this holder as an input.
      this.contextHolder = new ContextModuleProvider(contextModule);
      // Read once and reused: the ad provider wraps it here, and collectingInput takes it again
      // below.
      Provider parentAdSource = parentComponent.adSource;
      this.adProvider = Provider.cached(new WrapFactory(parentAdSource, 21));
      this.contextProvider = Provider.cached(new DerivedFactory(this.contextHolder, 28));
      // One shared NullValue instance is passed to compositeProvider, wiringFactory,
      // moduleBinding, the client set and aggregate8.
      ValueFactory nullValue = NullValue.INSTANCE;
      CoreProvider core = parentComponent.coreProvider;
      Provider auxiliarySource = parentComponent.auxiliarySource;
      RouteProvider routeProvider = parentComponent.routeProvider;
      // contextProvider must already be assigned here, because this composite takes it together
      // with contextHolder.
      this.compositeProvider = Provider.cached(
         new CompositeFactory(
            core,
            auxiliarySource,
            routeProvider,
            this.contextHolder,
            this.contextProvider,
            nullValue,
            parentComponent.layoutSource,
            2
         )
      );
      Provider baseSource = parentComponent.baseSource;
      // Local cached triple whose only consumer is pairProvider; baseSource reaches pairProvider
      // both directly and through this triple.
      Provider pairInput = Provider.cached(new TripleFactory(baseSource, routeProvider, this.contextHolder, 5));
      this.pairProvider = Provider.cached(new PairFactory(baseSource, pairInput, 14));
      // pairProvider fans out into the MappedFactory instances numbered 7 to 12, and into
      // pairBinding for aggregate7 and aggregate9.
      this.mapped11 = new MappedFactory(this.pairProvider, 11);
      this.coreWrapper = new CoreWrapper(core);
      // One cached partition instance is shared by assemblyProvider and centralAssembly.
      this.partitionProvider = Provider.cached(DefaultPartition.INSTANCE);
      ValueFactory emptyValue = EmptyValue.INSTANCE;
      LinkProvider linkProvider = parentComponent.linkProvider;
      // Combines the parent core and link providers with coreWrapper, EmptyValue and the
      // partition; join7, kindBound and orchestration3 all build on it.
      this.assemblyProvider = Provider.cached(
         new AssemblyFactory(
            core,
            this.coreWrapper,
            linkProvider,
            emptyValue,
            this.partitionProvider,
            7
         )
      );
      this.storageProvider = InstanceProvider.of(sessionModule);
      // join7 is the source for signalProvider, chained26 to chained29 and derived0, so it must
      // precede all of them.
      this.join7 = Provider.cached(new JoinFactory(this.assemblyProvider, this.storageProvider, 7));
      this.signalProvider = Provider.cached(new DerivedFactory(this.join7, 1));
      Provider inspectorSource = parentComponent.inspectorSource;
      // Local composite over the parent's core, handler, collection, ad and inspector sources;
      // collecting4 is its only consumer.
      Provider collectingInput = Provider.cached(
         new CompositeFactory(
            core,
            this.contextHolder,
            linkProvider,
            parentComponent.handlerProvider,
            parentComponent.collectionSource,
            parentAdSource,
            inspectorSource,
            0
         )
      );
      this.collecting4 = Provider.cached(new CollectingFactory(collectingInput, 4));
      this.collecting2 = Provider.cached(new CollectingFactory(parentComponent.flagSource, 2));
      // Reads the ContextModule directly instead of going through contextHolder; triple17,
      // contextBinding, bound9, aggregate8 and centralAssembly take the result.
      this.contextValueProvider = Provider.cached(new ContextValueFactory(0, contextModule));
      this.triple17 = Provider.cached(new TripleFactory(this.compositeProvider, auxiliarySource, this.contextValueProvider, 17));
      this.derived3 = Provider.cached(new DerivedFactory(this.triple17, 3));
      // join9 combines the parent settings source with the application instance. The
      // DerivedFactory instances numbered 10 to 12 and 14 to 18, plus derivedExtras, are all built
      // on it.
      this.join9 = Provider.cached(new JoinFactory(parentComponent.settingsSource, parentComponent.applicationInstance, 9));
      this.derived14 = new DerivedFactory(this.join9, 14);
      this.flag11 = new FlagFactory(flagsModule, 11);
      this.triple20 = Provider.cached(new TripleFactory(inspectorSource, this.contextHolder, this.contextProvider, 20));
      this.derived20 = new DerivedFactory(this.triple20, 20);
      // The core link and the cached derived27 stay local; their only use is as an entry in the
      // holder set.
      CoreLinkFactory coreLink = new CoreLinkFactory(core, parentComponent.valueSource);
      Provider derived27 = Provider.cached(new DerivedFactory(coreLink, 27));
      this.join13 = Provider.cached(new JoinFactory(parentComponent.coreProvider, parentComponent.requestSource, 13));
      Provider derived25 = Provider.cached(new DerivedFactory(this.join13, 25));
      // The two builder arguments match the entries that follow: 8 addProvider calls and 2
      // addCollectionProvider calls. Adding or removing an entry means changing these counts to
      // stay in step.
      SetProviderBuilder holderSetBuilder = SetProvider.builder(8, 2);
      holderSetBuilder.addProvider(this.mapped11);
      holderSetBuilder.addProvider(this.signalProvider);
      holderSetBuilder.addProvider(this.collecting4);
      holderSetBuilder.addProvider(this.collecting2);
      holderSetBuilder.addProvider(this.derived3);
      // derived14 and flag11 are added as collection providers, unlike every other entry of this
      // set; they are the two counted by the builder's second argument.
      holderSetBuilder.addCollectionProvider(this.derived14);
      holderSetBuilder.addCollectionProvider(this.flag11);
      holderSetBuilder.addProvider(this.derived20);
      holderSetBuilder.addProvider(derived27);
      holderSetBuilder.addProvider(derived25);
      SetProvider holderSet = holderSetBuilder.build();
      this.setHolder = new SetHolder(holderSet);
      // The same parent core provider, aliased; wiringFactory and coreAdapter both use it, and
      // bound11 later reads it again as boundCore.
      CoreProvider wiringCore = parentComponent.coreProvider;
      Provider backgroundSource = parentComponent.backgroundSource;
      // Not cached; it is kept as a field and handed to orchestration0. It shares adProvider,
      // compositeProvider and setHolder with other parts of the graph.
      this.wiringFactory = new WiringFactory(
         parentComponent.applicationInstance,
         wiringCore,
         parentComponent.linkProvider,
         this.contextHolder,
         nullValue,
         this.adProvider,
         this.compositeProvider,
         backgroundSource,
         parentComponent.holderSource,
         this.setHolder
      );
      // Builds a two-entry map keyed by ProviderKind. Each value passes
      // ProviderChecks.checkNotNull before it is put, and the map is then bound to
      // assemblyProvider.
      Provider signalsFactory = Provider.cached(Factories.signalsFactory);
      Provider rendererFactory = Provider.cached(ProviderChecks.rendererFactory);
      int defaultSize = MapProvider.DEFAULT_SIZE;
      AbstractMap providerKinds = Factories.newMap(2);
      ProviderKind signalsKind = ProviderKind.SIGNALS;
      ProviderChecks.checkNotNull(signalsFactory, "provider");
      providerKinds.put(signalsKind, signalsFactory);
      ProviderKind rendererKind = ProviderKind.RENDERER;
      ProviderChecks.checkNotNull(rendererFactory, "provider");
      providerKinds.put(rendererKind, rendererFactory);
      MapProvider kindMap = new MapProvider(providerKinds);
      MapBoundFactory kindBound = new MapBoundFactory(this.assemblyProvider, kindMap);
      // derived2 reaches the queue set as a collection provider through the ProviderKind map bound
      // to assemblyProvider.
      Provider derived2 = Provider.cached(new DerivedFactory(kindBound, 2));
      // Two single providers and no collection providers, matching the builder arguments (2, 0).
      SetProviderBuilder elementSetBuilder = SetProvider.builder(2, 0);
      elementSetBuilder.addProvider(PrimaryElement.INSTANCE);
      elementSetBuilder.addProvider(SecondaryElement.INSTANCE);
      SetProvider elementSet = elementSetBuilder.build();
      Provider triple18 = Provider.cached(new TripleFactory(this.compositeProvider, elementSet, baseSource, 18));
      Provider derived7 = Provider.cached(new DerivedFactory(triple18, 7));
      // Another DerivedFactory over join9 that differs from the others only in its trailing
      // integer; it goes into the queue set, not into a field.
      DerivedFactory derived18 = new DerivedFactory(this.join9, 18);
      // Cached singleton shared by bindingFactory, centralBinding and the Network MultiFactory.
      this.baseSourceProvider = Provider.cached(BaseSource.INSTANCE);
      CoreAdapter coreAdapter = new CoreAdapter(wiringCore);
      // Kept as a field because centralBinding reuses it, after adapterBinding has already
      // consumed it here.
      this.adapterFactory = new AdapterFactory(coreAdapter, parentComponent.adapterSource);
      AdapterBinding adapterBinding = new AdapterBinding(this.adapterFactory, parentComponent.handlerProvider);
      BindingFactory bindingFactory = new BindingFactory(this.baseSourceProvider, adapterBinding);
      Provider wrap2 = Provider.cached(new WrapFactory(bindingFactory, 2));
      // Counts match: derived7 and wrap2 are single providers, and derived2 and derived18 are
      // collection providers, giving (2, 2).
      SetProviderBuilder queueSetBuilder = SetProvider.builder(2, 2);
      queueSetBuilder.addCollectionProvider(derived2);
      queueSetBuilder.addProvider(derived7);
      queueSetBuilder.addCollectionProvider(derived18);
      queueSetBuilder.addProvider(wrap2);
      SetProvider queueSet = queueSetBuilder.build();
      SetWrapper queueSetWrapper = new SetWrapper(queueSet);
      // The queue set is wrapped in a SetWrapper and bound to the parent's backgroundSource.
      this.queueProvider = Provider.cached(new BoundFactory(backgroundSource, queueSetWrapper, 12));
      // The first map, keyed by command strings, has two handlers: one from the measurement source
      // and one from the inspector source.
      CommandHandlerFactory measurementHandler = new CommandHandlerFactory(parentComponent.measurementSource, 17);
      // The same parent inspectorSource field already read as inspectorSource above; the gesture
      // and test-mode handlers read it again under a third name.
      Provider inspectorServerSource = parentComponent.inspectorSource;
      CommandHandlerFactory inspectorServerHandler = new CommandHandlerFactory(inspectorServerSource, 14);
      AbstractMap settingHandlers = Factories.newMap(2);
      settingHandlers.put("setAppMeasurementNPA", measurementHandler);
      settingHandlers.put("setInspectorServerData", inspectorServerHandler);
      MapProvider settingHandlerMap = new MapProvider(settingHandlers);
      CoreProvider batchCore = parentComponent.coreProvider;
      // The cached ContextFactory from the ContextModule and parent core with trailing 1.
      // cookieHandler, join14, clientAssembly, aggregate8, aggregate9, the renderer triples,
      // orchestration3 and BatchBinding all take it.
      this.batchProvider = Provider.cached(new ContextFactory(contextModule, batchCore, 1));
      CommandHandlerFactory cookieHandler = new CommandHandlerFactory(this.batchProvider, 18);
      CommandHandlerFactory renderInBrowserHandler = new CommandHandlerFactory(parentComponent.renderSettingSource, 16);
      HandlerProvider handlerSource = parentComponent.handlerProvider;
      // Of the two handlers built on the parent handler provider, only contentUrlHandler is
      // wrapped by Provider.cached; contentVerticalHandler is not.
      Provider contentUrlHandler = Provider.cached(new CommandHandlerFactory(handlerSource, 10));
      CommandHandlerFactory contentVerticalHandler = new CommandHandlerFactory(handlerSource, 11);
      CommandHandlerFactory measurementConsentHandler = new CommandHandlerFactory(parentComponent.coreProvider, 15);
      Provider inspectorGestureSource = parentComponent.inspectorSource;
      CommandHandlerFactory inspectorGestureHandler = new CommandHandlerFactory(inspectorGestureSource, 12);
      CommandHandlerFactory testModeHandler = new CommandHandlerFactory(inspectorGestureSource, 19);
      // This map value is a LazyProvider over a shared factory rather than a
      // CommandHandlerFactory, so the command-handler map mixes provider kinds.
      LazyProvider privacyConsentHandler = LazyProviders.of(Factories.consentHandlerFactory);
      // this.parent is the same object as parentComponent, so this is the core provider read
      // several times above.
      CoreProvider holderCore = this.parent.coreProvider;
      this.coreHolder = new CoreHolder(holderCore);
      // Alias taken after queueProvider is assigned; join14 reads it below.
      Provider queueRef = this.queueProvider;
      CommandHandlerFactory topicsHandler = new CommandHandlerFactory(this.coreHolder, 13);
      // The builder size 9 matches the nine command keys put below.
      MapProviderBuilder commandHandlersBuilder = new MapProviderBuilder(9);
      commandHandlersBuilder.put("setCookie", cookieHandler);
      commandHandlersBuilder.put("setRenderInBrowser", renderInBrowserHandler);
      commandHandlersBuilder.put("contentUrlOptedOutSetting", contentUrlHandler);
      commandHandlersBuilder.put("contentVerticalOptedOutSetting", contentVerticalHandler);
      commandHandlersBuilder.put("setAppMeasurementConsentConfig", measurementConsentHandler);
      commandHandlersBuilder.put("setInspectorGesture", inspectorGestureHandler);
      commandHandlersBuilder.put("setTestMode", testModeHandler);
      commandHandlersBuilder.put("setPrivacyPreservingApiConsent", privacyConsentHandler);
      commandHandlersBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsHandler);
      MapProvider commandHandlerMap = commandHandlersBuilder.build();
      // The setting map goes first and the command map second in the registry's constructor.
      this.commandRegistry = new CommandRegistry(settingHandlerMap, commandHandlerMap);
      ParentComponent parentRef = this.parent;
      Provider trioSource = parentRef.trioSource;
      TrioBinding trioBinding = new TrioBinding(trioSource, parentRef.pairSource, parentRef.requestSource);
      // Built from the same ContextModule as batchProvider, but with contextProvider and trailing
      // 0 instead of the core provider and 1.
      this.context0 = Provider.cached(new ContextFactory(contextModule, this.contextProvider, 0));
      // The only use of the RequestModule; the result is the assemblyFactory that aggregate9,
      // multi3, multi1 and the loader path read.
      this.assemblyFactory = Provider.cached(
         new AssemblyFactory(requestModule, parentRef.baseSource, trioBinding, this.context0, parentRef.holderSource)
      );
      CoreProvider boundCore = parentRef.coreProvider;
      // bound11 feeds wrap18 in the flag set and aggregate7 in the background set.
      this.bound11 = Provider.cached(new BoundFactory(boundCore, parentRef.routeProvider, 11));
      this.wrap18 = new WrapFactory(this.bound11, 18);
      this.chained27 = Provider.cached(new ChainedFactory(this.join7, 27));
      this.derived4 = Provider.cached(new DerivedFactory(this.triple17, 4));
      this.derived11 = new DerivedFactory(this.join9, 11);
      this.flag2 = new FlagFactory(flagsModule, 2);
      this.derived21 = new DerivedFactory(this.triple20, 21);
      // Joins the queue with batchProvider for centralAssembly; both inputs must exist first.
      this.join14 = Provider.cached(new JoinFactory(queueRef, this.batchProvider, 14));
      ContextModuleProvider contextRef = this.contextHolder;
      Provider joinSource = parentRef.joinSource;
      // Most of the factories from here down to multi6 pair a binding or parent source with
      // backgroundRef, and all of them end up in the background set.
      QuadBinding quadBinding = new QuadBinding(joinSource, contextRef, boundCore, parentRef.quadSource);
      Provider backgroundRef = parentRef.backgroundSource;
      this.join23 = new JoinFactory(quadBinding, backgroundRef, 23);
      CoreLoader coreLoader = new CoreLoader(boundCore);
      this.bound4 = new BoundFactory(coreLoader, backgroundRef, 4);
      ParentBinding parentBinding = new ParentBinding(parentRef.mappingSource, parentRef.collectionSource, parentRef.readerSource);
      this.join24 = new JoinFactory(parentBinding, backgroundRef, 24);
      CoreReader coreReader = new CoreReader(boundCore);
      this.join29 = new JoinFactory(coreReader, backgroundRef, 29);
      Provider parameterSource = parentRef.parameterSource;
      this.linked12 = new LinkedFactory(parentRef.linked12Key, parentRef.linked12Value, parameterSource, 12);
      this.parameter18 = new ParameterFactory(parentRef.parameter18Key, parentRef.parameter18Value, parameterSource, backgroundRef, 18);
      this.parameter20 = new ParameterFactory(parentRef.parameter20Key, parentRef.parameter20Value, parameterSource, backgroundRef, 20);
      this.bound8 = new BoundFactory(joinSource, backgroundRef, 8);
      this.parameter21 = new ParameterFactory(parentRef.parameter21Key, parentRef.parameter21Value, parameterSource, backgroundRef, 21);
      this.join26 = new JoinFactory(parentRef.join26Source, backgroundRef, 26);
      this.linked11 = new LinkedFactory(parentRef.linked11Source, parameterSource, backgroundRef, 11);
      CoreFetcher coreFetcher = new CoreFetcher(parentRef.valueSource, boundCore);
      this.bound6 = new BoundFactory(coreFetcher, backgroundRef, 6);
      this.wrap9 = new WrapFactory(backgroundRef, 9);
      SingleBinding renderSettingBinding = new SingleBinding(parentRef.renderSettingSource);
      this.bound3 = new BoundFactory(renderSettingBinding, backgroundRef, 3);
      this.parameter16 = new ParameterFactory(parentRef.parameter16Key, parentRef.parameter16Value, parameterSource, backgroundRef, 16);
      CoreWriter coreWriter = new CoreWriter(boundCore);
      this.bound7 = new BoundFactory(coreWriter, backgroundRef, 7);
      // The only use of the DeviceModule, reached through an instance provider and a binding that
      // join27 joins with the background source.
      InstanceProvider deviceInstance = InstanceProvider.of(deviceModule);
      InstanceBinding deviceBinding = new InstanceBinding(deviceInstance);
      this.join27 = new JoinFactory(deviceBinding, backgroundRef, 27);
      ModuleBinding moduleBinding = new ModuleBinding(parentRef.moduleSource, contextRef, nullValue);
      this.join28 = new JoinFactory(moduleBinding, backgroundRef, 28);
      this.wrap8 = new WrapFactory(backgroundRef, 8);
      PassthroughBinding inspectorBinding = new PassthroughBinding(parentRef.inspectorSource);
      // bound2, bound1, join22 and the other locals below are not stored as fields; they reach the
      // graph only through the background set.
      BoundFactory bound2 = new BoundFactory(inspectorBinding, backgroundRef, 2);
      ContextHolderBinding contextHolderBinding = new ContextHolderBinding(contextRef);
      BoundFactory bound1 = new BoundFactory(contextHolderBinding, backgroundRef, 1);
      ContextBinding contextBinding = new ContextBinding(contextRef, parentRef.contextBindingSource, this.contextValueProvider);
      JoinFactory join22 = new JoinFactory(contextBinding, backgroundRef, 22);
      LinkedFactory linked10 = new LinkedFactory(parentRef.linked10Key, parentRef.linked10Value, parameterSource, 10);
      CoreContextBinding coreContextBinding = new CoreContextBinding(boundCore, contextRef, parentRef.linkProvider);
      BoundFactory bound5 = new BoundFactory(coreContextBinding, backgroundRef, 5);
      ParameterFactory parameter17 = new ParameterFactory(parentRef.parameter17Key, parentRef.parameter17Value, parameterSource, backgroundRef, 17);
      CoreMonitor coreMonitor = new CoreMonitor(boundCore);
      // Unlike the other background BoundFactory instances, bound0 takes boundCore as its second
      // argument instead of backgroundRef. It is later added as a collection provider.
      BoundFactory bound0 = new BoundFactory(coreMonitor, boundCore, 0);
      ParameterFactory parameter19 = new ParameterFactory(parentRef.parameter19Key, parentRef.parameter19Value, parameterSource, backgroundRef, 19);
      CoreObserver coreObserver = new CoreObserver(boundCore);
      JoinFactory join25 = new JoinFactory(coreObserver, backgroundRef, 25);
      // linked13 takes the parent handler provider and no background source.
      LinkedFactory linked13 = new LinkedFactory(contextRef, parentRef.linked13Source, parentRef.handlerProvider, 13);
      // The only use of the ClientModule.
      ClientBinding clientBinding = new ClientBinding(clientModule);
      this.configProvider = new ConfigProvider(configModule);
      ChainedFactory chained12 = new ChainedFactory(this.configProvider, 12);
      // One collection provider (chained12 over configProvider) and one single provider
      // (nullValue), matching (1, 1).
      SetProviderBuilder clientSetBuilder = SetProvider.builder(1, 1);
      clientSetBuilder.addCollectionProvider(chained12);
      clientSetBuilder.addProvider(nullValue);
      SetProvider clientSet = clientSetBuilder.build();
      Provider batchRef = this.batchProvider;
      ClientAssembly clientAssembly = new ClientAssembly(clientBinding, batchRef, clientSet);
      Provider pairRef = this.pairProvider;
      // One SingleProviderBinding over pairProvider is shared by aggregate7 here and aggregate9
      // later.
      SingleProviderBinding pairBinding = new SingleProviderBinding(pairRef);
      CoreProvider aggregateCore = this.parent.coreProvider;
      ContextModuleProvider aggregateContext = this.contextHolder;
      Provider orchestrationSource = this.parent.orchestrationSource;
      AggregateFactory aggregate7 = new AggregateFactory(
         aggregateCore,
         pairBinding,
         this.parent.storageSource,
         pairRef,
         this.bound11,
         aggregateContext,
         this.compositeProvider,
         this.parent.aggregateSource,
         orchestrationSource,
         7
      );
      JoinFactory join17 = new JoinFactory(this.parent.baseSource, aggregateContext, 17);
      // Wraps the same clientSet instance that clientAssembly received, so both entries in the
      // background set read one set.
      WrapFactory wrap7 = new WrapFactory(clientSet, 7);
      ContextReader contextReader = new ContextReader(contextModule);
      WrapFactory wrap10 = new WrapFactory(contextReader, 10);
      WrapFactory wrap11 = new WrapFactory(this.storageProvider, 11);
      JoinFactory join19 = new JoinFactory(aggregateContext, this.parent.routeProvider, 19);
      // Cached and used only as the first input of join18.
      Provider parameter13 = Provider.cached(
         new ParameterFactory(this.parent.primarySource, aggregateCore, aggregateContext, orchestrationSource, 13)
      );
      Provider aggregateBackground = this.parent.backgroundSource;
      JoinFactory join18 = new JoinFactory(parameter13, aggregateBackground, 18);
      Provider mappingSource = this.parent.mappingSource;
      // Cached wrap of the parent mapping source, shared by aggregate8 and rtbDependency.
      Provider wrap5 = Provider.cached(new WrapFactory(mappingSource, 5));
      Provider contextValueRef = this.contextValueProvider;
      AggregateFactory aggregate8 = new AggregateFactory(
         aggregateBackground,
         nullValue,
         this.parent.assemblySource,
         batchRef,
         aggregateContext,
         wrap5,
         mappingSource,
         this.parent.signalSource,
         contextValueRef,
         8
      );
      BoundFactory bound9 = new BoundFactory(this.contextProvider, contextValueRef, 9);
      TripleFactory triple28 = new TripleFactory(aggregateCore, this.parent.quadSource, aggregateBackground, 28);
      MultiFactory multi6 = new MultiFactory(
         this.parent.handlerProvider,
         aggregateCore,
         aggregateBackground,
         this.coreHolder,
         aggregateContext,
         this.parent.linkProvider,
         6
      );
      // Arguments (40, 2): the 42 entries below are 40 addProvider calls plus wrap8 and bound0
      // added as collection providers. Keep both counts in step when editing the list.
      SetProviderBuilder backgroundSetBuilder = SetProvider.builder(40, 2);
      backgroundSetBuilder.addProvider(this.join23);
      backgroundSetBuilder.addProvider(this.bound4);
      backgroundSetBuilder.addProvider(this.join24);
      backgroundSetBuilder.addProvider(this.join29);
      backgroundSetBuilder.addProvider(this.linked12);
      backgroundSetBuilder.addProvider(this.parameter18);
      backgroundSetBuilder.addProvider(this.parameter20);
      backgroundSetBuilder.addProvider(this.bound8);
      backgroundSetBuilder.addProvider(this.parameter21);
      backgroundSetBuilder.addProvider(this.join26);
      backgroundSetBuilder.addProvider(this.linked11);
      backgroundSetBuilder.addProvider(this.bound6);
      backgroundSetBuilder.addProvider(this.wrap9);
      backgroundSetBuilder.addProvider(this.bound3);
      backgroundSetBuilder.addProvider(this.parameter16);
      backgroundSetBuilder.addProvider(this.bound7);
      backgroundSetBuilder.addProvider(this.join27);
      backgroundSetBuilder.addProvider(this.join28);
      backgroundSetBuilder.addCollectionProvider(this.wrap8);
      backgroundSetBuilder.addProvider(bound2);
      backgroundSetBuilder.addProvider(bound1);
      backgroundSetBuilder.addProvider(join22);
      backgroundSetBuilder.addProvider(linked10);
      backgroundSetBuilder.addProvider(bound5);
      backgroundSetBuilder.addProvider(parameter17);
      backgroundSetBuilder.addCollectionProvider(bound0);
      backgroundSetBuilder.addProvider(parameter19);
      backgroundSetBuilder.addProvider(join25);
      backgroundSetBuilder.addProvider(linked13);
      backgroundSetBuilder.addProvider(clientAssembly);
      backgroundSetBuilder.addProvider(aggregate7);
      backgroundSetBuilder.addProvider(join17);
      backgroundSetBuilder.addProvider(wrap7);
      backgroundSetBuilder.addProvider(wrap10);
      backgroundSetBuilder.addProvider(wrap11);
      backgroundSetBuilder.addProvider(join19);
      backgroundSetBuilder.addProvider(join18);
      // The one entry taken straight from the parent instead of being built here.
      backgroundSetBuilder.addProvider(this.parent.extraElement);
      backgroundSetBuilder.addProvider(aggregate8);
      backgroundSetBuilder.addProvider(bound9);
      backgroundSetBuilder.addProvider(triple28);
      backgroundSetBuilder.addProvider(multi6);
      SetProvider backgroundSet = backgroundSetBuilder.build();
      CoreProvider setAssemblyCore = this.parent.coreProvider;
      // Carries the background set into centralAssembly together with adProvider and the parent
      // request source.
      SetAssembly setAssembly = new SetAssembly(setAssemblyCore, backgroundSet, this.adProvider, this.parent.requestSource);
      // parameter4 feeds both the local mapped14 (trailing 14) and the mapped13 field.
      this.parameter4 = Provider.cached(
         new ParameterFactory(this.parent.baseSource, this.parent.aggregateSource, this.contextHolder, this.contextProvider, 4)
      );
      Provider mapped14 = Provider.cached(new MappedFactory(this.parameter4, 14));
      // A set with one collection provider and no single ones, so (0, 1); collecting21 reads it.
      SetProviderBuilder mappedSetBuilder = SetProvider.builder(0, 1);
      mappedSetBuilder.addCollectionProvider(mapped14);
      SetProvider mappedSet = mappedSetBuilder.build();
      Provider collecting21 = Provider.cached(new CollectingFactory(mappedSet, 21));
      LinkProvider centralLink = this.parent.linkProvider;
      HandlerProvider centralHandler = this.parent.handlerProvider;
      // Needs queueProvider, join14, setAssembly and collecting21 to be built first;
      // centralBinding and orchestration0 both take the result.
      this.centralAssembly = new CentralAssembly(
         this.queueProvider,
         centralLink,
         this.parent.centralInput,
         this.coreWrapper,
         this.parent.linked13Source,
         this.join14,
         centralHandler,
         this.partitionProvider,
         setAssembly,
         this.contextHolder,
         collecting21,
         this.contextValueProvider
      );
      CentralBinding centralBinding = new CentralBinding(
         this.parent.coreProvider,
         this.centralAssembly,
         this.baseSourceProvider,
         this.adapterFactory,
         centralHandler
      );
      // join15 feeds wrap0 in the flag set and, later, the wrap1 field.
      this.join15 = Provider.cached(new JoinFactory(centralBinding, centralHandler, 15));
      Provider wrap0 = Provider.cached(new WrapFactory(this.join15, 0));
      // Five single providers (wrap18, chained27, derived4, derived21, wrap0) and two collection
      // providers (derived11, flag2), giving (5, 2).
      SetProviderBuilder flagSetBuilder = SetProvider.builder(5, 2);
      flagSetBuilder.addProvider(this.wrap18);
      flagSetBuilder.addProvider(this.chained27);
      flagSetBuilder.addProvider(this.derived4);
      flagSetBuilder.addCollectionProvider(this.derived11);
      flagSetBuilder.addCollectionProvider(this.flag2);
      flagSetBuilder.addProvider(this.derived21);
      flagSetBuilder.addProvider(wrap0);
      SetProvider flagSet = flagSetBuilder.build();
      this.flagSet1 = Provider.cached(new FlagSetFactory(flagsModule, flagSet, 1));
      ContextMonitor contextMonitor = new ContextMonitor(contextModule);
      Provider auxiliaryFactory = Provider.cached(Factories.auxiliaryFactory);
      Provider assemblyFactoryRef = this.assemblyFactory;
      LinkProvider aggregateLink = this.parent.linkProvider;
      // aggregate9 reuses pairBinding. orchestration3 does not take it, but loaderBinding and
      // loaderAssembly do, through aggregateRef.
      this.aggregate9 = Provider.cached(
         new AggregateFactory(
            assemblyFactoryRef,
            aggregateLink,
            pairBinding,
            this.parent.storageSource,
            this.batchProvider,
            contextMonitor,
            auxiliaryFactory,
            this.parent.baseSource,
            this.parent.primarySource,
            9
         )
      );
      // configBinding, contextInfo and flagsBinding are shared by multi3 and multi1, which take
      // them in different argument orders.
      ConfigBinding configBinding = new ConfigBinding(configModule);
      ContextInfo contextInfo = new ContextInfo(contextModule);
      FlagsBinding flagsBinding = new FlagsBinding(flagsModule);
      MultiFactory multi3 = new MultiFactory(
         this.parent.applicationInstance,
         configBinding,
         contextInfo,
         flagsBinding,
         assemblyFactoryRef,
         this.context0,
         3
      );
      // A one-entry renderer map; rendererAssembly later combines it with the third-party and
      // first-party maps.
      AbstractMap recursiveRenderers = Factories.newMap(1);
      recursiveRenderers.put("RecursiveRendererNative", multi3);
      MapProvider recursiveRendererMap = new MapProvider(recursiveRenderers);
      // Wraps the component itself; triple24, triple25 and firstPartyRenderer receive it while the
      // constructor is still running.
      InstanceProvider selfInstance = InstanceProvider.wrap(this.self);
      Provider rendererBatch = this.batchProvider;
      Provider rendererSource = this.parent.rendererSource;
      // triple24 and triple25 share batch and self and differ in the third input: the renderer
      // source versus the link provider.
      TripleFactory triple24 = new TripleFactory(rendererBatch, selfInstance, rendererSource, 24);
      Provider rendererQueue = this.queueProvider;
      Provider rendererConfig = this.parent.rendererConfig;
      // The two RendererFactory instances share the queue and renderer config and differ in
      // dependency and triple.
      RendererFactory thirdPartyRenderer = new RendererFactory(rendererQueue, rendererConfig, this.parent.thirdPartySource, triple24);
      RendererDependency rtbDependency = new RendererDependency(wrap5, this.parent.mappingSource);
      TripleFactory triple25 = new TripleFactory(rendererBatch, selfInstance, this.parent.linkProvider, 25);
      RendererFactory rtbRenderer = new RendererFactory(rendererQueue, rendererConfig, rtbDependency, triple25);
      AbstractMap thirdPartyRenderers = Factories.newMap(2);
      thirdPartyRenderers.put("ThirdPartyRenderer", thirdPartyRenderer);
      thirdPartyRenderers.put("RtbRendererNative", rtbRenderer);
      MapProvider thirdPartyRendererMap = new MapProvider(thirdPartyRenderers);
      CoreProvider lazyCore = this.parent.coreProvider;
      // Both the handler and its join are wrapped with LazyProviders.of; firstPartyAssembly
      // receives lazyJoin.
      LazyProvider lazyHandler = LazyProviders.of(new CommandHandlerFactory(lazyCore, 8));
      Provider lazyBase = this.parent.baseSource;
      LazyProvider lazyJoin = LazyProviders.of(new JoinFactory(lazyHandler, lazyBase, 3));
      CoreProvider orchestrationCore = this.parent.coreProvider;
      Provider orchestrationBackground = this.parent.backgroundSource;
      this.triple0 = Provider.cached(new TripleFactory(orchestrationCore, orchestrationBackground, this.adProvider, 0));
      CollectingFactory collecting7 = new CollectingFactory(this.parent.nativeSource, 7);
      Provider orchestrationBatch = this.batchProvider;
      Provider assemblyRef = this.assemblyProvider;
      Provider primarySource = this.parent.primarySource;
      LinkProvider orchestrationLink = this.parent.linkProvider;
      Provider aggregateRef = this.aggregate9;
      OrchestrationInput orchestrationInput = this.parent.orchestrationInput;
      Provider commandSource = this.parent.commandSource;
      Provider contextSource = this.parent.contextSource;
      Provider requestSource = this.parent.requestSource;
      // orchestration3 must precede aggregate1 and firstPartyAssembly, which both take it.
      this.orchestration3 = Provider.cached(
         new OrchestrationFactory(
            orchestrationBatch,
            primarySource,
            this.triple0,
            orchestrationLink,
            orchestrationInput,
            assemblyRef,
            collecting7,
            commandSource,
            contextSource,
            requestSource,
            3
         )
      );
      Provider orchestrationRef = this.orchestration3;
      Provider staticSource = Provider.cached(StaticSource.INSTANCE);
      Provider compositeRef = this.compositeProvider;
      ContextModuleProvider orchestrationContext = this.contextHolder;
      Provider holderSource = this.parent.holderSource;
      Provider queueSource = this.parent.queueSource;
      // aggregate1 takes orchestration3, the renderer source, the static source and the composite;
      // firstPartyAssembly is its only consumer.
      Provider aggregate1 = Provider.cached(
         new AggregateFactory(
            orchestrationContext,
            this.parent.rendererSource,
            this.orchestration3,
            orchestrationBatch,
            requestSource,
            holderSource,
            queueSource,
            staticSource,
            compositeRef,
            1
         )
      );
      // Receives both aggregate1 and orchestration3, even though aggregate1 already holds
      // orchestration3.
      FirstPartyAssembly firstPartyAssembly = new FirstPartyAssembly(
         orchestrationBatch,
         lazyJoin,
         primarySource,
         orchestrationLink,
         orchestrationInput,
         assemblyRef,
         orchestrationContext,
         aggregate1,
         orchestrationRef,
         orchestrationBackground,
         requestSource,
         holderSource,
         queueSource,
         staticSource,
         commandSource,
         contextSource,
         compositeRef
      );
      FirstPartyBinding firstPartyBinding = new FirstPartyBinding(firstPartyAssembly, compositeRef);
      // The same assembly and composite are passed to both the binding and the provider, and the
      // provider also takes the binding.
      FirstPartyProvider firstPartyProvider = new FirstPartyProvider(firstPartyAssembly, firstPartyBinding, compositeRef);
      CompositeFactory firstPartyRenderer = new CompositeFactory(
         selfInstance,
         firstPartyProvider,
         this.parent.firstPartySource,
         staticSource,
         compositeRef,
         orchestrationLink,
         orchestrationBatch,
         3
      );
      AbstractMap firstPartyRenderers = Factories.newMap(1);
      firstPartyRenderers.put("FirstPartyRenderer", firstPartyRenderer);
      MapProvider firstPartyRendererMap = new MapProvider(firstPartyRenderers);
      InstanceProvider applicationInstance = this.parent.applicationInstance;
      Provider loaderAssemblyFactory = this.assemblyFactory;
      // Same inputs as multi3 apart from the native source and context0, but in another order;
      // rendererAssembly reads it.
      Provider multi1 = Provider.cached(
         new MultiFactory(applicationInstance, contextInfo, flagsBinding, configBinding, this.parent.nativeSource, loaderAssemblyFactory, 1)
      );
      // Gathers the four named renderers ("RecursiveRendererNative", "ThirdPartyRenderer",
      // "RtbRendererNative", "FirstPartyRenderer") from three maps, together with multi1 and
      // configProvider.
      Provider rendererAssembly = Provider.cached(
         new AssemblyFactory(recursiveRendererMap, thirdPartyRendererMap, firstPartyRendererMap, multi1, this.configProvider, 6)
      );
      Provider loaderBackground = this.parent.backgroundSource;
      LoaderBinding loaderBinding = new LoaderBinding(loaderBackground, rendererAssembly, loaderAssemblyFactory, aggregateRef);
      // Joins rendererAssembly, flagSet1, aggregate9 and loaderBinding with the queue and
      // context0; orchestration0 takes it.
      LoaderAssembly loaderAssembly = new LoaderAssembly(
         this.parent.coreProvider,
         this.queueProvider,
         loaderAssemblyFactory,
         this.flagSet1,
         aggregateRef,
         this.parent.holderSource,
         rendererAssembly,
         loaderBackground,
         this.context0,
         this.adProvider,
         loaderBinding,
         this.compositeProvider
      );
      // mapped12 and chained29 are local and go only into the two-entry loader set behind
      // collecting20.
      MappedFactory mapped12 = new MappedFactory(this.pairProvider, 12);
      Provider chained29 = Provider.cached(new ChainedFactory(this.join7, 29));
      SetProviderBuilder loaderSetBuilder = SetProvider.builder(2, 0);
      loaderSetBuilder.addProvider(mapped12);
      loaderSetBuilder.addProvider(chained29);
      SetProvider loaderSet = loaderSetBuilder.build();
      Provider collecting20 = Provider.cached(new CollectingFactory(loaderSet, 20));
      CoreProvider networkCore = this.parent.coreProvider;
      CoreResolver coreResolver = new CoreResolver(networkCore);
      ProviderBinding providerBinding = new ProviderBinding(this.parent.bindingSource);
      // One network assembly instance is shared by resolverPair and networkBinding.
      AssemblyFactory networkAssembly = new AssemblyFactory(
         networkCore,
         this.parent.networkKey,
         providerBinding,
         this.parent.networkValue,
         this.parent.adSource,
         8
      );
      ResolverPair resolverPair = new ResolverPair(coreResolver, networkAssembly);
      BatchBinding batchBinding = new BatchBinding(this.batchProvider);
      NetworkBinding networkBinding = new NetworkBinding(batchBinding, networkAssembly);
      MultiFactory networkFactory = new MultiFactory(
         networkCore,
         this.contextHolder,
         networkBinding,
         this.parent.backgroundSource,
         this.baseSourceProvider,
         this.adProvider,
         2
      );
      AbstractMap networkFactories = Factories.newMap(1);
      networkFactories.put("Network", networkFactory);
      // Uses MapValueProvider, unlike the MapProvider used for the other name-keyed maps; the
      // single key is "Network".
      MapValueProvider networkMap = new MapValueProvider(networkFactories);
      NetworkSetBinding networkSetBinding = new NetworkSetBinding(networkMap, this.setHolder);
      // orchestration0 can only be built here, at the end of the main chain, because it takes the
      // command registry, loaderAssembly and centralAssembly.
      this.orchestration0 = Provider.cached(
         new OrchestrationFactory(
            this.wiringFactory,
            this.contextHolder,
            this.queueProvider,
            this.commandRegistry,
            loaderAssembly,
            collecting20,
            resolverPair,
            this.centralAssembly,
            networkSetBinding,
            this.context0,
            0
         )
      );
      // Each field from here on is built from a source already created above (join9, pairProvider,
      // join7, triple17, triple20, join13, join15, parameter4 or the FlagsModule) and is read
      // through the field itself.
      Provider join9Ref = this.join9;
      this.derived12 = new DerivedFactory(join9Ref, 12);
      this.value17 = new ValueFactory(17);
      Provider pairProviderRef = this.pairProvider;
      this.mapped8 = new MappedFactory(pairProviderRef, 8);
      this.derived10 = new DerivedFactory(join9Ref, 10);
      this.flag5 = new FlagFactory(flagsModule, 5);
      this.contextValue = new ContextValue(contextModule);
      this.flag10 = new FlagFactory(flagsModule, 10);
      this.mapped7 = new MappedFactory(pairProviderRef, 7);
      Provider join7Ref = this.join7;
      this.chained26 = Provider.cached(new ChainedFactory(join7Ref, 26));
      this.derived16 = new DerivedFactory(join9Ref, 16);
      this.flag1 = new FlagFactory(flagsModule, 1);
      this.mapped9 = new MappedFactory(pairProviderRef, 9);
      this.chained28 = Provider.cached(new ChainedFactory(join7Ref, 28));
      this.derived17 = new DerivedFactory(join9Ref, 17);
      this.flag4 = new FlagFactory(flagsModule, 4);
      this.value21 = new ValueFactory(21);
      this.value23 = new ValueFactory(23);
      this.flag13 = new FlagFactory(flagsModule, 13);
      this.mapped10 = Provider.cached(new MappedFactory(pairProviderRef, 10));
      this.mapped13 = Provider.cached(new MappedFactory(this.parameter4, 13));
      this.derived0 = Provider.cached(new DerivedFactory(join7Ref, 0));
      this.derived5 = Provider.cached(new DerivedFactory(this.triple17, 5));
      this.derivedExtras = new DerivedFactory(extrasModule, join9Ref);
      this.flag6 = new FlagFactory(flagsModule, 6);
      this.valueFromFlags = new ValueFactory(flagsModule);
      this.derived24 = Provider.cached(new DerivedFactory(this.join13, 24));
      this.wrap1 = Provider.cached(new WrapFactory(this.join15, 1));
      DerivedFactory derived15 = new DerivedFactory(join9Ref, 15);
      FlagFactory flag12 = new FlagFactory(flagsModule, 12);
      // Two collection providers and no single ones, so (0, 2); collecting19 reads this set.
      SetProviderBuilder collecting19SetBuilder = SetProvider.builder(0, 2);
      collecting19SetBuilder.addCollectionProvider(derived15);
      collecting19SetBuilder.addCollectionProvider(flag12);
      SetProvider collecting19Set = collecting19SetBuilder.build();
      this.collecting19 = Provider.cached(new CollectingFactory(collecting19Set, 19));
      this.flag0 = new FlagFactory(flagsModule, 0);
      this.value24 = new ValueFactory(24);
      this.flag3 = new FlagFactory(flagsModule, 3);
      this.flagsConstant = new FlagsValue(flagsModule);
      this.flag7 = new FlagFactory(flagsModule, 7);
      this.derived19 = new DerivedFactory(this.triple20, 19);
      this.value22 = new ValueFactory(22);
      FlagFactory flag8 = new FlagFactory(flagsModule, 8);
      // One collection provider (flag8) and no single ones, matching (0, 1).
      SetProviderBuilder collecting13SetBuilder = SetProvider.builder(0, 1);
      collecting13SetBuilder.addCollectionProvider(flag8);
      SetProvider collecting13Set = collecting13SetBuilder.build();
      this.collecting13 = Provider.cached(new CollectingFactory(collecting13Set, 13));
      this.value19 = new ValueFactory(19);
   }
}
