/*
 * The contract a row adapter uses to hand taps and long presses back to its screen.
 */
package com.mivavan.gboff;

/** What a folder row reports: a tap, and a long press that selects it. */
public interface ItemActionListener {
    void onItemClick(int position);

    void onSelectionChanged(int position);
}
