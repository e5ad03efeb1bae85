/*
 * Mutable holder for size limits, policies, timing values, flags, extras and tags, filled either
 * with fixed defaults or from an existing Constraints. The no-argument constructor sets every int
 * field to Integer.MAX_VALUE and both unlimited flags and enabled to true. It points all Policy
 * fields at one shared EmptyPolicy instance and allocates empty collections. copyFrom then
 * overwrites every one of the nineteen fields, so no default survives a copy.
 */
package com.mivavan.gboff;

import java.util.HashMap;
import java.util.HashSet;

public class ConstraintsBuilder {
    public int minWidth;
    public int minHeight;
    public int maxWidth;
    public int maxHeight;
    public int preferredWidth;
    public int preferredHeight;
    public boolean widthUnlimited;
    public boolean heightUnlimited;
    public Policy widthPolicy;
    public Policy heightPolicy;
    public Policy sizePolicy;
    public int timeout;
    public int retryCount;
    public Policy mode;
    public Scale scale;
    public Policy visibility;
    public boolean enabled;
    /**
     * Raw-typed and owned by this builder; copyFrom replaces it with a new map holding the
     * source's entries rather than clearing this one.
     */
    public HashMap extras;
    public HashSet tags;

    public ConstraintsBuilder() {
        minWidth = Integer.MAX_VALUE;
        minHeight = Integer.MAX_VALUE;
        maxWidth = Integer.MAX_VALUE;
        maxHeight = Integer.MAX_VALUE;
        preferredWidth = Integer.MAX_VALUE;
        preferredHeight = Integer.MAX_VALUE;
        widthUnlimited = true;
        heightUnlimited = true;
        // Reads Policy's static state; the value itself is unused
        PolicyHolder holder = Policy.HOLDER;
        // One EmptyPolicy instance fills all five Policy-typed fields (widthPolicy, heightPolicy,
        // sizePolicy, mode, visibility), so until one is reassigned they are the same object by
        // reference.
        EmptyPolicy empty = EmptyPolicy.INSTANCE;
        widthPolicy = empty;
        heightPolicy = empty;
        sizePolicy = empty;
        timeout = Integer.MAX_VALUE;
        retryCount = Integer.MAX_VALUE;
        mode = empty;
        scale = Scale.DEFAULT;
        visibility = empty;
        enabled = true;
        extras = new HashMap();
        tags = new HashSet();
    }

    /**
     * Field-by-field copy that can follow either constructor. Policies and scale are shared with
     * the source by reference. tags and extras get new collections, so adding or removing entries
     * here leaves the source's set and map unchanged, though the elements themselves stay shared.
     * A null argument throws NullPointerException at the first field read.
     */
    public final void copyFrom(Constraints constraints) {
        this.minWidth = constraints.minWidth;
        this.minHeight = constraints.minHeight;
        this.maxWidth = constraints.maxWidth;
        this.maxHeight = constraints.maxHeight;
        this.preferredWidth = constraints.preferredWidth;
        this.preferredHeight = constraints.preferredHeight;
        this.widthUnlimited = constraints.widthUnlimited;
        this.heightUnlimited = constraints.heightUnlimited;
        this.widthPolicy = constraints.widthPolicy;
        this.heightPolicy = constraints.heightPolicy;
        this.sizePolicy = constraints.sizePolicy;
        this.timeout = constraints.timeout;
        this.retryCount = constraints.retryCount;
        this.mode = constraints.mode;
        this.scale = constraints.scale;
        this.visibility = constraints.visibility;
        this.enabled = constraints.enabled;
        this.tags = new HashSet(constraints.tags);
        this.extras = new HashMap(constraints.extras);
    }

    // Leaves every field at its Java default
    public ConstraintsBuilder(int i) {}
}
