/*
 * Callback for status list items: selection by position, or a click with its view.
 */
package com.mivavan.gboff;

import android.view.View;

public interface StatusClickListener {
    void onItemSelected(int position);
    void onItemClicked(View v,int position);
}
