package com.mivavan.gboff;

import android.text.Editable;
import android.text.TextWatcher;

/** Typing in a list's search field: the filtering itself is the query listener's. */
public class SearchTextWatcher implements TextWatcher {
    public final int kind;

    public SearchTextWatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
