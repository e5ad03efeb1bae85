/*
 * Runs the first-launch intro as an AppIntro2 slider and routes the user onward when it is done.
 * onCreate always adds a welcome slide and a permission slide, plus a language slide only while no
 * language has been stored, so there are two or three slides. onDonePressed lets the user leave
 * only once AppHelper reports the required permissions. onRequestPermissionsResult restyles the
 * static button held by IntroPermissionFragment to show whether the request was granted.
 */
package com.mivavan.gboff;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.appintro.AppIntro2;

public class PageIntroCustom extends AppIntro2 {
    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        this.prefs = getSharedPreferences("Shared_App_pref", 0);
        setSkipButtonEnabled(false);
        showStatusBar(true);
        setIndicatorColor(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorAccent));
        Fragment firstFragment = new IntroWelcomeFragment();
        Bundle bundle = new Bundle();
        // Each slide fragment receives its layout through the layoutResId argument.
        bundle.putInt("layoutResId", R.layout.page_intro_welcome);
        firstFragment.setArguments(bundle);
        addSlide(firstFragment);
        // defaultLanguage is the fallback when no language is stored, so this slide appears only
        // until one is saved.
        if (this.prefs.getString("app_pref_language", "defaultLanguage").equals("defaultLanguage")) {
            Fragment secondFragment = new IntroLanguageFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("layoutResId", R.layout.page_intro_language);
            secondFragment.setArguments(bundle2);
            addSlide(secondFragment);
        }
        Fragment thirdFragment = new IntroPermissionFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("layoutResId", R.layout.page_intro_custom_permission);
        thirdFragment.setArguments(bundle3);
        addSlide(thirdFragment);
    }

    @Override
    public final void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        finish();
    }

    @Override
    public final void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Without the permissions the intro stays open; with them it always starts the next page
        // and finishes.
        if (AppHelper.hasRequiredPermissions(this)) {
            if (!this.prefs.getBoolean("bool_is_purchase", false)) {
                // page_purchaise_first_time defaults to true, so an unpurchased user sees the
                // purchase page once, with open_activity_by set to 1, and commit stores false
                // synchronously before finish. Later Done presses, and all purchased users, go to
                // PageMainNewK.
                if (this.prefs.getBoolean("page_purchaise_first_time", true)) {
                    Intent intent = new Intent(this, PagePurchase.class);
                    intent.putExtra("open_activity_by", 1);
                    startActivity(intent);
                    this.prefs.edit().putBoolean("page_purchaise_first_time", false).commit();
                } else {
                    startActivity(new Intent(this, PageMainNewK.class));
                }
            } else {
                startActivity(new Intent(this, PageMainNewK.class));
            }
            finish();
            return;
        }
        // Index 1 is the second slide: the language slide when it was added, otherwise the
        // permission slide.
        super.onPageSelected(1);
        Toast.makeText(this, getString(R.string.please_grant_permission_needed_to_done), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allGranted;
        // 34 expects three results and 35 expects two. Only length > 0 is checked, so a shorter
        // array throws. Other request codes are ignored.
        switch (requestCode) {
            case 34:
                allGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED;
                break;
            case 35:
                allGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED;
                break;
            default:
                return;
        }
        // Granted: the button shows white Allowed text on back_button with a check icon on its
        // right.
        if (allGranted) {
            // permissionButton is a static field of IntroPermissionFragment, so that fragment must
            // have set it before a result arrives.
            IntroPermissionFragment.permissionButton.setBackground(getResources().getDrawable(R.drawable.back_button));
            IntroPermissionFragment.permissionButton.setText("Allowed");
            Drawable icon = getResources().getDrawable(R.drawable.check_24px);
            IntroPermissionFragment.permissionButton.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            IntroPermissionFragment.permissionButton.setTextColor(getResources().getColor(R.color.white));
            return;
        }
        // Denied: the grant_permission label returns with back_button2, no icon and black text,
        // and a short toast asks again.
        IntroPermissionFragment.permissionButton.setBackground(getResources().getDrawable(R.drawable.back_button2));
        IntroPermissionFragment.permissionButton.setText(getResources().getString(R.string.grant_permission));
        IntroPermissionFragment.permissionButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        IntroPermissionFragment.permissionButton.setTextColor(getResources().getColor(R.color.black));
        Toast.makeText(this, getString(R.string.please_grant_permission_needed_to_done), Toast.LENGTH_SHORT).show();
    }
}
