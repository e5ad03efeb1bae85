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

/**
 * Stands in for AppIntro's {@code com.github.appintro.AppIntroFragment} (library 6.x, not served
 * here): one slide with a title, an image and a description on a background colour.
 */
public class AppIntroFragment extends Fragment {

    public static AppIntroFragment createInstance(CharSequence title, CharSequence description,
                                                  int imageDrawable, int backgroundColorRes) {
        AppIntroFragment fragment = new AppIntroFragment();
        Bundle args = new Bundle();
        args.putCharSequence("title", title);
        args.putCharSequence("desc", description);
        args.putInt("drawable", imageDrawable);
        args.putInt("bg_color_res", backgroundColorRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(ContextCompat.getColor(requireContext(), args.getInt("bg_color_res")));
        TextView title = new TextView(requireContext());
        title.setText(args.getCharSequence("title"));
        title.setGravity(Gravity.CENTER);
        title.setTextSize(24);
        ImageView image = new ImageView(requireContext());
        image.setImageResource(args.getInt("drawable"));
        TextView description = new TextView(requireContext());
        description.setText(args.getCharSequence("desc"));
        description.setGravity(Gravity.CENTER);
        layout.addView(title);
        layout.addView(image);
        layout.addView(description);
        return layout;
    }
}
