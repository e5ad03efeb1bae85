/*
 * Deletes the selected history items in the background while a non-cancelable loading dialog is
 * up, then refreshes the list and ends the action mode. The dialog is built only when
 * loadingDialog is non-null, and it is dismissed before the adapter is touched.
 */
package com.mivavan.gboff

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HistoryFragment.showResults() {
    loadingDialog?.apply {
        val context: Context = requireContext()
        val builder = AlertDialog.Builder(context)
        val binding = DialogLoadingBinding.inflate(LayoutInflater.from(context))
        builder.setView(binding.rootView as RelativeLayout)
        // Non-cancelable, so back presses cannot close it while deletion runs.
        builder.setCancelable(false)
        dialog = builder.create()
        requireDialog().show()
    }
    withContext(Dispatchers.IO) {
        deleteSelectedItems()
    }
    try {
        // Dismissal errors are only logged, so the list still refreshes.
        loadingDialog?.dismiss()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    if (historyAdapter == null) {
        historyAdapter = createAdapter()
        requireBinding().recyclerView.adapter = historyAdapter
    } else {
        try {
            historyAdapter?.updateItems(items, listOptions)
        } catch (e: Exception) {
            historyAdapter = createAdapter()
            requireBinding().recyclerView.adapter = historyAdapter
        }
    }
    if (items!!.size == 0) {
        requireBinding().emptyText.visibility = View.VISIBLE
        requireBinding().recyclerView.visibility = View.GONE
    } else {
        requireBinding().emptyText.visibility = View.GONE
        requireBinding().recyclerView.visibility = View.VISIBLE
    }
    // Closing the action mode comes last, after the list reflects the deletion; a null actionMode
    // is skipped.
    actionMode?.finish()
}
