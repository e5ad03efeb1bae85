/*
 * A tap starts PageDial with the stored PageContact as the launching context, whatever view was
 * tapped.
 */
package com.mivavan.gboff;

import android.content.Intent;
import android.view.View;

/** The contacts screen's add button: opens the dial pad to chat with or call a new number. */
public class ClickAction implements View.OnClickListener {
    public final int kind;
    public final PageContact page;

    public ClickAction(int kind, PageContact page) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.startActivity(new Intent(page, PageDial.class));
    }
}
