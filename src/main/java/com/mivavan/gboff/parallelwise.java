/*
 * Builds a graph of provider bindings once, in the constructor, from a component, a config, a host
 * and a scope. Later, on each pacane() call, it reads values out of that graph and assembles them
 * into a parapsychology. The constructor first derives shared bindings, such as hostWrapper,
 * coreBinding, logicBinding, nymphBinding, paraphraserBinding and pabbleBinding, and reuses each
 * of them in several pascoite sets. Every set is handed to a parang, paprikas or paraoperation.
 * Some public provider fields are inputs to later blocks, so the order of the blocks follows their
 * dependencies. pacane() uses no constructor locals; it relies only on the stored fields and on
 * the values held by host, config, component and scope.
 */
package com.mivavan.gboff;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * All twenty provider fields are public final and assigned once in the constructor. pacane() reads
 * nine of them (main, pabulous, balum, pabulary, pablum, bouch, paca, pabulum, pacable); the rest
 * are only exposed.
 */
public final class parallelwise extends paranephritic {
    /**
     * The four constructor arguments are kept because pacane() reads further values from them
     * after construction.
     */
    public final parallelogrammic component;
    public final parallepipedous config;
    public final Panglossic host;
    public final panniculitis scope;
    public final paschflower balumProvider;
    public final paschflower pabxProvider;
    public final paschflower pacProvider;
    public final paschflower pabloProvider;
    public final paschflower pabulatoryProvider;
    public final paschflower pabulousProvider;
    public final paschflower pabulumProvider;
    public final paschflower pabstProvider;
    public final paschflower pabularProvider;
    public final paschflower mainProvider;
    public final paschflower pabularyProvider;
    public final paschflower pabulationProvider;
    public final paschflower pabbleProvider;
    public final paschflower pabulumsProvider;
    public final paschflower bouchProvider;
    public final paschflower pacableProvider;
    public final paschflower pablumProvider;
    public final paschflower pacaguaraProvider;
    public final paschflower pacaProvider;
    public final paschflower pacayProvider;

    // Wires up the scoped providers; each set is built from single items and whole groups.
    public parallelwise(parallelogrammic component, parallepipedous config, Panglossic host, panniculitis scope) {
        this.component = component;
        this.config = config;
        this.host = host;
        this.scope = scope;
        // One hostWrapper instance is passed to many bindings below, so all of them share the same
        // wrapper object rather than separate ones.
        paramountness hostWrapper = new paramountness(host);
        // config.pabulum is the same source that pacane() later casts to Context; it is read again
        // as contextSource further down.
        paschflower contextProvider = config.pabulum;
        paperwork componentPaperwork = component.pachycephalic;
        // hostContextBinding is shared: it becomes mainHostItem here and pabulousHostItem later,
        // each through its own parang.
        paschflower hostContextBinding = paschflower.P2(new paragnathus(contextProvider, hostWrapper, 25));
        paschflower mainHostItem = paschflower.P2(new parang(hostContextBinding, 0));
        paschflower componentBinding = paschflower.P2(new paraleipsis(component.pachycephalous, 20));
        paschflower hostBinding = paschflower.P2(new paraleipsis(hostWrapper, 21));
        paperwork defaultPaperwork = padshah.PABA;
        // hostPaperworkBinding feeds both linkedHostBinding and combinedBinding, so both see the
        // same hostBinding and defaultPaperwork.
        paschflower hostPaperworkBinding = paschflower.P2(new paprikas(component.paaraphimosis, hostBinding, defaultPaperwork, 4));
        paschflower linkedHostBinding = paschflower.P2(new paragnathus(component.paaneleinrg, hostPaperworkBinding, 4));
        paschflower combinedBinding = paschflower.P2(new paragnathus(hostPaperworkBinding, componentBinding, 5));
        // coreBinding is reused paired with hostBinding for the main, pablo, pabulums and
        // pachyderm groups, and is also passed on its own to parastichy at the end.
        paschflower coreBinding = paschflower.P2(new parahydrogen(componentBinding, linkedHostBinding, component.P3, combinedBinding, component.paal, 1));
        paschflower mainCoreItem = paschflower.P2(new paragnathus(coreBinding, hostBinding, 7));
        // A single parapsida feeds subphonate, logicBinding and both pabble bindings, so those
        // bindings share one object built from scope.
        Parapsida parapsida = new Parapsida(scope);
        parasubphonate subphonate = new parasubphonate(parapsida);
        parapsychologies mainScopeItem = new parapsychologies(subphonate, 25);
        int i = pascoite.P3;
        // Each ArrayList in this constructor is created with a capacity equal to the number of
        // adds that follow. For example, mainItems gets two items and mainGroups gets three
        // groups.
        List mainItems = new ArrayList(2);
        List mainGroups = new ArrayList(3);
        // The adds alternate between the two lists, but each list keeps its own insertion order:
        // mainGroups holds pacha, pachadom, mainCoreItem, and mainItems holds mainHostItem,
        // mainScopeItem.
        mainGroups.add(config.pacha);
        mainGroups.add(config.pachadom);
        mainItems.add(mainHostItem);
        mainGroups.add(mainCoreItem);
        mainItems.add(mainScopeItem);
        pascoite mainSet = new pascoite(mainItems, mainGroups);
        this.mainProvider = paschflower.P2(new parang(mainSet, 10));
        // paraphraserBinding and balumProvider refer to the same object, so items built from
        // either name wrap one shared binding, each paired with component.P3.
        paschflower paraphraserBinding = paschflower.P2(Paramecium.paas);
        this.balumProvider = paraphraserBinding;
        paschflower pabstBalumItem = paschflower.P2(new paragnathus(paraphraserBinding, component.P3, 18));
        paramours hostParamours = new paramours(host);
        paramour hostParamour = new paramour(host);
        paschflower mainSource = this.mainProvider;
        paschflower parchedBinding = paschflower.P2(new parchedly(component.paaneleinrg, 4));
        paschflower paleoBinding = paschflower.P2(paleobiogeography.paal);
        // componentMelaconite is nested inside hostMelaconite and is also passed directly to
        // parastichy, so the same instance reaches two places.
        paschflower componentMelaconite = paschflower.P2(new paramelaconite(
                component.paaneleinrg,
                component.Paccanarist,
                parchedBinding,
                paleoBinding,
                component.pachyblepharon,
                component.P4,
                0
        ));
        paschflower hostMelaconite = paschflower.P2(new paramelaconite(
                component.paca,
                component.PAC,
                hostWrapper,
                hostParamour,
                componentMelaconite,
                config.paceboard,
                9
        ));
        paranoidal paranoidal = new paranoidal(1, scope);
        paschflower pachasBalumItem = paschflower.P2(new paragnathus(this.balumProvider, component.P3, 23));
        List pachasItems = new ArrayList(1);
        List pachasGroups = new ArrayList(1);
        pachasGroups.add(config.pachas);
        pachasItems.add(pachasBalumItem);
        // pachasSet is not wrapped in a parang. Instead paprikas combines it with hostWrapper and
        // hostParamours, and the result feeds both logicBinding and pabloParamoursItem.
        pascoite pachasSet = new pascoite(pachasItems, pachasGroups);
        paschflower paramoursBinding = paschflower.P2(
                new paprikas(pachasSet, hostWrapper, hostParamours, 10)
        );
        // logicBinding takes fifteen arguments and is reused seven times through paramine, each
        // time with a different trailing int (17, 19, 21, 16, 22, 20, 18).
        paschflower logicBinding = paschflower.P2(new paralogizing(
                component.paaneleinrg,
                component.P3,
                component.P4,
                hostParamours,
                hostWrapper,
                config.pacesetters,
                hostMelaconite,
                paranoidal,
                parapsida,
                component.pabulum,
                config.pacesetting,
                config.paceboard,
                config.pachanga,
                paramoursBinding,
                1
        ));
        paramine pabstLogicItem = new paramine(logicBinding, 17);
        paschflower hostCationBinding = paschflower.P2(new paragnathus(hostWrapper, component.pacation, 3));
        parang pabstCationItem = new parang(hostCationBinding, 6);
        // nymphBinding is reused five times through paramine, for the pablo, pablum, pabular, pac
        // and pacable groups, each with its own trailing int.
        paschflower nymphBinding = paschflower.P2(new paranymph(
                component.paaneleinrg,
                component.pachyaemia,
                component.pabular,
                hostParamours,
                hostWrapper,
                component.PABX,
                defaultPaperwork,
                1
        ));
        paschflower pabloNymphItem = paschflower.P2(new paramine(nymphBinding, 29));
        paschflower pabloBalumItem = paschflower.P2(new paragnathus(paraphraserBinding, component.P3, 20));
        paramine pabloParamoursItem = new paramine(paramoursBinding, 5);
        paramine pabloLogicItem = new paramine(logicBinding, 19);
        paschflower pabloCoreItem = paschflower.P2(new paragnathus(coreBinding, hostBinding, 6));
        this.pabbleProvider = paschflower.P2(new parahydrogen(component.paaneleinrg, component.paaraphimosis, hostWrapper, parapsida, component.pabular, 9));
        paschflower pabbleBinding = paschflower.P2(new parahydrogen(component.paaneleinrg, parapsida, hostWrapper, component.paaraphimosis, this.pabbleProvider, 4));
        // pabbleBinding is shared by three parapsychologies items (trailing ints 3, 4 and 5) in
        // the pablo, pabulous and pabulums groups.
        parapsychologies pabloPabbleItem = new parapsychologies(pabbleBinding, 3);
        List pabloItems = new ArrayList(7);
        List pabloGroups = new ArrayList(3);
        pabloItems.add(config.Pacheco);
        pabloItems.add(config.Pachelbel);
        pabloGroups.add(config.pachyacria);
        pabloGroups.add(config.pachyaemia);
        pabloItems.add(pabloNymphItem);
        pabloItems.add(pabloBalumItem);
        pabloItems.add(pabloParamoursItem);
        pabloItems.add(pabloLogicItem);
        pabloGroups.add(pabloCoreItem);
        pabloItems.add(pabloPabbleItem);
        pascoite pabloSet = new pascoite(pabloItems, pabloGroups);
        this.pabloProvider = paschflower.P2(new parang(pabloSet, 9));
        paramountship paramountship = new paramountship(host);
        paschflower pablumNymphItem = paschflower.P2(new paramine(nymphBinding, 25));
        paramine pablumLogicItem = new paramine(logicBinding, 21);
        List pablumItems = new ArrayList(2);
        List pablumGroups = new ArrayList(1);
        pablumGroups.add(config.pachyblepharon);
        pablumItems.add(pablumNymphItem);
        pablumItems.add(pablumLogicItem);
        pascoite pablumSet = new pascoite(pablumItems, pablumGroups);
        paschflower pablumSetBinding = paschflower.P2(new parang(pablumSet, 16));
        this.pablumProvider = paschflower.P2(new parahydrogen(this.pabloProvider,
                hostWrapper,
                component.P4,
                paramountship,
                pablumSetBinding,
                3
        ));
        parapsychologists parapsychologists = new parapsychologists(scope, this.pablumProvider, 0);
        // config.Paasikivi is read into three separate locals in this constructor, but all three
        // hold the same config field.
        paranoids paranoids = config.Paasikivi;
        parallelizer parallelizer = component.paaneleinrg;
        parapsychosis parapsychosis = new parapsychosis(parallelizer, paranoids);
        parapsychologist parapsychologist = new parapsychologist(scope);
        paperwork paperwork = partitioner.P4;
        paschflower componentBalum = component.pabalum;
        // bouchProvider is both stored and wrapped into pabstBouchItem. pacane() casts its value
        // to paraquadrate.
        this.bouchProvider = paschflower.P2(
                new parahydrogen(parapsychosis,
                        parallelizer,
                        componentBalum,
                        parapsychologist,
                        paperwork,
                        5
                )
        );
        parapsychologies pabstBouchItem = new parapsychologies(this.bouchProvider, 8);
        List pabstItems = new ArrayList(6);
        List pabstGroups = new ArrayList(3);
        pabstItems.add(config.pachadoms);
        pabstGroups.add(config.pachak);
        pabstGroups.add(config.pachalic);
        pabstItems.add(config.pachalics);
        pabstItems.add(pabstBalumItem);
        pabstItems.add(pabstLogicItem);
        pabstItems.add(pabstCationItem);
        pabstGroups.add(parapsychologists);
        pabstItems.add(pabstBouchItem);
        pascoite pabstSet = new pascoite(pabstItems, pabstGroups);
        this.pabstProvider = paschflower.P2(
                new parang(pabstSet, 11)
        );
        paschflower pabularNymphItem = paschflower.P2(new paramine(nymphBinding, 28));
        paschflower pabularBalumItem = paschflower.P2(new paragnathus(paraphraserBinding, component.P3, 17));
        paranoids pachasParanoids = config.Paasikivi;
        paschflower pachasSource = component.pachas;
        paschflower pablumSource = this.pablumProvider;
        // pachasBinding joins component.pachas with config.Paasikivi; its paramine item goes into
        // the groups list, not the items list.
        paschflower pachasBinding = paschflower.P2(new paragnathus(pachasSource, pachasParanoids, 15));
        paschflower pabularPachasItem = paschflower.P2(new paramine(pachasBinding, 26));
        paramine pabularLogicItem = new paramine(logicBinding, 16);
        List pabularItems = new ArrayList(5);
        List pabularGroups = new ArrayList(3);
        pabularItems.add(config.pachycarpous);
        pabularItems.add(config.pachycephal);
        pabularGroups.add(config.pachycephaly);
        pabularGroups.add(config.pachycephalia);
        pabularItems.add(pabularNymphItem);
        pabularItems.add(pabularBalumItem);
        pabularGroups.add(pabularPachasItem);
        pabularItems.add(pabularLogicItem);
        pascoite pabularSet = new pascoite(pabularItems, pabularGroups);
        this.pabularProvider = paschflower.P2(
                new parang(pabularSet, 8)
        );
        paramine pabularyLogicItem = new paramine(logicBinding, 22);
        List pabularyItems = new ArrayList(1);
        List pabularyGroups = new ArrayList(1);
        pabularyGroups.add(config.pachycephalic);
        pabularyItems.add(pabularyLogicItem);
        pascoite pabularySet = new pascoite(pabularyItems, pabularyGroups);
        this.pabularyProvider = paschflower.P2(
                new parang(pabularySet, 23)
        );
        // hostPacaBinding pairs hostWrapper with component.paca, and is used only by the
        // pabulation group.
        paschflower hostPacaBinding = paschflower.P2(new paragnathus(hostWrapper, component.paca, 26));
        paramine pabulationHostItem = new paramine(hostPacaBinding, 15);
        List pabulationItems = new ArrayList(1);
        List pabulationGroups = new ArrayList(1);
        pabulationGroups.add(config.pachycephalous);
        pabulationItems.add(pabulationHostItem);
        pascoite pabulationSet = new pascoite(pabulationItems, pabulationGroups);
        this.pabulationProvider = paschflower.P2(
                new parang(pabulationSet, 25)
        );
        paschflower pabulatoryBalumItem = paschflower.P2(new paragnathus(paraphraserBinding, component.P3, 24));
        List pabulatoryItems = new ArrayList(1);
        List pabulatoryGroups = new ArrayList(1);
        pabulatoryGroups.add(config.pachychilia);
        pabulatoryItems.add(pabulatoryBalumItem);
        pascoite pabulatorySet = new pascoite(pabulatoryItems, pabulatoryGroups);
        this.pabulatoryProvider = paschflower.P2(
                new parang(pabulatorySet, 24)
        );
        paschflower pabulousHostItem = paschflower.P2(new parang(hostContextBinding, 1));
        paramine pabulousLogicItem = new paramine(logicBinding, 20);
        parapsychologies pabulousPabbleItem = new parapsychologies(pabbleBinding, 4);
        paranoids pabulousParanoids = config.Paasikivi;
        paschflower pabulatorySource = this.pabulatoryProvider;
        paschflower contextSource = config.pabulum;
        // parametral is added straight to pabulousItems without being wrapped in a paschflower.P2
        // call.
        parametral parametral = new parametral(
                contextSource,
                component.paaraphimosis,
                hostWrapper,
                pabulousParanoids, 5);
        paschflower pabularSource = this.pabularProvider;
        // pabulous is the largest set: nine items and four groups, matching the two capacities.
        List pabulousItems = new ArrayList(9);
        List pabulousGroups = new ArrayList(4);
        pabulousItems.add(config.pachychymia);
        pabulousGroups.add(config.pachycholia);
        pabulousItems.add(config.pachycladous);
        pabulousItems.add(config.pachydactyl);
        pabulousGroups.add(config.pachydactyly);
        pabulousGroups.add(config.pachydactylous);
        pabulousGroups.add(config.pachyderm);
        pabulousItems.add(config.pachyderma);
        pabulousItems.add(config.pachydermal);
        pabulousItems.add(pabulousHostItem);
        pabulousItems.add(pabulousLogicItem);
        pabulousItems.add(pabulousPabbleItem);
        pabulousItems.add(parametral);
        pascoite pabulousSet = new pascoite(pabulousItems, pabulousGroups);
        this.pabulousProvider = paschflower.P2(
                new parang(pabulousSet, 12)
        );
        this.pabulumProvider = paschflower.P2(new paramine(this.pabstProvider, 4));
        paramine pabulumsPabulumItem = new paramine(this.pabulumProvider, 24);
        paschflower pabulumsBalumItem = paschflower.P2(new paragnathus(paraphraserBinding, component.P3, 22));
        paschflower pabulumsCoreItem = paschflower.P2(new paragnathus(coreBinding, hostBinding, 9));
        parapsychologies pabulumsPabbleItem = new parapsychologies(pabbleBinding, 5);
        List pabulumsItems = new ArrayList(3);
        paschflower pabstSource = this.pabstProvider;
        List pabulumsGroups = new ArrayList(2);
        pabulumsGroups.add(config.pachydermateous);
        pabulumsItems.add(pabulumsPabulumItem);
        pabulumsItems.add(pabulumsBalumItem);
        pabulumsGroups.add(pabulumsCoreItem);
        pabulumsItems.add(pabulumsPabbleItem);
        pascoite pabulumsSet = new pascoite(pabulumsItems, pabulumsGroups);
        this.pabulumsProvider = paschflower.P2(
                new parang(pabulumsSet, 15)
        );
        // Collections.emptyList() is immutable, so any add to pabxItems, operationGroups or
        // pachydermItems would throw UnsupportedOperationException. Those lists must be replaced
        // with ArrayLists before entries are added to them.
        List pabxItems = Collections.emptyList();
        List pabxGroups = new ArrayList(1);
        pabxGroups.add(config.pachydermatocele);
        pascoite pabxSet = new pascoite(pabxItems, pabxGroups);
        // The pabx set therefore holds no items and only the single pachydermatocele group.
        this.pabxProvider = paschflower.P2(new parang(pabxSet, 28));
        paschflower pacNymphItem = paschflower.P2(new paramine(nymphBinding, 27));
        parapsychologies pacPablumItem = new parapsychologies(pablumSource, 2);
        List pacItems = new ArrayList(1);
        List pacGroups = new ArrayList(1);
        pacItems.add(pacNymphItem);
        pacGroups.add(pacPablumItem);
        pascoite pacSet = new pascoite(pacItems, pacGroups);
        this.pacProvider = paschflower.P2(new parang(pacSet, 18));
        paschflower pacableBalumItem = paschflower.P2(new paragnathus(paraphraserBinding, component.P3, 19));
        paramine pacableLogicItem = new paramine(logicBinding, 18);
        parang pacablePablumItem = new parang(pablumSource, 29);
        paschflower paceboardSource = config.paceboard;
        this.pacaProvider = paschflower.P2(new parfield(component.paaneleinrg, paceboardSource, 13));
        parapsychologies pacablePacaItem = new parapsychologies(this.pacaProvider, 0);
        List pacableItems = new ArrayList(3);
        List pacableGroups = new ArrayList(2);
        pacableGroups.add(config.pachydermatoid);
        pacableItems.add(pacableBalumItem);
        pacableItems.add(pacableLogicItem);
        pacableGroups.add(pacablePablumItem);
        pacableItems.add(pacablePacaItem);
        pascoite pacableSet = new pascoite(pacableItems, pacableGroups);
        // paraoperation wraps the whole pacable set. pacableProvider then combines it with a
        // second set that holds only pacableNymphItem and an empty groups list.
        paraoperation paraoperation = new paraoperation(pacableSet);
        paschflower pacableNymphItem = paschflower.P2(new paramine(nymphBinding, 23));
        List operationItems = new ArrayList(1);
        List operationGroups = Collections.emptyList();
        operationItems.add(pacableNymphItem);
        pascoite operationSet = new pascoite(operationItems, operationGroups);
        this.pacableProvider = paschflower.P2(new paprikas(paraoperation, operationSet, component.P4, 9));
        // mainSource is wrapped twice here, first by this parapsychologies and then by
        // pacaguaraMainItem, before it enters the pacaguara groups list.
        paschflower mainBinding = paschflower.P2(new parapsychologies(mainSource, 11));
        parapsychologies pacaguaraMainItem = new parapsychologies(mainBinding, 9);
        parapsychologies pacaguaraPacaItem = new parapsychologies(this.pacaProvider, 1);
        List pacaguaraItems = new ArrayList(1);
        List pacaguaraGroups = new ArrayList(1);
        pacaguaraGroups.add(pacaguaraMainItem);
        pacaguaraItems.add(pacaguaraPacaItem);
        pascoite pacaguaraSet = new pascoite(pacaguaraItems, pacaguaraGroups);
        paschflower pacaguaraSetBinding = paschflower.P2(new parang(pacaguaraSet, 22));
        this.pacaguaraProvider = paschflower.P2(new paragnathus(this.pabulumsProvider, pacaguaraSetBinding, 27));
        paschflower pachydermCoreItem = paschflower.P2(new paragnathus(coreBinding, hostBinding, 8));
        parapsychologies pachydermPablumItem = new parapsychologies(pablumSource, 7);
        List pachydermItems = Collections.emptyList();
        List pachydermGroups = new ArrayList<>(3);
        pachydermGroups.add(config.pachydermatous);
        pachydermGroups.add(pachydermCoreItem);
        pachydermGroups.add(pachydermPablumItem);
        pascoite pachydermSet = new pascoite(pachydermItems, pachydermGroups);
        // contextSource is used three times: in pachydermBinding, in contextHostBinding, and
        // through contextLinkBinding, which wraps contextHostBinding again.
        paschflower pachydermBinding = paschflower.P2(new paprikas(contextSource, pachydermSet, hostWrapper, 11));
        paschflower contextHostBinding = paschflower.P2(new paprikas(contextSource, component.paaraphimosis, hostWrapper, 8));
        paschflower contextLinkBinding = paschflower.P2(new paragnathus(contextSource, contextHostBinding, 16));
        parapsychologists scopeParapsychologists = new parapsychologists(scope, component.P3, 1);
        List scopeItems = new ArrayList(1);
        List scopeGroups = new ArrayList(1);
        scopeGroups.add(config.pachydermatously);
        scopeItems.add(scopeParapsychologists);
        pascoite scopeSet = new pascoite(scopeItems, scopeGroups);
        paschflower scopeSetBinding = paschflower.P2(new parang(scopeSet, 17));
        // parastichy takes eighteen arguments. It gathers the pabular, pabst, pabulums and
        // pabulatory providers with the core, context, scope and melaconite bindings, so it must
        // be built after all of them.
        paschflower pacayBinding = paschflower.P2(
                new parastichy(
                        pabularSource,
                        pabstSource,
                        config.pachydermatosis,
                        this.pabulumsProvider,
                        config.Pachydermata,
                        component.P3,
                        pachydermBinding,
                        coreBinding,
                        contextLinkBinding,
                        contextHostBinding,
                        component.pabulum,
                        scopeSetBinding,
                        component.PABX,
                        component.paca,
                        component.pabular,
                        pabulatorySource,
                        componentMelaconite,
                        paleoBinding
                )
        );
        // pacayBinding is only a local alias; this assignment is the last of the twenty field
        // assignments.
        this.pacayProvider = pacayBinding;
    }

    // Assembles the result from this scope's providers and the host values.
    public final parapsychology pacane() {
        Panglossic host = this.host;
        // Both host values are cast and then passed to papicolist.pacate before use. A host
        // holding another type would throw ClassCastException here.
        parisienne hostParisienne = (parisienne) host.Paapanen;
        papicolist.pacate(hostParisienne);
        parisia hostParisia = (parisia) host.paar;
        papicolist.pacate(hostParisia);
        // Provider values are pulled with paal() at call time, so each pacane() call reads them
        // again rather than using anything captured in the constructor.
        parapathia mainValue = (parapathia) this.mainProvider.paal();
        parapet pabulousValue = (parapet) this.pabulousProvider.paal();
        parallepipedous config = this.config;
        // parentValue is read from config.P directly rather than through a provider.
        parietovisceral parentValue = config.P.paauw;
        pardaos pacesetterValue = (pardaos) config.pacesetter.paal();
        Parisianism parisianism = host.pabalum();
        String configText = (String) config.Paauhau.paal();
        String hostText = (String) host.paaraphimosis;
        // hostParanormal bundles five values: hostParisia, the host text, the pacesetter value,
        // parisianism and the config text.
        paranormal hostParanormal = new paranormal(hostParisia, hostText, pacesetterValue, parisianism, configText);
        paraphraser paraphraserValue = (paraphraser) this.balumProvider.paal();
        // The first builder gets config.P.paaneleinrg through Paapanen and one parapophysis that
        // pairs the Pablum value with Parahippus.P. Its result is wrapped as parapeted for the
        // panel.
        paroptic firstBuilder = paroquet.Paauilo(2);
        firstBuilder.Paapanen(config.P.paaneleinrg);
        paratonnerre pablumValue = (paratonnerre) config.Pablum.paal();
        parahypnosis firstKey = Parahippus.P;
        // firstKey goes through papicolist.pacate, as the host values did, before it is used.
        papicolist.pacate(firstKey);
        firstBuilder.paaneleinrg(new parapophysis(pablumValue, firstKey));
        paroquet firstResult = firstBuilder.paar();
        parapeted parapeted = new parapeted(firstResult);
        parapodium pabularyValue = (parapodium) this.pabularyProvider.paal();
        // panel gathers nine values drawn from the host, the providers and config, in this
        // argument order.
        panel panel = new panel(
                hostParisienne,
                hostParisia,
                mainValue,
                pabulousValue,
                parentValue,
                hostParanormal,
                paraphraserValue,
                parapeted,
                pabularyValue
        );
        // This is the same config.pabulum source the constructor used as contextProvider; here its
        // value is cast to Context.
        Context context = (Context) config.pabulum.paal();
        panniculitis scope = this.scope;
        parallelable scopeParallelable = (parallelable) scope.paar;
        paroptic secondBuilder = paroquet.Paauilo(3);
        // The pablumProvider value is cast to paranitraniline and passed to scope.pabble. The
        // resulting Set goes through pacate and then into the second builder's Paapanen.
        Set scopeValues = scope.pabble((paranitraniline) this.pablumProvider.paal());
        papicolist.pacate(scopeValues);
        secondBuilder.Paapanen(scopeValues);
        paraquadrate bouchValue = (paraquadrate) this.bouchProvider.paal();
        parahypnosis secondKey = Parahippus.paaneleinrg;
        // The bouch and paca values are both added under the same key, Parahippus.paaneleinrg, in
        // that order, before the builder's result is wrapped as parklands.
        secondBuilder.paaneleinrg(new parapophysis(bouchValue, secondKey));
        Parks pacaValue = (Parks) this.pacaProvider.paal();
        secondBuilder.paaneleinrg(new parapophysis(pacaValue, secondKey));
        paroquet secondResult = secondBuilder.paar();
        parklands parklands = new parklands(secondResult);
        Paramus paramus = (Paramus) this.pabulumProvider.paal();
        parallelogrammic component = this.component;
        parnassiaceous cladousValue = (parnassiaceous) component.pachycladous.paal();
        parao pacableValue = (parao) this.pacableProvider.paal();
        // The component.pacately value is cast to paragraphic, and only its P3 member is kept.
        paragraphically pacatelyValue = ((paragraphic) component.pacately.paal()).P3;
        parapteral scopeParapteral = (parapteral) scope.Paapanen;
        // panel, parapeted, parklands and this parapsychology are created anew on every call. The
        // result combines nine values, the first being the panel assembled above.
        return new parapsychology(
                panel,
                context,
                scopeParallelable,
                parklands,
                scopeParapteral,
                paramus,
                cladousValue,
                pacableValue,
                pacatelyValue
        );
    }
}
