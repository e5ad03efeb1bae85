/*
 * The contract for taps on message rows. An implementer must handle long presses; plain taps do
 * nothing by default.
 */
package com.mivavan.gboff;

/** Taps on the rows of MessageAdapter. */
public interface MessageClickListener {
    default void onMessageClick(int position) {
    }

    void onMessageLongClick(int position);
}
