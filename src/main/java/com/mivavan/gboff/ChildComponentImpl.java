/*
 * Wires a graph of value providers for a child scope and builds an AssembledScreen from it. The
 * constructor takes providers by reference from a root component and a parent component, wraps
 * three modules in factories, and combines them through many pair, triple and larger factories.
 * Most of these go into ProviderSets that join the parent's entries and collections with ones
 * built here. assemble then calls get on several of these providers, reads the modules directly,
 * and packs the results into ScreenParts, a ServiceBinding and a HandlerRegistry inside one
 * AssembledScreen.
 */
package com.mivavan.gboff;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

// Builds this component's providers from the root and parent components and assembles the result from them.
public final class ChildComponentImpl extends ComponentBase {
    /**
     * Supplies most shared inputs (main, scoped, aux, store, service, loader and others); assemble
     * reads it again for serviceProvider and descriptorProvider.
     */
    public final RootComponentImpl rootComponent;
    /**
     * Supplies context, state and the parent entries and collections added to every ProviderSet
     * except menu and status-extra; assemble also reads its environment, label, title and handler
     * providers.
     */
    public final ParentComponentImpl parentComponent;
    /**
     * Wrapped by FeatureCoreFactory, FeatureSecondaryFactory, FeatureAuxFactory and
     * FeatureExtraFactory below; assemble reads hostObject, hostState, name and options() from it
     * directly.
     */
    public final FeatureModule featureModule;
    public final ViewModule viewModule;
    public final IntValueModule intValueModule;
    /**
     * Each provider field is a blank final assigned exactly once in the constructor, so Java
     * rejects any read of one before its assignment. That fixes much of the step order below.
     * assemble reads only the content model, content config, text processor, footer, view spec,
     * item handler, action handler and status model fields.
     */
    public final ValueProvider contentModelProvider;
    public final ValueProvider textProcessorProvider;
    public final ValueProvider layoutProvider;
    public final ValueProvider sectionsProvider;
    public final ValueProvider viewSpecProvider;
    public final ValueProvider itemHandlerProvider;
    public final ValueProvider listProvider;
    public final ValueProvider detailsProvider;
    public final ValueProvider footerModelProvider;
    public final ValueProvider summaryProvider;
    public final ValueProvider contentConfigProvider;
    public final ValueProvider itemsProvider;
    public final ValueProvider extrasProvider;
    public final ValueProvider menuProvider;
    public final ValueProvider actionHandlerProvider;
    public final ValueProvider statusModelProvider;
    public final ValueProvider aggregateProvider;
    public final ValueProvider combinedProvider;

    /**
     * Each local is built only from values declared above it, so moving a step above one of its
     * inputs fails to compile. The trailing int on each factory is passed through as given.
     */
    public ChildComponentImpl(RootComponentImpl rootComponent, ParentComponentImpl parentComponent,
            FeatureModule featureModule, ViewModule viewModule, IntValueModule intValueModule) {
        this.rootComponent = rootComponent;
        this.parentComponent = parentComponent;
        this.featureModule = featureModule;
        this.viewModule = viewModule;
        this.intValueModule = intValueModule;
        // This single uncached FeatureCoreFactory is shared by many factories below; core on 51 is
        // a separate cached SingleFactory around it.
        FeatureCoreFactory featureCore = new FeatureCoreFactory(featureModule);
        ValueProvider contextProvider = parentComponent.contextProvider;
        InstanceProvider baseInstance = rootComponent.baseInstance;
        // contextCore is split by SelectorFactory index 0 for the content set on 48 and index 1
        // for the config set on 223.
        ValueProvider contextCore = ValueProvider.cached(new PairFactory(contextProvider, featureCore, 25));
        ValueProvider contentSource = ValueProvider.cached(new SelectorFactory(contextCore, 0));
        ValueProvider sourceProvider = rootComponent.sourceProvider;
        ValueProvider source = ValueProvider.cached(new SingleFactory(sourceProvider, 20));
        ValueProvider core = ValueProvider.cached(new SingleFactory(featureCore, 21));
        InstanceProvider defaultInstance = ProviderDefaults.instance;
        SharedProvider sharedProvider = rootComponent.sharedProvider;
        ValueProvider sharedCore = ValueProvider.cached(new TripleFactory(sharedProvider, core, defaultInstance, 4));
        ScopedProvider scopedProvider = rootComponent.scopedProvider;
        ValueProvider scopedShared = ValueProvider.cached(new PairFactory(scopedProvider, sharedCore, 4));
        ValueProvider sharedSource = ValueProvider.cached(new PairFactory(sharedCore, source, 5));
        ValueProvider mainProvider = rootComponent.mainProvider;
        // This is the root's state provider; parentState, parentStateDependency and
        // parentStatusState below are all parentComponent.stateProvider instead.
        ValueProvider stateProvider = rootComponent.stateProvider;
        // composite is paired with core three times, with 7, 6 and 8, for the content, section and
        // aggregate collections, and is also passed straight to AggregateFactory.
        ValueProvider composite = ValueProvider.cached(new QuintFactory(source, scopedShared, mainProvider,
                sharedSource, stateProvider, 1));
        ValueProvider compositeCore = ValueProvider.cached(new PairFactory(composite, core, 7));
        int setCode = ProviderSet.code;
        // Capacities match what is added: one entry and three collections. The raw lists accept
        // any object, and each list keeps its own add order even though the adds to the two lists
        // are interleaved.
        List contentEntries = new ArrayList<>(1);
        List contentCollections = new ArrayList<>(3);
        contentCollections.add(parentComponent.contentCollection);
        contentCollections.add(parentComponent.contentExtraCollection);
        contentEntries.add(contentSource);
        contentCollections.add(compositeCore);
        ProviderSet contentSet = new ProviderSet(contentEntries, contentCollections);
        this.contentModelProvider = ValueProvider.cached(new SelectorFactory(contentSet, 10));
        this.textProcessorProvider = ValueProvider.cached(PrimaryConstants.provider);
        ValueProvider mainDependency = rootComponent.mainProvider;
        ValueProvider listText = ValueProvider.cached(new PairFactory(this.textProcessorProvider, mainDependency, 18));
        FeatureSecondaryFactory featureSecondary = new FeatureSecondaryFactory(featureModule);
        // This local, like those on 106, 186 and 227, shadows the field of the same name, so later
        // bare uses in the constructor read the local, which holds the same reference.
        ValueProvider contentModelProvider = this.contentModelProvider;
        FeatureAuxFactory featureAux = new FeatureAuxFactory(featureModule);
        ScopedProvider scopedDependency = rootComponent.scopedProvider;
        ValueProvider scopedUnary = ValueProvider.cached(new UnaryFactory(scopedDependency, 4));
        ValueProvider constantSource = ValueProvider.cached(SecondaryConstants.provider);
        DeferredProvider deferredProvider = rootComponent.deferredProvider;
        ValueProvider optionsProvider = rootComponent.optionsProvider;
        ValueProvider auxProvider = rootComponent.auxProvider;
        // scopedOptions feeds storeCore here and is also passed to AggregateFactory at the end.
        ValueProvider scopedOptions = ValueProvider.cached(new SextetFactory(scopedDependency, deferredProvider,
                scopedUnary, constantSource, optionsProvider, auxProvider, 0));
        ValueProvider parentState = parentComponent.stateProvider;
        ValueProvider storeProvider = rootComponent.storeProvider;
        ValueProvider repositoryProvider = rootComponent.repositoryProvider;
        // storeCore takes the parent's state provider, not the root's, and feeds only hub.
        ValueProvider storeCore = ValueProvider.cached(new SextetFactory(storeProvider, repositoryProvider,
                featureCore, featureAux, scopedOptions, parentState, 9));
        ViewModuleIndexedFactory viewIndexed = new ViewModuleIndexedFactory(1, viewModule);
        ViewCoreFactory viewCore = new ViewCoreFactory(viewModule);
        ValueProvider nestedText = ValueProvider.cached(new PairFactory(this.textProcessorProvider, mainDependency, 23));
        List nestedEntries = new ArrayList<>(1);
        List nestedCollections = new ArrayList<>(1);
        nestedCollections.add(parentComponent.nestedCollection);
        nestedEntries.add(nestedText);
        // The nested set holds the parent nestedCollection plus nestedText. nested then feeds hub
        // and, through DerivedFactory 5, the section entries.
        ProviderSet nestedSet = new ProviderSet(nestedEntries, nestedCollections);
        ValueProvider nested = ValueProvider.cached(new TripleFactory(nestedSet, featureCore, featureSecondary, 10));
        ValueProvider parentStateDependency = parentComponent.stateProvider;
        ScopedProvider scopedSource = rootComponent.scopedProvider;
        ValueProvider mainSource = rootComponent.mainProvider;
        ValueProvider auxSource = rootComponent.auxProvider;
        ValueProvider orderProvider = parentComponent.orderProvider;
        ValueProvider loaderProvider = rootComponent.loaderProvider;
        ValueProvider textProcessorProvider = this.textProcessorProvider;
        ValueProvider stepsProvider = parentComponent.stepsProvider;
        OptionalProvider optionalProvider = parentComponent.optionalProvider;
        // hub takes fourteen inputs plus the int 1. It is reused through DerivedFactory with 17,
        // 19, 21, 16, 22, 20 and 18 as entries in the list, section, group, details, footer,
        // config and status sets, and those DerivedFactory objects are added without
        // ValueProvider.cached.
        ValueProvider hub = ValueProvider.cached(new LargeFactory(scopedSource, mainSource, auxSource,
                featureSecondary, featureCore, orderProvider, storeCore, viewIndexed, viewCore, loaderProvider,
                stepsProvider, parentStateDependency, optionalProvider, nested, 1));
        DerivedFactory hubListEntry = new DerivedFactory(hub, 17);
        ExternalProvider externalProvider = rootComponent.externalProvider;
        ValueProvider coreExternal = ValueProvider.cached(new PairFactory(featureCore, externalProvider, 3));
        // This SelectorFactory is added uncached as a list entry.
        SelectorFactory externalSelector = new SelectorFactory(coreExternal, 6);
        ValueProvider formatProvider = rootComponent.formatProvider;
        ValueProvider serviceProvider = rootComponent.serviceProvider;
        ValueProvider handlerProvider = rootComponent.handlerProvider;
        // formatted is reused through cached DerivedFactory instances with 29, 25, 28, 27 and 23
        // for the section, group, details, menu and status-extra sets.
        ValueProvider formatted = ValueProvider.cached(new SeptetFactory(scopedSource, formatProvider, serviceProvider,
                featureSecondary, featureCore, handlerProvider, defaultInstance, 1));
        ValueProvider sectionFormatted = ValueProvider.cached(new DerivedFactory(formatted, 29));
        ValueProvider sectionText = ValueProvider.cached(new PairFactory(textProcessorProvider, mainSource, 20));
        DerivedFactory nestedEntry = new DerivedFactory(nested, 5);
        DerivedFactory hubSectionEntry = new DerivedFactory(hub, 19);
        ValueProvider compositeSection = ValueProvider.cached(new PairFactory(composite, core, 6));
        SharedProvider layoutShared;
        // layoutShared and layoutSharedAlias both hold rootComponent.sharedProvider, the same
        // reference as sharedProvider on 53, and are passed in different argument positions to the
        // two QuintFactory calls.
        SharedProvider layoutSharedAlias = layoutShared = rootComponent.sharedProvider;
        layoutProvider = ValueProvider.cached(new QuintFactory(scopedSource, layoutShared, featureCore, viewCore,
                serviceProvider, 9));
        // This reads layoutProvider, so it must follow 128. layoutView is reused through
        // WrapperFactory 3, 4 and 5 in the section, config and items sets.
        ValueProvider layoutView = ValueProvider.cached(new QuintFactory(scopedSource, viewCore, featureCore,
                layoutSharedAlias, layoutProvider, 4));
        WrapperFactory layoutSectionEntry = new WrapperFactory(layoutView, 3);
        // Seven entries (two from the parent plus sectionFormatted, sectionText, nestedEntry,
        // hubSectionEntry and layoutSectionEntry) and three collections (two from the parent plus
        // compositeSection).
        List sectionEntries = new ArrayList<>(7);
        List sectionCollections = new ArrayList<>(3);
        sectionEntries.add(parentComponent.sectionEntry);
        sectionEntries.add(parentComponent.sectionExtraEntry);
        sectionCollections.add(parentComponent.sectionCollection);
        sectionCollections.add(parentComponent.sectionExtraCollection);
        sectionEntries.add(sectionFormatted);
        sectionEntries.add(sectionText);
        sectionEntries.add(nestedEntry);
        sectionEntries.add(hubSectionEntry);
        sectionCollections.add(compositeSection);
        sectionEntries.add(layoutSectionEntry);
        ProviderSet sectionSet = new ProviderSet(sectionEntries, sectionCollections);
        // sectionsProvider feeds viewSpecProvider on 158, so it must be assigned first.
        sectionsProvider = ValueProvider.cached(new SelectorFactory(sectionSet, 9));
        FeatureExtraFactory featureExtra = new FeatureExtraFactory(featureModule);
        ValueProvider groupFormatted = ValueProvider.cached(new DerivedFactory(formatted, 25));
        DerivedFactory hubGroupEntry = new DerivedFactory(hub, 21);
        List groupEntries = new ArrayList<>(2);
        List groupCollections = new ArrayList<>(1);
        groupCollections.add(parentComponent.groupCollection);
        groupEntries.add(groupFormatted);
        groupEntries.add(hubGroupEntry);
        ProviderSet groupSet = new ProviderSet(groupEntries, groupCollections);
        // group is used only as an input to viewSpecProvider.
        ValueProvider group = ValueProvider.cached(new SelectorFactory(groupSet, 16));
        ValueProvider auxDependency = rootComponent.auxProvider;
        // viewSpecProvider fans out to the list collections (ViewModuleBoundFactory index 0), the
        // menu collections (WrapperFactory 2), the status collections (SelectorFactory 29) and the
        // aggregate collections (WrapperFactory 7). assemble also passes its value to
        // viewModule.entriesFor.
        this.viewSpecProvider = ValueProvider.cached(new QuintFactory(sectionsProvider, featureCore, auxDependency,
                featureExtra, group, 3));
        ViewModuleBoundFactory viewSpecEntries = new ViewModuleBoundFactory(viewModule, this.viewSpecProvider, 0);
        ContextualProvider contextualProvider = parentComponent.contextualProvider;
        ScopedProvider scopedItems = rootComponent.scopedProvider;
        // Joins the root scoped provider with the parent contextual provider, feeding only
        // itemHandlerProvider.
        CombinedFactory combined = new CombinedFactory(scopedItems, contextualProvider);
        ViewAuxFactory viewAux = new ViewAuxFactory(viewModule);
        InstanceProvider checkedInstance = Checks.instance;
        ValueProvider resourceProvider = rootComponent.resourceProvider;
        itemHandlerProvider = ValueProvider.cached(new QuintFactory(combined, scopedItems, resourceProvider, viewAux,
                checkedInstance, 5));
        // itemHandlerProvider also reaches assemble, where it is added to the handlers under
        // secondaryKey.
        WrapperFactory itemHandlerEntry = new WrapperFactory(itemHandlerProvider, 8);
        // Five entries (listEntry, listText, hubListEntry, externalSelector, itemHandlerEntry) and
        // three collections (two from the parent plus viewSpecEntries).
        List listEntries = new ArrayList<>(5);
        List listCollections = new ArrayList<>(3);
        listEntries.add(parentComponent.listEntry);
        listCollections.add(parentComponent.listCollection);
        listCollections.add(parentComponent.listExtraCollection);
        listEntries.add(listText);
        listEntries.add(hubListEntry);
        listEntries.add(externalSelector);
        listCollections.add(viewSpecEntries);
        listEntries.add(itemHandlerEntry);
        ProviderSet listSet = new ProviderSet(listEntries, listCollections);
        // listProvider feeds the items set through listDerived on 249 and is passed to
        // AggregateFactory.
        this.listProvider = ValueProvider.cached(new SelectorFactory(listSet, 11));
        ValueProvider detailsFormatted = ValueProvider.cached(new DerivedFactory(formatted, 28));
        ValueProvider detailsText = ValueProvider.cached(new PairFactory(textProcessorProvider, mainDependency, 17));
        ContextualProvider contextualDetails = parentComponent.contextualProvider;
        ValueProvider mapperProvider = rootComponent.mapperProvider;
        ValueProvider viewSpecProvider = this.viewSpecProvider;
        // mapped joins the root mapper with the parent contextual provider. Only its
        // DerivedFactory 26 goes into the details set, as a collection rather than an entry.
        ValueProvider mapped = ValueProvider.cached(new PairFactory(mapperProvider, contextualDetails, 15));
        ValueProvider mappedDetails = ValueProvider.cached(new DerivedFactory(mapped, 26));
        DerivedFactory hubDetailsEntry = new DerivedFactory(hub, 16);
        // Five entries and three collections, matching the adds below.
        List detailsEntries = new ArrayList<>(5);
        List detailsCollections = new ArrayList<>(3);
        detailsEntries.add(parentComponent.detailsEntry);
        detailsEntries.add(parentComponent.detailsExtraEntry);
        detailsCollections.add(parentComponent.detailsCollection);
        detailsCollections.add(parentComponent.detailsExtraCollection);
        detailsEntries.add(detailsFormatted);
        detailsEntries.add(detailsText);
        detailsCollections.add(mappedDetails);
        detailsEntries.add(hubDetailsEntry);
        ProviderSet detailsSet = new ProviderSet(detailsEntries, detailsCollections);
        this.detailsProvider = ValueProvider.cached(new SelectorFactory(detailsSet, 8));
        DerivedFactory hubFooterEntry = new DerivedFactory(hub, 22);
        List footerEntries = new ArrayList<>(1);
        List footerCollections = new ArrayList<>(1);
        footerCollections.add(parentComponent.footerCollection);
        footerEntries.add(hubFooterEntry);
        ProviderSet footerSet = new ProviderSet(footerEntries, footerCollections);
        // The footer set has only the parent footerCollection and hub's DerivedFactory 22;
        // assemble reads the result.
        footerModelProvider = ValueProvider.cached(new SelectorFactory(footerSet, 23));
        ValueProvider storeDependency = rootComponent.storeProvider;
        ValueProvider coreStore = ValueProvider.cached(new PairFactory(featureCore, storeDependency, 26));
        DerivedFactory badgeEntry = new DerivedFactory(coreStore, 15);
        List badgeEntries = new ArrayList<>(1);
        new ArrayList<>(1).add(parentComponent.badgeCollection);
        badgeEntries.add(badgeEntry);
        int badgeSetCode = ProviderSet.code;
        ValueProvider summaryText = ValueProvider.cached(new PairFactory(textProcessorProvider, mainDependency, 24));
        List summaryEntries = new ArrayList<>(1);
        List summaryCollections = new ArrayList<>(1);
        summaryCollections.add(parentComponent.summaryCollection);
        summaryEntries.add(summaryText);
        ProviderSet summarySet = new ProviderSet(summaryEntries, summaryCollections);
        // Read back through the local on 227 and passed to AggregateFactory.
        this.summaryProvider = ValueProvider.cached(new SelectorFactory(summarySet, 24));
        ValueProvider contextConfig = ValueProvider.cached(new SelectorFactory(contextCore, 1));
        DerivedFactory hubConfigEntry = new DerivedFactory(hub, 20);
        WrapperFactory layoutConfigEntry = new WrapperFactory(layoutView, 4);
        ContextualProvider contextualConfig = parentComponent.contextualProvider;
        ValueProvider summaryProvider = this.summaryProvider;
        ValueProvider contextDependency;
        // contextDependency and contextAlias both hold parentComponent.contextProvider;
        // contextAlias serves the aggregate steps later.
        ValueProvider contextAlias = contextDependency = parentComponent.contextProvider;
        QuadFactory configQuad = new QuadFactory(contextDependency, sharedProvider, featureCore, contextualConfig, 5);
        ValueProvider detailsSource = this.detailsProvider;
        // Nine entries (five from the parent plus contextConfig, hubConfigEntry, layoutConfigEntry
        // and the uncached configQuad) and four parent collections.
        List configEntries = new ArrayList<>(9);
        List configCollections = new ArrayList<>(4);
        configEntries.add(parentComponent.configBaseEntry);
        configCollections.add(parentComponent.configBaseCollection);
        configEntries.add(parentComponent.configLayoutEntry);
        configEntries.add(parentComponent.configStyleEntry);
        configCollections.add(parentComponent.configLayoutCollection);
        configCollections.add(parentComponent.configStyleCollection);
        configCollections.add(parentComponent.configThemeCollection);
        configEntries.add(parentComponent.configThemeEntry);
        configEntries.add(parentComponent.configSizeEntry);
        configEntries.add(contextConfig);
        configEntries.add(hubConfigEntry);
        configEntries.add(layoutConfigEntry);
        configEntries.add(configQuad);
        ProviderSet configSet = new ProviderSet(configEntries, configCollections);
        contentConfigProvider = ValueProvider.cached(new SelectorFactory(configSet, 12));
        // The list provider passes through two layers: a cached DerivedFactory 4, then an uncached
        // DerivedFactory 24 used as an items entry.
        ValueProvider listDerived = ValueProvider.cached(new DerivedFactory(this.listProvider, 4));
        DerivedFactory itemsListEntry = new DerivedFactory(listDerived, 24);
        ValueProvider itemsText = ValueProvider.cached(new PairFactory(textProcessorProvider, mainDependency, 22));
        WrapperFactory layoutItemsEntry = new WrapperFactory(layoutView, 5);
        List itemsEntries = new ArrayList<>(3);
        List itemsCollections = new ArrayList<>(1);
        itemsCollections.add(parentComponent.itemsCollection);
        itemsEntries.add(itemsListEntry);
        itemsEntries.add(itemsText);
        itemsEntries.add(layoutItemsEntry);
        ProviderSet itemsSet = new ProviderSet(itemsEntries, itemsCollections);
        // itemsProvider must be set before AggregateFactory and combinedProvider read it at the
        // end.
        this.itemsProvider = ValueProvider.cached(new SelectorFactory(itemsSet, 15));
        // Collections.emptyList is immutable, so an add to it throws
        // UnsupportedOperationException. Giving this set its own entries means replacing it with
        // an ArrayList; the same holds on 292 and 299.
        List extrasEntries = Collections.emptyList();
        List extrasCollections = new ArrayList<>(1);
        extrasCollections.add(parentComponent.extrasCollection);
        ProviderSet extrasSet = new ProviderSet(extrasEntries, extrasCollections);
        extrasProvider = ValueProvider.cached(new SelectorFactory(extrasSet, 28));
        ValueProvider menuFormatted = ValueProvider.cached(new DerivedFactory(formatted, 27));
        WrapperFactory viewSpecMenuEntry = new WrapperFactory(viewSpecProvider, 2);
        // The menu set takes nothing from parentComponent: only menuFormatted as an entry and the
        // view-spec wrapper as a collection.
        List menuEntries = new ArrayList<>(1);
        List menuCollections = new ArrayList<>(1);
        menuEntries.add(menuFormatted);
        menuCollections.add(viewSpecMenuEntry);
        ProviderSet menuSet = new ProviderSet(menuEntries, menuCollections);
        menuProvider = ValueProvider.cached(new SelectorFactory(menuSet, 18));
        ValueProvider statusText = ValueProvider.cached(new PairFactory(textProcessorProvider, mainDependency, 19));
        DerivedFactory hubStatusEntry = new DerivedFactory(hub, 18);
        SelectorFactory viewSpecStatus = new SelectorFactory(viewSpecProvider, 29);
        ValueProvider parentStatusState = parentComponent.stateProvider;
        // actionHandlerProvider joins the root scoped provider with the parent state and must be
        // set before 279 and 281 read it. It is used as a status entry (WrapperFactory 0), a
        // combined entry (WrapperFactory 1) and a handler in assemble.
        actionHandlerProvider = ValueProvider.cached(new DualFactory(scopedProvider, parentStatusState, 13));
        WrapperFactory actionEntry = new WrapperFactory(actionHandlerProvider, 0);
        List statusEntries = new ArrayList<>(3);
        ValueProvider actionHandlers = actionHandlerProvider;
        List statusCollections = new ArrayList<>(2);
        statusCollections.add(parentComponent.statusCollection);
        statusEntries.add(statusText);
        statusEntries.add(hubStatusEntry);
        statusCollections.add(viewSpecStatus);
        statusEntries.add(actionEntry);
        ProviderSet statusSet = new ProviderSet(statusEntries, statusCollections);
        // The main status set is wrapped in SetWrapperFactory. The extra set, holding only
        // statusFormatted and no collections, goes to TripleFactory as is, together with the root
        // aux provider.
        SetWrapperFactory statusWrapper = new SetWrapperFactory(statusSet);
        ValueProvider statusFormatted = ValueProvider.cached(new DerivedFactory(formatted, 23));
        List statusExtraEntries = new ArrayList<>(1);
        List statusExtraCollections = Collections.emptyList();
        statusExtraEntries.add(statusFormatted);
        ProviderSet statusExtraSet = new ProviderSet(statusExtraEntries, statusExtraCollections);
        ValueProvider auxStatus = rootComponent.auxProvider;
        this.statusModelProvider = ValueProvider.cached(new TripleFactory(statusWrapper, statusExtraSet, auxStatus, 9));
        ValueProvider compositeAggregate = ValueProvider.cached(new PairFactory(composite, core, 8));
        WrapperFactory viewSpecAggregateEntry = new WrapperFactory(viewSpecProvider, 7);
        List aggregateEntries = Collections.emptyList();
        List aggregateCollections = new ArrayList<>(3);
        aggregateCollections.add(parentComponent.aggregateCollection);
        aggregateCollections.add(compositeAggregate);
        aggregateCollections.add(viewSpecAggregateEntry);
        ProviderSet aggregateSet = new ProviderSet(aggregateEntries, aggregateCollections);
        // contextAggregate and contextShared both combine the parent context with featureCore.
        // contextShared is used twice: inside contextSharedPair and directly in AggregateFactory.
        ValueProvider contextAggregate = ValueProvider.cached(new TripleFactory(contextAlias, aggregateSet,
                featureCore, 11));
        ValueProvider contextShared = ValueProvider.cached(new TripleFactory(contextAlias, sharedProvider,
                featureCore, 8));
        ValueProvider contextSharedPair = ValueProvider.cached(new PairFactory(contextAlias, contextShared, 16));
        // This is the same ViewModuleBoundFactory as on 160, but bound to the main provider with
        // index 1 instead of the view spec with index 0.
        ViewModuleBoundFactory viewMainEntries = new ViewModuleBoundFactory(viewModule, mainDependency, 1);
        List viewEntries = new ArrayList<>(1);
        List viewCollections = new ArrayList<>(1);
        viewCollections.add(parentComponent.viewCollection);
        viewEntries.add(viewMainEntries);
        ProviderSet viewSet = new ProviderSet(viewEntries, viewCollections);
        ValueProvider viewSelection = ValueProvider.cached(new SelectorFactory(viewSet, 17));
        ValueProvider aggregateSource = parentComponent.aggregateSourceProvider;
        ValueProvider aggregateExtra = parentComponent.aggregateExtraProvider;
        ValueProvider mainAggregate = rootComponent.mainProvider;
        ValueProvider loaderAggregate = rootComponent.loaderProvider;
        ValueProvider handlerAggregate = rootComponent.handlerProvider;
        ValueProvider storeAggregate = rootComponent.storeProvider;
        ValueProvider serviceAggregate = rootComponent.serviceProvider;
        // AggregateFactory takes eighteen positional inputs, many of them plain ValueProviders, so
        // swapping two of them still compiles.
        aggregateProvider = ValueProvider.cached(new AggregateFactory(detailsSource, this.listProvider, aggregateSource,
                this.itemsProvider, aggregateExtra, mainAggregate, contextAggregate, composite, contextSharedPair,
                contextShared, loaderAggregate, viewSelection, handlerAggregate, storeAggregate, serviceAggregate,
                summaryProvider, scopedOptions, constantSource));
        // This reads the local contentModelProvider from 76 and wraps it twice: a cached
        // WrapperFactory 11, then an uncached WrapperFactory 9 used as the combined collection.
        ValueProvider contentDerived = ValueProvider.cached(new WrapperFactory(contentModelProvider, 11));
        WrapperFactory contentWrapped = new WrapperFactory(contentDerived, 9);
        WrapperFactory actionWrapped = new WrapperFactory(actionHandlers, 1);
        List combinedEntries = new ArrayList<>(1);
        List combinedCollections = new ArrayList<>(1);
        combinedCollections.add(contentWrapped);
        combinedEntries.add(actionWrapped);
        ProviderSet combinedSet = new ProviderSet(combinedEntries, combinedCollections);
        ValueProvider combinedSelection = ValueProvider.cached(new SelectorFactory(combinedSet, 22));
        // Comes last because it needs both itemsProvider and combinedSelection.
        combinedProvider = ValueProvider.cached(new PairFactory(this.itemsProvider, combinedSelection, 27));
    }

    /**
     * Calls get on the providers each time it runs, then nests the values. The header and entry
     * registry go into ScreenParts, and ScreenParts, the binding and the handler registry go into
     * AssembledScreen.
     */
    public final AssembledScreen assemble() {
        FeatureModule feature = featureModule;
        // hostObject is read and passed to Checks.requireNonNull here and again on 373 for the
        // binding.
        HostObject hostObject = (HostObject) feature.hostObject;
        Checks.requireNonNull(hostObject);
        HostState hostState = (HostState) feature.hostState;
        Checks.requireNonNull(hostState);
        // Each cast is checked only at runtime, so a provider that yields another type throws
        // ClassCastException here rather than failing to compile.
        ContentModel contentModel = (ContentModel) contentModelProvider.get();
        ContentConfig contentConfig = (ContentConfig) contentConfigProvider.get();
        ParentComponentImpl parent = parentComponent;
        // settings comes straight from the parent environment, not from a provider.
        ParentSettings settings = parent.environment.settings;
        LabelSource labelSource = (LabelSource) parent.labelSourceProvider.get();
        FeatureOptions options = feature.options();
        String title = (String) parent.titleProvider.get();
        String name = (String) feature.name;
        HeaderModel header = new HeaderModel(hostState, name, labelSource, options, title);
        TextProcessor textProcessor = (TextProcessor) textProcessorProvider.get();
        // The parent environment's entries come first, then the parent handler keyed by
        // primaryKey.
        CollectionBuilder entriesBuilder = BuiltCollection.builder(2);
        entriesBuilder.addAll(parent.environment.entries);
        ParentHandler parentHandler = (ParentHandler) parent.parentHandlerProvider.get();
        EntryKey primaryKey = EntryKeys.primaryKey;
        Checks.requireNonNull(primaryKey);
        entriesBuilder.add(new KeyedEntry(parentHandler, primaryKey));
        BuiltCollection entries = entriesBuilder.build();
        EntryRegistry entryRegistry = new EntryRegistry(entries);
        FooterModel footer = (FooterModel) footerModelProvider.get();
        ScreenParts parts = new ScreenParts(hostObject, hostState, contentModel, contentConfig, settings, header,
                textProcessor, entryRegistry, footer);
        Context context = (Context) parent.contextProvider.get();
        ViewModule view = viewModule;
        ViewHost host = (ViewHost) view.host;
        // intValueModule is read only here; its value goes into AssembledScreen unchanged.
        int value = this.intValueModule.value;
        RootComponentImpl root = this.rootComponent;
        RootService service = (RootService) root.serviceProvider.get();
        HostObject boundHostObject = (HostObject) feature.hostObject;
        Checks.requireNonNull(boundHostObject);
        // Binds the root service to the feature's host object with 24.
        ServiceBinding binding = new ServiceBinding(service, 24, boundHostObject);
        CollectionBuilder handlersBuilder = BuiltCollection.builder(3);
        // The handlers are the view module's entries for the current view-spec value, then the
        // item handler and the action handler, both under the same secondaryKey.
        Set set = view.entriesFor((ViewSpec) viewSpecProvider.get());
        Checks.requireNonNull(set);
        handlersBuilder.addAll(set);
        ItemHandler itemHandler = (ItemHandler) itemHandlerProvider.get();
        EntryKey secondaryKey = EntryKeys.secondaryKey;
        handlersBuilder.add(new KeyedEntry(itemHandler, secondaryKey));
        ActionHandler actionHandler = (ActionHandler) actionHandlerProvider.get();
        handlersBuilder.add(new KeyedEntry(actionHandler, secondaryKey));
        BuiltCollection handlers = handlersBuilder.build();
        HandlerRegistry handlerRegistry = new HandlerRegistry(handlers);
        StatusModel status = (StatusModel) statusModelProvider.get();
        // Only the descriptor's value field is kept.
        DescriptorValue descriptorValue = ((Descriptor) root.descriptorProvider.get()).value;
        ViewConfig config = (ViewConfig) view.config;
        return new AssembledScreen(parts, context, host, value, binding, config, handlerRegistry, status,
                descriptorValue);
    }
}
