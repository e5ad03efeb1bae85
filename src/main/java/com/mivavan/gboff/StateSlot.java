/*
 * Holds a SlotState in a public mutable field.
 */
package com.mivavan.gboff;

public final class StateSlot implements StateHolder {
    public SlotState state;
}
