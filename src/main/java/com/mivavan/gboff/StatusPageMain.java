/*
 * Screen listing recent statuses in two tabs, videos first and images second, for the business or
 * the regular variant chosen by the "is_busn" extra. onCreate applies the theme, locks portrait
 * orientation except on API 26, shows an ad unless purchase or ad flags in "Shared_App_pref" say
 * otherwise, and loads a small native ad. It then either creates the storage folders or asks for
 * write permission, and builds the toolbar and the tab pager. A granted permission creates the
 * folders and rebuilds the pager. The menu opens the saved-status screen with the same variant, or
 * the purchase page.
 */
package com.mivavan.gboff;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;

public class StatusPageMain extends BaseActivity {

    /**
     * Assigned in onCreate; createDirectories, onPause and onDestroy read it, so none of them may
     * run before onCreate sets it.
     */
    public SharedPreferences preferences;
    /**
     * Stays true only when the intent has no extras; extras without the "is_busn" key give false.
     */
    public boolean isBusiness = true;
    public ViewPager viewPager;


    /**
     * Makes the app-specific folders under getExternalFilesDir and the shared Download folders for
     * both variants, and may start the move task. mkdirs results are ignored, so a folder that
     * cannot be made is silently skipped.
     */
    public final void createDirectories() {
        File file = new File(getExternalFilesDir(null), "/Status for Bus/");
        File fileVideo = new File(getExternalFilesDir(null), "/Status for Bus/Videos/");
        File fileImages = new File(getExternalFilesDir(null), "/Status for Bus/Image/");
        // Each exists-then-mkdirs pair is independent; mkdirs also creates missing parents.
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!fileVideo.exists()) {
            fileVideo.mkdirs();
        }
        if (!fileImages.exists()) {
            fileImages.mkdirs();
        }
        File file1 = new File(getExternalFilesDir(null), "/Status save/");
        File fileVideo1 = new File(getExternalFilesDir(null), "/Status save/Videos/");
        File fileImages1 = new File(getExternalFilesDir(null), "/Status save/Image/");
        if (!file1.exists()) {
            file1.mkdirs();
        }
        if (!fileVideo1.exists()) {
            fileVideo1.mkdirs();
        }
        if (!fileImages1.exists()) {
            fileImages1.mkdirs();
        }
        // The move task starts while "mouve_data" is true, which is also its default; the task
        // clears it once the old folders are moved.
        boolean move_old_to_new = preferences.getBoolean("mouve_data", true);
        if (move_old_to_new) {
            // Runs on every createDirectories call while the flag is still true, so both onCreate
            // and a permission grant can start it.
            new BackgroundTask(11, this).execute(new String[0]);
        }
        // Image and Video folders under Download, one pair for the regular variant and one for the
        // business variant.
        if (!new File(StatusUtils.buildStoragePath(new StringBuilder(), "/Download/GB Status save/Image/")).exists()) {
            new File(StatusUtils.buildStoragePath(new StringBuilder(), "/Download/GB Status save/Image/")).mkdirs();
        }
        if (!new File(StatusUtils.buildStoragePath(new StringBuilder(), "/Download/GB Status save/Video/")).exists()) {
            new File(StatusUtils.buildStoragePath(new StringBuilder(), "/Download/GB Status save/Video/")).mkdirs();
        }
        if (!new File(StatusUtils.buildStoragePath(new StringBuilder(), "/Download/GB Status save business/Image/")).exists()) {
            new File(StatusUtils.buildStoragePath(new StringBuilder(), "/Download/GB Status save business/Image/")).mkdirs();
        }
        if (!new File(StatusUtils.buildStoragePath(new StringBuilder(), "/Download/GB Status save business/Video/")).exists()) {
            new File(StatusUtils.buildStoragePath(new StringBuilder(), "/Download/GB Status save business/Video/")).mkdirs();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int sdk = Build.VERSION.SDK_INT;
        ThemeHelper.applyTheme(this,
                ThemeHelper.isNightMode(this) ?
                        R.style.AppTheme_NoActionBar_Base_Night :
                        R.style.AppTheme_NoActionBar
        );
        setContentView(R.layout.status_page_main);
        // Orientation is locked to portrait on every API level except exactly 26.
        if (sdk != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        preferences = getSharedPreferences("Shared_App_pref", MODE_PRIVATE);
        preferences.getBoolean("mouve_data", true);
        try {
            getIntent().getBooleanExtra("open_from_widget", false);
        } catch (Exception e) {
        }


        // No ad is shown when either flag is true, and a true "show_ads" is reset to false, so it
        // holds off the ad for one creation only. Example: purchase false and show_ads true skips
        // the ad and clears the flag; the next onCreate shows it.
        if (preferences.getBoolean("bool_is_purchase", false) || preferences.getBoolean("show_ads", false)) {
            if (preferences.getBoolean("show_ads", false)) {
                PrefsUtil.putBoolean(preferences, "show_ads", false);
            }
        } else {
            // The stored text goes through StringCodec.decode twice: the result of the first call
            // is decoded again before it is passed on.
            String decoded = StringCodec.decode("M8SobpG8uOZDBRGw8KMNps32i3zosNVlFAicAu1i+W8xKmdJ6PFJcC4I9shVIu0NT7Ua0yVkc7Jkilw+35pi90+fZuG1+c2XhBG/ysXAit8=");
            AppHelper.showAdWithToast(
                    this,
                    StringCodec.decode(decoded)
            );
        }
        try {
            // The native ad is requested whatever the purchase flags are; a failure is only
            // printed.
            String decoded = StringCodec.decode("M8SobpG8uOZDBRGw8KMNpnKFTHqt5EtH0bRWVWVWp+Vve5KbMHbudD3in/aVYmrsQ+M9u87OZLjE9/ZNcpgy5tBJ/DoFnQ/YPhelprvAVBg=");
            AppHelper.loadSmallNativeAd(this, StringCodec.decode(decoded));
        } catch (Exception e) {
            e.printStackTrace();
        }


        preferences.getBoolean("bool_is_purchase", false);
        // Without permission the folders are not created here; the request code 1343 is matched in
        // onRequestPermissionsResult, which creates them once permission is granted.
        if (!PermissionHelper.hasStoragePermission(this)) {
            requestPermissions(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            }, 1343);
        } else {
            try {
                createDirectories();
            } catch (Exception e) {
            }
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.recent_status);

        viewPager = findViewById(R.id.pager);
        // The pager is built whether or not storage permission was granted yet.
        setupViewPager(viewPager);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);


    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the widget-launch flag so it does not carry over to the next launch.
        PrefsUtil.putBoolean(preferences, "open_from_widget", false);
    }


    @Override
    public final void onPause() {
        super.onPause();
        PrefsUtil.putBoolean(preferences, "open_from_widget", false);
    }

    /**
     * Builds a fresh adapter each call, so calling it again after a permission grant replaces the
     * previous pages. Tab order follows the add order: videos at index 0, images at index 1.
     */
    public final void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), 1);
        try {
            if (getIntent().getExtras() != null) {
                isBusiness = getIntent().getExtras().getBoolean("is_busn");
            }
        } catch (Exception e) {
        }
        // Each fragment gets its own Bundle carrying the same variant flag; 2 is only a capacity
        // hint.
        Bundle bundle = new Bundle(2);
        bundle.putBoolean("is_busn", isBusiness);
        Fragment videoFragment = new VideoStatusFragment();
        videoFragment.setArguments(bundle);
        String Videos = getString(R.string.videos);
        adapter.fragments.add(videoFragment);
        adapter.titles.add(Videos);


        Bundle bundle1 = new Bundle(2);
        bundle1.putBoolean("is_busn", isBusiness);
        Fragment imageFragment1 = new RecentImagesFragment();
        imageFragment1.setArguments(bundle1);
        String Images = getString(R.string.image);
        adapter.fragments.add(imageFragment1);
        adapter.titles.add(Images);


        viewPager.setAdapter(adapter);


    }


    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_status_save, menu);
        try {
            // Either a one-time or an auto-renewing purchase hides the purchase entry.
            boolean is_purchas = preferences.getBoolean("bool_is_purchase", false) || preferences.getBoolean("bool_autoRenewing_purchase", false);
            if (is_purchas) {
                menu.findItem(R.id.menu_purchaise).setVisible(false);
            }
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.menu_status_saved) {
            try {
                Intent intent = new Intent(this, StatusSavePageMain.class);
                // Passes the variant on so the saved-status screen shows the same one.
                intent.putExtra("is_busn", isBusiness);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        try {
            if (id == R.id.menu_purchaise) {
                // Reloads the preferences so a purchase made since onCreate is seen; when already
                // purchased nothing opens and the call falls through to super.
                preferences = getSharedPreferences("Shared_App_pref", MODE_PRIVATE);
                if (!preferences.getBoolean("bool_is_purchase", false)) {
                    Intent intent = new Intent(this, PagePurchase.class);
                    intent.putExtra("open_activity_by", 0);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is cancelled, makes grantResults[0] throw;
        // the outer catch swallows it, so neither the folders nor the toast follow.
        if (requestCode == 1343) {
            try {
                // only one permission is requested, so a second result may be absent
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && (grantResults.length < 2 || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    try {
                        createDirectories();
                        viewPager = findViewById(R.id.pager);
                        setupViewPager(viewPager);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.permission_needed_to_work_perfectly), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }
        }
    }
}
