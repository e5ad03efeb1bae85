/*
 * Reuses a generic text-page layout and fills its one text view with the "not working" help
 * string.
 */
package com.mivavan.gboff;

import android.os.Bundle;
import android.widget.TextView;

/** "Not working?": what the app needs to keep messages. */
public class PageNotWorke extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_text);
        ((TextView) findViewById(R.id.text_page)).setText(R.string.start_not_working_text);
    }
}
