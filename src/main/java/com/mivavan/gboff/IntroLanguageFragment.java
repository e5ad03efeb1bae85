/*
 * onCreateView inflates the slide from the layout id in its arguments and hands the view to
 * bindLanguageChoices, a static helper that works on any view holding a language_group. Each
 * RadioButton's tag is its language code, used both to find the stored choice and as the value
 * stored. requireArguments throws IllegalStateException if the fragment was created without
 * arguments.
 */
package com.mivavan.gboff;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import java.util.Locale;

/**
 * The intro's language slide (layout in argument "layoutResId", holding layout/language_choices):
 * the chosen code is stored as app_pref_language in "Shared_App_pref" and applied at once.
 */
public class IntroLanguageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(requireArguments().getInt("layoutResId"), container, false);
        bindLanguageChoices(view, null);
        return view;
    }

    /**
     * Ticks the stored language in the view's language_group and stores the one the user picks.
     * The phone language is stored with it, so that the main screen's "follow the phone language"
     * step does not take the choice back at its first start. afterChoice runs after storing.
     */
    static void bindLanguageChoices(View view, Runnable afterChoice) {
        Context context = view.getContext();
        RadioGroup group = view.findViewById(R.id.language_group);
        // With nothing stored, "defaultLanguage" is looked up as a tag; if no button carries it,
        // nothing is ticked.
        String current = context.getSharedPreferences("Shared_App_pref", 0).getString("app_pref_language", "defaultLanguage");
        View checked = group.findViewWithTag(current);
        // findViewWithTag may return null or a view that is not a RadioButton, and the instanceof
        // check skips both.
        if (checked instanceof RadioButton) {
            ((RadioButton) checked).setChecked(true);
        }
        // The listener is set after the initial tick, so restoring the stored choice neither
        // stores it again nor calls afterChoice.
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            String language = (String) radioGroup.findViewById(checkedId).getTag();
            // commit writes synchronously, so both values are stored before the language is
            // applied.
            context.getSharedPreferences("Shared_App_pref", 0).edit()
                    .putString("app_pref_language", language)
                    .putString("app_pref_language_phone", Locale.getDefault().getLanguage())
                    .commit();
            AppHelper.setLanguage(context, language);
            if (afterChoice != null) {
                afterChoice.run();
            }
        });
    }
}
