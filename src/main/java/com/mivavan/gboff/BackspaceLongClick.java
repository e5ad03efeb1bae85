package com.mivavan.gboff;

import android.view.View;

/** A long press on the dial pad's backspace clears the whole number. */
public class BackspaceLongClick implements View.OnLongClickListener {
    public final PageDial dial;

    public BackspaceLongClick(PageDial dial) {
        this.dial = dial;
    }

    @Override
    public boolean onLongClick(View view) {
        dial.numberField.setText("");
        return true;
    }
}
