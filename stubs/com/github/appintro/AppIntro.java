// Stands in for com.github.appintro.AppIntro (AppIntro 6.x, not served): an activity that pages
// through the slides added with addSlide, with Skip, Next and Done buttons and a page indicator.
// Only the members the app calls.
package com.github.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public abstract class AppIntro extends AppCompatActivity {

    protected final ArrayList<Fragment> slides = new ArrayList<>();
    protected ViewPager pager;
    protected Button skipButton;
    protected Button nextButton;
    protected Button doneButton;
    protected TextView indicator;
    private int selectedIndicatorColor = Color.WHITE;
    private int unselectedIndicatorColor = Color.GRAY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        skipButton = new Button(this);
        skipButton.setText("Skip");
        indicator = new TextView(this);
        indicator.setGravity(Gravity.CENTER);
        nextButton = new Button(this);
        nextButton.setText("Next");
        doneButton = new Button(this);
        doneButton.setText("Done");
        bar.addView(skipButton);
        bar.addView(indicator, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(nextButton);
        bar.addView(doneButton);
        root.addView(bar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        setContentView(root);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButtons();
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkipPressed(currentSlide());
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDonePressed(currentSlide());
            }
        });
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        pager.getAdapter().notifyDataSetChanged();
        updateButtons();
    }

    public void setSkipButtonEnabled(boolean enabled) {
        skipButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setIndicatorColor(int selectedIndicatorColor, int unselectedIndicatorColor) {
        this.selectedIndicatorColor = selectedIndicatorColor;
        this.unselectedIndicatorColor = unselectedIndicatorColor;
        updateButtons();
    }

    protected void onSkipPressed(Fragment currentFragment) {
    }

    protected void onDonePressed(Fragment currentFragment) {
    }

    private Fragment currentSlide() {
        return slides.isEmpty() ? null : slides.get(pager.getCurrentItem());
    }

    private void updateButtons() {
        int current = pager.getCurrentItem();
        boolean last = current >= slides.size() - 1;
        nextButton.setVisibility(last ? View.GONE : View.VISIBLE);
        doneButton.setVisibility(last ? View.VISIBLE : View.GONE);
        android.text.SpannableStringBuilder dots = new android.text.SpannableStringBuilder();
        for (int i = 0; i < slides.size(); i++) {
            int start = dots.length();
            dots.append("\u25CF ");
            dots.setSpan(new android.text.style.ForegroundColorSpan(i == current ? selectedIndicatorColor : unselectedIndicatorColor),
                    start, start + 1, 0);
        }
        indicator.setText(dots);
    }
}
