/*
 * Shows a wait dialog and refreshes the database on the IO dispatcher. It then reads the items,
 * sorts them by date, reverses them so the newest come first, and installs a new adapter.
 */
package com.mivavan.gboff

import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HistoryFragment.sortAndShowResults() {
    loadingDialog?.show(requireContext(), getString(R.string.please_wait))
    withContext(Dispatchers.IO) {
        refreshDatabase()
    }
    try {
        loadingDialog?.dismiss()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // The database is created here from context if it is still null after the refresh.
    if (database == null)
        database = HistoryDatabase(context)
    database!!.apply {
        items = getItems()
        try {
            // If the comparator throws, for example on a date that fails to parse, the catch below
            // logs it and the reverse is skipped.
            val simpleDate = SimpleDateFormat("dd MM yyyy, hh:mm:ss a", Locale.US)
            items?.apply {
                Collections.sort(this, DateComparator(simpleDate, 1))
            }
            // newest entries first
            items?.apply {
                Collections.reverse(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A new adapter is always built here, with no attempt at updateItems.
        historyAdapter = createAdapter()
        requireBinding().recyclerView.adapter = historyAdapter
    }
}
