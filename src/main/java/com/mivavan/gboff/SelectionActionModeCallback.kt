/*
 * Drives one Android ActionMode.Callback for eight multi-select screens, choosing each screen's
 * behavior by kind and reading and writing target's public fields directly. The platform calls
 * onCreateActionMode once to inflate the menu, onActionItemClicked for each tapped item, and
 * onDestroyActionMode when the mode ends. A click can do one of several things: open a
 * confirmation dialog whose listeners handle the OK choice, toggle select-all by swapping in a new
 * selection list and redrawing the adapter, copy message text, start a save task, or send a share
 * intent. onDestroyActionMode runs after mode.finish() or after the user closes the bar. It drops
 * the screen's actionMode reference, clears its selecting flag and selection, and redraws the full
 * list.
 */
package com.mivavan.gboff

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File

/**
 * Drives the contextual action bar for eight selection screens from one class. kind picks the menu
 * and the type target is cast to: 0 ChatsFragment, 1 PageChatDetail, 2 PageManage, 3
 * PageManageDetails, 4 PageManageVoice, 5 RecentImagesFragment, 6 VideoStatusFragment, 7
 * SavedImagesFragment. Any other value is treated as SavedVideosFragment. A kind that does not
 * match target's real type throws ClassCastException on the first callback.
 */
class SelectionActionModeCallback(
    val kind: Int,
    val target: Any
) : ActionMode.Callback {
    /**
     * Inflates the menu for kind into menu, and returning true lets the platform show the action
     * mode. Kinds 0, 2, 3 and 4 share one menu, 5 and 6 share another, and 7 and the fallback
     * share a third. Kind 1 has a menu of its own. A branch in onActionItemClicked only runs if
     * its item id exists in the menu inflated here for that kind.
     */
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        when (kind) {
            0 -> {
                // ChatsFragment
                mode.menuInflater.inflate(R.menu.menu_multi_select, menu)
            }
            1 -> {
                // PageChatDetail
                mode.menuInflater.inflate(R.menu.menu_details_multi_select, menu)
            }
            2 -> {
                // PageManage
                mode.menuInflater.inflate(R.menu.menu_multi_select, menu)
            }
            3 -> {
                // PageManageDetails
                mode.menuInflater.inflate(R.menu.menu_multi_select, menu)
            }
            4 -> {
                // PageManageVoice
                mode.menuInflater.inflate(R.menu.menu_multi_select, menu)
            }
            5 -> {
                // StatusImagesFragment
                mode.menuInflater.inflate(R.menu.menu_status_multi, menu)
            }
            6 -> {
                // StatusMediaFragment
                mode.menuInflater.inflate(R.menu.menu_status_multi, menu)
            }
            7 -> {
                // SavedImagesFragment
                mode.menuInflater.inflate(R.menu.menu_status_save_multi, menu)
            }
            else -> {
                // SavedMediaFragment
                mode.menuInflater.inflate(R.menu.menu_status_save_multi, menu)
            }
        }
        return true
    }

    /**
     * Returning false tells the platform the menu was not changed, so the items inflated in
     * onCreateActionMode stay as they are for the whole life of the mode.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        return false
    }

    /**
     * Returns true when the click counts as handled and false otherwise, and the exact value
     * differs per kind and per item, as traced below. Every branch first casts target to the
     * screen type for kind. It then reads and replaces that screen's selection list and actionMode
     * fields, so the screen's adapter must already exist when a menu item is tapped. Item ids a
     * kind does not handle return false.
     */
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        when (kind) {
            0 -> {
                val activity = target as ChatsFragment
                if (item.itemId == R.id.action_delete) {
                    val list = activity.selectedItems
                    // A null or empty selection skips the dialog, leaves the if chain and ends at
                    // return true, so nothing visible happens.
                    if (list != null && list.size != 0) {
                        // The dialog is built on the fragment's hosting activity.
                        // setCancelable(false) keeps back presses and outside touches from closing
                        // it, so the user must choose OK or Cancel. ChatDeleteListener receives
                        // the fragment and handles the OK choice, and this method returns false
                        // right after showing the dialog.
                        AlertDialog.Builder(activity.activity)
                            .setMessage(R.string.delete_chat_selected)
                            .setCancelable(false)
                            .setPositiveButton(
                                activity.context!!.getString(R.string.ok),
                                ChatDeleteListener(activity, 1)
                            ).setNegativeButton(
                                activity.getString(R.string.cancel),
                                CancelClickListener(1)
                            ).show()
                        return false
                    }
                } else if (item.itemId == R.id.action_select_all) {
                    val list = activity.selectedItems
                    // Select all is a toggle judged only by count. With 5 adapter items, a
                    // selection of 3 becomes a fresh list of all 5 and the title reads 5. A
                    // selection of 5 is replaced by an empty list and the title reads 0. Equal
                    // counts with different items still count as all selected.
                    if (list != null && list.size == activity.adapter?.items?.size) {
                        // A new list is assigned instead of clearing the old one, so any other
                        // holder of the previous list keeps its contents.
                        activity.selectedItems = ArrayList()
                        activity.actionMode?.title = "0"
                    } else {
                        activity.selectedItems = ArrayList()
                        activity.selectedItems!!.addAll(activity.adapter?.items ?: emptyList())
                        // The title changes only for a positive count, so selecting all of an
                        // empty adapter leaves the earlier title in place.
                        if (activity.actionMode != null && activity.selectedItems != null && activity.selectedItems!!.size > 0) activity.actionMode!!.title =
                            activity.selectedItems!!.size.toString()
                    }
                    // Redraws with the adapter's own items and the new selection, so the checked
                    // state on screen matches selectedItems.
                    activity.adapter!!.updateSelection(activity.adapter!!.items, activity.selectedItems)
                } else {
                    // Any other item id is reported as not handled.
                    return false
                }
                // Reached after select-all and after a delete with nothing selected.
                return true
            }
            1 -> {
                val activity = target as PageChatDetail
                if (item.itemId == R.id.action_delete) {
                    val list = activity.selectedMessages
                    // As in kind 0, a null or empty selection shows no dialog and the click ends
                    // at return true.
                    if (list != null && list.size != 0) {
                        // PageChatDetail is passed directly as the dialog's context.
                        AlertDialog.Builder(activity)
                            .setMessage(R.string.delete_chat_selected)
                            .setCancelable(false)
                            .setPositiveButton(
                                activity.getString(R.string.ok),
                                MessageDeleteListener(activity, 0)
                            ).setNegativeButton(
                                activity.getString(R.string.cancel),
                                CancelClickListener(3)
                            ).show()
                        // MessageDeleteListener receives the screen and handles the OK choice. The
                        // click returns false once the dialog is up.
                        return false
                    }
                } else if (item.itemId == R.id.action_select_all) {
                    val list = activity.selectedMessages
                    // On this screen the adapter's messages are the list that select-all copies
                    // from and compares against. It is also the list handed back to update.
                    if (list != null && list.size == activity.chatAdapter?.messages?.size) {
                        activity.selectedMessages = ArrayList()
                        activity.actionMode?.title = "0"
                    } else {
                        activity.selectedMessages =
                            ArrayList()
                        activity.selectedMessages!!.addAll(
                            activity.chatAdapter?.messages ?: emptyList()
                        )
                        if (activity.actionMode != null && activity.selectedMessages != null && activity.selectedMessages!!.size > 0) activity.actionMode!!.title =
                            activity.selectedMessages!!.size.toString()
                    }
                    // update also takes the screen's unread count together with the list and the
                    // new selection.
                    activity.chatAdapter!!.update(
                        activity.chatAdapter!!.messages,
                        activity.unreadCount,
                        activity.selectedMessages
                    )
                } else if (item.itemId == R.id.action_copy) {
                    val list = activity.selectedMessages
                    if (list != null && list.size != 0) {
                        // Joins the selected message texts in selection order, which after
                        // select-all is the adapter's order. Every text but the last is wrapped in
                        // line breaks and padding that trimIndent strips again. For a one-line
                        // text a with no leading spaces, the wrapped piece trims to a plus one
                        // line break, so texts a and b give "a\nb". trimIndent binds only to the
                        // else branch, so the last text is appended unchanged.
                        var s = ""
                        for (i in 0 until activity.selectedMessages!!.size) {
                            s += if (i == activity.selectedMessages!!.size - 1) activity.selectedMessages!![i].Text else (
                                "\n     " + activity.selectedMessages!![i].Text + "\n     \n     "
                            ).trimIndent()
                        }
                        val clipboard =
                            activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // The first argument of newPlainText is the clip's user-visible label. The
                        // copied content is s.
                        val clip = ClipData.newPlainText("label", s)
                        clipboard.setPrimaryClip(clip)
                        // Finishing the mode runs onDestroyActionMode, which empties
                        // selectedMessages and redraws the chat without checks.
                        activity.actionMode?.finish()
                        Toast.makeText(activity, "Selected messages have been copied", Toast.LENGTH_SHORT)
                            .show()
                        return false
                    }
                } else {
                    return false
                }
                // Reached after select-all, and after delete or copy with nothing selected.
                return true
            }
            2 -> {
                val activity = target as PageManage
                if (item.itemId == R.id.action_delete) {
                    // A null or empty selection shows no dialog and returns true at the end of
                    // this branch.
                    if (activity.selectedItems != null && activity.selectedItems.size != 0) {
                        // PageManage is passed as the dialog context, so it must be a Context.
                        // DeleteConfirmListener is given this callback, which gives it access to
                        // kind and target when OK is pressed.
                        AlertDialog.Builder(activity)
                            .setMessage("Delete Selected?")
                            .setCancelable(false)
                            .setPositiveButton(
                                activity.getString(R.string.ok),
                                DeleteConfirmListener(1, this)
                            ).setNegativeButton(
                                activity.getString(R.string.cancel),
                                DismissClickListener(2)
                            ).show()
                        return false
                    }
                } else if (item.itemId == R.id.action_select_all) {
                    // This is the same count-based toggle as kind 0, checked against
                    // adapter.items. For example, 2 selected of 4 becomes 4, and 4 of 4 becomes 0.
                    if (activity.selectedItems != null && activity.selectedItems.size == activity.adapter.items.size) {
                        activity.selectedItems = ArrayList()
                        activity.actionMode?.title = "0"
                    } else {
                        activity.selectedItems = ArrayList()
                        activity.selectedItems.addAll(activity.adapter.items)
                        if (activity.actionMode != null && activity.selectedItems != null && activity.selectedItems.size > 0) activity.actionMode?.title =
                            activity.selectedItems.size.toString()
                    }
                    activity.adapter.updateSelection(
                        activity.adapter.items,
                        activity.selectedItems
                    )
                } else {
                    return false
                }
                // Reached after select-all and after a delete with nothing selected.
                return true
            }
            3 -> {
                val activity = target as PageManageDetails
                if (item.itemId == R.id.action_delete) {
                    if (activity.selectedItems != null && activity.selectedItems.size != 0) {
                        // The message here comes from a string resource, where kind 2 passes a
                        // literal text.
                        AlertDialog.Builder(activity)
                            .setMessage(R.string.delete_selected)
                            .setCancelable(false)
                            .setPositiveButton(
                                activity.getString(R.string.ok),
                                DeleteConfirmListener(2, this)
                            ).setNegativeButton(
                                activity.getString(R.string.cancel),
                                DismissClickListener(3)
                            ).show()
                        return false
                    }
                } else if (item.itemId == R.id.action_select_all) {
                    // Here the toggle counts and copies from ManageDetailsAdapter.allItems, read
                    // through the class and not through this page's adapter instance. It redraws
                    // with that same list, so allItems must hold the page's full item list
                    // whenever select-all is tapped.
                    if (activity.selectedItems != null && activity.selectedItems.size == ManageDetailsAdapter.allItems.size) {
                        activity.selectedItems = ArrayList()
                        activity.actionMode?.title = "0"
                    } else {
                        activity.selectedItems = ArrayList()
                        activity.selectedItems.addAll(ManageDetailsAdapter.allItems)
                        if (activity.actionMode != null && activity.selectedItems != null && activity.selectedItems.size > 0) activity.actionMode?.title =
                            activity.selectedItems.size.toString()
                    }
                    activity.adapter.updateSelection(
                        ManageDetailsAdapter.allItems,
                        activity.selectedItems
                    )
                } else {
                    return false
                }
                return true
            }
            4 -> {
                val activity = target as PageManageVoice
                if (item.itemId == R.id.action_delete) {
                    if (activity.selectedItems != null && activity.selectedItems.size != 0) {
                        // This is the same dialog flow as kind 3, with DeleteConfirmListener and
                        // DismissClickListener given this screen's own codes.
                        AlertDialog.Builder(activity)
                            .setMessage(activity.getString(R.string.delete_selected))
                            .setCancelable(false)
                            .setPositiveButton(
                                activity.getString(R.string.ok),
                                DeleteConfirmListener(3, this)
                            ).setNegativeButton(
                                activity.getString(R.string.cancel),
                                DismissClickListener(4)
                            ).show()
                        return false
                    }
                } else if (item.itemId == R.id.action_select_all) {
                    // The toggle is checked against adapter.items, and the redraw below uses the
                    // same list.
                    if (activity.selectedItems != null && activity.selectedItems.size == activity.adapter.items.size) {
                        activity.selectedItems = ArrayList()
                        activity.actionMode?.title = "0"
                    } else {
                        activity.selectedItems = ArrayList()
                        activity.selectedItems.addAll(activity.adapter.items)
                        if (activity.actionMode != null && activity.selectedItems != null && activity.selectedItems.size > 0) activity.actionMode?.title =
                            activity.selectedItems.size.toString()
                    }
                    activity.adapter.updateSelection(activity.adapter.items, activity.selectedItems)
                } else {
                    return false
                }
                return true
            }
            5 -> {
                val activity = target as RecentImagesFragment
                // Save starts BackgroundTask with the fragment only when the selection for the
                // current storage mode is non-empty. Otherwise nothing runs. Either way the click
                // ends at return true and the action mode stays open.
                if (item.itemId == R.id.action_save) {
                    // isScopedStorage picks which selection the fragment works with. selectedItems
                    // holds elements that carry a uri, and selectedFiles holds elements that are
                    // cast to File when shared. The check runs again on every click, and each
                    // branch reads only the list for its mode.
                    if (StatusUtils.isScopedStorage()) {
                        if (activity.selectedItems != null && activity.selectedItems.size != 0) {
                            BackgroundTask(
                                10,
                                activity
                            ).execute()
                        }
                    } else {
                        if (activity.selectedFiles != null && activity.selectedFiles.size != 0) {
                            BackgroundTask(
                                10,
                                activity
                            ).execute()
                        }
                    }
                } else if (item.itemId == R.id.action_select_all) {
                    if (StatusUtils.isScopedStorage()) {
                        // In scoped mode the toggle compares against adapter.allFiles and redraws
                        // through setItems. Otherwise it compares against adapter.items and
                        // redraws through updateSelection.
                        if (activity.selectedItems != null && activity.selectedItems.size == activity.adapter.allFiles.size) {
                            activity.selectedItems = ArrayList()
                            activity.actionMode?.title = "0"
                        } else {
                            activity.selectedItems = ArrayList()
                            activity.selectedItems.addAll(activity.adapter.allFiles)
                            if (activity.actionMode != null && activity.selectedItems != null && activity.selectedItems.size > 0) activity.actionMode?.title =
                                activity.selectedItems.size.toString()
                        }
                        activity.adapter.setItems(
                            activity.adapter.allFiles,
                            activity.selectedItems
                        )
                    } else {
                        if (activity.selectedFiles != null && activity.selectedFiles.size == activity.adapter.items.size) {
                            activity.selectedFiles = ArrayList()
                            activity.actionMode?.title = "0"
                        } else {
                            activity.selectedFiles = ArrayList()
                            activity.selectedFiles.addAll(activity.adapter.items)
                            if (activity.actionMode != null && activity.selectedFiles != null && activity.selectedFiles.size > 0) activity.actionMode?.title =
                                activity.selectedFiles.size.toString()
                        }
                        activity.adapter.updateSelection(activity.adapter.items, activity.selectedFiles)
                    }
                } else if (item.itemId == R.id.action_share) {
                    if (StatusUtils.isScopedStorage()) {
                        try {
                            // Sends every selected uri in one ACTION_SEND_MULTIPLE intent typed
                            // image/jpeg. If the activity starts, the click returns true at once
                            // and the action mode stays open with its selection.
                            val shareIntent = Intent()
                            shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "")
                            shareIntent.type = "image/jpeg"
                            val imageUris =
                                ArrayList<android.net.Uri?>()
                            if (activity.selectedItems != null && activity.selectedItems.size > 0) {
                                for (f in activity.selectedItems) {
                                    imageUris.add(f.uri)
                                }
                                shareIntent.putParcelableArrayListExtra(
                                    Intent.EXTRA_STREAM,
                                    imageUris
                                )
                                activity.startActivity(shareIntent)
                                return true
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Reached when nothing was selected, or when building or starting the
                        // share threw. BackgroundTask is then started with a different code than
                        // save, the mode is finished, and the click returns false.
                        try {
                            BackgroundTask(
                                6,
                                activity
                            ).execute()
                            activity.actionMode?.finish()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        try {
                            // This is the same share as above, but each selected File is first
                            // turned into a content uri through the app's FileProvider.
                            val shareIntent = Intent()
                            shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "")
                            shareIntent.type = "image/jpeg"
                            val imageUris =
                                ArrayList<android.net.Uri?>()
                            if (activity.selectedFiles != null && activity.selectedFiles.size > 0) {
                                for (f in activity.selectedFiles) {
                                    // FileProvider only accepts this authority if it matches a
                                    // provider declared by the app. A file outside that provider's
                                    // configured paths throws IllegalArgumentException, which
                                    // lands in the catch and falls back to BackgroundTask.
                                    imageUris.add(
                                        FileProvider.getUriForFile(
                                            activity.activity!!,
                                            activity.activity!!.packageName + ".provider",
                                            f as File
                                        )
                                    )
                                }
                                shareIntent.putParcelableArrayListExtra(
                                    Intent.EXTRA_STREAM,
                                    imageUris
                                )
                                activity.startActivity(shareIntent)
                                return true
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        try {
                            BackgroundTask(
                                6,
                                activity
                            ).execute()
                            activity.actionMode?.finish()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Share returns false whenever it did not start the share activity directly.
                    return false
                } else {
                    return false
                }
                // Reached after save and select-all.
                return true
            }
            6 -> {
                val activity = target as VideoStatusFragment
                // This is the same save, select-all and share flow as kind 5. VideoStatusTask
                // takes the place of BackgroundTask and selectedStatuses takes the place of
                // selectedItems. The full list is adapter.statuses in scoped mode and
                // adapter.files otherwise.
                if (item.itemId == R.id.action_save) {
                    if (StatusUtils.isScopedStorage()) {
                        if (activity.selectedStatuses != null && activity.selectedStatuses.size != 0) {
                            // The second argument of VideoStatusTask distinguishes this save call from
                            // the share fallback below, which passes 0.
                            VideoStatusTask(
                                activity,
                                1
                            ).execute()
                        }
                    } else {
                        if (activity.selectedFiles != null && activity.selectedFiles.size != 0) {
                            VideoStatusTask(
                                activity,
                                1
                            ).execute()
                        }
                    }
                } else if (item.itemId == R.id.action_select_all) {
                    if (StatusUtils.isScopedStorage()) {
                        // For example, 1 selected of 3 statuses becomes all 3 with title 3, and 3
                        // of 3 becomes an empty list with title 0.
                        if (activity.selectedStatuses != null && activity.selectedStatuses.size == activity.adapter.statuses.size) {
                            activity.selectedStatuses = ArrayList()
                            activity.actionMode?.title = "0"
                        } else {
                            activity.selectedStatuses = ArrayList()
                            activity.selectedStatuses.addAll(activity.adapter.statuses)
                            if (activity.actionMode != null && activity.selectedStatuses != null && activity.selectedStatuses.size > 0) activity.actionMode?.title =
                                activity.selectedStatuses.size.toString()
                        }
                        activity.adapter.updateStatuses(activity.adapter.statuses, activity.selectedStatuses)
                    } else {
                        if (activity.selectedFiles != null && activity.selectedFiles.size == activity.adapter.files.size) {
                            activity.selectedFiles = ArrayList()
                            activity.actionMode?.title = "0"
                        } else {
                            activity.selectedFiles = ArrayList()
                            activity.selectedFiles.addAll(activity.adapter.files)
                            if (activity.actionMode != null && activity.selectedFiles != null && activity.selectedFiles.size > 0) activity.actionMode?.title =
                                activity.selectedFiles.size.toString()
                        }
                        activity.adapter.updateFiles(activity.adapter.files, activity.selectedFiles)
                    }
                } else if (item.itemId == R.id.action_share) {
                    if (StatusUtils.isScopedStorage()) {
                        try {
                            val shareIntent = Intent()
                            shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "")
                            // The wildcard type leaves the MIME type open, unlike the image/jpeg
                            // used by the image screens.
                            shareIntent.type = "*/*"
                            val imageUris =
                                ArrayList<android.net.Uri?>()
                            if (activity.selectedStatuses != null && activity.selectedStatuses.size > 0) {
                                for (f in activity.selectedStatuses) {
                                    imageUris.add(f.uri)
                                }
                                shareIntent.putParcelableArrayListExtra(
                                    Intent.EXTRA_STREAM,
                                    imageUris
                                )
                                activity.startActivity(shareIntent)
                                return true
                            }
                        } catch (e: Exception) {
                        }
                        // Unlike kind 5, both catches here drop the exception silently, so neither
                        // a failed share nor a failed VideoStatusTask leaves any trace.
                        try {
                            VideoStatusTask(
                                activity,
                                0
                            ).execute()
                            activity.actionMode?.finish()
                        } catch (e: Exception) {
                        }
                    } else {
                        try {
                            val shareIntent = Intent()
                            shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "")
                            shareIntent.type = "*/*"
                            val imageUris =
                                ArrayList<android.net.Uri?>()
                            // Each File is turned into a content uri through the same FileProvider
                            // authority as kind 5.
                            if (activity.selectedFiles != null && activity.selectedFiles.size > 0) {
                                for (f in activity.selectedFiles) {
                                    imageUris.add(
                                        FileProvider.getUriForFile(
                                            activity.activity!!,
                                            activity.activity!!.packageName + ".provider",
                                            f as File
                                        )
                                    )
                                }
                                shareIntent.putParcelableArrayListExtra(
                                    Intent.EXTRA_STREAM,
                                    imageUris
                                )
                                activity.startActivity(shareIntent)
                                return true
                            }
                        } catch (e: Exception) {
                        }
                        try {
                            VideoStatusTask(
                                activity,
                                0
                            ).execute()
                            activity.actionMode?.finish()
                        } catch (e: Exception) {
                        }
                    }
                    // As in kind 5, share returns false unless it returned true right after
                    // starting the share activity.
                    return false
                } else {
                    return false
                }
                // Reached after save and select-all.
                return true
            }
            7 -> {
                val activity = target as SavedImagesFragment
                if (item.itemId == R.id.action_delete) {
                    // Unlike the other delete branches, an empty selection returns true here. A
                    // shown dialog then falls through to return false at the end of this kind.
                    if (activity.selectedFiles == null || activity.selectedFiles.size == 0) {
                        return true
                    }
                    // The dialog is built on the fragment's hosting activity.
                    // DeleteConfirmListener and DismissClickListener get this screen's own codes,
                    // and the listener also gets this callback.
                    AlertDialog.Builder(activity.activity)
                        .setMessage(R.string.delete_selected)
                        .setCancelable(false)
                        .setPositiveButton(
                            activity.getString(R.string.ok),
                            DeleteConfirmListener(8, this)
                        ).setNegativeButton(
                            activity.getString(R.string.cancel),
                            DismissClickListener(12)
                        ).show()
                } else if (item.itemId == R.id.action_select_all) {
                    // Select-all returns true directly after redrawing, so it never reaches the
                    // final return false.
                    if (activity.selectedFiles != null && activity.selectedFiles.size == activity.adapter.items.size) {
                        activity.selectedFiles = ArrayList()
                        activity.actionMode?.title = "0"
                    } else {
                        activity.selectedFiles = ArrayList()
                        activity.selectedFiles.addAll(activity.adapter.items)
                        if (activity.actionMode != null && activity.selectedFiles != null && activity.selectedFiles.size > 0) activity.actionMode?.title =
                            activity.selectedFiles.size.toString()
                    }
                    activity.adapter.updateSelection(
                        activity.adapter.items,
                        activity.selectedFiles
                    )
                    return true
                } else if (item.itemId == R.id.action_share) {
                    try {
                        val shareIntent = Intent()
                        shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "")
                        shareIntent.type = "image/jpeg"
                        val imageUris =
                            ArrayList<android.net.Uri?>()
                        // Only the File path exists here, with no storage-mode check. Every
                        // selected element is cast to File, so an element of another type throws
                        // ClassCastException, which lands in the catch and shows the notice.
                        if (activity.selectedFiles != null && activity.selectedFiles.size > 0) {
                            for (f in activity.selectedFiles) {
                                imageUris.add(
                                    FileProvider.getUriForFile(
                                        activity.activity!!,
                                        activity.activity!!.packageName + ".provider",
                                        f as File
                                    )
                                )
                            }
                            shareIntent.putParcelableArrayListExtra(
                                Intent.EXTRA_STREAM,
                                imageUris
                            )
                            activity.startActivity(shareIntent)
                        }
                        // Returns true even when nothing was selected and no intent was sent.
                        // False is returned only when an exception was thrown, after a notice.
                        return true
                    } catch (e: Exception) {
                        activity.activity?.let { Toast.makeText(it, R.string.can_t_open_please_try_again, Toast.LENGTH_SHORT).show() }
                        return false
                    }
                }
                // Reached after a delete that showed its dialog, and for any item other than
                // delete, select-all or share.
                return false
            }
            else -> {
                // Here a failed share shows a notice and still returns true. Delete returns
                // false only when a dialog was actually shown.
                val activity = target as SavedVideosFragment
                if (item.itemId == R.id.action_delete) {
                    // A null or empty selection shows no dialog and the click ends at return true.
                    if (activity.selectedFiles != null && activity.selectedFiles.size != 0) {
                        AlertDialog.Builder(activity.activity)
                            .setMessage(R.string.delete_selected)
                            .setCancelable(false)
                            .setPositiveButton(
                                activity.getString(R.string.ok),
                                DeleteConfirmListener(9, this)
                            ).setNegativeButton(
                                activity.getString(R.string.cancel),
                                DismissClickListener(13)
                            ).show()
                        return false
                    }
                } else if (item.itemId == R.id.action_select_all) {
                    // This is the same count-based toggle over adapter.items as kind 7, but here
                    // the click reaches the shared return true at the end.
                    if (activity.selectedFiles != null && activity.selectedFiles.size == activity.adapter.items.size) {
                        activity.selectedFiles = ArrayList()
                        activity.actionMode?.title = "0"
                    } else {
                        activity.selectedFiles = ArrayList()
                        activity.selectedFiles.addAll(activity.adapter.items)
                        if (activity.actionMode != null && activity.selectedFiles != null && activity.selectedFiles.size > 0) activity.actionMode?.title =
                            activity.selectedFiles.size.toString()
                    }
                    activity.adapter.updateSelection(
                        activity.adapter.items,
                        activity.selectedFiles
                    )
                } else if (item.itemId == R.id.action_share) {
                    try {
                        val shareIntent = Intent()
                        shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "")
                        // The wildcard type matches the video status screen's share intent.
                        shareIntent.type = "*/*"
                        val imageUris =
                            ArrayList<android.net.Uri?>()
                        if (activity.selectedFiles != null && activity.selectedFiles.size > 0) {
                            for (f in activity.selectedFiles) {
                                imageUris.add(
                                    FileProvider.getUriForFile(
                                        activity.activity!!,
                                        activity.activity!!.packageName + ".provider",
                                        f as File
                                    )
                                )
                            }
                            shareIntent.putParcelableArrayListExtra(
                                Intent.EXTRA_STREAM,
                                imageUris
                            )
                            activity.startActivity(shareIntent)
                        }
                    } catch (e: Exception) {
                        activity.activity?.let { Toast.makeText(it, R.string.can_t_open_please_try_again, Toast.LENGTH_SHORT).show() }
                    }
                } else {
                    return false
                }
                // Reached after select-all, after any share attempt, and after a delete with
                // nothing selected.
                return true
            }
        }
    }

    /**
     * Runs once when the mode ends, whether through mode.finish() or because the user closed the
     * bar. For each kind it sets the screen's actionMode to null, so the ?. calls in
     * onActionItemClicked skip the title. It also clears the selecting flag, assigns a fresh empty
     * selection and redraws the adapter. Kinds 0, 2, 3 and 4 redraw from the screen's items field,
     * kind 1 from the adapter's messages, and the rest from lists read through the screen class.
     */
    override fun onDestroyActionMode(mode: ActionMode) {
        when (kind) {
            0 -> {
                val activity = target as ChatsFragment
                activity.actionMode = null
                activity.isSelecting = false
                activity.selectedItems = ArrayList()
                // The redraw uses the fragment's items, not the adapter.items that select-all
                // reads, so both must describe the same list for the checks to clear correctly.
                activity.adapter!!.updateSelection(activity.items, activity.selectedItems)
            }
            1 -> {
                val activity = target as PageChatDetail
                activity.actionMode = null
                activity.isMultiSelectMode = false
                activity.selectedMessages = ArrayList()
                // update gets the same unread count it gets during select-all, together with the
                // now empty selection.
                activity.chatAdapter!!.update(activity.chatAdapter!!.messages, activity.unreadCount, activity.selectedMessages)
            }
            2 -> {
                val page = target as PageManage
                page.actionMode = null
                page.isSelecting = false
                page.selectedItems = ArrayList()
                page.adapter.updateSelection(page.items, page.selectedItems)
            }
            3 -> {
                val page = target as PageManageDetails
                page.actionMode = null
                page.isSelecting = false
                page.selectedItems = ArrayList()
                page.adapter.updateSelection(page.items, page.selectedItems)
            }
            4 -> {
                val page = target as PageManageVoice
                page.actionMode = null
                page.isSelecting = false
                page.selectedItems = ArrayList()
                page.adapter.updateSelection(page.items, page.selectedItems)
            }
            5 -> {
                // The storage mode is read once here. It decides which selection list is reset and
                // which shared list and adapter method redraw the screen, matching the split used
                // in onActionItemClicked.
                val scopedStorage = StatusUtils.isScopedStorage()
                val fragment = target as RecentImagesFragment
                fragment.actionMode = null
                fragment.isSelecting = false
                if (scopedStorage) {
                    fragment.selectedItems = ArrayList()
                    // Redraws from the shared RecentImagesFragment.statusItems list, not from the
                    // adapter's allFiles used during select-all.
                    fragment.adapter.setItems(RecentImagesFragment.statusItems, fragment.selectedItems)
                } else {
                    fragment.selectedFiles = ArrayList()
                    fragment.adapter.updateSelection(RecentImagesFragment.statusFiles, fragment.selectedFiles)
                }
            }
            6 -> {
                val scopedStorage = StatusUtils.isScopedStorage()
                val fragment = target as VideoStatusFragment
                fragment.actionMode = null
                fragment.isSelecting = false
                // Scoped mode redraws from VideoStatusFragment.statusList through updateStatuses,
                // and otherwise from fileList through updateFiles.
                if (scopedStorage) {
                    fragment.selectedStatuses = ArrayList()
                    fragment.adapter.updateStatuses(
                        VideoStatusFragment.statusList,
                        fragment.selectedStatuses
                    )
                } else {
                    fragment.selectedFiles = ArrayList()
                    fragment.adapter.updateFiles(
                        VideoStatusFragment.fileList,
                        fragment.selectedFiles
                    )
                }
            }
            7 -> {
                val fragment = target as SavedImagesFragment
                fragment.actionMode = null
                fragment.isSelecting = false
                fragment.selectedFiles = ArrayList()
                // Redraws from SavedImagesFragment.savedFiles, read through the class, with the
                // empty selection so no item stays checked.
                fragment.adapter.updateSelection(SavedImagesFragment.savedFiles, fragment.selectedFiles)
            }
            else -> {
                val fragment = target as SavedVideosFragment
                fragment.actionMode = null
                fragment.isSelecting = false
                fragment.selectedFiles = ArrayList()
                // Redraws from SavedVideosFragment.savedFiles in the same way as kind 7.
                fragment.adapter.updateSelection(SavedVideosFragment.savedFiles, fragment.selectedFiles)
            }
        }
    }
}
