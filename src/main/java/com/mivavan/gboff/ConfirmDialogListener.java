package com.mivavan.gboff;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.webkit.JsPromptResult;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.File;

/**
 * The types of target and argument depend on index and are cast without checks. Cases 0 and 1
 * store the "don't show again" box of the storage pages, 2 retries the purchase query of
 * PagePurchase, 3 deletes a saved status file and drops it from its list, and the default resolves
 * a JsPromptResult.
 */
public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final int index;

    public final Object target;
    public final Object argument;

    public ConfirmDialogListener(Object target, int index, Object argument) {
        this.index = index;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SharedPreferences.Editor edit;
        switch (this.index) {
            case 0:
                // Stores the checkbox state as skipMessage in that page's "alert_manage"
                // preferences. cancel() also fires any cancel listener before dismissing.
                edit = ((PageManage) this.target).getSharedPreferences("alert_manage", 0).edit();
                edit.putBoolean("skipMessage", ((CheckBox) this.argument).isChecked());
                edit.commit();
                dialogInterface.cancel();
                return;
            case 1:
                edit = ((PageManageVoice) this.target).getSharedPreferences("alert_manage", 0).edit();
                edit.putBoolean("skipMessage", ((CheckBox) this.argument).isChecked());
                edit.commit();
                dialogInterface.cancel();
                return;
            case 2:
                // A billing start failure is ignored, and the dialog is dismissed either way.
                try {
                    ((PagePurchase) this.target).billingManager.start(new PurchaseAction(15, this));
                } catch (Exception e) {
                }
                dialogInterface.dismiss();
                return;
            case 3:
                File file = (File) this.argument;
                // The delete result is ignored. The file leaves both lists regardless, and a
                // failure removing it from selectedFiles is swallowed before the list is redrawn.
                file.delete();
                FileClickListener rowListener = (FileClickListener) this.target;
                rowListener.owner.items.remove(file);
                try {
                    rowListener.owner.selectedFiles.remove(file);
                } catch (Exception e) {
                }
                SavedFileAdapter adapter = rowListener.owner;
                adapter.updateSelection(adapter.items, adapter.selectedFiles);
                return;
            default:
                // Confirms the prompt with the field's text, which may be empty.
                EditText editText = (EditText) this.target;
                JsPromptResult jsPromptResult = (JsPromptResult) this.argument;
                jsPromptResult.confirm(editText.getText().toString());
                return;
        }
    }

    /**
     * Parameter order is swapped. The first object becomes argument and the second becomes target.
     * The boolean is unused.
     */
    public ConfirmDialogListener(Object argument, Object target, int index, boolean unused) {
        super();
        this.index = index;
        this.argument = argument;
        this.target = target;
    }
}
