/*
 * Assembles the object graph for one screen. The constructor wraps providers from the app
 * component, the per-screen dependencies, the screen state and the host into Ref nodes, feeds
 * earlier nodes into later ones, and publishes the main ones as fields. Several nodes are shared
 * by many consumers, notably one ScreenBinder, one Throttle, pagerSource, pageViewSource and
 * combinedSource, so a change to one of them reaches every branch built on it. Grouped inputs go
 * through SetSource, which takes one list of single entries and one list of collections.
 * buildScreenParts calls get() on the published fields and providers, and calls buildRegistry to
 * obtain the registry that it places in the ScreenPanel.
 */
package com.mivavan.gboff;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Wires the providers of a single screen and builds its parts from them.
 */
public final class ScreenComponent extends BaseComponent {
    /**
     * Kept after construction because both build methods read from it: buildScreenParts takes the
     * signal provider's value, and buildRegistry takes platform.services.
     */
    public final AppComponent appComponent;
    public final ComponentDependencies dependencies;
    public final HostHolder host;
    public final ScreenState screen;
    /**
     * These Ref fields are the published nodes, and most are also inputs to nodes built later.
     * pageSource feeds three Mappers and RootFactory, pagerSource feeds eight Mappers, and
     * pageViewSource feeds seven Selectors. Replacing one of them therefore changes every branch
     * that was handed it.
     */
    public final Ref pageSource;
    public final Ref pagesSource;
    public final Ref pagerSource;
    public final Ref pageViewSource;
    public final Ref pagesViewSource;
    public final Ref pagerViewSource;
    public final Ref pagesStateSource;
    public final Ref pageStateSource;
    public final Ref pagerStateSource;
    public final Ref pagerStatesSource;
    public final Ref pagesAppSource;
    public final Ref pagesFeatureSource;
    public final Ref pagesResultSource;
    public final Ref pagesConfigSource;
    public final Ref featureFlags;
    public final Ref pagesFinalSource;
    public final Ref pageViewsSource;
    public final Ref pagerViewsSource;
    /**
     * Unlike the other published nodes, this ConfigRef is created without a delegate and only
     * receives one through ConfigRef.setDelegate near the end of the constructor. buildScreenParts
     * hands it out only through Ref.lazy.
     */
    public final ConfigRef delegatedSource;
    public final Ref pagesViewsSource;
    public final Ref mainSource;

    /**
     * Builds nodes in dependency order: each local or field exists before anything that takes it
     * as an argument. For that reason pagesStateSource precedes pageStateSource, and
     * pagesResultSource precedes the lookups built on it. A local used by several consumers is one
     * instance handed to each of them.
     */
    public ScreenComponent(AppComponent appComponent, ComponentDependencies dependencies, ScreenState screen,
            HostHolder host) {
        this.appComponent = appComponent;
        this.dependencies = dependencies;
        this.host = host;
        this.screen = screen;

        // This single ScreenBinder over the screen state is passed to lookups, mappers, wrappers,
        // both state Joiners, the Assembler, the Combiner, both Aggregators, StateThrottle,
        // ScreenEnvironment and PageSetup.
        ScreenBinder screenBinder = new ScreenBinder(screen);

        // queueMapper has two consumers: queueBinder, which enters the pages set, and
        // pagesConfigSource, a second Binder over it with a different trailing number.
        Ref queueMapper = Ref.of(new Mapper(dependencies.queueProvider, screenBinder, 25));
        Ref queueBinder = Ref.of(new Binder(queueMapper, 0));
        // Both lookups are reused. screenLookup feeds stateWrapper and the three Mappers over
        // pageSource. appLookup feeds stateLookupMapper and is also a direct input of pageSource's
        // Joiner.
        Ref appLookup = Ref.of(new Lookup(appComponent.lookupProvider, 20));
        Ref screenLookup = Ref.of(new Lookup(screenBinder, 21));
        // stateWrapper sits under both runtimeStateMapper and stateLookupMapper, so pageSource's
        // Joiner receives it through two separate mappers.
        Ref stateWrapper = Ref.of(new Wrapper(appComponent.stateRef, screenLookup, DefaultSources.DEFAULT, 4));
        Ref runtimeStateMapper = Ref.of(new Mapper(appComponent.runtimeRef, stateWrapper, 4));
        Ref stateLookupMapper = Ref.of(new Mapper(stateWrapper, appLookup, 5));
        // pageSource joins five inputs. It must exist before pageLookupMapper, pageScreenMapper,
        // pageScreenEntryMapper and RootFactory, which all take it.
        this.pageSource = Ref.of(new Joiner(appLookup, runtimeStateMapper, appComponent.signalProvider,
                stateLookupMapper, appComponent.settingsProvider, 1));
        Ref pageLookupMapper = Ref.of(new Mapper(this.pageSource, screenLookup, 7));

        // One Throttle built from the host is shared. It backs the ThrottleSource for the limiter,
        // and it is passed directly to the Assembler, both state Joiners, StateThrottle,
        // ThrottleSignal and PageModule.
        Throttle throttle = new Throttle(host);
        ThrottleSource throttleSource = new ThrottleSource(throttle);
        Limiter limiter = new Limiter(throttleSource, 25);

        // Each SetSource takes two lists: the first holds single entries and the second holds
        // collections. buildRegistry uses add and addAll on the same host inputs in the same
        // split. Adds to the two lists are interleaved, but within each list the call order is the
        // element order. Here the items are queueBinder then limiter, and the collections are the
        // two dependency entry sets then pageLookupMapper.
        List pagesItems = new ArrayList<>(2);
        List pagesCollections = new ArrayList<>(3);
        pagesCollections.add(dependencies.pagesEntries);
        pagesCollections.add(dependencies.pagesExtraEntries);
        pagesItems.add(queueBinder);
        pagesCollections.add(pageLookupMapper);
        pagesItems.add(limiter);
        SetSource pagesSet = new SetSource(pagesItems, pagesCollections);
        this.pagesSource = Ref.of(new Binder(pagesSet, 10));

        // pagerSource holds the shared DefaultPagerFactory instance. Eight Mappers pair it with
        // the signal provider and differ only in their trailing number. Each of them feeds a
        // different set: pages views, pager events, pager views, pager state, features, primary
        // results, feature flags and operations.
        this.pagerSource = Ref.of(DefaultPagerFactory.INSTANCE);
        Ref pagerSignalMapper = Ref.of(new Mapper(this.pagerSource, appComponent.signalProvider, 18));

        // The tracker and the watcher each wrap the same screen state. The tracker goes to the
        // pager-event Wrapper, the Assembler, the Combiner and PageSetup. The watcher goes to
        // screenComposer and ScreenEnvironment.
        ScreenTracker screenTracker = new ScreenTracker(screen);
        ScreenWatcher screenWatcher = new ScreenWatcher(screen);

        // runtimeComposer and defaultConfig are also passed, as these same Ref instances, to
        // RootFactory at the end of the constructor. screenComposer nests runtimeComposer as one
        // of its six inputs.
        Ref runtimeConfig = Ref.of(new ConfigRef(appComponent.runtimeRef, 4));
        Ref defaultConfig = Ref.of(DefaultConfigFactory.INSTANCE);
        Ref runtimeComposer = Ref.of(new Composer(appComponent.runtimeRef, appComponent.optionsProvider,
                runtimeConfig, defaultConfig, appComponent.layoutProvider, appComponent.networkProvider, 0));
        Ref screenComposer = Ref.of(new Composer(appComponent.themeProvider, appComponent.batchProvider,
                screenBinder, screenWatcher, runtimeComposer, dependencies.styleProvider, 9));

        HostParameters hostParameters = new HostParameters(host);

        // pagerEventWrapper combines the pager-event set with screenBinder and screenTracker. It
        // is handed to the Assembler, and it is read through two Selectors with different numbers:
        // one for the pager-state set and one for primary results.
        Ref pagerEventMapper = Ref.of(new Mapper(this.pagerSource, appComponent.signalProvider, 23));
        List pagerEventItems = new ArrayList<>(1);
        List pagerEventCollections = new ArrayList<>(1);
        pagerEventCollections.add(dependencies.pagerEventEntries);
        pagerEventItems.add(pagerEventMapper);
        SetSource pagerEventSet = new SetSource(pagerEventItems, pagerEventCollections);
        Ref pagerEventWrapper = Ref.of(new Wrapper(pagerEventSet, screenBinder, screenTracker, 10));

        // Gathers fourteen inputs: app-level providers, per-screen dependencies, the shared
        // throttle, the local composer, the host parameters and the pager-event wrapper. Seven
        // Selectors over this node feed the pages-view, pager-view, pager-state, pager-states,
        // secondary-result, operation and host sets. buildRegistry also reads it directly, as
        // PageViews.
        this.pageViewSource = Ref.of(new Assembler(appComponent.runtimeRef, appComponent.signalProvider,
                appComponent.networkProvider, screenTracker, screenBinder, dependencies.actionsProvider,
                screenComposer, hostParameters, throttle, appComponent.dataProvider, dependencies.eventsProvider,
                dependencies.styleProvider, dependencies.navigationProvider, pagerEventWrapper, 1));

        Selector pageViewSelector = new Selector(this.pageViewSource, 17);
        Ref screenActionMapper = Ref.of(new Mapper(screenBinder, appComponent.actionProvider, 3));
        Binder screenActionBinder = new Binder(screenActionMapper, 6);

        // The items are, in order, the dependency entry, pagerSignalMapper, pageViewSelector and
        // screenActionBinder, and the list capacity of four matches that count.
        List pagesViewItems = new ArrayList<>(4);
        List pagesViewCollections = new ArrayList<>(2);
        pagesViewItems.add(dependencies.pagesViewEntry);
        pagesViewCollections.add(dependencies.pagesViewEntries);
        pagesViewCollections.add(dependencies.pagesViewExtraEntries);
        pagesViewItems.add(pagerSignalMapper);
        pagesViewItems.add(pageViewSelector);
        pagesViewItems.add(screenActionBinder);
        SetSource pagesViewSet = new SetSource(pagesViewItems, pagesViewCollections);
        this.pagesViewSource = Ref.of(new Binder(pagesViewSet, 11));

        // combinedSource is only consumed through Selectors: five of them, numbered 28, 29, 25, 27
        // and 23. They feed the pager-view, pager-state, secondary-result, page-views and
        // operation-input sets.
        Ref combinedSource = Ref.of(new Combiner(appComponent.runtimeRef, appComponent.cacheProvider,
                appComponent.storageProvider, screenTracker, screenBinder, appComponent.queueProvider,
                DefaultSources.DEFAULT, 1));
        Ref combinedSelector = Ref.of(new Selector(combinedSource, 28));
        Ref pagerViewMapper = Ref.of(new Mapper(this.pagerSource, appComponent.signalProvider, 17));
        Ref resourceMapper = Ref.of(new Mapper(appComponent.localeProvider, dependencies.resourceRef, 15));
        Ref resourceSelector = Ref.of(new Selector(resourceMapper, 26));
        Selector pageViewEntrySelector = new Selector(this.pageViewSource, 16);

        // The pager-view set has five single entries and three collections. resourceSelector is
        // placed in the collections list, so its value is used as a group of entries rather than
        // as one entry.
        List pagerViewItems = new ArrayList<>(5);
        List pagerViewCollections = new ArrayList<>(3);
        pagerViewItems.add(dependencies.pagerViewEntry);
        pagerViewItems.add(dependencies.pagerViewExtraEntry);
        pagerViewCollections.add(dependencies.pagerViewEntries);
        pagerViewCollections.add(dependencies.pagerViewExtraEntries);
        pagerViewItems.add(combinedSelector);
        pagerViewItems.add(pagerViewMapper);
        pagerViewCollections.add(resourceSelector);
        pagerViewItems.add(pageViewEntrySelector);
        SetSource pagerViewSet = new SetSource(pagerViewItems, pagerViewCollections);
        this.pagerViewSource = Ref.of(new Binder(pagerViewSet, 8));

        // pagesStateSource must be built first, because pageStateSource takes it as its last
        // input. Both also share throttle, screenBinder and the runtime and state refs, though in
        // a different argument order.
        this.pagesStateSource = Ref.of(new Joiner(appComponent.runtimeRef, appComponent.stateRef, screenBinder,
                throttle, appComponent.storageProvider, 9));
        this.pageStateSource = Ref.of(new Joiner(appComponent.runtimeRef, throttle, screenBinder,
                appComponent.stateRef, this.pagesStateSource, 2));

        // pageStateSource is reused here through a Lookup, later through hostStateLookup on the
        // host, and again in buildRegistry, where it is added under the SECONDARY key.
        Lookup pageStateLookup = new Lookup(this.pageStateSource, 26);
        StateThrottle stateThrottle = new StateThrottle(throttle, appComponent.storageProvider, screenBinder);
        Lookup stateThrottleLookup = new Lookup(stateThrottle, 23);
        Ref combinedStateSelector = Ref.of(new Selector(combinedSource, 29));
        Ref pagerStateMapper = Ref.of(new Mapper(this.pagerSource, appComponent.signalProvider, 20));
        Selector pagerEventSelector = new Selector(pagerEventWrapper, 5);
        Selector pageViewStateSelector = new Selector(this.pageViewSource, 19);
        Ref pageScreenMapper = Ref.of(new Mapper(this.pageSource, screenLookup, 6));

        // This is the largest set, with eight single entries and three collections. Besides being
        // published, pagerStateSource feeds pagesResultSource's Aggregator.
        List pagerStateItems = new ArrayList<>(8);
        List pagerStateCollections = new ArrayList<>(3);
        pagerStateItems.add(dependencies.pagerStateEntry);
        pagerStateItems.add(dependencies.pagerStateExtraEntry);
        pagerStateCollections.add(dependencies.pagerStateEntries);
        pagerStateCollections.add(dependencies.pagerStateExtraEntries);
        pagerStateItems.add(pageStateLookup);
        pagerStateItems.add(stateThrottleLookup);
        pagerStateItems.add(combinedStateSelector);
        pagerStateItems.add(pagerStateMapper);
        pagerStateItems.add(pagerEventSelector);
        pagerStateItems.add(pageViewStateSelector);
        pagerStateCollections.add(pageScreenMapper);
        SetSource pagerStateSet = new SetSource(pagerStateItems, pagerStateCollections);
        this.pagerStateSource = Ref.of(new Binder(pagerStateSet, 9));

        // The next three blocks each bind a set made of one selector or mapper plus one dependency
        // collection. pagerStatesSource is read by PageSetup and buildScreenParts, pagesAppSource
        // by PageModule and buildScreenParts, and pagesFeatureSource by RootFactory.
        Selector pagerStatesSelector = new Selector(this.pageViewSource, 22);
        List pagerStatesItems = new ArrayList<>(1);
        List pagerStatesCollections = new ArrayList<>(1);
        pagerStatesCollections.add(dependencies.pagerStatesEntries);
        pagerStatesItems.add(pagerStatesSelector);
        SetSource pagerStatesSet = new SetSource(pagerStatesItems, pagerStatesCollections);
        this.pagerStatesSource = Ref.of(new Binder(pagerStatesSet, 23));

        Ref screenThemeMapper = Ref.of(new Mapper(screenBinder, appComponent.themeProvider, 26));
        Selector screenThemeSelector = new Selector(screenThemeMapper, 15);
        List pagesAppItems = new ArrayList<>(1);
        List pagesAppCollections = new ArrayList<>(1);
        pagesAppCollections.add(dependencies.pagesAppEntries);
        pagesAppItems.add(screenThemeSelector);
        SetSource pagesAppSet = new SetSource(pagesAppItems, pagesAppCollections);
        this.pagesAppSource = Ref.of(new Binder(pagesAppSet, 25));

        Ref pagerFeatureMapper = Ref.of(new Mapper(this.pagerSource, appComponent.signalProvider, 24));
        List pagesFeatureItems = new ArrayList<>(1);
        List pagesFeatureCollections = new ArrayList<>(1);
        pagesFeatureCollections.add(dependencies.pagesFeatureEntries);
        pagesFeatureItems.add(pagerFeatureMapper);
        SetSource pagesFeatureSet = new SetSource(pagesFeatureItems, pagesFeatureCollections);
        this.pagesFeatureSource = Ref.of(new Binder(pagesFeatureSet, 24));

        // Results come from two bound sets. Primary results come from the pager and pager-event
        // nodes, and secondary results come from combinedSource and pageViewSource.
        // pagesResultSource then aggregates both with screenBinder and pagerStateSource.
        Ref pagerResultMapper = Ref.of(new Mapper(this.pagerSource, appComponent.signalProvider, 21));
        Selector pagerResultSelector = new Selector(pagerEventWrapper, 6);
        List primaryResultItems = new ArrayList<>(2);
        List primaryResultCollections = new ArrayList<>(1);
        primaryResultCollections.add(dependencies.primaryResultEntries);
        primaryResultItems.add(pagerResultMapper);
        primaryResultItems.add(pagerResultSelector);
        SetSource primaryResultSet = new SetSource(primaryResultItems, primaryResultCollections);
        Ref primaryResults = Ref.of(new Binder(primaryResultSet, 14));

        Ref combinedResultSelector = Ref.of(new Selector(combinedSource, 25));
        Selector pageViewResultSelector = new Selector(this.pageViewSource, 21);
        List secondaryResultItems = new ArrayList<>(2);
        List secondaryResultCollections = new ArrayList<>(1);
        secondaryResultCollections.add(dependencies.secondaryResultEntries);
        secondaryResultItems.add(combinedResultSelector);
        secondaryResultItems.add(pageViewResultSelector);
        SetSource secondaryResultSet = new SetSource(secondaryResultItems, secondaryResultCollections);
        Ref secondaryResults = Ref.of(new Binder(secondaryResultSet, 16));

        this.pagesResultSource = Ref.of(new Aggregator(screenBinder, this.pagerStateSource, primaryResults,
                secondaryResults, 3));
        // This node yields a KeyedEntry: buildRegistry casts its value and adds it directly. The
        // same Ref is also a single entry in the host set.
        this.pagesConfigSource = Ref.of(new Binder(queueMapper, 1));

        // featureFlags reaches pagesViewSource through two stacked Selectors, numbered 4 and then
        // 24, and adds pagerFlagMapper and the dependency flag entries to it.
        Ref pagesViewSelector = Ref.of(new Selector(this.pagesViewSource, 4));
        Selector featureSelector = new Selector(pagesViewSelector, 24);
        Ref pagerFlagMapper = Ref.of(new Mapper(this.pagerSource, appComponent.signalProvider, 22));
        List featureFlagItems = new ArrayList<>(2);
        List featureFlagCollections = new ArrayList<>(1);
        featureFlagCollections.add(dependencies.featureFlagEntries);
        featureFlagItems.add(featureSelector);
        featureFlagItems.add(pagerFlagMapper);
        SetSource featureFlagSet = new SetSource(featureFlagItems, featureFlagCollections);
        this.featureFlags = Ref.of(new Binder(featureFlagSet, 15));

        // The final set has no single entries, so it is built from an empty list plus the
        // dependency collection alone.
        List finalItems = Collections.emptyList();
        List finalCollections = new ArrayList<>(1);
        finalCollections.add(dependencies.finalEntries);
        SetSource finalSet = new SetSource(finalItems, finalCollections);
        this.pagesFinalSource = Ref.of(new Binder(finalSet, 28));

        // This is one of three Lookups over pagesResultSource, numbered 22, 25 and 28. It goes
        // into the collections list, beside a single combinedSource selector.
        Lookup resultLookup = new Lookup(this.pagesResultSource, 22);
        Ref combinedViewsSelector = Ref.of(new Selector(combinedSource, 27));
        List pageViewsItems = new ArrayList<>(1);
        List pageViewsCollections = new ArrayList<>(1);
        pageViewsCollections.add(resultLookup);
        pageViewsItems.add(combinedViewsSelector);
        SetSource pageViewsSet = new SetSource(pageViewsItems, pageViewsCollections);
        this.pageViewsSource = Ref.of(new Binder(pageViewsSet, 18));

        Ref pagerOperationMapper = Ref.of(new Mapper(this.pagerSource, appComponent.signalProvider, 19));
        Selector pageViewOperationSelector = new Selector(this.pageViewSource, 18);
        List operationItems = new ArrayList<>(2);
        List operationCollections = new ArrayList<>(1);
        operationCollections.add(dependencies.operationEntries);
        operationItems.add(pagerOperationMapper);
        operationItems.add(pageViewOperationSelector);
        SetSource operationSet = new SetSource(operationItems, operationCollections);
        // setOperation wraps the operation set. pagerViewsSource then wraps it together with an
        // input set that has one combinedSource selector and no collections, plus the network
        // provider.
        SetOperation setOperation = new SetOperation(operationSet);

        Ref combinedOperationSelector = Ref.of(new Selector(combinedSource, 23));
        List operationInputItems = new ArrayList<>(1);
        List operationInputCollections = Collections.emptyList();
        operationInputItems.add(combinedOperationSelector);
        SetSource operationInputSet = new SetSource(operationInputItems, operationInputCollections);
        this.pagerViewsSource = Ref.of(new Wrapper(setOperation, operationInputSet, appComponent.networkProvider, 9));

        // These two Lookups use the constructor that also takes the host, unlike the other Lookups
        // here, which take only a source and a number.
        Lookup hostResultLookup = new Lookup(host, this.pagesResultSource, 25);
        Lookup hostStateLookup = new Lookup(host, this.pageStateSource, 27);
        Aggregator hostAggregator = new Aggregator(host, dependencies.queueProvider, appComponent.stateRef,
                screenBinder, dependencies.resourceRef);
        Selector pageViewHostSelector = new Selector(this.pageViewSource, 20);

        // The host set's single entries start with the five dependency host entries, in the order
        // buildRegistry adds them. They are followed by the state lookup, hostAggregator,
        // pagesConfigSource and a pageViewSource selector. hostEntries heads the collections,
        // followed by the shared, extra and optional entries and the result lookup.
        List hostItems = new ArrayList<>(9);
        List hostCollections = new ArrayList<>(5);
        hostItems.add(dependencies.leadingHostEntry);
        hostCollections.add(dependencies.hostEntries);
        hostItems.add(dependencies.primaryHostEntry);
        hostItems.add(dependencies.secondaryHostEntry);
        hostCollections.add(dependencies.sharedHostEntries);
        hostCollections.add(dependencies.extraHostEntries);
        hostCollections.add(dependencies.optionalHostEntries);
        hostItems.add(dependencies.extraHostEntry);
        hostItems.add(dependencies.trailingHostEntry);
        hostCollections.add(hostResultLookup);
        hostItems.add(hostStateLookup);
        hostItems.add(hostAggregator);
        hostItems.add(this.pagesConfigSource);
        hostItems.add(pageViewHostSelector);
        SetSource hostEntrySet = new SetSource(hostItems, hostCollections);
        HostSetSource hostSetSource = new HostSetSource(host, hostEntrySet, 0);

        // The environment combines the binder, a handler over the screen, the mode and label
        // providers, and the watcher. buildScreenParts reads the same mode and label providers
        // directly to build its descriptor.
        ScreenHandler screenHandler = new ScreenHandler(screen);
        ScreenEnvironment screenEnvironment = new ScreenEnvironment(screenBinder, screenHandler,
                dependencies.modeProvider, screenWatcher, dependencies.labelProvider);

        // The option set holds one entry and one collection. It is wrapped in SetWrapper before
        // PageSetup receives it, alongside dependencies.optionRef.
        List optionItems = new ArrayList<>(1);
        List optionCollections = new ArrayList<>(1);
        optionCollections.add(dependencies.optionEntries);
        optionItems.add(dependencies.optionEntry);
        SetSource optionSet = new SetSource(optionItems, optionCollections);
        SetWrapper optionEntrySet = new SetWrapper(optionSet);

        // PageSetup gathers the published pagesSource, pagerSource and pagerStatesSource together
        // with the host set and the environment. PageModule then wraps it with the host views, the
        // throttle and delegatedSource.
        PageSetup pageSetup = new PageSetup(screenTracker, screenBinder, this.pagesSource, hostSetSource,
                dependencies.optionRef, screenEnvironment, this.pagerSource, optionEntrySet, this.pagerStatesSource);
        HostInfo hostInfo = new HostInfo(host);
        HostDetails hostDetails = new HostDetails(host);
        // This object must exist before PageModule, which takes it. setDelegate must come after
        // pageModuleSource, which its Joiner takes. So neither step can move past the other.
        this.delegatedSource = new ConfigRef();
        PageModule pageModule = new PageModule(pageSetup, dependencies.queueProvider, hostInfo, hostParameters,
                throttle, hostDetails, dependencies.moduleProvider, this.pagesAppSource, this.delegatedSource,
                appComponent.signalProvider);
        PageModuleSource pageModuleSource = new PageModuleSource(pageModule);
        // The delegate depends on the page module, which itself holds the delegated source.
        ConfigRef.setDelegate(this.delegatedSource, new Joiner(dependencies.queueProvider, dependencies.moduleRef,
                dependencies.resourceRef, pageModuleSource, appComponent.storageProvider, 13));

        // The root set's only single entry is runtimeResourceLookup. Its collections are the
        // dependency root entries, the third Lookup over pagesResultSource, a Lookup over
        // ThrottleSignal and the third Mapper over pageSource.
        Lookup resultEntryLookup = new Lookup(this.pagesResultSource, 28);
        RuntimeResources runtimeResources = new RuntimeResources(appComponent.runtimeRef, dependencies.resourceRef);
        Ref runtimeResourceSelector = Ref.of(new Selector(runtimeResources, 2));
        Lookup runtimeResourceLookup = new Lookup(runtimeResourceSelector, 29);
        ThrottleSignal throttleSignal = new ThrottleSignal(throttle, appComponent.signalProvider);
        Lookup throttleSignalLookup = new Lookup(throttleSignal, 24);
        Ref pageScreenEntryMapper = Ref.of(new Mapper(this.pageSource, screenLookup, 8));

        List rootItems = new ArrayList<>(1);
        List rootCollections = new ArrayList<>(4);
        rootCollections.add(dependencies.rootEntries);
        rootCollections.add(resultEntryLookup);
        rootItems.add(runtimeResourceLookup);
        rootCollections.add(throttleSignalLookup);
        rootCollections.add(pageScreenEntryMapper);
        SetSource rootEntrySet = new SetSource(rootItems, rootCollections);
        this.pagesViewsSource = Ref.of(new Wrapper(dependencies.queueProvider, rootEntrySet, screenBinder, 11));

        // queueStateMapper takes queueStateWrapper as input, and RootFactory receives both of
        // them. The wrapper therefore reaches RootFactory both directly and through the mapper.
        Ref queueStateWrapper = Ref.of(new Wrapper(dependencies.queueProvider, appComponent.stateRef, screenBinder,
                8));
        Ref queueStateMapper = Ref.of(new Mapper(dependencies.queueProvider, queueStateWrapper, 16));

        Selector inputSelector = new Selector(dependencies.inputProvider, 0);
        List inputItems = new ArrayList<>(1);
        List inputCollections = new ArrayList<>(1);
        inputCollections.add(dependencies.inputEntries);
        inputItems.add(inputSelector);
        SetSource inputSet = new SetSource(inputItems, inputCollections);
        Ref inputBinder = Ref.of(new Binder(inputSet, 17));

        // Created last because RootFactory takes eighteen inputs. Among them are the published
        // pagerViewSource, pagesViewsSource, featureFlags, pageSource and pagesFeatureSource,
        // which must already be assigned.
        this.mainSource = Ref.of(new RootFactory(this.pagerViewSource, this.pagesViewSource,
                dependencies.viewProvider, this.featureFlags, dependencies.rootProvider, appComponent.signalProvider,
                this.pagesViewsSource, this.pageSource, queueStateMapper, queueStateWrapper,
                appComponent.dataProvider, inputBinder, appComponent.queueProvider, appComponent.themeProvider,
                appComponent.storageProvider, this.pagesFeatureSource, runtimeComposer, defaultConfig));
    }

    /**
     * Each call builds new descriptor, entry group, panel and parts objects and calls
     * buildRegistry, so every get() in both methods runs again on each call. The owner, session,
     * host owner, view and dispatcher each go through Checks.notNull before use. A cast here
     * throws ClassCastException when a value is non-null and of another type.
     */
    public final ScreenParts buildScreenParts() {
        ScreenOwner owner = (ScreenOwner) screen.owner;
        Checks.notNull(owner);
        ScreenSession session = (ScreenSession) screen.session;
        Checks.notNull(session);
        PageCollection pages = (PageCollection) pagesSource.get();
        EntryRegistry registry = buildRegistry();
        CoreSettings settings = dependencies.core.settings;
        ScreenMode mode = (ScreenMode) dependencies.modeProvider.get();
        ScreenOptions options = screen.options();
        String label = (String) dependencies.labelProvider.get();
        String key = (String) screen.key;
        // The descriptor combines the session, the screen key, the mode and label from the
        // dependency providers, and screen.options().
        ScreenDescriptor descriptor = new ScreenDescriptor(session, key, mode, options, label);
        PagerModel pagerModel = (PagerModel) pagerSource.get();

        // The panel's entry group is core.screenEntries followed by one KeyedEntry for the state
        // handler under EntryKeys.DEFAULT.
        EntryListBuilder builder = EntryList.builder(2);
        builder.addAll(dependencies.core.screenEntries);
        StateHandler stateHandler = (StateHandler) dependencies.stateHandlerProvider.get();
        EntryKey defaultKey = EntryKeys.DEFAULT;
        Checks.notNull(defaultKey);
        builder.add(new KeyedEntry(stateHandler, defaultKey));
        EntryList entryList = builder.build();
        EntryGroup entryGroup = new EntryGroup(entryList);

        PagerStates pagerStates = (PagerStates) pagerStatesSource.get();
        ScreenPanel panel = new ScreenPanel(owner, session, pages, registry, settings, descriptor, pagerModel,
                entryGroup, pagerStates);

        // The queue provider's value is cast to an Android Context here, and again in
        // buildRegistry.
        Context context = (Context) dependencies.queueProvider.get();
        HostOwner hostOwner = (HostOwner) host.owner;
        Checks.notNull(hostOwner);
        View view = (View) host.view;
        Checks.notNull(view);
        EventDispatcher dispatcher = (EventDispatcher) dependencies.services.dispatcher;
        Checks.notNull(dispatcher);
        AppPages appPages = (AppPages) pagesAppSource.get();
        // The delegated source is handed out wrapped by Ref.lazy rather than read now. Its
        // delegate was already set by the constructor.
        LazyRef lazyDelegate = Ref.lazy(delegatedSource);
        // The signal provider's value serves as the Executor for the parts. The same provider also
        // feeds the pager Mappers, pageSource and RootFactory.
        Executor executor = (Executor) appComponent.signalProvider.get();
        HostContainer container = (HostContainer) host.container;
        HostLifecycle lifecycle = (HostLifecycle) host.lifecycle;

        return new ScreenParts(panel, context, hostOwner, view, container, lifecycle, dispatcher, appPages,
                lazyDelegate, executor);
    }

    /**
     * Builds the entry list in a fixed order: dependency host entries, transitions, core registry
     * entries, more host entries, then page results, page state, a ContextFactory, the config
     * entry and page views. host.registry then turns the list into an EntryRegistry. Single
     * entries use add and groups use addAll, matching the item and collection lists of the host
     * SetSource.
     */
    public final EntryRegistry buildRegistry() {
        EntryListBuilder builder = EntryList.builder(14);
        builder.add((KeyedEntry) dependencies.leadingHostEntry.get());
        builder.addAll((Iterable) dependencies.hostEntries.get());
        builder.add((KeyedEntry) dependencies.primaryHostEntry.get());
        builder.add((KeyedEntry) dependencies.secondaryHostEntry.get());

        Transitions transitions = (Transitions) dependencies.transitionProvider.get();
        EntryKey defaultKey = EntryKeys.DEFAULT;
        Checks.notNull(defaultKey);
        // EntrySets.of builds a Set from the transitions and the DEFAULT key. That set is checked
        // with Checks.notNull before it is added.
        Set transitionEntries = EntrySets.of(transitions, defaultKey);
        Checks.notNull(transitionEntries);
        builder.addAll(transitionEntries);

        builder.addAll(dependencies.core.registryEntries);
        Set noEntries = Collections.emptySet();
        Checks.notNull(noEntries);
        builder.addAll(noEntries);

        builder.add((KeyedEntry) dependencies.extraHostEntry.get());
        builder.add((KeyedEntry) dependencies.trailingHostEntry.get());

        // Page results use EntryKeys.PRIMARY, wrapped in a singleton set. The ContextFactory entry
        // below uses the same key. DEFAULT is shared by the transition set and page views, and
        // page state alone uses SECONDARY.
        PageResults pageResults = (PageResults) pagesResultSource.get();
        EntryKey primaryKey = EntryKeys.PRIMARY;
        Set resultEntries = Collections.singleton(new KeyedEntry(pageResults, primaryKey));
        Checks.notNull(resultEntries);
        builder.addAll(resultEntries);

        PageState pageState = (PageState) pageStateSource.get();
        builder.add(new KeyedEntry(pageState, EntryKeys.SECONDARY));

        // The ContextFactory takes the Context from the queue provider, the platform services, the
        // screen session and the display metrics. The last three are each passed to Checks.notNull
        // first.
        Context context = (Context) dependencies.queueProvider.get();
        PlatformServices services = appComponent.platform.services;
        Checks.notNull(services);
        ScreenSession session = (ScreenSession) screen.session;
        Checks.notNull(session);
        ScreenMetrics metrics = (ScreenMetrics) dependencies.display.metrics;
        Checks.notNull(metrics);
        builder.add(new KeyedEntry(new ContextFactory(context, services, session, metrics, 0), primaryKey));

        // pagesConfigSource already yields a KeyedEntry, so it is added unwrapped. Page views, by
        // contrast, are wrapped here under the DEFAULT key.
        builder.add((KeyedEntry) pagesConfigSource.get());
        PageViews pageViews = (PageViews) pageViewSource.get();
        builder.add(new KeyedEntry(pageViews, defaultKey));

        EntryList entryList = builder.build();
        // The host builds the registry from the finished list, so the result depends on the host
        // as well as on the dependencies.
        return host.registry(entryList);
    }
}
