/*
 * Follows the same adapter and visibility flow as showList, but runs filterItems on the IO
 * dispatcher instead of loadItems, and shows no loading dialog.
 */
package com.mivavan.gboff

import android.view.View

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HistoryFragment.showListWithoutDialog() {
    withContext(Dispatchers.IO) {
        filterItems()
    }
    if (historyAdapter == null) {
        historyAdapter = createAdapter()
        requireBinding().recyclerView.adapter = historyAdapter
    } else {
        try {
            // updateItems gets the filtered items with listOptions; any exception falls back to
            // rebuilding the adapter.
            historyAdapter?.updateItems(items, listOptions)
        } catch (e: Exception) {
            historyAdapter = createAdapter()
            requireBinding().recyclerView.adapter = historyAdapter
        }
    }
    // Zero items shows emptyText and hides the list; otherwise the reverse.
    if (items!!.size == 0) {
        requireBinding().emptyText.visibility = View.VISIBLE
        requireBinding().recyclerView.visibility = View.GONE
    } else {
        requireBinding().emptyText.visibility = View.GONE
        requireBinding().recyclerView.visibility = View.VISIBLE
    }
}
