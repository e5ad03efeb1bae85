/*
 * Assembles a request-level object graph on top of a parent component. The constructor turns the
 * parent's bindings and six passed modules into factories, groups them into binding sets and maps,
 * and keeps the shared pieces as public fields. Construction runs in dependency order, so each
 * factory is given only bindings that already exist. The callback registry, signal gatherer,
 * request pipeline, handler registry and renderer controller all lead into one loader binding. The
 * three interface methods only read state after construction: context and config come straight
 * from the modules, and loader asks the loader binding for its value.
 */
package com.mivavan.gboff;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Request-scoped component that wires its bindings on top of the parent component
 * and the modules handed to the constructor.
 */
public final class RequestComponentImpl implements RequestComponent {
    /**
     * Holds this component. A field initializer runs before the constructor body, so self is
     * already set when the body wraps it with InstanceBinding.wrap. That wrapped instance is
     * handed to the two renderer inputs, the component link and the first-party renderer.
     */
    public final RequestComponentImpl self = this;
    /**
     * Parent component whose task runner, store, settings and bindings back most of this graph.
     * Early steps read the constructor parameter and later steps read this field, but both name
     * the same object once the field is assigned.
     */
    public final ParentComponent parent;
    /**
     * Its value is what config returns. The constructor also passes the module object itself, not
     * its binding, to the index, cookie, bound-state, snapshot, state, options and reader objects.
     */
    public final RequestModule requestModule;
    public final ContextModule contextModule;
    /**
     * Single wrapper around the request module, shared by most request-scoped factories so they
     * all read the same module through one binding.
     */
    public final RequestModuleBinding requestModuleBinding;
    /**
     * Shared by the composite binding, the event coordinator, the module signal, the one-entry
     * request set and the history signal.
     */
    public final ModuleFactory requestFactory24;
    /**
     * Memoized over the parent's upstream binding. The event coordinator, signal gatherer, base
     * source binding, renderer controller and network renderer all receive this one instance.
     */
    public final Binding sourceBinding;
    /**
     * Feeds the composite, inspector, bound-state and pipeline bindings and the request state
     * signal.
     */
    public final Binding requestStateBinding;
    public final Binding compositeBinding;
    public final Binding linkedBinding;
    public final RunnerWrapper runnerWrapper;
    public final ModuleFactory requestFactory23;
    public final Binding constantBinding;
    public final Binding assemblyBinding;
    /**
     * Wraps the signals module passed as provider, the only place that parameter is read. It is
     * paired with the assembly binding to form signalsBinding and also reused as a single-input
     * signal.
     */
    public final InstanceBinding signalsInstance;
    public final Binding signalsBinding;
    public final Binding requestIndexBinding;
    public final Binding compositeStateBinding;
    public final Binding trackerBinding;
    public final Binding inspectorBinding;
    public final Binding outputBinding;
    /**
     * One registry is handed to both the event coordinator and the adapter registry, so both work
     * from the same callback set.
     */
    public final CallbackRegistry callbackRegistry;
    public final EventCoordinator eventCoordinator;
    public final Binding sharedStateBinding;
    public final Dispatcher dispatcher;
    public final Binding aggregateBinding;
    public final Binding cookieBinding;
    /**
     * Built from the parent's task runner. It backs the topics command handler and is also an
     * input to the settings multi-factory in the signal set.
     */
    public final TopicsBinding topics;
    public final HandlerRegistry handlerRegistry;
    public final Binding boundStateBinding;
    public final Binding displayBinding;
    public final SingleFactory resourceSingle18;
    public final Binding signalsModule27;
    public final Binding compositeStateSwitch4;
    public final SwitchingFactory trackerSwitch11;
    public final ContextFactory contextValue2;
    public final SwitchingFactory inspectorSwitch21;
    public final Binding cookieAggregateBinding;
    public final PairFactory configSignal;
    public final DualFactory executorSignal;
    public final PairFactory stateSignal;
    public final PairFactory timingSignal;
    public final LayeredFactory layeredSignal;
    public final QuadFactory directSignal;
    public final QuadFactory sharedSignal;
    public final DualFactory configSourceSignal;
    public final QuadFactory mergedSignal;
    public final PairFactory wrappedSignal;
    public final LayeredFactory nestedSignal;
    public final DualFactory scheduledSignal;
    public final SingleFactory baseSignal;
    public final DualFactory settingsSignal;
    public final QuadFactory combinedSignal;
    public final DualFactory backgroundSignal;
    public final Binding pipelineBinding;
    public final RequestPipeline requestPipeline;
    public final Binding pipelineRunnerBinding;
    public final Binding contextSetBinding;
    public final Binding fallbackBinding;
    public final Binding displayAggregateBinding;
    public final Binding baseSourceBinding;
    /**
     * Root of the graph. It combines the event coordinator, aggregate binding, handler registry,
     * renderer controller, mapping collection, network client, request pipeline, adapter registry
     * and bound state, and loader() reads from it.
     */
    public final Binding loaderBinding;
    /**
     * This field and every one declared after it are assigned at the end of the constructor, after
     * the loader binding exists. None of them is read during construction; they only expose
     * further derived bindings, constants and context values.
     */
    public final SwitchingFactory trackerSwitch12;
    public final ConstantFactory constant17;
    public final MappingFactory linkedMapping8;
    public final SwitchingFactory trackerSwitch10;
    public final ContextFactory contextValue5;
    public final ModuleFactory auxiliaryFactory;
    public final ModuleReader moduleReader;
    public final ContextFactory contextValue10;
    public final MappingFactory linkedMapping9;
    public final Binding signalsModule28;
    public final SwitchingFactory trackerSwitch17;
    public final ContextFactory contextValue4;
    public final ConstantFactory constant19;
    public final MappingFactory linkedMapping7;
    public final Binding signalsModule26;
    public final SwitchingFactory trackerSwitch16;
    public final ContextFactory contextValue1;
    public final ConstantFactory constant21;
    public final ConstantFactory constant23;
    public final ContextFactory contextValue13;
    public final Binding linkedMapping10;
    public final Binding pipelineMapping13;
    public final Binding signalsSwitch0;
    public final Binding compositeStateSwitch5;
    public final SwitchingFactory hostTrackerSwitch;
    public final ContextFactory contextValue6;
    public final ConstantFactory contextConstant;
    public final Binding outputSwitch24;
    public final Binding pipelineRunnerSingle1;
    public final Binding collection19;
    public final ContextFactory contextValue0;
    public final ConstantFactory constant24;
    public final ContextFactory contextValue3;
    public final Binding collection13;
    public final ConstantFactory constant22;
    public final ConstantFactory constant20;

    /**
     * Of the module parameters, hostModule, displayModule, provider and clientModule are each read
     * once: for the host tracker switch, the display binding, the signals instance and the client
     * signal.
     */
    public RequestComponentImpl(ParentComponent parentComponent, HostModule hostModule, ContextModule contextModule,
            RequestModule requestModule, DisplayModule displayModule, SignalsModule provider, ClientModule clientModule) {
        // Assigned first because the field, not just the parameter, is read by the later groups of
        // steps.
        parent = parentComponent;
        this.requestModule = requestModule;
        this.contextModule = contextModule;
        requestModuleBinding = new RequestModuleBinding(requestModule);
        this.requestFactory24 = new ModuleFactory(requestModuleBinding, 24);
        // The parent's upstream binding is captured here because the composite settings binding
        // reuses it further down.
        Binding parentSource = parentComponent.upstreamBinding;
        this.sourceBinding = Binding.memoize(new SingleFactory(parentSource, 21));
        requestStateBinding = Binding.memoize(new SwitchingFactory(requestModuleBinding, 28));
        TaskRunner taskRunner;
        Binding parentState;
        ParentResource resource;
        TaskRunner runner;
        // The chained assignments inside the argument list capture the task runner, parent state
        // and resource as the arguments are evaluated left to right. taskRunner and runner end up
        // holding the same object, and both are reused by later steps.
        this.compositeBinding = Binding.memoize(new CompositeFactory(runner = taskRunner = parentComponent.taskRunner,
                parentState = parentComponent.stateBinding, resource = parentComponent.resource, requestModuleBinding,
                requestStateBinding, this.requestFactory24, parentComponent.optionsBinding, 2));
        Binding parentData;
        // Used only as an input to linkedBinding. The parent data binding captured here is reused
        // by the entry state.
        Binding dataState = Binding.memoize(new TernaryFactory(parentData = parentComponent.dataBinding, resource,
                requestModuleBinding, 5));
        this.linkedBinding = Binding.memoize(new LinkedFactory(parentData, dataState, 14));
        // Kept local because its only use is as the first provider of the callback set.
        MappingFactory linkedMapping11 = new MappingFactory(this.linkedBinding, 11);
        // One wrapper around the task runner, shared by the assembly binding and the request
        // pipeline.
        runnerWrapper = new RunnerWrapper(taskRunner);
        requestFactory23 = new ModuleFactory(requestModuleBinding, 23);
        constantBinding = Binding.memoize(ConstantModule.constant);
        Binding ownSource = this.sourceBinding;
        ParentStore store;
        ParentStore parentStore;
        // The parent store is captured twice here, as store and parentStore, for the event
        // coordinator and the composite settings binding.
        assemblyBinding = Binding.memoize(new AssemblyFactory(runner, runnerWrapper,
                parentStore = store = parentComponent.store, requestFactory23, constantBinding, 7));
        signalsInstance = InstanceBinding.of(provider);
        ModuleFactory ownRequestFactory = this.requestFactory24;
        this.signalsBinding = Binding.memoize(new PairFactory(assemblyBinding, signalsInstance, 7));
        // A derived view of signalsBinding, used only as a provider in the callback set.
        Binding signalsSwitch1 = Binding.memoize(new SwitchingFactory(this.signalsBinding, 1));
        Binding assembly = assemblyBinding;
        SettingsStore settings;
        Binding parentInspector;
        // Captures the parent settings and inspector source for the dispatch task and the
        // inspector binding built below. The binding itself only feeds compositeCollection.
        Binding compositeSettings = Binding.memoize(new CompositeFactory(runner, requestModuleBinding, parentStore,
                settings = parentComponent.settings, parentComponent.defaultsBinding, parentSource,
                parentInspector = parentComponent.inspectorSource, 0));
        Binding compositeCollection = Binding.memoize(new CollectionFactory(compositeSettings, 4));
        Binding eventCollection = Binding.memoize(new CollectionFactory(parentComponent.eventBinding, 2));
        // Receives the raw request module rather than requestModuleBinding. It is shared by the
        // composite state, composite signal, history signal, request state signal and request
        // pipeline.
        requestIndexBinding = Binding.memoize(new IndexedModuleFactory(0, requestModule));
        // Three switches are derived from this binding: one for the callback set, one for the
        // context set, and one kept as a public field.
        compositeStateBinding = Binding.memoize(new TernaryFactory(this.compositeBinding, parentState, requestIndexBinding, 17));
        Binding compositeStateSwitch3 = Binding.memoize(new SwitchingFactory(compositeStateBinding, 3));
        Binding ownComposite = this.compositeBinding;
        InstanceBinding hostInstance;
        // Pairs the parent tracker source with the parent's host instance. The host instance is
        // captured here so the event coordinator can receive it.
        this.trackerBinding = Binding.memoize(new PairFactory(parentComponent.trackerSource,
                hostInstance = parentComponent.hostInstance, 9));
        SwitchingFactory trackerSwitch14 = new SwitchingFactory(this.trackerBinding, 14);
        Binding ownTracker = this.trackerBinding;
        ContextFactory contextValue11 = new ContextFactory(contextModule, 11);
        inspectorBinding = Binding.memoize(new TernaryFactory(parentInspector, requestModuleBinding, requestStateBinding, 20));
        SwitchingFactory inspectorSwitch20 = new SwitchingFactory(inspectorBinding, 20);
        // Combines the task runner with the parent schedule binding. Its only use is the switch
        // that goes into the callback set.
        ScheduledTask scheduledTask = new ScheduledTask(taskRunner, parentComponent.scheduleBinding);
        Binding inspector = inspectorBinding;
        Binding scheduledSwitch27 = Binding.memoize(new SwitchingFactory(scheduledTask, 27));
        RequestModuleBinding moduleBinding = requestModuleBinding;
        outputBinding = Binding.memoize(new PairFactory(taskRunner, parentComponent.outputSource, 13));
        Binding outputSwitch25 = Binding.memoize(new SwitchingFactory(outputBinding, 25));
        // Read only for its side effect on the set class; the value is not used.
        int sizeHint = BindingSet.sizeHint;
        // The lists are sized for exactly eight providers and two collections. The adds
        // interleave, but each list keeps its own order: linked mapping, signals switch, composite
        // collection, event collection, composite-state switch, inspector switch, scheduled
        // switch, output switch; then tracker switch and context value.
        List callbackProviders = new ArrayList<>(8);
        List callbackCollections = new ArrayList<>(2);
        callbackProviders.add(linkedMapping11);
        callbackProviders.add(signalsSwitch1);
        callbackProviders.add(compositeCollection);
        callbackProviders.add(eventCollection);
        callbackProviders.add(compositeStateSwitch3);
        callbackCollections.add(trackerSwitch14);
        callbackCollections.add(contextValue11);
        callbackProviders.add(inspectorSwitch20);
        callbackProviders.add(scheduledSwitch27);
        callbackProviders.add(outputSwitch25);
        BindingSet callbackSet = new BindingSet(callbackProviders, callbackCollections);
        this.callbackRegistry = new CallbackRegistry(callbackSet);
        // Built entirely from locals and fields captured in the steps above, which is why it must
        // come after them. It reaches the loader binding as that binding's first input.
        eventCoordinator = new EventCoordinator(hostInstance, taskRunner, store, moduleBinding, ownRequestFactory, ownSource,
                ownComposite, parentComponent.baseBinding, parentComponent.coordinatorBinding, this.callbackRegistry);
        // These two shared entries are checked by ComponentSupport.requireNonNull with the label
        // provider before each put. The map is created for exactly two entries.
        Binding signalsEntry = Binding.memoize(SharedBindings.signals);
        Binding rendererEntry = Binding.memoize(ComponentSupport.renderer);
        // Read only for its side effect on the map class; the value is not used.
        int mapSizeHint = BindingMap.sizeHint;
        AbstractMap signalMap = SharedBindings.newMap(2);
        BindingKey signalsKey = BindingKey.SIGNALS;
        ComponentSupport.requireNonNull(signalsEntry, "provider");
        signalMap.put(signalsKey, signalsEntry);
        BindingKey rendererKey = BindingKey.RENDERER;
        ComponentSupport.requireNonNull(rendererEntry, "provider");
        signalMap.put(rendererKey, rendererEntry);
        BindingMap signalBindings = new BindingMap(signalMap);
        // Reads the assembly binding together with the two-entry signal map. Its switch becomes a
        // collection, not a provider, in the aggregate set.
        SignalCollector signalCollector = new SignalCollector(assembly, signalBindings);
        Binding collectorSwitch2 = Binding.memoize(new SwitchingFactory(signalCollector, 2));
        // Two static set entries and no collections. The set is combined with the composite
        // binding and parent data into the entry state.
        List entryProviders = new ArrayList<>(2);
        List entryCollections = Collections.emptyList();
        entryProviders.add(PrimarySetModule.primaryEntry);
        entryProviders.add(SecondarySetModule.secondaryEntry);
        BindingSet entrySet = new BindingSet(entryProviders, entryCollections);
        Binding entryState = Binding.memoize(new TernaryFactory(ownComposite, entrySet, parentData, 18));
        Binding entrySwitch7 = Binding.memoize(new SwitchingFactory(entryState, 7));
        SwitchingFactory trackerSwitch18 = new SwitchingFactory(ownTracker, 18);
        // Shared state is read both by the dispatch binding and by the pipeline runner, and this
        // field keeps the one memoized instance for both.
        this.sharedStateBinding = Binding.memoize(SharedStateModule.sharedState);
        // Builds the dispatch chain in layers. The source wraps the task runner, the dispatcher
        // adds the parent dispatcher binding, the task adds the parent settings, and the binding
        // adds shared state. The dispatcher field is reused by the pipeline runner.
        DispatchSource dispatchSource = new DispatchSource(taskRunner);
        dispatcher = new Dispatcher(dispatchSource, parentComponent.dispatcherBinding);
        DispatchTask dispatchTask = new DispatchTask(dispatcher, settings);
        DispatchBinding dispatchBinding = new DispatchBinding(this.sharedStateBinding, dispatchTask);
        Binding dispatchSingle2 = Binding.memoize(new SingleFactory(dispatchBinding, 2));
        // Two providers, the entry switch and the dispatch single, and two collections, the
        // collector switch and a tracker switch, are fed into one aggregator.
        List aggregateProviders = new ArrayList<>(2);
        List aggregateCollections = new ArrayList<>(2);
        aggregateCollections.add(collectorSwitch2);
        aggregateProviders.add(entrySwitch7);
        aggregateCollections.add(trackerSwitch18);
        aggregateProviders.add(dispatchSingle2);
        BindingSet aggregateSet = new BindingSet(aggregateProviders, aggregateCollections);
        SetAggregator setAggregator = new SetAggregator(aggregateSet);
        ParentComponent parentRef = parent;
        Binding parentBase = parentRef.baseBinding;
        // Pairs the parent base binding with the set aggregator. The cookie aggregate, request
        // pipeline, renderer selectors and renderers, renderer controller and loader all share
        // this one instance.
        this.aggregateBinding = Binding.memoize(new DualFactory(parentBase, setAggregator, 12));
        // These two handlers go into a separate two-entry map, apart from the nine command
        // handlers below. The handler registry receives both maps.
        HandlerFactory appMeasurementNpaHandler = new HandlerFactory(parentRef.appMeasurementNpaBinding, 17);
        HandlerFactory inspectorServerDataHandler = new HandlerFactory(parentRef.inspectorSource, 14);
        AbstractMap handlerMap = SharedBindings.newMap(2);
        handlerMap.put("setAppMeasurementNPA", appMeasurementNpaHandler);
        handlerMap.put("setInspectorServerData", inspectorServerDataHandler);
        BindingMap namedHandlers = new BindingMap(handlerMap);
        ParentComponent parentForHandlers = parent;
        TaskRunner handlerRunner = parentForHandlers.taskRunner;
        // Built from the raw request module and the parent runner. It backs the cookie handler,
        // cookie aggregate, history signal, display aggregate, renderer inputs, both loaders and
        // the network config.
        this.cookieBinding = Binding.memoize(new ModuleBoundFactory(requestModule, handlerRunner, 1));
        HandlerFactory cookieHandler = new HandlerFactory(this.cookieBinding, 18);
        HandlerFactory renderInBrowserHandler = new HandlerFactory(parentForHandlers.renderInBrowserBinding, 16);
        SettingsStore handlerSettings;
        // This handler is memoized while its sibling below, built from the same settings, is not.
        // The captured settings object is also reused by the sibling.
        Binding contentUrlHandler = Binding.memoize(new HandlerFactory(handlerSettings = parentForHandlers.settings, 10));
        HandlerFactory contentVerticalHandler = new HandlerFactory(handlerSettings, 11);
        HandlerFactory consentConfigHandler = new HandlerFactory(parentForHandlers.taskRunner, 15);
        Binding handlerInspector;
        HandlerFactory inspectorGestureHandler = new HandlerFactory(handlerInspector = parentForHandlers.inspectorSource, 12);
        HandlerFactory testModeHandler = new HandlerFactory(handlerInspector, 19);
        // Unlike the other handlers, this one is not built from a parent binding; a shared consent
        // binding is passed through BindingAdapters.adapt.
        AdaptedBinding privacyConsentHandler = BindingAdapters.adapt(SharedBindings.consent);
        TaskRunner topicsRunner = parent.taskRunner;
        topics = new TopicsBinding(topicsRunner);
        HandlerFactory topicsHandler = new HandlerFactory(topics, 13);
        // The builder is sized for nine entries, and exactly nine command names are put below. The
        // map built from it is the second argument of the handler registry.
        BindingMapBuilder handlerBuilder = new BindingMapBuilder(9);
        handlerBuilder.put("setCookie", cookieHandler);
        handlerBuilder.put("setRenderInBrowser", renderInBrowserHandler);
        handlerBuilder.put("contentUrlOptedOutSetting", contentUrlHandler);
        handlerBuilder.put("contentVerticalOptedOutSetting", contentVerticalHandler);
        handlerBuilder.put("setAppMeasurementConsentConfig", consentConfigHandler);
        handlerBuilder.put("setInspectorGesture", inspectorGestureHandler);
        handlerBuilder.put("setTestMode", testModeHandler);
        handlerBuilder.put("setPrivacyPreservingApiConsent", privacyConsentHandler);
        handlerBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsHandler);
        BindingMap commandHandlers = handlerBuilder.build();
        handlerRegistry = new HandlerRegistry(namedHandlers, commandHandlers);
        ParentComponent parentForRender = parent;
        Binding parentRender = parentForRender.renderBinding;
        // Groups three parent render-related bindings so the display binding receives them as one
        // input.
        RenderContext renderContext = new RenderContext(parentRender, parentForRender.renderStateBinding,
                parentForRender.outputSource);
        // Shared by the display binding, recursive renderer, renderer controller and loader.
        boundStateBinding = Binding.memoize(new ModuleBoundFactory(requestModule, requestStateBinding, 0));
        Binding renderData;
        // The parent data binding is captured as renderData here because the data signal reuses
        // it.
        displayBinding = Binding.memoize(new AssemblyFactory(displayModule, renderData = parentForRender.dataBinding,
                renderContext, boundStateBinding, parentForRender.coordinatorBinding));
        TaskRunner signalRunner;
        // Memoized because two consumers share it: the resource single that goes into the context
        // set and the pipeline signal.
        Binding resourceBinding = Binding.memoize(new DualFactory(signalRunner = parentForRender.taskRunner,
                parentForRender.resource, 11));
        resourceSingle18 = new SingleFactory(resourceBinding, 18);
        // These four fields are built here so the context set assembled later can take them as
        // providers and collections.
        signalsModule27 = Binding.memoize(new ModuleFactory(this.signalsBinding, 27));
        this.compositeStateSwitch4 = Binding.memoize(new SwitchingFactory(compositeStateBinding, 4));
        trackerSwitch11 = new SwitchingFactory(this.trackerBinding, 11);
        contextValue2 = new ContextFactory(contextModule, 2);
        inspectorSwitch21 = new SwitchingFactory(inspector, 21);
        // Pairs the aggregate binding with the cookie binding. Its only consumer is the request
        // pipeline.
        cookieAggregateBinding = Binding.memoize(new PairFactory(this.aggregateBinding, this.cookieBinding, 14));
        RequestModuleBinding signalModuleBinding = requestModuleBinding;
        Binding parentConfigSource;
        // The parent config source is captured here because a second config signal reuses it. From
        // here on, signalBase, the parent base binding, is the second input of most signal
        // factories.
        ConfigSignal configSignalSource = new ConfigSignal(parentConfigSource = parentForRender.configSourceBinding,
                signalModuleBinding, signalRunner, parentForRender.configBinding);
        Binding signalBase;
        configSignal = new PairFactory(configSignalSource, signalBase = parentForRender.baseBinding, 23);
        ExecutorSignal executorSignalSource = new ExecutorSignal(signalRunner);
        executorSignal = new DualFactory(executorSignalSource, signalBase, 4);
        StateSignal stateSignalSource = new StateSignal(parentForRender.stateSourceBinding, parentForRender.defaultsBinding,
                parentForRender.stateExtraBinding);
        stateSignal = new PairFactory(stateSignalSource, signalBase, 24);
        TimingSignal timingSignalSource = new TimingSignal(signalRunner);
        this.timingSignal = new PairFactory(timingSignalSource, signalBase, 29);
        Binding signalContext;
        layeredSignal = new LayeredFactory(parentForRender.layeredInput, parentForRender.layeredSource,
                signalContext = parentForRender.signalContext, 12);
        directSignal = new QuadFactory(parentForRender.directInput, parentForRender.directSource, signalContext, signalBase, 18);
        sharedSignal = new QuadFactory(parentForRender.sharedInput, parentForRender.sharedSource, signalContext, signalBase, 20);
        configSourceSignal = new DualFactory(parentConfigSource, signalBase, 8);
        mergedSignal = new QuadFactory(parentForRender.mergedInput, parentForRender.mergedSource, signalContext, signalBase, 21);
        wrappedSignal = new PairFactory(parentForRender.wrappedInput, signalBase, 26);
        nestedSignal = new LayeredFactory(parentForRender.nestedInput, signalContext, signalBase, 11);
        ScheduledSignal scheduledSignalSource = new ScheduledSignal(parentForRender.scheduleBinding, signalRunner);
        scheduledSignal = new DualFactory(scheduledSignalSource, signalBase, 6);
        this.baseSignal = new SingleFactory(signalBase, 9);
        SettingsSignal settingsSignalSource = new SettingsSignal(parentForRender.renderInBrowserBinding);
        settingsSignal = new DualFactory(settingsSignalSource, signalBase, 3);
        combinedSignal = new QuadFactory(parentForRender.combinedInput, parentForRender.combinedSource, signalContext,
                signalBase, 16);
        BackgroundSignal backgroundSignalSource = new BackgroundSignal(signalRunner);
        backgroundSignal = new DualFactory(backgroundSignalSource, signalBase, 7);
        InstanceBinding clientInstance = InstanceBinding.of(clientModule);
        ClientSignal clientSignalSource = new ClientSignal(clientInstance);
        PairFactory clientSignal = new PairFactory(clientSignalSource, signalBase, 27);
        ModuleSignal moduleSignalSource = new ModuleSignal(parentForRender.moduleSignalBinding, signalModuleBinding,
                this.requestFactory24);
        PairFactory moduleSignal = new PairFactory(moduleSignalSource, signalBase, 28);
        // This factory and the async one are added to the signal set with addAll rather than add,
        // so they count toward the builder's second size.
        SingleFactory baseCollection = new SingleFactory(signalBase, 8);
        InspectorSignal inspectorSignalSource = new InspectorSignal(parentForRender.inspectorSource);
        DualFactory inspectorSignal = new DualFactory(inspectorSignalSource, signalBase, 2);
        RequestSignal requestSignalSource = new RequestSignal(signalModuleBinding);
        DualFactory requestSignal = new DualFactory(requestSignalSource, signalBase, 1);
        CompositeSignal compositeSignalSource = new CompositeSignal(signalModuleBinding, parentForRender.compositeSource,
                requestIndexBinding);
        PairFactory compositeSignal = new PairFactory(compositeSignalSource, signalBase, 22);
        LayeredFactory extraSignal = new LayeredFactory(parentForRender.extraInput, parentForRender.extraSource,
                signalContext, 10);
        QueueSignal queueSignalSource = new QueueSignal(signalRunner, signalModuleBinding, parentForRender.store);
        DualFactory queueSignal = new DualFactory(queueSignalSource, signalBase, 5);
        QuadFactory secondarySignal = new QuadFactory(parentForRender.secondaryInput, parentForRender.secondarySource,
                signalContext, signalBase, 17);
        AsyncSignal asyncSignalSource = new AsyncSignal(signalRunner);
        // This one pairs the async source with the runner itself rather than with signalBase.
        DualFactory asyncCollection = new DualFactory(asyncSignalSource, signalRunner, 0);
        QuadFactory fallbackSignal = new QuadFactory(parentForRender.fallbackInput, parentForRender.fallbackSource,
                signalContext, signalBase, 19);
        DeferredSignal deferredSignalSource = new DeferredSignal(signalRunner);
        PairFactory deferredSignal = new PairFactory(deferredSignalSource, signalBase, 25);
        Binding ownLinked = this.linkedBinding;
        // A single wrapper around the linked binding, shared by the pipeline signal and the
        // display aggregate.
        BindingWrapper linkedWrapper = new BindingWrapper(ownLinked);
        AggregateFactory pipelineSignal = new AggregateFactory(signalRunner, linkedWrapper, parentForRender.trackingBinding,
                ownLinked, resourceBinding, signalModuleBinding, this.compositeBinding, parentForRender.pipelineSource,
                parentForRender.queueBinding, 7);
        PairFactory dataSignal = new PairFactory(renderData, signalModuleBinding, 17);
        // A set with the request factory as its sole provider and no collections, wrapped as one
        // signal.
        List requestProviders = new ArrayList<>(1);
        List requestCollections = Collections.emptyList();
        requestProviders.add(this.requestFactory24);
        BindingSet requestSet = new BindingSet(requestProviders, requestCollections);
        SingleFactory requestSetSignal = new SingleFactory(requestSet, 7);
        ModuleSnapshot moduleSnapshot = new ModuleSnapshot(requestModule);
        SingleFactory snapshotSignal = new SingleFactory(moduleSnapshot, 10);
        SingleFactory instanceSignal = new SingleFactory(signalsInstance, 11);
        RequestModuleBinding historyModuleBinding = requestModuleBinding;
        ParentComponent parentForHistory = parent;
        ParentResource historyResource = parentForHistory.resource;
        PairFactory resourceSignal = new PairFactory(historyModuleBinding, historyResource, 19);
        TaskRunner historyRunner;
        // Memoized, and historyRunner is captured while the arguments are evaluated. The resulting
        // registry state feeds only the registry signal.
        Binding registryState = Binding.memoize(new QuadFactory(parentForHistory.registryBinding,
                historyRunner = parentForHistory.taskRunner, historyModuleBinding, parentForHistory.queueBinding, 13));
        Binding historyBase;
        PairFactory registrySignal = new PairFactory(registryState, historyBase = parentForHistory.baseBinding, 18);
        Binding historyState;
        // Memoized and reused later: the state link for the rewarded renderer pairs this binding
        // with the same parent state source.
        Binding stateSingle5 = Binding.memoize(new SingleFactory(historyState = parentForHistory.stateSourceBinding, 5));
        Binding historyIndex = requestIndexBinding;
        AggregateFactory historySignal = new AggregateFactory(historyBase, this.requestFactory24,
                parentForHistory.historyBinding, this.cookieBinding, historyModuleBinding, stateSingle5, historyState,
                parentForHistory.instanceBinding, historyIndex, 8);
        DualFactory requestStateSignal = new DualFactory(requestStateBinding, historyIndex, 9);
        TernaryFactory configRunnerSignal = new TernaryFactory(historyRunner, parentForHistory.configBinding, historyBase, 28);
        MultiFactory settingsMulti = new MultiFactory(parentForHistory.settings, historyRunner, historyBase, topics,
                historyModuleBinding, parentForHistory.store, 6);
        // The builder sizes match the calls below: thirty-eight add calls and two addAll calls,
        // the latter for the base and async collections.
        BindingSetBuilder signalSetBuilder = new BindingSetBuilder(38, 2);
        signalSetBuilder.add(configSignal);
        signalSetBuilder.add(executorSignal);
        signalSetBuilder.add(stateSignal);
        signalSetBuilder.add(this.timingSignal);
        signalSetBuilder.add(layeredSignal);
        signalSetBuilder.add(directSignal);
        signalSetBuilder.add(sharedSignal);
        signalSetBuilder.add(configSourceSignal);
        signalSetBuilder.add(mergedSignal);
        signalSetBuilder.add(wrappedSignal);
        signalSetBuilder.add(nestedSignal);
        signalSetBuilder.add(scheduledSignal);
        signalSetBuilder.add(this.baseSignal);
        signalSetBuilder.add(settingsSignal);
        signalSetBuilder.add(combinedSignal);
        signalSetBuilder.add(backgroundSignal);
        signalSetBuilder.add(clientSignal);
        signalSetBuilder.add(moduleSignal);
        signalSetBuilder.addAll(baseCollection);
        signalSetBuilder.add(inspectorSignal);
        signalSetBuilder.add(requestSignal);
        signalSetBuilder.add(compositeSignal);
        signalSetBuilder.add(extraSignal);
        signalSetBuilder.add(queueSignal);
        signalSetBuilder.add(secondarySignal);
        signalSetBuilder.addAll(asyncCollection);
        signalSetBuilder.add(fallbackSignal);
        signalSetBuilder.add(deferredSignal);
        signalSetBuilder.add(pipelineSignal);
        signalSetBuilder.add(dataSignal);
        signalSetBuilder.add(requestSetSignal);
        signalSetBuilder.add(snapshotSignal);
        signalSetBuilder.add(instanceSignal);
        signalSetBuilder.add(resourceSignal);
        signalSetBuilder.add(registrySignal);
        // Taken straight from the parent rather than built in this constructor.
        signalSetBuilder.add(parent.pendingSignal);
        signalSetBuilder.add(historySignal);
        signalSetBuilder.add(requestStateSignal);
        signalSetBuilder.add(configRunnerSignal);
        signalSetBuilder.add(settingsMulti);
        BindingSet signalSet = signalSetBuilder.build();
        ParentComponent parentForGather = parent;
        TaskRunner gatherRunner = parentForGather.taskRunner;
        // Receives the complete signal set along with the source and parent output bindings. Its
        // only consumer is the request pipeline.
        SignalGatherer signalGatherer = new SignalGatherer(gatherRunner, signalSet, this.sourceBinding,
                parentForGather.outputSource);
        // A mapping of this binding becomes the sole collection of the pipeline set, which has no
        // providers. A second mapping is kept as a public field.
        pipelineBinding = Binding.memoize(new QuadFactory(parentForGather.dataBinding, parentForGather.pipelineSource,
                requestModuleBinding, requestStateBinding, 4));
        Binding pipelineMapping14 = Binding.memoize(new MappingFactory(pipelineBinding, 14));
        List pipelineProviders = Collections.emptyList();
        List pipelineCollections = new ArrayList<>(1);
        pipelineCollections.add(pipelineMapping14);
        BindingSet pipelineSet = new BindingSet(pipelineProviders, pipelineCollections);
        Binding pipelineCollection = Binding.memoize(new CollectionFactory(pipelineSet, 21));
        ParentComponent parentForPipeline = parent;
        ParentStore pipelineStore = parentForPipeline.store;
        SettingsStore pipelineSettings;
        // The parent settings captured here are reused by the pipeline runner and by its paired
        // binding.
        requestPipeline = new RequestPipeline(this.aggregateBinding, pipelineStore, parentForPipeline.pipelineInputBinding,
                runnerWrapper, parentForPipeline.pipelineOptionsBinding, cookieAggregateBinding,
                pipelineSettings = parentForPipeline.settings, constantBinding, signalGatherer, requestModuleBinding,
                pipelineCollection, requestIndexBinding);
        // Wraps the request pipeline with the task runner, shared state, dispatcher and settings.
        // Two singles are derived from it: one for the context set and one as a public field.
        PipelineRunner pipelineRunner = new PipelineRunner(parentForPipeline.taskRunner, requestPipeline,
                this.sharedStateBinding, dispatcher, pipelineSettings);
        pipelineRunnerBinding = Binding.memoize(new PairFactory(pipelineRunner, pipelineSettings, 15));
        Binding pipelineRunnerSingle0 = Binding.memoize(new SingleFactory(pipelineRunnerBinding, 0));
        // The lists are sized for five providers and two collections, matching the adds below.
        List contextProviders = new ArrayList<>(5);
        List contextCollections = new ArrayList<>(2);
        contextProviders.add(resourceSingle18);
        contextProviders.add(signalsModule27);
        contextProviders.add(this.compositeStateSwitch4);
        contextCollections.add(trackerSwitch11);
        contextCollections.add(contextValue2);
        contextProviders.add(inspectorSwitch21);
        contextProviders.add(pipelineRunnerSingle0);
        BindingSet contextSet = new BindingSet(contextProviders, contextCollections);
        // Combines the context module with the context set. The renderer controller receives it as
        // ownContextSet.
        this.contextSetBinding = Binding.memoize(new ContextSetFactory(contextModule, contextSet, 1));
        // One object shared by the display aggregate and the recursive renderer.
        ModuleState moduleState = new ModuleState(requestModule);
        fallbackBinding = Binding.memoize(SharedBindings.fallback);
        ParentComponent parentForDisplay = parent;
        ParentStore displayStore = parentForDisplay.store;
        // Shared by the renderer router and the renderer controller, which both receive it as
        // controlDisplayAggregate.
        this.displayAggregateBinding = Binding.memoize(new AggregateFactory(displayBinding, displayStore, linkedWrapper,
                parentForDisplay.trackingBinding, this.cookieBinding, moduleState, fallbackBinding,
                parentForDisplay.dataBinding, parentForDisplay.registryBinding, 9));
        InstanceBinding selfInstance = InstanceBinding.wrap(self);
        Binding ownCookie = this.cookieBinding;
        ParentComponent parentForRenderers = parent;
        Binding parentLink = parentForRenderers.linkBinding;
        // This input and the alt input below take the same cookie, parent link and self instance
        // and differ only in their trailing integer. Each selector then pairs its input with a
        // different parent renderer binding.
        TernaryFactory thirdPartyInput = new TernaryFactory(ownCookie, parentLink, selfInstance, 27);
        Binding ownAggregate = this.aggregateBinding;
        Binding parentSelector;
        RendererSelector thirdPartySelector = new RendererSelector(ownAggregate,
                parentSelector = parentForRenderers.selectorBinding, parentForRenderers.rendererInputBinding,
                thirdPartyInput);
        TernaryFactory altInput = new TernaryFactory(ownCookie, parentLink, selfInstance, 26);
        Binding ownContextSet = this.contextSetBinding;
        RendererSelector altSelector = new RendererSelector(ownAggregate, parentSelector,
                parentForRenderers.rendererAltBinding, altInput);
        RequestModuleBinding rendererModuleBinding = requestModuleBinding;
        Binding ownDisplayAggregate = this.displayAggregateBinding;
        // Combines both selectors with the request module binding to form the map entry for the
        // third-party renderer.
        TernaryFactory thirdPartyRenderer = new TernaryFactory(thirdPartySelector, altSelector, rendererModuleBinding, 15);
        ComponentLink componentLink = new ComponentLink(ownCookie, selfInstance);
        StateLink stateLink = new StateLink(stateSingle5, parentForRenderers.stateSourceBinding);
        QuadFactory rtbRenderer = new QuadFactory(ownAggregate, parentSelector, componentLink, stateLink, 12);
        // Memoized, and its only consumer is the first-party loader.
        baseSourceBinding = Binding.memoize(new TernaryFactory(parentForRenderers.taskRunner, parentForRenderers.baseBinding,
                this.sourceBinding, 0));
        CollectionFactory loaderCollection7 = new CollectionFactory(parentForRenderers.loaderCollectionInput, 7);
        ParentStore rendererStore;
        Binding parentLoaderState;
        Binding parentOutput;
        // The store, loader state and output captured here are passed again to the first-party
        // renderer, so the loader and the renderer see the same objects.
        Binding firstPartyLoader = Binding.memoize(new LoaderFactory(ownCookie, parentForRenderers.registryBinding,
                baseSourceBinding, rendererStore = parentForRenderers.store, parentForRenderers.loaderInputBinding,
                assemblyBinding, loaderCollection7, parentLoaderState = parentForRenderers.loaderStateBinding,
                parentForRenderers.loaderOptionsBinding, parentOutput = parentForRenderers.outputSource, 3));
        AggregateFactory firstPartyRenderer = new AggregateFactory(ownCookie, rendererStore, rendererModuleBinding,
                parentLink, selfInstance, firstPartyLoader, parentLoaderState, this.compositeBinding, parentOutput, 5);
        ModuleOptions moduleOptions = new ModuleOptions(requestModule);
        ContextOptions contextOptions = new ContextOptions(contextModule);
        MultiFactory recursiveRenderer = new MultiFactory(parentForRenderers.hostInstance, moduleOptions, contextOptions,
                moduleState, displayBinding, boundStateBinding, 5);
        // A four-entry map from renderer name to renderer factory. It is wrapped in one memoized
        // mapping that both the router and the controller receive.
        AbstractMap rendererMap = SharedBindings.newMap(4);
        rendererMap.put("ThirdPartyRenderer", thirdPartyRenderer);
        rendererMap.put("RtbRendererRewarded", rtbRenderer);
        rendererMap.put("FirstPartyRenderer", firstPartyRenderer);
        rendererMap.put("RecursiveRenderer", recursiveRenderer);
        BindingMap renderers = new BindingMap(rendererMap);
        Binding rendererMapping3 = Binding.memoize(new MappingFactory(renderers, 3));
        ParentComponent parentForControl = parent;
        Binding controlBase = parentForControl.baseBinding;
        Binding controlDisplay = displayBinding;
        Binding controlDisplayAggregate;
        RendererRouter rendererRouter = new RendererRouter(controlBase, rendererMapping3, controlDisplay,
                controlDisplayAggregate = ownDisplayAggregate);
        // Takes the router built above, along with the same mapping, display and display
        // aggregate. The controller is then handed to the loader binding.
        RendererController rendererController = new RendererController(parentForControl.taskRunner, this.aggregateBinding,
                controlDisplay, ownContextSet, controlDisplayAggregate, parentForControl.coordinatorBinding, rendererMapping3,
                controlBase, boundStateBinding, this.sourceBinding, rendererRouter, this.compositeBinding);
        // Two providers and no collections. The resulting collection reaches the loader as its
        // mapping input.
        MappingFactory linkedMapping12 = new MappingFactory(this.linkedBinding, 12);
        Binding signalsModule29 = Binding.memoize(new ModuleFactory(this.signalsBinding, 29));
        List mappingProviders = new ArrayList<>(2);
        List mappingCollections = Collections.emptyList();
        mappingProviders.add(linkedMapping12);
        mappingProviders.add(signalsModule29);
        BindingSet mappingSet = new BindingSet(mappingProviders, mappingCollections);
        Binding mappingCollection = Binding.memoize(new CollectionFactory(mappingSet, 20));
        ParentComponent parentForNetwork = parent;
        TaskRunner networkTaskRunner = parentForNetwork.taskRunner;
        // Network chain: the runner wraps the task runner, the assembly reads the parent network
        // bindings, and the client pairs the two. The request combines the cookie-based config
        // with the same assembly instance.
        NetworkRunner networkRunner = new NetworkRunner(networkTaskRunner);
        NetworkSource networkSource = new NetworkSource(parentForNetwork.networkSourceBinding);
        AssemblyFactory networkAssembly = new AssemblyFactory(networkTaskRunner, parentForNetwork.networkBinding,
                networkSource, parentForNetwork.networkOptionsBinding, parentForNetwork.upstreamBinding, 8);
        NetworkClient networkClient = new NetworkClient(networkRunner, networkAssembly);
        NetworkConfig networkConfig = new NetworkConfig(this.cookieBinding);
        NetworkRequest networkRequest = new NetworkRequest(networkConfig, networkAssembly);
        MultiFactory networkRenderer = new MultiFactory(networkTaskRunner, requestModuleBinding, networkRequest,
                parentForNetwork.baseBinding, this.sharedStateBinding, this.sourceBinding, 2);
        // A one-entry map keyed Network. The adapter registry shares the callback registry with
        // the event coordinator.
        AbstractMap adapterMap = SharedBindings.newMap(1);
        adapterMap.put("Network", networkRenderer);
        NamedBindingMap adapters = new NamedBindingMap(adapterMap);
        AdapterRegistry adapterRegistry = new AdapterRegistry(adapters, this.callbackRegistry);
        // Built last among the loader's inputs because it needs every one of them. loader() reads
        // this binding.
        loaderBinding = Binding.memoize(new LoaderFactory(eventCoordinator, requestModuleBinding, this.aggregateBinding,
                handlerRegistry, rendererController, mappingCollection, networkClient, requestPipeline, adapterRegistry,
                boundStateBinding, 0));
        Binding tracker = this.trackerBinding;
        trackerSwitch12 = new SwitchingFactory(tracker, 12);
        constant17 = new ConstantFactory(17);
        Binding linked = this.linkedBinding;
        linkedMapping8 = new MappingFactory(linked, 8);
        trackerSwitch10 = new SwitchingFactory(tracker, 10);
        contextValue5 = new ContextFactory(contextModule, 5);
        Binding auxiliary = Binding.memoize(AuxiliaryModule.auxiliary);
        auxiliaryFactory = new ModuleFactory(auxiliary, 22);
        moduleReader = new ModuleReader(requestModule);
        contextValue10 = new ContextFactory(contextModule, 10);
        linkedMapping9 = new MappingFactory(linked, 9);
        Binding signals = this.signalsBinding;
        signalsModule28 = Binding.memoize(new ModuleFactory(signals, 28));
        trackerSwitch17 = new SwitchingFactory(tracker, 17);
        this.contextValue4 = new ContextFactory(contextModule, 4);
        this.constant19 = new ConstantFactory(19);
        linkedMapping7 = new MappingFactory(linked, 7);
        signalsModule26 = Binding.memoize(new ModuleFactory(signals, 26));
        trackerSwitch16 = new SwitchingFactory(tracker, 16);
        contextValue1 = new ContextFactory(contextModule, 1);
        constant21 = new ConstantFactory(21);
        constant23 = new ConstantFactory(23);
        contextValue13 = new ContextFactory(contextModule, 13);
        linkedMapping10 = Binding.memoize(new MappingFactory(linked, 10));
        pipelineMapping13 = Binding.memoize(new MappingFactory(pipelineBinding, 13));
        signalsSwitch0 = Binding.memoize(new SwitchingFactory(signals, 0));
        compositeStateSwitch5 = Binding.memoize(new SwitchingFactory(compositeStateBinding, 5));
        // Unlike the other switches here, this one is built from the host module and the tracker
        // binding rather than a binding and an integer.
        hostTrackerSwitch = new SwitchingFactory(hostModule, tracker);
        contextValue6 = new ContextFactory(contextModule, 6);
        // Built from the context module itself rather than from an integer like the other
        // constants.
        contextConstant = new ConstantFactory(contextModule);
        outputSwitch24 = Binding.memoize(new SwitchingFactory(outputBinding, 24));
        pipelineRunnerSingle1 = Binding.memoize(new SingleFactory(pipelineRunnerBinding, 1));
        SwitchingFactory trackerSwitch15 = new SwitchingFactory(tracker, 15);
        ContextFactory contextValue12 = new ContextFactory(contextModule, 12);
        // Sized for no providers and two collections, which matches the two addAll calls.
        BindingSetBuilder trackerSetBuilder = BindingSet.builder(0, 2);
        trackerSetBuilder.addAll(trackerSwitch15);
        trackerSetBuilder.addAll(contextValue12);
        BindingSet trackerSet = trackerSetBuilder.build();
        collection19 = Binding.memoize(new CollectionFactory(trackerSet, 19));
        contextValue0 = new ContextFactory(contextModule, 0);
        constant24 = new ConstantFactory(24);
        contextValue3 = new ContextFactory(contextModule, 3);
        ContextFactory contextValue8 = new ContextFactory(contextModule, 8);
        // Sized for no providers and one collection, which matches the single addAll.
        BindingSetBuilder contextSetBuilder = BindingSet.builder(0, 1);
        contextSetBuilder.addAll(contextValue8);
        BindingSet contextValueSet = contextSetBuilder.build();
        collection13 = Binding.memoize(new CollectionFactory(contextValueSet, 13));
        constant22 = new ConstantFactory(22);
        constant20 = new ConstantFactory(20);
    }

    @Override
    public final ModuleContext context() {
        // Returns the module's context field directly. Unlike config, no check is made on the
        // value.
        return contextModule.context;
    }

    @Override
    public final RequestConfig config() {
        // The stored value is cast to RequestConfig, which throws ClassCastException if it holds
        // another type. A null value passes the cast and is then handed to checkProvided.
        RequestConfig config = (RequestConfig) requestModule.value;
        ComponentSupport.checkProvided(config);
        return config;
    }

    @Override
    public final RequestLoader loader() {
        // Asks the loader binding for its value and casts it to RequestLoader.
        return (RequestLoader) loaderBinding.get();
    }
}
