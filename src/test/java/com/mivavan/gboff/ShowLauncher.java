/*
 * Walks the whole first-run flow without asserting anything. It grants every permission the app
 * requires, so the intro's Done check passes. It presses the view tagged "next" while it is
 * visible, then "done". After that it builds each activity named by the next started intent, until
 * PageMainNewK is reached or nothing more is started. Pages other than the main screen are left
 * with a back press, which starts the following one. After each step it prints the visible texts
 * of the screen, depth first.
 */
package com.mivavan.gboff;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not part of the test run): starts the launcher under Robolectric
 * as a first-time user who grants the permissions, goes through the intro to its Done, follows
 * the screens it opens until the main screen, and prints the texts each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowLauncher {

    @Test
    public void show() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(AppHelper.requiredPermissions());
        Activity activity = Robolectric.buildActivity(PageIntroCustom.class).setup().get();
        print(activity);
        View root = activity.getWindow().getDecorView();
        // The loop ends when "next" is hidden on the last slide. If no view carries the tag, this
        // throws a NullPointerException.
        while (root.findViewWithTag("next").getVisibility() == View.VISIBLE) {
            root.findViewWithTag("next").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            print(activity);
        }
        root.findViewWithTag("done").performClick();
        // The application's shadow records activities started from any activity in order, so each
        // call takes the next one.
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null) {
            // The class is loaded from the intent's component name. asSubclass throws if that
            // class is not an Activity.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            print(activity);
            // Stops at the main screen, so anything it starts is not followed.
            if (activity instanceof PageMainNewK) {
                return;
            }
            // The purchase page leads on to the main screen when it is left.
            activity.onBackPressed();
            next = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName()
                + (activity.getTitle() != null ? " (" + activity.getTitle() + ")" : ""));
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Skips hidden and gone views together with all of their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels are printed. Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
