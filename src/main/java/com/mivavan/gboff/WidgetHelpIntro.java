/*
 * Five-slide walkthrough, built with the AppIntro library, showing how to add the app's
 * home-screen widget: an intro slide, three step slides and a closing slide. Each slide pairs a
 * title and a description string with an image on the same background colour. The action bar is
 * hidden and the skip button disabled, and finishing the intro closes the activity.
 */
package com.mivavan.gboff;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.github.appintro.AppIntro;
import com.github.appintro.AppIntroFragment;

public class WidgetHelpIntro extends AppIntro {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the theme supplies an action bar; without one this call throws.
        getSupportActionBar().hide();
        // With skip disabled the user normally leaves through Done; onSkipPressed still closes the
        // screen if it is called.
        setSkipButtonEnabled(false);
        // The first colour is for the selected page dot, the second for the others.
        setIndicatorColor(getResources().getColor(R.color.white), getResources().getColor(R.color.black));
        String title = getResources().getString(R.string.help_to_add_widget);
        String description = getResources().getString(R.string.this_feature_helps_you_to_easily_access_more_features);
        // Slides appear in the order they are added; the title and description variables are
        // reused for each slide.
        addSlide(AppIntroFragment.createInstance(title, description, R.drawable.widgets48, R.color.ColorBackgDateNight));

        title = getResources().getString(R.string.step_1);
        description = getResources().getString(R.string.start_by_navigating_to_your_device_home_screen);
        addSlide(AppIntroFragment.createInstance(title, description, R.drawable.help_widget1, R.color.ColorBackgDateNight));
        title = getResources().getString(R.string.step_2);
        description = getResources().getString(R.string.select_the_Widgets_option);
        addSlide(AppIntroFragment.createInstance(title, description, R.drawable.help_widget2, R.color.ColorBackgDateNight));

        title = getResources().getString(R.string.step_3);
        description = getResources().getString(R.string.in_the_search_bar_type_the_name_of_the_app);
        addSlide(AppIntroFragment.createInstance(title, description, R.drawable.help_widget3, R.color.ColorBackgDateNight));


        title = getResources().getString(R.string.congratulation);
        description = getResources().getString(R.string.after_you_finish_this_steps);
        addSlide(AppIntroFragment.createInstance(title, description, R.drawable.help_widget4, R.color.ColorBackgDateNight));

    }

    @Override
    public final void onDonePressed(Fragment currentFragment) {
        // The library's own handling runs first, then the activity closes.
        super.onDonePressed(currentFragment);
        // Close the intro when users tap on Done button.
        finish();
    }

    @Override
    public final void onSkipPressed(Fragment currentFragment) {
        // Mirrors onDonePressed so both exits leave the walkthrough.
        super.onSkipPressed(currentFragment);
        // Close the intro when users tap on Skip button.
        finish();
    }
}
