/*
 * Builds the dependency graph for one screen. The constructor takes providers from the root
 * component, the parent component and the bound instances, and wires factories over them into a
 * web of providers, most wrapped with ValueProvider.cached. It groups contributions into
 * SetBinding sets and exposes the results as public final fields. Intermediate providers are
 * reused by reference; compositeValue, for example, feeds seven different sets. The wiring depends
 * on order, since each value must exist before any factory that takes it. dependencies() then
 * reads a subset of these flows and parent providers, builds primary and secondary action item
 * sets, and packs everything into a ScreenDependencies.
 */
package com.mivavan.gboff;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class ScreenComponent extends BaseComponent {
    public final ScreenModule owner;
    public final ParentComponent host;
    public final RootComponent providers;
    public final BoundInstances holder;
    public final ValueProvider baseSource;
    public final ValueProvider configFlow;
    public final ValueProvider summaryFlow;
    public final ValueProvider filterFlow;
    public final ValueProvider activeFlow;
    public final ValueProvider mediaFlow;
    public final ValueProvider transformedInput;
    public final ValueProvider resultFlow;
    public final ValueProvider listFlow;
    public final ValueProvider preferenceFlow;
    public final ValueProvider lookupFlow;
    public final ValueProvider queueFlow;
    public final ValueProvider rowFlow;
    public final ValueProvider adFlow;
    public final ValueProvider emptyFlow;
    public final ValueProvider finalFlow;
    public final ValueProvider primaryFlow;
    public final ValueProvider tailFlow;
    public final ValueProvider batchFlow;
    public final ValueProvider outputFlow;
    public final ValueProvider mergedTransform;

    // Wires each binding of this screen from the parent components and the bound instances.
    public ScreenComponent(RootComponent providers, ParentComponent host, BoundInstances holder, ScreenModule owner) {
        // All four constructor arguments are kept in fields because dependencies() reads holder,
        // host, owner and providers again after construction.
        this.providers = providers;
        this.host = host;
        this.holder = holder;
        this.owner = owner;
        // instancesProvider is not wrapped with ValueProvider.cached and is passed straight into
        // many factories below, as are boundOwner, boundHost and boundSession.
        BoundInstancesProvider instancesProvider = new BoundInstancesProvider(holder);
        ValueProvider contextProvider = host.contextProvider;
        Registry registry = providers.registry;
        // contextInstances is shared: SingleFactory selects from it with 0 for the primary set and
        // later with 1 for the config set, giving the two sets different entries from one
        // provider.
        ValueProvider contextInstances = ValueProvider.cached(new PairFactory(contextProvider, instancesProvider, 25));
        ValueProvider primaryContextEntry = ValueProvider.cached(new SingleFactory(contextInstances, 0));
        ValueProvider inputProvider = providers.inputProvider;
        ValueProvider inputValue = ValueProvider.cached(new InputFactory(inputProvider, 20));
        // inputValue and instancesValue both feed stateValue and coreValue; instancesValue is also
        // paired with coreValue four times below, with trailing integers 7, 6, 9 and 8, and each
        // pair is its own cached provider rather than one shared instance.
        ValueProvider instancesValue = ValueProvider.cached(new InputFactory(instancesProvider, 21));
        EntryFactory sharedEntry = host.sharedEntry;
        SharedState sharedState = providers.sharedState;
        // stateValue feeds both handleState and stateInput, so coreValue reaches the shared state
        // along two paths that end in the same cached provider.
        ValueProvider stateValue = ValueProvider.cached(new TripleFactory(sharedState, instancesValue, sharedEntry, 4));
        AppHandle handle = providers.handle;
        ValueProvider handleState = ValueProvider.cached(new PairFactory(handle, stateValue, 4));
        ValueProvider stateInput = ValueProvider.cached(new PairFactory(stateValue, inputValue, 5));
        ValueProvider primaryProvider = providers.primaryProvider;
        ValueProvider baseProvider = providers.baseProvider;
        // coreValue is reused by the primary, media, queue and side sets and by outputFlow, so it
        // must be built before any of them.
        ValueProvider coreValue = ValueProvider.cached(new QuintupleFactory(inputValue, handleState, primaryProvider,
                stateInput, baseProvider, 1));
        ValueProvider primaryCoreEntry = ValueProvider.cached(new PairFactory(coreValue, instancesValue, 7));
        // moduleProvider exposes the ScreenModule owner; besides this adapter it is passed to
        // compositeValue, activeFlow and activeValue.
        ModuleProvider moduleProvider = new ModuleProvider(owner);
        ModuleAdapter moduleAdapter = new ModuleAdapter(moduleProvider);
        EntryFactory primaryModuleEntry = new EntryFactory(moduleAdapter, 25);
        int sizeHint = SetBinding.sizeHint;
        // The initial capacity of each ArrayList below equals the number of adds that follow it,
        // here 2 and 3. Capacity is only a sizing hint, so adding a contribution without raising
        // it costs a resize, not correctness.
        List primaryProviders = new ArrayList<>(2);
        List primaryCollectionProviders = new ArrayList<>(3);
        primaryCollectionProviders.add(host.primaryValues);
        primaryCollectionProviders.add(host.primaryExtras);
        primaryProviders.add(primaryContextEntry);
        primaryCollectionProviders.add(primaryCoreEntry);
        primaryProviders.add(primaryModuleEntry);
        // The first list holds primaryContextEntry and primaryModuleEntry. The second holds the
        // host's primaryValues and primaryExtras plus primaryCoreEntry. The same two-list shape
        // repeats for every SetBinding below.
        SetBinding primarySet = new SetBinding(primaryProviders, primaryCollectionProviders);
        // primaryFlow must be assigned before primaryFlowRef captures it; that reference is
        // wrapped again later for the tail set.
        primaryFlow = ValueProvider.cached(new SingleFactory(primarySet, 10));
        // baseSource comes from a singleton factory. Each PairFactory of baseSource and
        // primarySource below uses a different trailing integer (18 here, then 23, 20, 17, 24, 22
        // and 19), so each is a separate cached provider.
        this.baseSource = ValueProvider.cached(BaseServiceFactory.INSTANCE);
        ValueProvider primarySource = providers.primaryProvider;
        ValueProvider resultBaseEntry = ValueProvider.cached(new PairFactory(this.baseSource, primarySource, 18));
        BoundOwnerProvider boundOwner = new BoundOwnerProvider(holder);
        BoundHostProvider boundHost = new BoundHostProvider(holder);
        ValueProvider primaryFlowRef = primaryFlow;
        AppHandle handleRef = providers.handle;
        // handleValue and defaultsValue feed configuredValue. defaultsValue and configuredValue
        // are passed again to outputFlow, so each is built once and shared.
        ValueProvider handleValue = ValueProvider.cached(new HandleFactory(handleRef, 4));
        ValueProvider defaultsValue = ValueProvider.cached(DefaultsFactory.INSTANCE);
        RootConfig config = providers.config;
        ValueProvider optionsProvider = providers.optionsProvider;
        ValueProvider secondaryProvider = providers.secondaryProvider;
        ValueProvider configuredValue = ValueProvider.cached(new SextupleFactory(handleRef, config, handleValue,
                defaultsValue, optionsProvider, secondaryProvider, 0));
        ValueProvider ownerProvider = host.ownerProvider;
        ValueProvider stateProvider = providers.stateProvider;
        ValueProvider storeProvider = providers.storeProvider;
        // storeValue takes configuredValue and boundHost, so both must exist first; storeValue is
        // then one of compositeValue's inputs.
        ValueProvider storeValue = ValueProvider.cached(new SextupleFactory(stateProvider, storeProvider,
                instancesProvider, boundHost, configuredValue, ownerProvider, 9));
        ModuleFactory moduleFactory = new ModuleFactory(1, owner);
        // sharedSet has one own entry plus host.sharedValues. sharedValue adds instancesProvider
        // and boundOwner to it and feeds both compositeValue and mediaSharedEntry.
        ValueProvider sharedBaseEntry = ValueProvider.cached(new PairFactory(this.baseSource, primarySource, 23));
        List sharedProviders = new ArrayList<>(1);
        List sharedCollectionProviders = new ArrayList<>(1);
        sharedCollectionProviders.add(host.sharedValues);
        sharedProviders.add(sharedBaseEntry);
        SetBinding sharedSet = new SetBinding(sharedProviders, sharedCollectionProviders);
        ValueProvider sharedValue = ValueProvider.cached(new TripleFactory(sharedSet, instancesProvider, boundOwner, 10));
        ValueProvider ownerProviderRef = host.ownerProvider;
        AppHandle appHandle = providers.handle;
        ValueProvider primarySourceRef = providers.primaryProvider;
        ValueProvider secondarySource = providers.secondaryProvider;
        ValueProvider eventsProvider = host.eventsProvider;
        ValueProvider databaseProvider = providers.databaseProvider;
        ValueProvider flagsProvider = host.flagsProvider;
        ValueProvider baseSourceRef = this.baseSource;
        ParentState parentState = host.state;
        // compositeValue takes fifteen arguments, including storeValue and sharedValue, so both
        // must be built first. Seven DerivedFactory entries read from it, with trailing integers
        // 17, 19, 21, 16, 22, 20 and 18, for the result, media, option, summary, preference,
        // config and batch sets.
        ValueProvider compositeValue = ValueProvider.cached(new CompositeFactory(appHandle, primarySourceRef,
                secondarySource, boundOwner, instancesProvider, eventsProvider, storeValue, moduleFactory,
                moduleProvider, databaseProvider, flagsProvider, ownerProviderRef, parentState, sharedValue, 1));
        // Unlike most entries, resultCompositeEntry is not wrapped with ValueProvider.cached;
        // resultCacheEntry below also goes into the result set unwrapped.
        DerivedFactory resultCompositeEntry = new DerivedFactory(compositeValue, 17);
        RootCache cache = providers.cache;
        ValueProvider cachedInstances = ValueProvider.cached(new PairFactory(instancesProvider, cache, 3));
        SingleFactory resultCacheEntry = new SingleFactory(cachedInstances, 6);
        EntryFactory sharedEntryRef = host.sharedEntry;
        ValueProvider resourcesProvider = providers.resourcesProvider;
        ValueProvider settingsProvider = providers.settingsProvider;
        ValueProvider timeProvider = providers.timeProvider;
        // resourceValue backs five DerivedFactory entries with trailing integers 29, 25, 28, 27
        // and 23, for the media, option, summary, row and ad sets.
        ValueProvider resourceValue = ValueProvider.cached(new SeptupleFactory(appHandle, resourcesProvider,
                settingsProvider, boundOwner, instancesProvider, timeProvider, sharedEntryRef, 1));
        ValueProvider mediaResourceEntry = ValueProvider.cached(new DerivedFactory(resourceValue, 29));
        ValueProvider mediaBaseEntry = ValueProvider.cached(new PairFactory(baseSourceRef, primarySourceRef, 20));
        DerivedFactory mediaSharedEntry = new DerivedFactory(sharedValue, 5);
        DerivedFactory mediaCompositeEntry = new DerivedFactory(compositeValue, 19);
        ValueProvider mediaCoreEntry = ValueProvider.cached(new PairFactory(coreValue, instancesValue, 6));
        SharedState stateRef;
        // stateRef and stateAlias hold the same providers.sharedState reference; activeFlow uses
        // one and activeValue the other.
        SharedState stateAlias = stateRef = providers.sharedState;
        // activeFlow is assigned here because activeValue takes it as an input. activeValue then
        // backs the media, config and queue entries, with trailing integers 3, 4 and 5.
        activeFlow = ValueProvider.cached(new QuintupleFactory(appHandle, stateRef, instancesProvider, moduleProvider,
                settingsProvider, 9));
        ValueProvider activeValue = ValueProvider.cached(new QuintupleFactory(appHandle, moduleProvider,
                instancesProvider, stateAlias, activeFlow, 4));
        EntryFactory mediaActiveEntry = new EntryFactory(activeValue, 3);
        // The media set has seven single entries (the host's mediaValue and mediaExtra plus five
        // local ones) and three collection entries (the host's mediaValues and mediaExtras plus
        // mediaCoreEntry).
        List mediaProviders = new ArrayList<>(7);
        List mediaCollectionProviders = new ArrayList<>(3);
        mediaProviders.add(host.mediaValue);
        mediaProviders.add(host.mediaExtra);
        mediaCollectionProviders.add(host.mediaValues);
        mediaCollectionProviders.add(host.mediaExtras);
        mediaProviders.add(mediaResourceEntry);
        mediaProviders.add(mediaBaseEntry);
        mediaProviders.add(mediaSharedEntry);
        mediaProviders.add(mediaCompositeEntry);
        mediaCollectionProviders.add(mediaCoreEntry);
        mediaProviders.add(mediaActiveEntry);
        SetBinding mediaSet = new SetBinding(mediaProviders, mediaCollectionProviders);
        // mediaFlow must be assigned before transformedInput, which takes it as its first input.
        mediaFlow = ValueProvider.cached(new SingleFactory(mediaSet, 9));
        BoundSessionProvider boundSession = new BoundSessionProvider(holder);
        ValueProvider optionResourceEntry = ValueProvider.cached(new DerivedFactory(resourceValue, 25));
        DerivedFactory optionCompositeEntry = new DerivedFactory(compositeValue, 21);
        List optionProviders = new ArrayList<>(2);
        List optionCollectionProviders = new ArrayList<>(1);
        optionCollectionProviders.add(host.optionValues);
        optionProviders.add(optionResourceEntry);
        optionProviders.add(optionCompositeEntry);
        SetBinding optionSet = new SetBinding(optionProviders, optionCollectionProviders);
        // optionSet merges entries derived from resourceValue and compositeValue with
        // host.optionValues; transformedInput is the only consumer of optionValue.
        ValueProvider optionValue = ValueProvider.cached(new SingleFactory(optionSet, 16));
        ValueProvider secondarySourceRef = providers.secondaryProvider;
        // transformedInput joins mediaFlow, optionValue and boundSession. It is read back by the
        // result, row, batch and side sets, and by dependencies(), which passes its value to the
        // module's itemsFor.
        transformedInput = ValueProvider.cached(new QuintupleFactory(mediaFlow, instancesProvider, secondarySourceRef,
                boundSession, optionValue, 3));
        // resultModuleValue goes into the result set's collection list. footerModuleValue later
        // uses the same class with primarySource and trailing integer 1.
        ModuleValueFactory resultModuleValue = new ModuleValueFactory(owner, transformedInput, 0);
        ParentServices services = host.services;
        AppHandle lookupHandle = providers.handle;
        ServicesFactory servicesFactory = new ServicesFactory(lookupHandle, services);
        ModuleLookup moduleLookup = new ModuleLookup(owner);
        EntryFactory extraEntry = host.extraEntry;
        ValueProvider mediaFlowRef = mediaFlow;
        ValueProvider loggerProvider = providers.loggerProvider;
        // lookupFlow combines the services factory, the logger, moduleLookup and host.extraEntry.
        // It backs resultLookupEntry, and dependencies() reads it again for a secondary action.
        lookupFlow = ValueProvider.cached(new QuintupleFactory(servicesFactory, lookupHandle, loggerProvider,
                moduleLookup, extraEntry, 5));
        EntryFactory resultLookupEntry = new EntryFactory(lookupFlow, 8);
        // The result set has six single entries (the host's resultValue and resultExtra, the base
        // pair, and the composite, cache and lookup entries) and three collection entries (the
        // host's resultValues and resultExtras plus resultModuleValue).
        List resultProviders = new ArrayList<>(6);
        List resultCollectionProviders = new ArrayList<>(3);
        resultProviders.add(host.resultValue);
        resultCollectionProviders.add(host.resultValues);
        resultCollectionProviders.add(host.resultExtras);
        resultProviders.add(host.resultExtra);
        resultProviders.add(resultBaseEntry);
        resultProviders.add(resultCompositeEntry);
        resultProviders.add(resultCacheEntry);
        resultCollectionProviders.add(resultModuleValue);
        resultProviders.add(resultLookupEntry);
        SetBinding resultSet = new SetBinding(resultProviders, resultCollectionProviders);
        // resultFlow must exist before filterFlow, resultInstances, outputFlow and finalFlow,
        // which all take it.
        resultFlow = ValueProvider.cached(new SingleFactory(resultSet, 11));
        ValueProvider summaryResourceEntry = ValueProvider.cached(new DerivedFactory(resourceValue, 28));
        ValueProvider summaryBaseEntry = ValueProvider.cached(new PairFactory(baseSourceRef, primarySource, 17));
        ParentServices servicesRef = host.services;
        ValueProvider repositoryProvider = providers.repositoryProvider;
        ValueProvider transformedRef = transformedInput;
        // repositoryValue pairs the repository provider with the host services and feeds only the
        // summary set's collection list.
        ValueProvider repositoryValue = ValueProvider.cached(new PairFactory(repositoryProvider, servicesRef, 15));
        ValueProvider summaryRepositoryEntry = ValueProvider.cached(new DerivedFactory(repositoryValue, 26));
        DerivedFactory summaryCompositeEntry = new DerivedFactory(compositeValue, 16);
        List summaryProviders = new ArrayList<>(5);
        List summaryCollectionProviders = new ArrayList<>(3);
        summaryProviders.add(host.summaryValue);
        summaryProviders.add(host.summaryExtra);
        summaryCollectionProviders.add(host.summaryValues);
        summaryCollectionProviders.add(host.summaryExtras);
        summaryProviders.add(summaryResourceEntry);
        summaryProviders.add(summaryBaseEntry);
        summaryCollectionProviders.add(summaryRepositoryEntry);
        summaryProviders.add(summaryCompositeEntry);
        SetBinding summarySet = new SetBinding(summaryProviders, summaryCollectionProviders);
        // summaryFlow reaches outputFlow and finalFlow through summaryFlowRef, which copies it
        // only after this assignment.
        this.summaryFlow = ValueProvider.cached(new SingleFactory(summarySet, 8));
        DerivedFactory preferenceCompositeEntry = new DerivedFactory(compositeValue, 22);
        List preferenceProviders = new ArrayList<>(1);
        List preferenceCollectionProviders = new ArrayList<>(1);
        preferenceCollectionProviders.add(host.preferenceValues);
        preferenceProviders.add(preferenceCompositeEntry);
        SetBinding preferenceSet = new SetBinding(preferenceProviders, preferenceCollectionProviders);
        // preferenceFlow holds a single composite entry plus host.preferenceValues; dependencies()
        // reads its value for ScreenContent.
        preferenceFlow = ValueProvider.cached(new SingleFactory(preferenceSet, 23));
        ValueProvider stateProviderRef = providers.stateProvider;
        ValueProvider instancesState = ValueProvider.cached(new PairFactory(instancesProvider, stateProviderRef, 26));
        DerivedFactory detailStateEntry = new DerivedFactory(instancesState, 15);
        List detailProviders = new ArrayList<>(1);
        new ArrayList<>(1).add(host.detailValues);
        detailProviders.add(detailStateEntry);
        int laterSizeHint = SetBinding.sizeHint;
        ValueProvider listBaseEntry = ValueProvider.cached(new PairFactory(baseSourceRef, primarySource, 24));
        List listProviders = new ArrayList<>(1);
        List listCollectionProviders = new ArrayList<>(1);
        listCollectionProviders.add(host.listValues);
        listProviders.add(listBaseEntry);
        SetBinding listSet = new SetBinding(listProviders, listCollectionProviders);
        // listFlow must precede listFlowRef, which both outputFlow and finalFlow receive.
        this.listFlow = ValueProvider.cached(new SingleFactory(listSet, 24));
        ValueProvider configContextEntry = ValueProvider.cached(new SingleFactory(contextInstances, 1));
        DerivedFactory configCompositeEntry = new DerivedFactory(compositeValue, 20);
        EntryFactory configActiveEntry = new EntryFactory(activeValue, 4);
        ParentServices servicesAlias = host.services;
        ValueProvider listFlowRef = this.listFlow;
        ValueProvider contextRef;
        ValueProvider contextAlias = contextRef = host.contextProvider;
        // configContextValue enters the config set as a bare QuadrupleFactory, not wrapped with
        // ValueProvider.cached like configContextEntry.
        QuadrupleFactory configContextValue = new QuadrupleFactory(contextRef, sharedState, instancesProvider,
                servicesAlias, 5);
        ValueProvider summaryFlowRef = this.summaryFlow;
        // The config set has nine single entries (five host config fields and four local ones) and
        // four collection entries, all from the host.
        List configProviders = new ArrayList<>(9);
        List configCollectionProviders = new ArrayList<>(4);
        configProviders.add(host.configValue);
        configCollectionProviders.add(host.configValues);
        configProviders.add(host.configExtra);
        configProviders.add(host.configDefault);
        configCollectionProviders.add(host.configExtras);
        configCollectionProviders.add(host.configDefaults);
        configCollectionProviders.add(host.configOverrides);
        configProviders.add(host.configOverride);
        configProviders.add(host.configAddition);
        configProviders.add(configContextEntry);
        configProviders.add(configCompositeEntry);
        configProviders.add(configActiveEntry);
        configProviders.add(configContextValue);
        SetBinding configSet = new SetBinding(configProviders, configCollectionProviders);
        this.configFlow = ValueProvider.cached(new SingleFactory(configSet, 12));
        // filterFlow derives from resultFlow and feeds queueFilterEntry; dependencies() also reads
        // it directly.
        filterFlow = ValueProvider.cached(new DerivedFactory(resultFlow, 4));
        DerivedFactory queueFilterEntry = new DerivedFactory(filterFlow, 24);
        ValueProvider queueBaseEntry = ValueProvider.cached(new PairFactory(baseSourceRef, primarySource, 22));
        ValueProvider queueCoreEntry = ValueProvider.cached(new PairFactory(coreValue, instancesValue, 9));
        ValueProvider configFlowRef = this.configFlow;
        EntryFactory queueActiveEntry = new EntryFactory(activeValue, 5);
        List queueProviders = new ArrayList<>(3);
        List queueCollectionProviders = new ArrayList<>(2);
        queueCollectionProviders.add(host.queueValues);
        queueProviders.add(queueFilterEntry);
        queueProviders.add(queueBaseEntry);
        queueCollectionProviders.add(queueCoreEntry);
        queueProviders.add(queueActiveEntry);
        SetBinding queueSet = new SetBinding(queueProviders, queueCollectionProviders);
        // queueFlow is taken afterwards by tailFlow, outputFlow and finalFlow, so it is assigned
        // before all three.
        this.queueFlow = ValueProvider.cached(new SingleFactory(queueSet, 15));
        // The placeholder set has no single entries, so emptyFlow draws only on
        // host.placeholderValues.
        List placeholderProviders = Collections.emptyList();
        List placeholderCollectionProviders = new ArrayList<>(1);
        placeholderCollectionProviders.add(host.placeholderValues);
        SetBinding placeholderSet = new SetBinding(placeholderProviders, placeholderCollectionProviders);
        this.emptyFlow = ValueProvider.cached(new SingleFactory(placeholderSet, 28));
        ValueProvider rowResourceEntry = ValueProvider.cached(new DerivedFactory(resourceValue, 27));
        EntryFactory rowTransformedEntry = new EntryFactory(transformedRef, 2);
        ValueProvider emptyFlowRef = this.emptyFlow;
        List rowProviders = new ArrayList<>(1);
        List rowCollectionProviders = new ArrayList<>(1);
        rowProviders.add(rowResourceEntry);
        rowCollectionProviders.add(rowTransformedEntry);
        SetBinding rowSet = new SetBinding(rowProviders, rowCollectionProviders);
        // rowFlow combines resourceValue and transformedInput and is consumed only by finalFlow,
        // through rowFlowRef.
        rowFlow = ValueProvider.cached(new SingleFactory(rowSet, 18));
        ValueProvider batchBaseEntry = ValueProvider.cached(new PairFactory(baseSourceRef, primarySource, 19));
        DerivedFactory batchCompositeEntry = new DerivedFactory(compositeValue, 18);
        SingleFactory batchTransformedEntry = new SingleFactory(transformedRef, 29);
        ValueProvider ownerProviderAlias = host.ownerProvider;
        ValueProvider rowFlowRef = rowFlow;
        // batchFlow is built from the handle and the host owner provider, independent of batchSet.
        // It is itself an entry in batchSet and in the tail set, so it must exist before both.
        batchFlow = ValueProvider.cached(new LinkFactory(handle, ownerProviderAlias, 13));
        EntryFactory batchFlowEntry = new EntryFactory(batchFlow, 0);
        List batchProviders = new ArrayList<>(3);
        List batchCollectionProviders = new ArrayList<>(2);
        batchCollectionProviders.add(host.batchValues);
        batchProviders.add(batchBaseEntry);
        batchProviders.add(batchCompositeEntry);
        batchCollectionProviders.add(batchTransformedEntry);
        batchProviders.add(batchFlowEntry);
        SetBinding batchSet = new SetBinding(batchProviders, batchCollectionProviders);
        // batchSet is wrapped in a SetAdapter rather than a SingleFactory and reaches callers only
        // through adFlow.
        SetAdapter batchAdapter = new SetAdapter(batchSet);
        ValueProvider adResourceEntry = ValueProvider.cached(new DerivedFactory(resourceValue, 23));
        List adProviders = new ArrayList<>(1);
        List adCollectionProviders = Collections.emptyList();
        adProviders.add(adResourceEntry);
        SetBinding adSet = new SetBinding(adProviders, adCollectionProviders);
        ValueProvider secondarySourceAlias = providers.secondaryProvider;
        // adFlow combines the batch adapter, an ad set holding one resource entry and no
        // collection entries, and the secondary provider; dependencies() reads its value as
        // AdState.
        this.adFlow = ValueProvider.cached(new TripleFactory(batchAdapter, adSet, secondarySourceAlias, 9));
        // primaryFlow is wrapped twice here: primaryWrapped caches an EntryFactory over it, and
        // tailPrimaryEntry wraps that again for the tail set's collection list.
        ValueProvider primaryWrapped = ValueProvider.cached(new EntryFactory(primaryFlowRef, 11));
        EntryFactory tailPrimaryEntry = new EntryFactory(primaryWrapped, 9);
        EntryFactory tailBatchEntry = new EntryFactory(batchFlow, 1);
        List tailProviders = new ArrayList<>(1);
        List tailCollectionProviders = new ArrayList<>(1);
        tailCollectionProviders.add(tailPrimaryEntry);
        tailProviders.add(tailBatchEntry);
        SetBinding tailSet = new SetBinding(tailProviders, tailCollectionProviders);
        ValueProvider tailValue = ValueProvider.cached(new SingleFactory(tailSet, 22));
        // tailFlow pairs queueFlow with tailValue, whose set is built from primaryFlow and
        // batchFlow.
        tailFlow = ValueProvider.cached(new PairFactory(this.queueFlow, tailValue, 27));
        // resultInstances bridges resultFlow with the bound instances and is the only entry of the
        // merged set, which finalFlow takes as mergedTransform.
        ValueProvider resultInstances = ValueProvider.cached(new BridgeFactory(resultFlow, instancesProvider, 5));
        EntryFactory mergedResultEntry = new EntryFactory(resultInstances, 6);
        List mergedProviders = new ArrayList<>(1);
        List mergedCollectionProviders = Collections.emptyList();
        mergedProviders.add(mergedResultEntry);
        SetBinding mergedSet = new SetBinding(mergedProviders, mergedCollectionProviders);
        mergedTransform = ValueProvider.cached(new SingleFactory(mergedSet, 26));
        ValueProvider sideCoreEntry = ValueProvider.cached(new PairFactory(coreValue, instancesValue, 8));
        EntryFactory sideTransformedEntry = new EntryFactory(transformedRef, 7);
        List sideProviders = Collections.emptyList();
        List sideCollectionProviders = new ArrayList<>(3);
        sideCollectionProviders.add(host.sideValues);
        sideCollectionProviders.add(sideCoreEntry);
        sideCollectionProviders.add(sideTransformedEntry);
        SetBinding sideSet = new SetBinding(sideProviders, sideCollectionProviders);
        // sideSet has only collection entries: host.sideValues, a fourth core pair with trailing
        // integer 8, and a transformedInput entry. sideValue joins it with the host context and
        // the bound instances.
        ValueProvider sideValue = ValueProvider.cached(new TripleFactory(contextAlias, sideSet, instancesProvider, 11));
        ValueProvider contextStateValue = ValueProvider.cached(new TripleFactory(contextAlias, sharedState,
                instancesProvider, 8));
        // contextStateValue is passed to outputFlow both directly and inside contextStateEntry.
        ValueProvider contextStateEntry = ValueProvider.cached(new PairFactory(contextAlias, contextStateValue, 16));
        ModuleValueFactory footerModuleValue = new ModuleValueFactory(owner, primarySource, 1);
        List footerProviders = new ArrayList<>(1);
        List footerCollectionProviders = new ArrayList<>(1);
        footerCollectionProviders.add(host.footerValues);
        footerProviders.add(footerModuleValue);
        SetBinding footerSet = new SetBinding(footerProviders, footerCollectionProviders);
        // footerValue joins host.footerValues with footerModuleValue and feeds only outputFlow.
        ValueProvider footerValue = ValueProvider.cached(new SingleFactory(footerSet, 17));
        ValueProvider formatterProvider = host.formatterProvider;
        ValueProvider trackerRef;
        ValueProvider trackerAlias = trackerRef = host.trackerProvider;
        ValueProvider primarySourceAlias = providers.primaryProvider;
        ValueProvider databaseProviderRef = providers.databaseProvider;
        ValueProvider timeProviderRef = providers.timeProvider;
        ValueProvider stateProviderAlias = providers.stateProvider;
        ValueProvider settingsProviderRef = providers.settingsProvider;
        // outputFlow takes eighteen inputs spanning nearly every earlier flow, so it can only be
        // built once all of them exist.
        outputFlow = ValueProvider.cached(new AggregateFactory(summaryFlowRef, resultFlow, formatterProvider,
                this.queueFlow, trackerRef, primarySourceAlias, sideValue, coreValue, contextStateEntry,
                contextStateValue, databaseProviderRef, footerValue, timeProviderRef, stateProviderAlias,
                settingsProviderRef, listFlowRef, configuredValue, defaultsValue));
        // finalFlow gathers the summary, list, media, result, config, ad, empty, queue, merged and
        // row flows plus the host tracker, so it must come after every one of them.
        finalFlow = ValueProvider.cached(new AssemblyFactory(summaryFlowRef, listFlowRef, mediaFlowRef, resultFlow,
                configFlowRef, this.adFlow, trackerAlias, emptyFlowRef, this.queueFlow, mergedTransform, rowFlowRef, 1));
    }

    /**
     * Calls get() on the providers each time it runs and assembles a fresh ScreenDependencies. The
     * bound view and owner are checked before any flow is queried, and the flows read are
     * primaryFlow, configFlow, baseSource, preferenceFlow, transformedInput, lookupFlow,
     * batchFlow, adFlow and filterFlow.
     */
    public final ScreenDependencies dependencies() {
        BoundInstances instances = holder;
        HostView hostView = (HostView) instances.view;
        Checks.requireNonNull(hostView);
        Owner boundOwner = (Owner) instances.owner;
        Checks.requireNonNull(boundOwner);
        PrimaryState primaryState = (PrimaryState) primaryFlow.get();
        Configuration configuration = (Configuration) configFlow.get();
        ParentComponent host = this.host;
        SettingsValues settingsValues = host.settings.values;
        Profile profile = (Profile) host.profileProvider.get();
        // The session comes from the bound instances' session() method, while the title is read as
        // a field and cast to String.
        Session session = instances.session();
        String name = (String) host.nameProvider.get();
        String title = (String) instances.title;
        // SessionInfo bundles the owner, title, profile, session and the host's name, all read
        // just above.
        SessionInfo sessionInfo = new SessionInfo(boundOwner, title, profile, session, name);
        BaseService baseService = (BaseService) baseSource.get();
        // The primary item set starts from the host's default items and gets exactly one extra
        // ActionEntry, pairing the host action with the PRIMARY kind.
        ItemSetBuilder primaryBuilder = ItemSet.builder(2);
        primaryBuilder.addAll(host.settings.defaultItems);
        Action action = (Action) host.actionProvider.get();
        ActionKind primaryKind = ActionKinds.PRIMARY;
        Checks.requireNonNull(primaryKind);
        primaryBuilder.add(new ActionEntry(action, primaryKind));
        ItemSet primaryItems = primaryBuilder.build();
        PrimaryActions primaryActions = new PrimaryActions(primaryItems);
        PreferenceState preferenceState = (PreferenceState) preferenceFlow.get();
        ScreenContent content = new ScreenContent(hostView, boundOwner, primaryState, configuration, settingsValues,
                sessionInfo, baseService, primaryActions, preferenceState);
        // The context is read again from host.contextProvider, the same provider the constructor
        // fed into contextInstances and the side and config factories.
        Context context = (Context) host.contextProvider.get();
        BaseModule module = owner;
        // container and layout are read from the module's fields and cast, not taken from any
        // flow.
        Container container = (Container) module.container;
        ItemSetBuilder secondaryBuilder = ItemSet.builder(3);
        // The module's items depend on the current transformedInput value; the returned set is
        // checked before it is copied into the builder.
        Set set = module.itemsFor((Selection) transformedInput.get());
        Checks.requireNonNull(set);
        secondaryBuilder.addAll(set);
        // Two secondary ActionEntry values follow, one for the lookup and one for the batch, both
        // tagged with the same SECONDARY kind.
        Lookup lookup = (Lookup) lookupFlow.get();
        ActionKind secondaryKind = ActionKinds.SECONDARY;
        secondaryBuilder.add(new ActionEntry(lookup, secondaryKind));
        Batch batch = (Batch) batchFlow.get();
        secondaryBuilder.add(new ActionEntry(batch, secondaryKind));
        ItemSet secondaryItems = secondaryBuilder.build();
        SecondaryActions secondaryActions = new SecondaryActions(secondaryItems);
        AdState adState = (AdState) adFlow.get();
        // The formatter comes from the same host provider that outputFlow received in the
        // constructor.
        Formatter formatter = (Formatter) host.formatterProvider.get();
        Filter filter = (Filter) filterFlow.get();
        Theme theme = (Theme) this.providers.themeProvider.get();
        Reporter reporter = (Reporter) host.reporterProvider.get();
        Layout layout = (Layout) module.layout;
        return new ScreenDependencies(content, context, container, layout, secondaryActions, adState, formatter,
                filter, boundOwner, theme, reporter);
    }
}
