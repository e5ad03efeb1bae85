/*
 * Shows or hides a floating action menu as the user moves between ViewPager pages; PageMainNew
 * registers it on the main pager together with the menu.
 */
package com.mivavan.gboff;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.github.clans.fab.FloatingActionMenu;

public final class PageVisibilityListener implements ViewPager.OnPageChangeListener {
    public final FloatingActionMenu menu;
    
    public PageVisibilityListener(FloatingActionMenu menu){
        this.menu = menu;
    }
    
    /**
     * Scroll callbacks are not needed; visibility changes only when a page is selected.
     */
    @Override
    public final void onPageScrollStateChanged(int i) {
    }
    
    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }
    
    // the menu is only shown on the first page
    @Override
    public final void onPageSelected(int i) {
        menu.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
    }
}
