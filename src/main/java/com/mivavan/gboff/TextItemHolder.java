package com.mivavan.gboff;

import android.view.View;
import android.widget.TextView;

/**
 * The constructor leaves text null.
 */
public final class TextItemHolder extends ItemHolder {
    public TextView text;

    public TextItemHolder(View view) {
        super(view);

    }
}
