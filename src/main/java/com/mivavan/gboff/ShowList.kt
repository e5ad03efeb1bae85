/*
 * Reloads the history items off the main thread, then either attaches a new adapter or pushes the
 * items into the existing one. Finally it switches between the empty message and the list.
 */
package com.mivavan.gboff

import android.view.View

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HistoryFragment.showList() {
    // Only loadItems runs on the IO dispatcher; the view updates below resume on the caller's
    // context.
    withContext(Dispatchers.IO) {
        loadItems()
    }
    if (historyAdapter == null) {
        historyAdapter = createAdapter()
        requireBinding().recyclerView.adapter = historyAdapter
    } else {
        try {
            // If the update throws, a fresh adapter replaces the old one.
            historyAdapter?.updateItems(items, listOptions)
        } catch (e: Exception) {
            historyAdapter = createAdapter()
            requireBinding().recyclerView.adapter = historyAdapter
        }
    }
    // items must be non-null after loading, or !! throws.
    if(items!!.size == 0){
        requireBinding().emptyText.visibility = View.VISIBLE
        requireBinding().recyclerView.visibility = View.GONE
    } else {
        requireBinding().emptyText.visibility = View.GONE
        requireBinding().recyclerView.visibility = View.VISIBLE
    }
}
