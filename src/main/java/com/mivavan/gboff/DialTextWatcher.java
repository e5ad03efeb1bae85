/*
 * Only afterTextChanged acts. It reads the length of the whole Editable after every edit, so
 * typing, deleting and pasting all update the key the same way.
 */
package com.mivavan.gboff;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** The dial pad's backspace key shows only while there is a number to delete from. */
public class DialTextWatcher implements TextWatcher {
    public final int kind;
    public final PageDial dial;

    public DialTextWatcher(int kind, PageDial dial) {
        this.kind = kind;
        this.dial = dial;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The update is skipped while PageDial has no cardBackspace; INVISIBLE rather than GONE
        // keeps the key's space, so the layout does not shift.
        if (dial.cardBackspace != null) {
            dial.cardBackspace.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
