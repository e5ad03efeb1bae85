/*
 * Shows one fixed string resource in the shared page_text layout, after BaseActivity's own setup
 * has run through super.onCreate.
 */
package com.mivavan.gboff;

import android.os.Bundle;
import android.widget.TextView;

/** The app's disclaimer. */
public class Disclaimer extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_text);
        ((TextView) findViewById(R.id.text_page)).setText(R.string.start_disclaimer_text);
    }
}
