/*
 * Unlike the library, which pages slides in a ViewPager the user can swipe, this stub swaps one
 * fragment in a frame. It moves forward only through the NEXT button.
 */
package com.github.appintro;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for AppIntro's {@code com.github.appintro.AppIntro} (library 6.x, not served here):
 * an activity that shows the slides added with {@link #addSlide} one at a time, with SKIP, NEXT
 * and DONE buttons and a row of page dots. Only the members the app calls are here.
 */
public class AppIntro extends AppCompatActivity {

    private final List<Fragment> slides = new ArrayList<>();
    private int position;
    private boolean skipButtonEnabled = true;
    private int selectedIndicatorColor = 0xFFFFFFFF;
    private int unselectedIndicatorColor = 0x80FFFFFF;
    private FrameLayout slideFrame;
    private LinearLayout indicator;
    private Button skipButton;
    private Button nextButton;
    private Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        slideFrame = new FrameLayout(this);
        slideFrame.setId(View.generateViewId());
        root.addView(slideFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        skipButton = barButton("SKIP", "skip");
        indicator = new LinearLayout(this);
        indicator.setGravity(Gravity.CENTER);
        nextButton = barButton("NEXT", "next");
        doneButton = barButton("DONE", "done");
        bar.addView(skipButton);
        bar.addView(indicator, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(nextButton);
        bar.addView(doneButton);
        root.addView(bar);
        setContentView(root);
        skipButton.setOnClickListener(v -> onSkipPressed(currentFragment()));
        nextButton.setOnClickListener(v -> goToSlide(position + 1));
        doneButton.setOnClickListener(v -> onDonePressed(currentFragment()));
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("appintro_position");
        }
    }

    private Button barButton(String text, String tag) {
        Button button = new Button(this);
        button.setText(text);
        button.setTag(tag);
        return button;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!slides.isEmpty()) {
            goToSlide(Math.min(position, slides.size() - 1));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("appintro_position", position);
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
    }

    private Fragment currentFragment() {
        return slides.isEmpty() ? null : slides.get(position);
    }

    private void goToSlide(int index) {
        if (index < 0 || index >= slides.size()) {
            return;
        }
        position = index;
        getSupportFragmentManager().beginTransaction().replace(slideFrame.getId(), slides.get(index)).commitNow();
        boolean last = index == slides.size() - 1;
        nextButton.setVisibility(last ? View.GONE : View.VISIBLE);
        doneButton.setVisibility(last ? View.VISIBLE : View.GONE);
        skipButton.setVisibility(skipButtonEnabled && !last ? View.VISIBLE : View.INVISIBLE);
        indicator.removeAllViews();
        for (int i = 0; i < slides.size(); i++) {
            View dot = new View(this);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == index ? selectedIndicatorColor : unselectedIndicatorColor);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            params.setMargins(6, 0, 6, 0);
            indicator.addView(dot, params);
        }
        onPageSelected(index);
    }

    /** Called each time a slide comes on screen. */
    protected void onPageSelected(int position) {
    }

    public void setSkipButtonEnabled(boolean enabled) {
        skipButtonEnabled = enabled;
        if (skipButton != null) {
            skipButton.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void showStatusBar(boolean show) {
        if (show) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setIndicatorColor(int selectedIndicatorColor, int unselectedIndicatorColor) {
        this.selectedIndicatorColor = selectedIndicatorColor;
        this.unselectedIndicatorColor = unselectedIndicatorColor;
    }

    protected void onSkipPressed(Fragment currentFragment) {
    }

    protected void onDonePressed(Fragment currentFragment) {
    }
}
