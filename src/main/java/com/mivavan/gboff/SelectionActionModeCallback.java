package com.mivavan.gboff;

import android.app.AlertDialog;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

/**
 * TEMPORARY stand-in, only until SelectionActionModeCallback.kt joins the build: its kinds 2
 * (PageManage), 3 (PageManageDetails) and 4 (PageManageVoice), line for line. Delete this file
 * when the .kt is listed in the kotlin sourceDirs.
 */
public final class SelectionActionModeCallback implements ActionMode.Callback {
    private final int kind;
    private final Object target;

    public SelectionActionModeCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public int getKind() {
        return kind;
    }

    public Object getTarget() {
        return target;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_multi_select, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (kind == 2) {
            PageManage activity = (PageManage) target;
            if (item.getItemId() == R.id.action_delete) {
                if (activity.selectedItems != null && activity.selectedItems.size() != 0) {
                    new AlertDialog.Builder(activity).setMessage("Delete Selected?").setCancelable(false)
                            .setPositiveButton(activity.getString(R.string.ok), new DeleteConfirmListener(1, this))
                            .setNegativeButton(activity.getString(R.string.cancel), new DismissClickListener(2)).show();
                    return false;
                }
            } else if (item.getItemId() == R.id.action_select_all) {
                boolean all = activity.selectedItems != null && activity.selectedItems.size() == activity.adapter.items.size();
                activity.selectedItems = new ArrayList();
                if (!all) activity.selectedItems.addAll(activity.adapter.items);
                if (activity.actionMode != null && (all || activity.selectedItems.size() > 0)) activity.actionMode.setTitle(all ? "0" : activity.selectedItems.size() + "");
                activity.adapter.updateSelection(activity.adapter.items, activity.selectedItems);
            } else {
                return false;
            }
            return true;
        } else if (kind == 3) {
            PageManageDetails activity = (PageManageDetails) target;
            if (item.getItemId() == R.id.action_delete) {
                if (activity.selectedItems != null && activity.selectedItems.size() != 0) {
                    new AlertDialog.Builder(activity).setMessage(R.string.delete_selected).setCancelable(false)
                            .setPositiveButton(activity.getString(R.string.ok), new DeleteConfirmListener(2, this))
                            .setNegativeButton(activity.getString(R.string.cancel), new DismissClickListener(3)).show();
                    return false;
                }
            } else if (item.getItemId() == R.id.action_select_all) {
                boolean all = activity.selectedItems != null && activity.selectedItems.size() == ManageDetailsAdapter.allItems.size();
                activity.selectedItems = new ArrayList();
                if (!all) activity.selectedItems.addAll(ManageDetailsAdapter.allItems);
                if (activity.actionMode != null && (all || activity.selectedItems.size() > 0)) activity.actionMode.setTitle(all ? "0" : activity.selectedItems.size() + "");
                activity.adapter.updateSelection(ManageDetailsAdapter.allItems, activity.selectedItems);
            } else {
                return false;
            }
            return true;
        }
        PageManageVoice activity = (PageManageVoice) target;
        if (item.getItemId() == R.id.action_delete) {
            if (activity.selectedItems != null && activity.selectedItems.size() != 0) {
                new AlertDialog.Builder(activity).setMessage(activity.getString(R.string.delete_selected)).setCancelable(false)
                        .setPositiveButton(activity.getString(R.string.ok), new DeleteConfirmListener(3, this))
                        .setNegativeButton(activity.getString(R.string.cancel), new DismissClickListener(4)).show();
                return false;
            }
        } else if (item.getItemId() == R.id.action_select_all) {
            boolean all = activity.selectedItems != null && activity.selectedItems.size() == activity.adapter.items.size();
            activity.selectedItems = new ArrayList();
            if (!all) activity.selectedItems.addAll(activity.adapter.items);
            if (activity.actionMode != null && (all || activity.selectedItems.size() > 0)) activity.actionMode.setTitle(all ? "0" : activity.selectedItems.size() + "");
            activity.adapter.updateSelection(activity.adapter.items, activity.selectedItems);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        if (kind == 2) {
            PageManage as = (PageManage) target;
            as.actionMode = null;
            as.isSelecting = false;
            as.selectedItems = new ArrayList();
            as.adapter.updateSelection(as.items, as.selectedItems);
        } else if (kind == 3) {
            PageManageDetails as = (PageManageDetails) target;
            as.actionMode = null;
            as.isSelecting = false;
            as.selectedItems = new ArrayList();
            as.adapter.updateSelection(as.items, as.selectedItems);
        } else {
            PageManageVoice as = (PageManageVoice) target;
            as.actionMode = null;
            as.isSelecting = false;
            as.selectedItems = new ArrayList();
            as.adapter.updateSelection(as.items, as.selectedItems);
        }
    }
}
