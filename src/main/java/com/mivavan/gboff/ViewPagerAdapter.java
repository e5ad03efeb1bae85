/*
 * Fragment pager adapter backed by two parallel lists. fragments supplies the pages and their
 * count, and titles supplies the tab title at the same position. Every kind value behaves the
 * same. Both lists start empty and this class adds nothing to them. titles needs at least as many
 * entries as fragments, or getPageTitle throws IndexOutOfBoundsException.
 */
package com.mivavan.gboff;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public final class ViewPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public final int kind;

    /**
     * These are raw lists. getItem and getPageTitle cast each entry, so a wrongly typed entry
     * throws ClassCastException.
     */
    public final ArrayList fragments;
    public final ArrayList titles;

    public ViewPagerAdapter(FragmentManager fragmentManager, int i) {
        // Behavior 0 is BEHAVIOR_SET_USER_VISIBLE_HINT, the older mode in which off-screen
        // fragments are resumed and told their visibility through a hint.
        super(fragmentManager, 0);
        this.kind = i;
        this.fragments = new ArrayList();
        this.titles = new ArrayList();
    }

    @Override
    public final int getCount() {
        switch (this.kind) {
            case 0:
                return this.fragments.size();
            case 1:
                return this.fragments.size();
            default:
                return this.fragments.size();
        }
    }

    @Override
    public final Fragment getItem(int i) {
        switch (this.kind) {
            case 0:
                return (Fragment) this.fragments.get(i);
            case 1:
                return (Fragment) this.fragments.get(i);
            default:
                return (Fragment) this.fragments.get(i);
        }
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        switch (this.kind) {
            case 0:
                return (CharSequence) this.titles.get(i);
            case 1:
                return (CharSequence) this.titles.get(i);
            default:
                return (CharSequence) this.titles.get(i);
        }
    }
}
