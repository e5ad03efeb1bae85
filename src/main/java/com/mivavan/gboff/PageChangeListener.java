package com.mivavan.gboff;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.github.clans.fab.FloatingActionMenu;

/** Shows the shortcut menu only on the pages before firstHiddenPage (the chats tab). */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final FloatingActionMenu menu;
    public final int firstHiddenPage;

    public PageChangeListener(FloatingActionMenu menu, int firstHiddenPage) {
        this.menu = menu;
        this.firstHiddenPage = firstHiddenPage;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        menu.setVisibility(position < firstHiddenPage ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
