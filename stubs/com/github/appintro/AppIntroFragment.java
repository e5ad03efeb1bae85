// Stands in for com.github.appintro.AppIntroFragment (AppIntro 6.x, not served): one slide with a
// title, an image and a description on a background colour. Only the members the app calls.
package com.github.appintro;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class AppIntroFragment extends Fragment {

    public static AppIntroFragment createInstance(CharSequence title, CharSequence description, int imageDrawable, int backgroundColorRes) {
        AppIntroFragment fragment = new AppIntroFragment();
        Bundle args = new Bundle();
        args.putCharSequence("title", title);
        args.putCharSequence("desc", description);
        args.putInt("drawable", imageDrawable);
        args.putInt("bg_color", backgroundColorRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        if (args.getInt("bg_color") != 0) {
            layout.setBackgroundColor(ContextCompat.getColor(requireContext(), args.getInt("bg_color")));
        }
        TextView title = new TextView(getContext());
        title.setText(args.getCharSequence("title"));
        title.setTextSize(24);
        title.setGravity(Gravity.CENTER);
        layout.addView(title);
        if (args.getInt("drawable") != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(args.getInt("drawable"));
            layout.addView(image);
        }
        TextView description = new TextView(getContext());
        description.setText(args.getCharSequence("desc"));
        description.setGravity(Gravity.CENTER);
        layout.addView(description);
        return layout;
    }
}
