/*
 * Shows the shared language choices. Once one is applied, it clears the task and starts the main
 * screen again, so every screen is rebuilt in the new language.
 */
package com.mivavan.gboff;

import android.content.Intent;
import android.os.Bundle;

/** Picks the app language; the main screen then starts again in it. */
public class PageSelectLanguage extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_select_language);
        IntroLanguageFragment.bindLanguageChoices(findViewById(R.id.language_group), () -> {
            startActivity(new Intent(this, PageMainNewK.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        });
    }
}
