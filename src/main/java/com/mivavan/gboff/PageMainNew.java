/*
 * Runs the app's main screen. onCreate applies the theme and language, then starts these steps in
 * order: the in-app update check, the notification-permission prompt, a native ad, one-time
 * database column additions, the billing connection with its on-hold subscription dialog, the
 * storage and contacts permission request, the notification-listener prompt, the two-tab pager
 * with its floating action menu, and an interstitial for non-purchasers. Settings are kept in
 * SharedPreferences files, chiefly prefs, the file named by prefPurchaseName and the one named by
 * skipPrefsName. The result for permission request 1343 leads into checkBatteryOptimization, and
 * activity results 22 and 23 update the storage-access banner.
 */
package com.mivavan.gboff;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import b5.h1_2;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import helpers.AppUtils;
import helpers.BillingSetupListener;
import helpers.FixSubscriptionListener;
import helpers.LegacyNotificationSettingsListener;
import helpers.LocaleHelper;
import helpers.NotificationSettingsListener;
import helpers.ServiceHelper;
import helpers.StorageAccess;
import helpers.UpdateInfoListener;
import helpers.UpdateStateListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;

public class PageMainNew extends AppCompatActivity {
    /**
     * Name of a separate preferences file that keeps checkbox choices as the strings "checked" or
     * "NOT checked". onCreate and showProDialog read "is_checked_onhold" from it, and the
     * subscription dialog's later button writes it.
     */
    public String prefPurchaseName = "PrefPurchaseCheckbox";
    /**
     * Created in onCreate and registered with updateManager in onResume, then unregistered in
     * onPause and again in onDestroy. It therefore receives update state only while the screen is
     * resumed.
     */
    public UpdateStateListener updateListener;
    public AppUpdateManager updateManager;
    /**
     * Within this class the helper only opens a writable database for the one-time column
     * additions in onCreate.
     */
    public DatabaseHelper dbHelper;
    /**
     * Holds two pages: Chats at index 0 and More Features at index 1. onBackPressed and
     * PageVisibilityListener both treat index 0 as the home page.
     */
    public ViewPager viewPager;
    /**
     * The "Shared_App_pref" file, opened in private mode (0). It holds the purchase fields,
     * migration flags, first-run menu flag and ad flags that this class reads.
     */
    public SharedPreferences prefs;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The theme has to be applied before setContentView inflates the layout. A failure
            // here is swallowed, and the activity keeps the theme it already had.
            int theme = ThemeHelper.isNightMode(this) ? R.style.AppTheme_NoActionBar_Base_Night : R.style.AppTheme_NoActionBar;
            try {
                setTheme(theme);
            } catch (Exception e) {

            }

            // Assigned before the language block and every later read, including the click
            // listeners and showProDialog, which use prefs without a null check.
            prefs = getSharedPreferences("Shared_App_pref", 0);
            try {
                // Syncs the app language with the device only when the device language differs
                // from the last one recorded (default "en"). Example: stored "en" and device now
                // "tr": "tr" is found at index 4 and saved as app_pref_language. With device "fr",
                // which is not in the list, only the phone language is recorded and
                // app_pref_language keeps its value.
                String language_phone = getSharedPreferences("Shared_App_pref", 0).
                        getString("app_pref_language_phone", "en");
                if (!language_phone.equals(Locale.getDefault().getLanguage())) {

                    // Supported language codes. Indonesian appears as "in" because that is the
                    // code Locale.getLanguage returns for it, so a match needs that form.
                    ArrayList<String> language = new ArrayList<>();

                    language.add("en");//0
                    language.add("pt");//1
                    language.add("hi");//2
                    language.add("zu");//3
                    language.add("tr");//4
                    language.add("ar");//5
                    language.add("in");//6

                    boolean test_correct = false;
                    int indx_lang = 0;
                    // Linear search that stops at the first match. test_correct stays false when
                    // the device language is not in the list, and the stored app language is then
                    // left untouched.
                    for (int i = 0; i < language.size(); i++) {
                        if (language.get(i).equals(Locale.getDefault().getLanguage())) {
                            indx_lang = i;
                            test_correct = true;
                            break;
                        }

                    }
                    // Recorded even for unsupported languages, so the comparison above stays false
                    // on later launches until the device language changes again.
                    LocaleHelper.savePhoneLanguage(this, Locale.getDefault().getLanguage());
                    if (test_correct) {
                        // commit() writes synchronously, so the value is stored before setLanguage
                        // runs below.
                        prefs.edit().
                                putString("app_pref_language", language.get(indx_lang)).
                                commit();
                    }
                }

                // Runs on every launch, after setTheme and before setContentView, so the layout is
                // inflated with the chosen locale. Any failure in this block is only printed.
                AppHelper.setLanguage(this, LocaleHelper.getLanguage(this));



            } catch (Exception e) {
                e.printStackTrace();
            }

            // Must come before every findViewById below; without the inflated layout those lookups
            // return null.
            setContentView(R.layout.page_main_new);


            // These are set before any dialog or listener that reads them. instance is static and
            // points at the most recently created PageMainNew until it is destroyed.
            activity = this;
            instance = this;
            dbHelper = new DatabaseHelper(this);
            // Orientation is locked to portrait on every API level except 26
            // (Build.VERSION_CODES.O); on that level no orientation is requested here.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.
                        SCREEN_ORIENTATION_PORTRAIT);
            }

            try {
                // If anything in this setup throws, updateManager can stay null. onResume, onPause and
                // onDestroy absorb that through their own try blocks.
                updateManager = AppUpdateManagerFactory.create(getApplicationContext());
                updateListener = new UpdateStateListener(this);
                // The update info arrives asynchronously. Delivering it on
                // TaskExecutors.MAIN_THREAD lets UpdateInfoListener touch the UI. updateListener
                // is only built here; it is registered in onResume, which runs after onCreate.
                Task<AppUpdateInfo> updateInfoTask = updateManager.getAppUpdateInfo();
                UpdateInfoListener updateInfoListener = new UpdateInfoListener(this);
                Executor executor = TaskExecutors.MAIN_THREAD;
                updateInfoTask.addOnSuccessListener(executor, updateInfoListener);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Anchor view for both notification Snackbars below.
            final View layout = findViewById(R.id.relativeLayout);

            // Notification prompt chain. On API 33+ with the permission missing, exactly one of
            // the next two branches runs, because they test shouldShowRequestPermissionRationale and its negation. The fourth
            // branch is therefore reached only on API 28 to 32, and below 28 nothing is shown.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                            == PackageManager.PERMISSION_GRANTED) {

            } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {

                // Request code 11 gets no handling in this class's onRequestPermissionsResult,
                // which reacts only to 1343.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 11);


            } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {


                // LENGTH_INDEFINITE keeps the bar up until its action is used or it is dismissed.
                // The action button is reached through the Snackbar's view tree, which requires
                // the first child to be a SnackbarContentLayout; otherwise the cast throws.
                final Snackbar snack_buss_db = Snackbar
                        .make(layout, getResources().getString(R.string.notification_blocked),
                                Snackbar.LENGTH_INDEFINITE);

                View view_snack_buss_db = ((ViewGroup) snack_buss_db.getView()).getChildAt(0);

                // get snackbar action button
                Button action_buss_db = ((SnackbarContentLayout) view_snack_buss_db)
                        .getActionView();

                String text_buss_db = getResources().getString(R.string.go_to_settings);
                // The action is attached only when the resource text is non-empty. With empty text
                // the button is hidden and its click listener cleared. In this API 33+ branch,
                // taps go to NotificationSettingsListener.
                if (!TextUtils.isEmpty(text_buss_db)) {
                    action_buss_db.setVisibility(View.VISIBLE);
                    action_buss_db.setText(text_buss_db);
                    snack_buss_db.setAction(text_buss_db, new NotificationSettingsListener(this));


                } else {
                    action_buss_db.setVisibility(View.GONE);
                    action_buss_db.setOnClickListener(null);
                }


                snack_buss_db.show();


            } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                            != PackageManager.PERMISSION_GRANTED) {


                // Same indefinite bar for API 28 to 32, except that the action goes to
                // LegacyNotificationSettingsListener.
                final Snackbar snack_buss_db = Snackbar
                        .make(layout, getResources().getString(R.string.notification_blocked),
                                Snackbar.LENGTH_INDEFINITE);

                View view_snack_buss_db = ((ViewGroup) snack_buss_db.getView()).getChildAt(0);

                // get snackbar action button
                Button action_buss_db = ((SnackbarContentLayout) view_snack_buss_db)
                        .getActionView();

                String text_buss_db = getResources().getString(R.string.go_to_settings);
                if (!TextUtils.isEmpty(text_buss_db)) {
                    action_buss_db.setVisibility(View.VISIBLE);
                    action_buss_db.setText(text_buss_db);
                    snack_buss_db.setAction(text_buss_db, new LegacyNotificationSettingsListener(this));

                } else {
                    action_buss_db.setVisibility(View.GONE);
                    action_buss_db.setOnClickListener(null);
                }


                snack_buss_db.show();


            }


            /////////////////////////////////////////////
            boolean is_free = prefs.getBoolean("show_ads", false);
            boolean open_ads_from_widget = prefs.getBoolean("open_from_widget", false);


            try {
                // The value passed to AppHelper.loadSmallNativeAd goes through StringCodec.decode twice. A
                // failure is only logged, and startup goes on without it.
                AppHelper.loadSmallNativeAd(this, StringCodec.decode(StringCodec.decode
                        ("M8SobpG8uOZDBRGw8KMNpnKFTHqt5EtH0bRWVWVWp+Vve5KbMHbudD3in/aVYmrsQ+M9u87OZLjE9/ZNcpgy5tBJ/DoFnQ/YPhelprvAVBg=")));
            } catch (Exception e) {
                e.printStackTrace();
            }

            ///////////////////// Add New Fields
            /*Do it Only One Time*/
            boolean bool_Add_Field = prefs.getBoolean("bool_Add_Field", true);
            // SQLite ADD COLUMN fails if the column already exists, so each block must run at most
            // once per database. The flag defaults to true and is handed to PrefsUtil.putBoolean only after both
            // statements return. If either statement throws, the flag is left untouched and the
            // exception leaves onCreate.
            if (bool_Add_Field) {
                SQLiteDatabase mydatabase_update = dbHelper.getWritableDatabase();
                // add column PhotoByte BLOB
                mydatabase_update.execSQL("ALTER TABLE Text_users ADD COLUMN PhotoByte BLOB");
                mydatabase_update.execSQL("ALTER TABLE Text_users ADD COLUMN timeimell long");
                PrefsUtil.putBoolean(prefs, "bool_Add_Field", false);

            }
            // Gated by its own flag, so installs that already cleared bool_Add_Field still receive
            // these two is_buss columns. This flag follows the same clear-after-success rule as
            // the block above.
            boolean bool_Add_FieldB = prefs.getBoolean("bool_Add_FieldB", true);
            if (bool_Add_FieldB) {
                SQLiteDatabase mydatabase_update = dbHelper.getWritableDatabase();
                mydatabase_update.execSQL("ALTER TABLE Title_users ADD COLUMN is_buss integer");
                mydatabase_update.execSQL("ALTER TABLE Text_users ADD COLUMN is_buss integer");
                PrefsUtil.putBoolean(prefs, "bool_Add_FieldB", false);
            }

            boolean bool_is_purchase = prefs.getBoolean("bool_is_purchase", false);
            String id_purchase = prefs.getString("id_purchase", "");
            String type_purchase = prefs.getString("type_purchase", "");
            long date_purchase = prefs.getLong("date_purchase", -1L);
            boolean bool_autoRenewing_purchase = prefs.getBoolean("bool_autoRenewing_purchase", false);

            SharedPreferences prefPurchaseCheckbox =
                    getSharedPreferences(prefPurchaseName, 0);
            String is_checked = prefPurchaseCheckbox.getString("is_checked", "NOT checked");
            // Cached in the field here; showProDialog reloads it from the same file and key.
            onHoldState = prefPurchaseCheckbox.getString("is_checked_onhold", "NOT checked");


            //Initialize BillingManager
            AcknowledgePurchaseResponseListener purchaseUpdateListener = billingResult -> { };
            // Both listeners ignore their results here. The acknowledgement listener is handed to
            // BillingSetupListener, and the billing library requires enablePendingPurchases before
            // build().
            PurchasesUpdatedListener h_updateListener = (billingResult, purchases) -> { };

            billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(h_updateListener).build();
            // The connection is asynchronous: BillingSetupListener receives the setup result
            // later, so nothing below can rely on the client being ready.
            billingClient.startConnection(new BillingSetupListener(this, purchaseUpdateListener));


            // An on-hold subscription is recognised when the stored state says not purchased while
            // the auto-renew flag is still set. Example: bool_is_purchase false and
            // bool_autoRenewing_purchase true set subscriptionProblem. showProDialog(1) then
            // opens, unless "is_checked_onhold" holds "checked".
            if (/*is purchase onHold*/
                    !bool_is_purchase
                    && bool_autoRenewing_purchase) {


                subscriptionProblem = true;


                // The empty branch honours an earlier opt-out; only the exact string "checked"
                // suppresses the dialog.
                if (onHoldState.equals("checked")){
                }else {

                    showProDialog(1);

                }
            }

            ///////////////////////
            //////// Request Permission
            ///////////////////////
            boolean needed_per_2 =
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                            (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED));
            // needed_per_2 is true only on API 23+ when storage or contacts access is missing;
            // below 23 it is always false. CALL_PHONE is requested too but plays no part in this
            // test. When a request is made, the battery check waits for code 1343 in
            // onRequestPermissionsResult, which runs it whether the permissions are granted or
            // denied.
            if (!needed_per_2) {


                try {

                    checkBatteryOptimization();

                } catch (Exception e) {
                    Log.w("dsaasdasd", e.toString());
                }


            } else {
                // The order matters: onRequestPermissionsResult reads grantResults[0] to [2] by
                // position against these three permissions.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.CALL_PHONE},
                        1343);
            }








            // The dialog cannot be cancelled and has only a positive button, so it stays open
            // until the user opens the listener settings.
            boolean enabled = ServiceHelper.isNotificationListenerEnabled(this);


            if (!enabled) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // activity was assigned earlier in onCreate, so it is non-null when the button
                // text is read through it.
                builder.setMessage(R.string.descrip_enable_notification).setTitle(R.string.permissions_required).setCancelable(false).setPositiveButton(activity.getString(R.string.grant_permission), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {


                        try {

                            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);

                            // The listener component is identified in package/class form: the
                            // package name, a slash, then RecieveNotificationClass's full class
                            // name. It goes in both as a direct extra and inside a Bundle.
                            final String EXTRA_FRAGMENT_ARG_KEY = ":settings:fragment_args_key";
                            String pres = RecieveNotificationClass.class.getName();
                            String pkg = getPackageName();

                            String lpkg = pkg + "/" + pres;

                            intent.putExtra(EXTRA_FRAGMENT_ARG_KEY,
                                    lpkg);

                            Bundle bundle = new Bundle();


                            bundle.putString(EXTRA_FRAGMENT_ARG_KEY, lpkg);

                            intent.putExtra(":settings:show_fragment_args", bundle);

                            // Request code 3 has no branch in onActivityResult, so returning from
                            // settings triggers nothing here. The listener state is checked again
                            // only the next time onCreate runs.
                            startActivityForResult(intent, 3);


                            Toast.makeText(PageMainNew.this, "Grant " + getString(R.string.app_name) +
                                    " this permission", Toast.LENGTH_LONG).show();


                        } catch (Exception ex) {
                            // If building the detailed intent throws, the same settings screen is
                            // opened without extras.
                            final Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                            startActivityForResult(intent, 3);

                        }

                    }
                });
                builder.show();
            }

            String p_1 = "0Cz/mxsEVIY9ajff+31DYPJ8nEr5mPpXYr+B0RGBKnEai62dEnCyxYK+CrGjgid2";
            // When h1_2.b returns false for p_1 and the package name, finish() is requested.
            // finish() does not leave onCreate, so the rest of the setup still runs before the
            // activity closes.
            if (!h1_2.b(p_1,getPackageName())) {
                try {
                    finish();
                } catch (Exception e) {

                }
            }



            StringCodec.setup(this);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            // setSupportActionBar has just installed the toolbar, so getSupportActionBar is
            // non-null here.
            getSupportActionBar().setTitle(R.string.name);

            viewPager = findViewById(R.id.pager);

            // Fragments and titles are added in pairs so their indices line up; the adapter
            // returns each title by the same position it uses for the fragment.
            MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());

            ChatsFragment chatsFragment = new ChatsFragment();
            // Each fragment gets an empty Bundle; the 2 is only its initial capacity.
            chatsFragment.setArguments(new Bundle(2));
            adapter.fragments.add(chatsFragment);
            adapter.titles.add("Chats");

            MoreFeaturesFragment fragment = new MoreFeaturesFragment();
            fragment.setArguments(new Bundle(2));
            adapter.fragments.add(fragment);
            adapter.titles.add("More Features");

            viewPager.setAdapter(adapter);
            final TabLayout tabLay = findViewById(R.id.tabs);
            tabLay.setupWithViewPager(viewPager);

            // Final so the button listeners below can close the menu after starting an activity.
            final FloatingActionMenu menu = findViewById(R.id.page_menu);
            // First-run behaviour: the flag defaults to true and is committed as false before the
            // menu opens. The automatic opening therefore happens once, even if open() itself
            // fails.
            boolean open_float_first = prefs.getBoolean("bool_float_open", true);
            if (open_float_first) {
                prefs.edit().putBoolean("bool_float_open", false).commit();
                menu.open(true);
            }
            FloatingActionButton float_contact = findViewById(R.id.float_contact);
            float_contact.show(true);
            // The listeners use the static instance as their Context, which is the newest
            // PageMainNew and normally this one.
            float_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    try {
                        startActivity(new Intent(PageMainNew.instance, PageContact.class));
                        menu.close(true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(PageMainNew.instance, "Error please restart you phone and try again", Toast.LENGTH_LONG).show();
                    }
                }
            });

            FloatingActionButton float_status_save = findViewById(R.id.float_status_save);
            float_status_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {

                    // Where StorageAccess.requiresFolderAccess is true, StatusPageMain opens only
                    // once checkAccess reports access; otherwise this listener starts nothing. The
                    // two status buttons differ only in this access check and in the "is_busn"
                    // extra.
                    if (StorageAccess.requiresFolderAccess()) {
                        //check if give access
                        if (StorageAccess.checkAccess(instance, false, true)) {
                            //give access

                            Intent intent = new Intent(PageMainNew.instance, StatusPageMain.class);
                            intent.putExtra("is_busn", false);
                            startActivity(intent);
                            menu.close(true);

                        }
                    } else {
                        Intent intent = new Intent(PageMainNew.instance, StatusPageMain.class);

                        intent.putExtra("is_busn", false);
                        startActivity(intent);
                        menu.close(true);
                    }
                }
            });

            FloatingActionButton float_status_save_b = findViewById(R.id.float_status_save_b);
            float_status_save_b.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    prefs.getBoolean("bool_is_purchase", false);
                    boolean is_free = true;

                    if (!is_free) {
                        Intent intent = new Intent(PageMainNew.instance, PagePurchase.class);
                        intent.putExtra("open_activity_by", 0);
                        startActivity(intent);
                    } else {
                        // Same flow as the status button above, but gated by checkBusinessAccess
                        // and sending "is_busn" as true.
                        if (StorageAccess.requiresFolderAccess()) {
                            //check if give access
                            if (StorageAccess.checkBusinessAccess(instance, false, true)) {
                                //give access


                                try {
                                    Intent intent = new Intent(instance, StatusPageMain.class);
                                    intent.putExtra("is_busn", true);
                                    startActivity(intent);

                                    menu.close(true);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    Toast.makeText(instance, "Error please restart you phone " +
                                            "and try again", Toast.LENGTH_LONG).show();
                                }

                            }
                        } else {
                            try {
                                Intent intent = new Intent(instance, StatusPageMain.class);

                                intent.putExtra("is_busn", true);
                                startActivity(intent);

                                menu.close(true);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Toast.makeText(instance, "Error please restart you phone and " +
                                        "try again", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            });

            FloatingActionButton fab_dial = findViewById(R.id.float_dial);
            fab_dial.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    prefs.getBoolean("bool_is_purchase", false);
                    boolean is_free = true;
                    if (!is_free) {
                        Intent intent = new Intent(PageMainNew.instance, PagePurchase.class);
                        intent.putExtra("open_activity_by", 0);
                        startActivity(intent);
                    } else {
                        try {
                            // commit() stores the flag synchronously, so PageDial can read it as
                            // soon as it starts.
                            prefs.edit().putBoolean("show_ads_dial", true).commit();
                            Intent intent = new Intent(PageMainNew.instance, PageDial.class);
                            startActivity(intent);
                            menu.close(true);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(instance, "Error please restart you phone and " +
                                    "try again", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });


            // PageVisibilityListener hides the floating menu on every page except the first.
            viewPager.addOnPageChangeListener(new PageVisibilityListener(menu));


            // Only non-purchasers load an interstitial, and the toast warns first that one may
            // appear. The ad unit id goes through StringCodec.decode twice.
            if (!bool_is_purchase) {

                final String id = StringCodec.decode(StringCodec.decode
                        ("M8SobpG8uOZDBRGw8KMNps32i3zosNVlFAicAu1i+W8xKmdJ6PFJcC4I9shVIu0NT7Ua0yVkc7Jkilw+35pi90+fZuG1+c2XhBG/ysXAit8="));

                Toast.makeText(this,
                        this.getString(R.string.maybe_you_will_see_an_ads_now), Toast.LENGTH_LONG).show();
                AdRequest.Builder
                        builder =
                        new AdRequest.Builder();
                // DelayedAdLoadCallback receives the load result. The warning toast above is shown
                // even if the load later fails.
                InterstitialAd.load(this, id, builder.build(), new DelayedAdLoadCallback(this));
            }
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Asks for an exemption from battery optimization or, when the app is already exempt, shows
     * the service dialog. The two named manufacturers on API 23+ get hard-coded button texts.
     * Other devices on API 24+ get texts from string resources. Everything else goes straight to
     * the service dialog, including API 23 on other manufacturers. Example: API 30 and not exempt
     * opens the exemption dialog, and no service dialog appears in that call. Exempt with
     * "skipMessageRunService" not "checked" runs ThemeHelper.showServiceDialog(this, 0).
     */
    public final void checkBatteryOptimization(){
        String manufacturer = Build.MANUFACTURER;

        // Manufacturer names are compared case-insensitively.
        if("Huawei".equalsIgnoreCase(manufacturer) || "Honor".equalsIgnoreCase(manufacturer)){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final Intent intent = new Intent();
                final String pkgName = getPackageName();
                // alert stays null only when the app is already exempt, because any exception
                // returns before the null test below.
                AlertDialog alert = null;

                try {

                    // isIgnoringBatteryOptimizations needs API 23, which the enclosing check
                    // guarantees.
                    PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                    boolean isIgnoringOptimizations =
                            pm.isIgnoringBatteryOptimizations(pkgName);
                    if (!isIgnoringOptimizations) {
                        SharedPreferences skipPrefs = getSharedPreferences(skipPrefsName, 0);

                        AlertDialog.Builder alertBuilder =
                                new AlertDialog.Builder(this);
                        LayoutInflater inflater = LayoutInflater.from(this);
                        // Inflated with no parent. The CheckBox is handed to the negative
                        // listener, which reads isChecked when "Later" is tapped.
                        View checkboxLayout = inflater.inflate(R.layout.checkbox,
                                null);
                        CheckBox checkbox = checkboxLayout.findViewById(
                                R.id.skip);

                        alertBuilder.setMessage(
                                getString(R.string.ignoring_battery))
                                .setCancelable(false)
                                .setTitle(
                                        getString(R.string.permissions_required))
                                .setPositiveButton(
                                        "Let's go",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {
                                                try {
                                                    // The intent is completed only on click; intent and
                                                    // pkgName are final so the anonymous listener can
                                                    // capture them. A failed start, such as no activity
                                                    // for the action, is ignored.
                                                    intent.setAction(
                                                            Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                                                    intent.setData(Uri.parse(
                                                            "package:" + pkgName));

                                                    startActivity(intent);
                                                } catch (Exception ex) {


                                                }
                                            }
                                        })
                                .setNegativeButton("Later",
                                        new SkipOptimizedListener(checkbox, skipPrefs));

                        // create() builds the dialog without showing it; it is shown only after
                        // the null test below.
                        alert = alertBuilder.create();
                    }
                }catch (Exception e){
                    Log.w("exception:::", e.toString());
                    return;
                }

                // null here means the app is already exempt, so the only remaining prompt is the
                // service dialog.
                if (alert == null) {
                    // optimization already ignored: start the service unless skipped
                    try {

                        // The default is "NOT checked", and only the exact value "checked" skips
                        // the dialog. A failure reading preferences also skips it.
                        final String skipMessage =
                                getSharedPreferences(skipPrefsName,
                                        0)
                                        .getString("skipMessageRunService",
                                                "NOT checked");
                        if (skipMessage.equals("checked")) {
                            return;
                        }
                    }catch (Exception e){
                        return;
                    }
                    try {
                        ThemeHelper.showServiceDialog(this, 0);
                    } catch (Exception e) {
                    }
                    return;
                }

                try {
                    alert.show();
                } catch (Exception e) {
                    Log.w("exception:::", e.toString());
                }
            }else {
                try {

                    final String skipMessage =
                            getSharedPreferences(skipPrefsName,
                                    0)
                                    .getString("skipMessageRunService",
                                            "NOT checked");
                    if (skipMessage.equals("checked")) {
                        return;
                    }
                }catch (Exception e){
                    return;
                }
                try {
                    ThemeHelper.showServiceDialog(this, 0);
                } catch (Exception e) {
                }
            }

        }else if(Build.VERSION.SDK_INT>23){
            // Same flow for devices outside the manufacturer check above API 23. The buttons use
            // string resources, and "Later" goes to SkipOptimizedNegativeListener.
            final Intent intent = new Intent();
            final String pkgName = getPackageName();
            AlertDialog alert = null;

            try {

                PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                boolean isIgnoringOptimizations =
                        pm.isIgnoringBatteryOptimizations(pkgName);
                if (!isIgnoringOptimizations) {
                    SharedPreferences skipPrefs = getSharedPreferences(skipPrefsName, 0);

                    AlertDialog.Builder alertBuilder =
                            new AlertDialog.Builder(this);
                    LayoutInflater inflater = LayoutInflater.from(this);
                    View checkboxLayout = inflater.inflate(R.layout.checkbox,
                            null);
                    CheckBox checkbox = checkboxLayout.findViewById(
                            R.id.skip);

                    alertBuilder.setMessage(
                            getString(R.string.ignoring_battery))
                            .setCancelable(false)
                            .setTitle(
                                    getString(R.string.permissions_required))
                            .setPositiveButton(
                                    R.string.lets_go,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {
                                            try {
                                                intent.setAction(
                                                        Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                                                intent.setData(Uri.parse(
                                                        "package:" + pkgName));

                                                startActivity(intent);
                                            } catch (Exception ex) {


                                            }
                                        }
                                    })
                            .setNegativeButton(R.string.later,
                                    new SkipOptimizedNegativeListener(checkbox, skipPrefs));

                    alert = alertBuilder.create();
                }
            }catch (Exception e){
                Log.w("exception:::", e.toString());

                return;
            }

            if (alert == null) {
                // optimization already ignored: start the service unless skipped
                try {

                    final String skipMessage =
                            getSharedPreferences(skipPrefsName,
                                    0)
                                    .getString("skipMessageRunService",
                                            "NOT checked");
                    if (skipMessage.equals("checked")) {
                        return;
                    }
                }catch (Exception e){
                    return;
                }
                try {
                    ThemeHelper.showServiceDialog(this, 0);
                } catch (Exception e) {
                }
                return;
            }

            try {
                alert.show();
            } catch (Exception e) {
                Log.w("exception:::", e.toString());
            }
        }else {
            // No exemption check on this path: the service dialog is the only prompt, subject to
            // the same skip flag.
            try {
                final String skipMessage =
                        getSharedPreferences(skipPrefsName,
                                0)
                                .getString("skipMessageRunService",
                                        "NOT checked");
                if (skipMessage.equals("checked")) {
                    return;
                }
            }catch (Exception e){
                return;
            }
            try {
                ThemeHelper.showServiceDialog(this, 0);
            } catch (Exception e) {
            }
        }


    }

    /**
     * Evaluates to "MyPrefsFile1", since the int 1 is appended as text. Field initializers run at
     * construction, so the name is ready before onCreate calls checkBatteryOptimization, even
     * though it is declared after that method.
     */
    public String skipPrefsName = "MyPrefsFile" + 1;
    /**
     * Set to this in onCreate; the notification-listener dialog reads its button text through it.
     */
    public PageMainNew activity;
    /**
     * Set on the on-hold path in onCreate and from the purchase menu item. showProDialog reads it
     * to switch to the problem wording, and the dialog's later button clears it.
     */
    public boolean subscriptionProblem = false;

    /**
     * Backs the pager with two parallel untyped lists. Position n must hold a Fragment in
     * fragments and a CharSequence in titles, or the casts below throw ClassCastException.
     * getCount counts only fragments, so titles needs at least as many entries.
     */
    public final class MainPagerAdapter
            extends FragmentPagerAdapter {


        public final ArrayList fragments = new ArrayList();
        public final ArrayList titles = new ArrayList();

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return (CharSequence) this.titles.get(position);
        }

        @Override
        public final Fragment getItem(int position) {
            return (Fragment) this.fragments.get(position);
        }

        @Override
        public final int getCount() {
            return this.fragments.size();
        }
    }

    /**
     * Listeners and showProDialog use this as their Context. onDestroy clears it only when it
     * still refers to the instance being destroyed.
     */
    public static PageMainNew instance;
    /**
     * Last value read of "is_checked_onhold": "checked" after the user ticked checkBox24 and
     * tapped later, otherwise "NOT checked".
     */
    public String onHoldState;

    public BillingClient billingClient;

    /**
     * Shows subscription details taken from prefs. type_ 1, used by the automatic on-hold prompt,
     * shows checkBox24 as an opt-out; type_ 0, used from the menu, hides it. It builds the dialog
     * on the static instance, so it must run only after onCreate has set that field.
     */
    public final void showProDialog(int type_) {
        Dialog dialog = new Dialog(instance);
        dialog.setContentView(R.layout.dialog_pro); //layout for dialog
        // Full width, and height fitted to the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        Button close = (Button) dialog.findViewById(R.id.btn_close);
        Button hide_ = (Button) dialog.findViewById(R.id.btn_later);
        TextView nb_id_subscribe = (TextView) dialog.findViewById(R.id.text_receipt_number);
        TextView type_Subscribe = (TextView) dialog.findViewById(R.id.text_renewal_type);
        TextView time_date_Subscribe = (TextView) dialog.findViewById(R.id.text_date_subscription);
        TextView text_primary = (TextView) dialog.findViewById(R.id.text_primary);


        CheckBox checkBox24 = (CheckBox) dialog.findViewById(R.id.checkBox24);

        //is_checked_onhold

        SharedPreferences prefPurchaseCheckbox =
                getSharedPreferences(prefPurchaseName, 0);
        onHoldState = prefPurchaseCheckbox.getString("is_checked_onhold", "NOT checked");


        if (type_ == 1) {
            checkBox24.setVisibility(View.VISIBLE);
        } else
            checkBox24.setVisibility(View.GONE);
        nb_id_subscribe.setText(
                getString(R.string.receipt) +
                        prefs.getString("id_purchase", "")
        );
        type_Subscribe.setText(
                getString(R.string.renewal_type) +
                        prefs.getString("type_purchase", "")
        );
        // date_purchase holds epoch milliseconds. The default -1 gives a Date one millisecond
        // before the epoch, so a missing value still prints a date instead of failing.
        time_date_Subscribe.setText(getString(R.string.subscribe_date) +
                new Date(prefs.
                        getLong("date_purchase", -1)).toString()
        );

        // The problem wording, the visible later button and the FIX NOW label appear only when
        // subscriptionProblem and the stored auto-renew flag are both true. Otherwise both buttons
        // keep the state set in the layout.
        if (subscriptionProblem) {
            if (prefs.getBoolean("bool_autoRenewing_purchase", false)) {
                text_primary.setText(R.string.there_is_a_problem_with_your_subscription);
                hide_.setVisibility(View.VISIBLE);
                /*Change Text*/
                close.setText("FIX NOW");


            }
        }

        hide_.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                /* SAVE */
                boolean isChecked = checkBox24.isChecked();
                // Saving the checkbox and clearing bool_autoRenewing_purchase together makes the
                // on-hold test in onCreate false on the next launch, whatever the checkbox says.
                // The checkbox matters again only if the auto-renew flag is set again.
                String c_blSt = isChecked ? "checked" : "NOT checked";
                SharedPreferences.Editor editor = getSharedPreferences(prefPurchaseName, 0).edit();
                editor.putString("is_checked_onhold", c_blSt);
                editor.commit();

                PrefsUtil.putBoolean(prefs, "bool_autoRenewing_purchase", false);
                subscriptionProblem = false;

                dialog.dismiss();

            }
        });
        /*fix now*/
        close.setOnClickListener(new FixSubscriptionListener(this,dialog));

        dialog.show();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu option) {

        getMenuInflater().inflate(R.menu.menu_page, option);
        // return true so that the menu pop up is opened
        try {
            // If reading prefs or finding the item throws, the catch prints it and true is still
            // returned, so the menu shows with its default icon.
            boolean is_premium = prefs.getBoolean("bool_is_purchase", false);


            if (true) {
                option.findItem(R.id.menu_purchaise).setIcon(R.drawable.baseline_payment_white_24dp);

            } else {
                option.findItem(R.id.menu_purchaise).setIcon(R.drawable.ic_crown);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The purchase item always returns true. The other items fall through to
        // super.onOptionsItemSelected, whose result is returned.
        int id = item.getItemId();

        if (id == R.id.menu_purchaise) {


            prefs.getBoolean("bool_is_purchase", false);
            boolean is_purchase = true;
            if (!is_purchase) {

                prefs.getBoolean("bool_autoRenewing_purchase", false);
                boolean bool_autoRenewing_purchase = true;

                if (!bool_autoRenewing_purchase) {
                    Intent intent = new Intent(this, PagePurchase.class);
                    intent.putExtra("open_activity_by", 0);
                    startActivity(intent);
                    return true;
                }
                subscriptionProblem = true;
            }
            // Type 0 hides the opt-out checkbox on this menu-driven path.
            showProDialog(0);

            return true;
        } else if (id == R.id.menu_more) {
            try {
                Intent intent = new Intent(this, PageSettings.class);
                startActivity(intent);
            } catch (Exception e) {
            }
        } else if (id == R.id.menu_not_work) {
            try {
                Intent intent = new Intent(this, PageNotWorke.class);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Error please restart you phone " +
                        "and try again", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.more_app) {
            // Each of the three store buttons dismisses the dialog after its start attempt,
            // whether or not the start succeeded. The close image dismisses it directly through
            // DismissDialogClickListener.
            Dialog moreAppDialog = new Dialog(this);
            // The no-title feature has to be requested before setContentView.
            moreAppDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            moreAppDialog.setCancelable(true);
            moreAppDialog.setContentView(R.layout.custom_dialog_more_app);

            Button download = (Button) moreAppDialog.findViewById(R.id.button_download);
            Button off = (Button) moreAppDialog.findViewById(R.id.button_download_off);
            Button reset_deleted_media = (Button)
                    moreAppDialog.findViewById(R.id.button_download_reset_deleted_media);


            ImageView dialogButtonClose =
                    (ImageView) moreAppDialog.findViewById(R.id.dialogButtonClose);
            dialogButtonClose.setOnClickListener(new DismissDialogClickListener(moreAppDialog));

            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    try {
                        // Store pages open through ACTION_VIEW on a web URI. If no app can take
                        // it, the toast is shown and the dialog still closes.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?" +
                                "id=com.gb.lock"));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(PageMainNew.this, "Error please restart you phone and " +
                                "try again", Toast.LENGTH_LONG).show();
                    }
                    moreAppDialog.dismiss();
                }
            });
            off.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?" +
                                "id=com.gb.fa"));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(PageMainNew.this, "Error please restart you phone and " +
                                "try again", Toast.LENGTH_LONG).show();
                    }
                    moreAppDialog.dismiss();
                }
            });
            reset_deleted_media.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/" +
                                "details?id=com.mivavan.recoverymsg"));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(PageMainNew.this, "Error please restart you phone and " +
                                "try again", Toast.LENGTH_LONG).show();
                    }
                    moreAppDialog.dismiss();
                }
            });
            moreAppDialog.show();

        } else if (id == R.id.disclaimer) {
            try {
                Intent intent = new Intent(this, Disclaimer.class);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {




        super.onResume();try {
            // updateManager can be null when its setup in onCreate failed; the catch absorbs that.
            updateManager.registerListener(updateListener);
        } catch (Exception e) {
            e.printStackTrace();
        }




    }

    @Override
    public final void onPause() {
        // Pairs with onResume so the listener is not left registered while paused. A null
        // updateManager is absorbed by the catch.
        super.onPause();try {
            updateManager.unregisterListener(updateListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Guarded so that a newer PageMainNew, which has already replaced instance, is not cleared
        // when an older one is destroyed.
        if (instance == this) {
            instance = null;
        }
        try {
            if (updateManager != null) {
                updateManager.unregisterListener(updateListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                 int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1343) {
            try {
                // All three results must be granted, in the order requested. Example: {GRANTED,
                // GRANTED, DENIED} takes the denied path, which shows a toast and still runs
                // checkBatteryOptimization. An empty grantResults, as after an interrupted
                // request, throws an index error that the outer catch swallows, so no battery
                // check runs.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    try {

                        checkBatteryOptimization();

                    } catch (Exception ex) {
                        Log.w("dsaasdasd", ex.toString());
                    }

                } else {

                    AppHelper.onPermissionDenied(this);
                    Toast.makeText(this, this.getString(R.string.permission_needed_to_work_perfectly), Toast.LENGTH_SHORT).show();

                    try {

                        checkBatteryOptimization();

                    } catch (Exception ex) {
                        Log.w("dsaasdasd", ex.toString());
                    }

                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back first returns to the Chats page; only from index 0 does it leave the app or show
        // the exit dialog.
        int current = viewPager.getCurrentItem();

        if (current != 0) {
            viewPager.setCurrentItem(0);
        } else {



            SharedPreferences pref_Exit_Dialog =
                    getSharedPreferences("pref__more_app_check_box", 0);
            // A stored true comes from the exit dialog's "don't show again" checkbox, so back goes
            // straight to the home screen.
            if ((pref_Exit_Dialog.getBoolean("is_checked_app_chat_bot", false))) {


                // Starting the launcher's home intent in a new task moves the user to the home
                // screen, and finish() then removes this activity.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();

            } else {

                /* open custom dialog for exit*/
                final Dialog dd_ = new Dialog(this, R.style.Theme_Dialog);
                dd_.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dd_.setCancelable(true);
                dd_.setContentView(R.layout.custom_dialog_exit_app3);

                final ImageView txt_view_app_lock =
                        (ImageView) dd_.findViewById(R.id.image_view_app_lock);

                // With a single value, each property animates from its current scale (normally
                // 1.0) to 1.2. INFINITE with REVERSE then swings it to 1.2 and back, 1100 ms per
                // leg, until the dismiss listener cancels it.
                PropertyValuesHolder scaleX =
                        PropertyValuesHolder.ofFloat("scaleX",
                                1.2f);
                PropertyValuesHolder scaleY =
                        PropertyValuesHolder.ofFloat("scaleY",
                                1.2f);
                ObjectAnimator animator =
                        ObjectAnimator.ofPropertyValuesHolder(txt_view_app_lock,
                                scaleX, scaleY);
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.setRepeatMode(ObjectAnimator.REVERSE);

                animator.setDuration(1100L);
                animator.start();
                // However the dialog closes, back included, the pulse ends with it.
                dd_.setOnDismissListener(dialog -> animator.cancel());

                final TextView text_view_exit =
                        (TextView) dd_.findViewById(R.id.text_view_exit);
                final CheckBox dont_show_again4_custom_dialog =
                        (CheckBox) dd_.findViewById(R.id.check_box_dont_show_new_app);

                // Tapping the image opens a store page, finishes the activity and saves the
                // opt-out if it is ticked; the dialog is dismissed last.
                txt_view_app_lock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mivavan.chatai"));
                        startActivity(intent);
                        finish();

                        if (dont_show_again4_custom_dialog.isChecked()) {
                            PrefsUtil.putBoolean(pref_Exit_Dialog,
                                    "is_checked_app_chat_bot", true);
                        }

                        dd_.dismiss();
                    }
                });
                // The opt-out is saved before leaving, so the next back press on the first page
                // skips this dialog.
                text_view_exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        if (dont_show_again4_custom_dialog.isChecked()) {
                            PrefsUtil.putBoolean(pref_Exit_Dialog, "is_checked_app_chat_bot", true);
                        }
                        dd_.dismiss();

                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });


                dd_.show();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 22 returns a folder tree chosen by the user. The read and write grant is made
        // persistable so it survives restarts. The storage banner is then hidden once both the
        // regular and business checks pass.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {

            if (data != null) {
                Uri treeUri = data.getData();

                //  Provide persistable permissions using takePersistableUriPermission()
                getContentResolver().takePersistableUriPermission(treeUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);


                //check if give access
                View linearLayout_permission2 = findViewById(R.id.linear_permission);

                if (StorageAccess.checkAccess(this, true
                        , false) &&
                        StorageAccess.checkBusinessAccess(this,
                                true
                                , false)) {
                    //give access
                    linearLayout_permission2.setVisibility(View.GONE);

                } else {
                    // When only the regular access is present, the banner stays visible and its
                    // last twelve characters become a link. The link runs the regular check and
                    // then the business check with the other flag values. If neither check passes,
                    // the banner is left as it is.
                    if (StorageAccess.checkAccess(this, true
                            , false)) {
                        linearLayout_permission2.setVisibility(View.VISIBLE);

                        TextView text_permission2 = findViewById(R.id.text_permission);

                        String text_helper = getString(R.string.permission_11_granted_enable_permission_for_buss);
                        SpannableString ss = new SpannableString(text_helper);
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public final void onClick(View view) {
                                if (StorageAccess.checkAccess
                                        (PageMainNew.this,
                                                false, true)) {
                                    StorageAccess.checkBusinessAccess(PageMainNew.this, false, true);

                                }

                            }


                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false); // or else it will have an underline

                            }

                        };
                        // The span covers the final twelve characters, so the string resource must
                        // be at least that long, or setSpan throws.
                        ss.setSpan(clickableSpan, text_helper.length() - 12, text_helper.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        text_permission2.setText(ss);

                        text_permission2.setMovementMethod(LinkMovementMethod.getInstance());
                        text_permission2.setHighlightColor(Color.TRANSPARENT); // prevent TextView change background when highlight
                    }
                }

            }

        } else if ((requestCode == 22 && resultCode != Activity.RESULT_OK)) {

            // A cancelled or failed pick for request 22 goes to StorageAccess.handleAccessDenied,
            // as it does for 23 below.
            StorageAccess.handleAccessDenied(this);

        }


        // Unlike request 22, the banner check here runs even when data is null, and the banner
        // becomes visible whenever either check fails.
        if (requestCode == 23 && resultCode == Activity.RESULT_OK) {

            if (data != null) {
                Uri treeUri = data.getData();

                //  Provide persistable permissions using takePersistableUriPermission()
                getContentResolver().takePersistableUriPermission(treeUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            }


            //check if give access
            View linearLayout_permission2 = findViewById(R.id.linear_permission);

            if (StorageAccess.checkAccess(this, true
                    , false) &&
                    StorageAccess.checkBusinessAccess(this,
                            true
                            , false)) {
                //give access
                linearLayout_permission2.setVisibility(View.GONE);

            } else {

                linearLayout_permission2.setVisibility(View.VISIBLE);

            }

        } else if (requestCode == 23 && resultCode != Activity.RESULT_OK) {

            StorageAccess.handleAccessDenied(this);

        }


    }
}
