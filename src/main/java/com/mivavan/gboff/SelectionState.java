/*
 * Immutable value that holds a position and a selected flag for each item of a
 * SelectionDescriptor, with equality by value. The constructor clones both arrays, so later
 * changes to the caller's arrays do not reach the state. Equality and the hash use the same four
 * fields.
 */
package com.mivavan.gboff;

import java.util.Arrays;

public final class SelectionState {

    public final int count;
    public final SelectionDescriptor descriptor;
    public final boolean multiple;
    public final int positions[];
    public final boolean selected[];

    // Forces SelectionConstants initialization; the computed strings are discarded.
    static {
        String prefix = SelectionConstants.PREFIX;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
        Integer.toString(3, 36);
        Integer.toString(4, 36);
    }

    /**
     * flag is true only when both arrays have exactly sel.count entries. For example, count 3 with
     * positions of length 2 sends false to Checks.checkArgument.
     */
    public SelectionState(SelectionDescriptor sel, boolean multiple, int positions[],  boolean selected[]) {
        count = sel.count;
        boolean flag;
        if(count == positions.length && count == selected.length)
            flag = true;
        else
            flag = false;
        Checks.checkArgument(flag);
        descriptor = sel;
        // multiple is stored as true only when it was requested and there are at least two items,
        // so with count 1 it is false even if true was passed.
        this.multiple = multiple && count > 1;
        this.positions = (int[])positions.clone();
        this.selected = (boolean[])selected.clone();
    }

    public final int getLength() {
        return descriptor.length;
    }

    /**
     * Every flag is ORed together, so the result is true if any item is selected and false for an
     * empty array.
     */
    public final boolean hasSelection() {
        boolean select = false;
        boolean aflag[] = selected;
        int i = 0;
        for(int j = aflag.length; i < j; i++)
            select |= aflag[i];

        return select;
    }

    @Override
    public final boolean equals(Object o) {
        if(this == o)
            return true;
        if(o == null)
            return false;
        // Exact classes are compared, so only another SelectionState can be equal.
        if(SelectionState.class != o.getClass())
            return false;
        SelectionState state = (SelectionState)o;
        // count is not compared, because it follows from the descriptor and from the array lengths
        // checked in the constructor.
        if(multiple != state.multiple || !descriptor.equals(state.descriptor) || !Arrays.equals(positions, state.positions) || !Arrays.equals(selected, state.selected))
            return false;
        else
            return true;
    }

    @Override
    public final int hashCode() {
        // The hash uses the 31-multiplier scheme over the same fields equals compares, so equal
        // states hash equally. For example, with a descriptor hash of 0, multiple false and both
        // array hashes 1, the result is ((0*31+0)*31+1)*31+1 = 32.
        int in = ((descriptor.hashCode() * 31 + (multiple ? 1 : 0)) * 31 + Arrays.hashCode(positions)) * 31 + Arrays.hashCode(selected);
        return in;
    }
}
