/*
 * Binds the main screen layout, whose root is a RelativeLayout: inflate builds page_main_new and
 * bind finds the content layout, toolbar, tab strip, view pager, a permission notice with its
 * text, and a floating action menu with its four buttons. The screen then works with these views
 * through fields instead of repeated id searches.
 */
package com.mivavan.gboff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;

import com.mivavan.gboff.R;

/** View binding of layout/page_main_new.xml. */
public final class PageMainNewBinding {
    /**
     * Unlike the dialog bindings, the root here is a RelativeLayout, so getRoot and bind use that
     * type.
     */
    private final RelativeLayout rootView;
    public final LinearLayout contentLayout;
    public final Toolbar toolbar;
    public final TabLayout tabs;
    public final LinearLayout linearPermission;
    public final TextView textPermission;
    public final ViewPager pager;
    /**
     * FloatingActionMenu and FloatingActionButton come from the clans fab library, not from the
     * Material components used for the tabs.
     */
    public final FloatingActionMenu pageMenu;
    public final FloatingActionButton floatContact;
    public final FloatingActionButton floatStatusSave;
    public final FloatingActionButton floatStatusSaveB;
    public final FloatingActionButton floatDial;

    private PageMainNewBinding(RelativeLayout root) {
        this.rootView = root;
        this.contentLayout = root.findViewById(R.id.content_layout);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.tabs = root.findViewById(R.id.tabs);
        this.linearPermission = root.findViewById(R.id.linear_permission);
        this.textPermission = root.findViewById(R.id.text_permission);
        this.pager = root.findViewById(R.id.pager);
        this.pageMenu = root.findViewById(R.id.page_menu);
        this.floatContact = root.findViewById(R.id.float_contact);
        this.floatStatusSave = root.findViewById(R.id.float_status_save);
        this.floatStatusSaveB = root.findViewById(R.id.float_status_save_b);
        this.floatDial = root.findViewById(R.id.float_dial);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static PageMainNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attach set to false the parent only supplies layout params; with true it must be
     * non-null because addView is called on it.
     */
    public static PageMainNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.page_main_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PageMainNewBinding bind(View view) {
        // A root of any other view type makes this cast throw ClassCastException.
        return new PageMainNewBinding((RelativeLayout) view);
    }
}
