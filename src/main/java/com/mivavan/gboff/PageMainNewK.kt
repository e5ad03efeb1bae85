/*
 * Sets up the app's main screen. It applies the locale and theme, runs one-time database column
 * additions, and reads the stored purchase state. It then requests permissions, checks for a store
 * update, and builds a two-tab pager with a floating shortcut menu; non-purchasers also get an
 * interstitial ad. The "Shared_App_pref" preferences hold the purchase fields that onCreate, the
 * options menu and showProDialog all read, and subscriptionProblem passes the problem state from
 * onCreate or the menu to showProDialog. Each permission answer leads into
 * askIgnoreBatteryOptimization, and folder-picker results arrive through onActivityResult. The
 * companion's instance field points to the most recently created activity.
 */
package com.mivavan.gboff

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.material.snackbar.Snackbar
import com.mivavan.gboff.databinding.CustomDialogExitAppBinding
import com.mivavan.gboff.databinding.CustomDialogMoreAppBinding
import com.mivavan.gboff.databinding.DialogProBinding
import com.mivavan.gboff.databinding.IgnoreBatteryBinding
import helpers.StorageAccess
import com.mivavan.gboff.databinding.PageMainNewBinding

import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * Several preference writes below use commit(), which writes synchronously; the annotation
 * silences the lint check that flags that call.
 */
@SuppressLint("ApplySharedPref")
class PageMainNewK : BaseActivity() {

    /**
     * Bound in onCreate to "Shared_App_pref"; it holds the purchase fields, language keys and
     * first-run flags used across this class, and purchasePrefs returns it.
     */
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var binding: PageMainNewBinding
    private lateinit var billingManager: BillingManager
    /**
     * Preference file for the battery-optimization and run-service "don't show again" choices read
     * in askIgnoreBatteryOptimization.
     */
    private val prefsFile = "MyPrefsFile1"
    /**
     * Assigned in onCreate before the column additions, so the null checks there always pass on
     * this path.
     */
    private var dbHelper: DatabaseHelper? = null
    private var updateManager: AppUpdateManager? = null
    /**
     * Preference file whose "is_checked_onhold" entry suppresses the automatic pro dialog once the
     * user ticks its checkbox and taps Later.
     */
    private val prefPurchase = "PrefPurchaseCheckbox"
    /**
     * Loaded in onCreate and reloaded in showProDialog; only the exact value "checked" blocks the
     * automatic dialog.
     */
    private var isCheckedOnHold: String? = null
    /**
     * Cleared by the store button (PlayStoreClickListener) before it opens the subscriptions. Once
     * set, the pro dialog shows the problem text for as long as auto-renew is still flagged.
     */
    @JvmField var subscriptionProblem = false
    /**
     * Chooses between two prompts. If the app is still battery-optimized, a non-cancelable dialog
     * asks for the exemption unless the stored skip flag has moved off its default. If the app is
     * already exempt, or the device runs API 23 or lower, the service dialog appears unless
     * "skipMessageRunService" equals "checked". The Huawei/Honor branch passes mode 0 to the
     * listeners, and the other branch passes mode 1.
     */
    fun askIgnoreBatteryOptimization() {
        // Huawei and Honor devices are checked first, so they take mode 0 whatever their API
        // level. Other makers reach the battery check only when the API is strictly above 23 (M).
        if (Build.MANUFACTURER.equals("Huawei", ignoreCase = true) || Build.MANUFACTURER.equals(
                "Honor",
                ignoreCase = true
            )
        ) {

            val intent = Intent()
            val packageName = packageName
            try {
                val pm = getSystemService(POWER_SERVICE) as PowerManager
                // Already exempt means the battery dialog is skipped and the service dialog is
                // considered instead.
                if (!pm.isIgnoringBatteryOptimizations(packageName)) {

                    val prefs: SharedPreferences = this.getSharedPreferences(
                        prefsFile, AppCompatActivity.MODE_PRIVATE
                    )
                    // A missing key returns the default "NOT checked Optimized", which is the only
                    // value that lets the dialog show. Any other stored string hides it for good.
                    val isChecked: String? = prefs.getString(
                        "skipMessage Optimized",
                        "NOT checked Optimized"
                    )

                    val builder = AlertDialog.Builder(this)
                    val dialogIgnoreBatteryBinding = IgnoreBatteryBinding.inflate(layoutInflater)
                    val checkSkip = dialogIgnoreBatteryBinding.checkBox
                    builder.setMessage(getString(R.string.ignoring_battery))
                        .setCancelable(false)
                        .setView(dialogIgnoreBatteryBinding.root)
                        .setTitle(getString(R.string.permissions_required))
                        .setPositiveButton("Let's go", BatteryOptimizationListener(intent, packageName, this, 0))
                        .setNegativeButton("Later", OptimizedDialogListener(checkSkip, 0, prefs))
                    val alert = builder.create()
                    // The dialog is built even when it is not shown, so the listeners are only
                    // attached and never invoked in that case.
                    if (isChecked == "NOT checked Optimized") alert.show()
                } else {

                    // Same run-service check as in the other two branches, wrapped so a failure in
                    // the dialog helper is only logged.
                    try {
                        val prefs = getSharedPreferences(prefsFile, 0)
                        val isCheckedRun =
                            prefs.getString("skipMessageRunService", "NOT checked")
                        if (isCheckedRun != "checked")
                            ThemeHelper.showServiceDialog(this,0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            val intent = Intent()
            val packageName = packageName
            try {
                val pm = getSystemService(POWER_SERVICE) as PowerManager
                if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                    val prefs: SharedPreferences = this.getSharedPreferences(
                        prefsFile, AppCompatActivity.MODE_PRIVATE
                    )


                    val isChecked: String? = prefs.getString(
                        "skipMessage Optimized",
                        "NOT checked Optimized"
                    )
                    val builder: AlertDialog.Builder = AlertDialog.Builder(this)

                    val dialogIgnoreBatteryBinding = IgnoreBatteryBinding.inflate(layoutInflater)
                    val checkSkip = dialogIgnoreBatteryBinding.checkBox
                    builder.setMessage(getString(R.string.ignoring_battery))
                        .setCancelable(false)
                        .setView(dialogIgnoreBatteryBinding.root)
                        .setTitle(getString(R.string.permissions_required))
                        .setPositiveButton(R.string.lets_go, BatteryOptimizationListener(intent, packageName, this, 1))
                        .setNegativeButton(R.string.later, OptimizedDialogListener(checkSkip, 1, prefs))
                    val alert: AlertDialog = builder.create()
                    if (isChecked == "NOT checked Optimized") alert.show()
                } else {


                    try {
                        val prefs = getSharedPreferences(prefsFile, 0)
                        val isCheckedRun =
                            prefs.getString("skipMessageRunService", "NOT checked")
                        if (isCheckedRun != "checked") {
                            ThemeHelper.showServiceDialog(this,0)
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                val prefs = getSharedPreferences(prefsFile, 0)
                val isCheckedRun =
                    prefs.getString("skipMessageRunService", "NOT checked")
                if (isCheckedRun != "checked") {
                    ThemeHelper.showServiceDialog(this,0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The first back press on any tab other than tab 0 just returns to tab 0. At tab 0, the exit
     * dialog appears unless "is_checked" in "pref__more_app_check_box" is true; in that case the
     * app goes straight to the home screen.
     */
    override fun onBackPressed() {

        if (binding.pager.currentItem != 0) {
            binding.pager.currentItem = 0
            return
        }

        // This local shadows the class field and points to a different preference file, and that
        // file is also handed to HomeDialogListener.
        val sharedPreferences = getSharedPreferences("pref__more_app_check_box", Context.MODE_PRIVATE)
        val isChecked: Boolean = sharedPreferences.getBoolean("is_checked", false)
        if (!isChecked) {
            val dialog = Dialog(this, R.style.Theme_Dialog)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            val exitBinding = CustomDialogExitAppBinding.inflate(layoutInflater)
            val dontShowAgainCheckBox = exitBinding.checkBoxDontShowNewApp
            val imageViewAppLock = exitBinding.imageViewAppLock
            val textViewExit = exitBinding.textViewExit
            dialog.setContentView(exitBinding.root)

            // Pulses the lock image between its current scale and 1.2; with REVERSE and INFINITE,
            // each half-cycle takes 1100 ms and it never stops on its own.
            val zoomOutIn = ObjectAnimator.ofPropertyValuesHolder(
                imageViewAppLock,
                PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                PropertyValuesHolder.ofFloat("scaleY", 1.2f))

            zoomOutIn.repeatCount = ObjectAnimator.INFINITE
            zoomOutIn.repeatMode = ObjectAnimator.REVERSE
            zoomOutIn.duration = 1100
            zoomOutIn.start()
            // Without this cancel, the infinite animator would keep running after the dialog
            // closes.
            dialog.setOnDismissListener { zoomOutIn.cancel() }

            imageViewAppLock.setOnClickListener {
                dialog.dismiss()
            }
            // The exit text's listener receives the checkbox, the preference file and the dialog,
            // so any "don't show again" write and the exit itself happen there.
            textViewExit.setOnClickListener(HomeDialogListener(dontShowAgainCheckBox, sharedPreferences, this, dialog))
            dialog.show()
        } else {

            // The launcher intent sends the user to the home screen, and finish() then ends this
            // activity; a failure is reported with a toast instead.
            try {
                val startMain = Intent(Intent.ACTION_MAIN)
                startMain.addCategory(Intent.CATEGORY_HOME)
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(startMain)
                finish()
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(
                    this,
                    "Error please restart you phone and try again",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Order matters here: the locale is set before the layout is inflated so resources resolve in
     * the chosen language, and the purchase preferences are read before the billing manager and
     * the pro-dialog check. Permission requests come before askIgnoreBatteryOptimization, which
     * runs here only when the permissions are already granted.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeHelper.applyTheme(
            this,
            if (ThemeHelper.isNightMode(this)) R.style.AppTheme_NoActionBar_Base_Night else R.style.AppTheme_NoActionBar
        )
        // The field is bound before everything else in onCreate, since the language block, the
        // migrations, the purchase checks and the menu all read it.
        sharedPreferences = getSharedPreferences("Shared_App_pref", MODE_PRIVATE)
        try {
            val language_phone =
                getSharedPreferences("Shared_App_pref", MODE_PRIVATE).getString(
                    "app_pref_language_phone",
                    "en"
                )
            // Runs only when the device language differs from the one last stored. Example: stored
            // "en" and device "tr" gives index 4, so "tr" is saved as both the phone language and
            // the app language. With device "fr", only the phone language becomes "fr" and the app
            // language is kept.
            if (language_phone != Locale.getDefault().language) {
                val languageArray = ArrayList<String>()
                languageArray.add("en")
                languageArray.add("pt")
                languageArray.add("hi")
                languageArray.add("zu")
                languageArray.add("tr")
                languageArray.add("ar")
                languageArray.add("in")
                var isInLanguageArray = false
                var index = 0
                val pp = languageArray.size - 1
                var value: String
                // The loop covers 0..size-1, so pp is the last valid index; with seven entries it
                // is 6.
                for (i in 0..pp) {
                    value = languageArray[i]
                    if (value == Locale.getDefault().language) {
                        isInLanguageArray = true
                        index = i
                        break
                    }
                }
                val newLanguagePhone = Locale.getDefault().language
                getSharedPreferences("Shared_App_pref", MODE_PRIVATE).getString(
                    "app_pref_language_phone",
                    "en"
                )
                // Storing the new device language means the next launch skips this block until the
                // device language changes again.
                getSharedPreferences("Shared_App_pref", MODE_PRIVATE)
                    .edit().putString("app_pref_language_phone", newLanguagePhone)
                    .commit()
                // Only a supported language overwrites the app language, so an unsupported device
                // language keeps the earlier choice.
                if (isInLanguageArray) {
                    sharedPreferences.edit().putString("app_pref_language", languageArray[index]).commit()
                }
            }
            Locale.getDefault().language
            // With no stored app language, the string "defaultLanguage" is passed to the helper.
            AppHelper.setLanguage(
                this,
                getSharedPreferences("Shared_App_pref", MODE_PRIVATE)
                    .getString("app_pref_language", "defaultLanguage")
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding = PageMainNewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Points the companion field at this instance; onDestroy clears it only if it still refers
        // to this object.
        instance = this
        dbHelper = DatabaseHelper(this)
        // Portrait is locked on every API level except 26 (O), which keeps the screen's default
        // orientation.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        try {
            // The update check is asynchronous, so onCreate carries on while the store answers; a
            // failure to create the manager only skips the check.
            updateManager = AppUpdateManagerFactory.create(getApplicationContext());
            checkForUpdate();
        }catch (e:Exception){
            e.printStackTrace();
        }
        // Check if you have the permission and if not ask it
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if(AppHelper.checkPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // The rationale flag is false both before the first request and after a permanent
                // denial, so the request is sent in those cases. When it is true, the user has
                // declined before, and the indefinite snackbar links to the app's notification
                // settings instead.
                if (!this.shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) {
                    this.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS),11)
                }else {
                    val snackbar = Snackbar.make(binding.contentLayout,resources.getString(R.string.notification_blocked),Snackbar.LENGTH_INDEFINITE)
                    snackbar.setAction(resources.getString(R.string.go_to_settings),object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            val i = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            startActivity(i)
                        }
                    })
                    snackbar.show()
                }
            }

        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            if(AppHelper.checkPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                val snackbar = Snackbar.make(binding.contentLayout,resources.getString(R.string.notification_blocked),Snackbar.LENGTH_INDEFINITE)
                snackbar.setAction(resources.getString(R.string.go_to_settings),object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        val i = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        startActivity(i)
                    }
                })
                snackbar.show()
            }
        }
        val showAdsBanner = sharedPreferences.getBoolean("show_ads", false)
        val openFromWidget = sharedPreferences.getBoolean("open_from_widget", false)
        try {
            AppHelper.loadSmallNativeAd(
                this,
                StringCodec.decode(StringCodec.decode("M8SobpG8uOZDBRGw8KMNpnKFTHqt5EtH0bRWVWVWp+Vve5KbMHbudD3in/aVYmrsQ+M9u87OZLjE9/ZNcpgy5tBJ/DoFnQ/YPhelprvAVBg="))
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Each migration flag defaults to true, and after the first pass it is set to false so
        // later launches skip the ALTER TABLE statements.
        val isFirstTime = sharedPreferences.getBoolean("bool_Add_Field", true)
        if (isFirstTime) {
            if (dbHelper != null) {
                dbHelper!!.writableDatabase
                    .execSQL("ALTER TABLE Text_users ADD COLUMN PhotoByte BLOB")
                dbHelper!!.writableDatabase
                    .execSQL("ALTER TABLE Text_users ADD COLUMN timeimell long")
            }
            sharedPreferences
                .edit()
                .putBoolean("bool_Add_Field", false)
                .commit()
        }

        // business column insert in db
        val isFirstTimeBuss = sharedPreferences.getBoolean("bool_Add_FieldB", true)
        // A separate flag adds the is_buss column to both tables, so installs that have already
        // run the first migration still get this one once.
        if (isFirstTimeBuss) {
            if (dbHelper != null) {
                val db = dbHelper!!.writableDatabase
                db.execSQL("ALTER TABLE Title_users ADD COLUMN is_buss integer")
                db.execSQL("ALTER TABLE Text_users ADD COLUMN is_buss integer")
            }
            sharedPreferences
                .edit()
                .putBoolean("bool_Add_FieldB", false)
                .commit()
        }
        val isPurchased = sharedPreferences.getBoolean("bool_is_purchase", false)
        val purchaseID = sharedPreferences.getString("id_purchase", "")
        val purchaseType = sharedPreferences.getString("type_purchase", "")
        sharedPreferences.getLong("date_purchase", -1)
        val autoRenewing_purchase = sharedPreferences.getBoolean("bool_autoRenewing_purchase", false)
        val purchaseCheckPrefs = getSharedPreferences(prefPurchase, Context.MODE_PRIVATE)
        purchaseCheckPrefs.getString("is_checked", "NOT checked")
        isCheckedOnHold = purchaseCheckPrefs.getString("is_checked_onhold", "NOT checked")
        // Both callbacks are handed to the billing classes. This one reacts only when a message is
        // present and the code equals the primary-switch constant, and that branch does nothing.
        val checkSubscriptionResult = ResultCallback { responseCode, purchases, message, obj ->

            if (message != null) {
                if (responseCode == DefaultPurchase.RESULT_CODE_SUBSCRIPTION_PRIMARY_SWITCH){
                    // User is active on a primary subscription, but changed subscription to another subscription.
                }

            }
        }
        val purchaseVerificationResult = ResultCallback { responseCode, purchases, message, obj ->
        }
        val purconfig = PurchaseConfig(20)
        billingManager = BillingManager(purconfig, this, purchaseVerificationResult)
        billingManager.listener = PurchaseListener(this, 11, checkSubscriptionResult)
        // Not purchased while auto-renew is still flagged counts as a subscription problem. The
        // flag is set even when the dialog is suppressed, so a later tap on the purchase menu
        // shows the problem text.
        if (!sharedPreferences.getBoolean("bool_is_purchase", false)
            && sharedPreferences.getBoolean("bool_autoRenewing_purchase", false)
        ) {
            subscriptionProblem = true
            // Argument 1 makes showProDialog display the "don't show again" checkbox.
            if (isCheckedOnHold != "checked") {
                showProDialog(1)
            }
        }

        // On API 33 and up only contacts are requested, under code 1344. Older versions request
        // storage and contacts together under code 1343, and onRequestPermissionsResult matches
        // results by those codes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val c1 = checkSelfPermission(Manifest.permission.READ_CONTACTS)
            if (c1 == PackageManager.PERMISSION_GRANTED) {
                try {
                    askIgnoreBatteryOptimization()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), 1344)
            }
        } else {
            // Both permissions must already be granted to skip the request; if either is missing,
            // both are asked for again.
            val c1 = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            val c2 = checkSelfPermission(Manifest.permission.READ_CONTACTS)
            if (c1 == PackageManager.PERMISSION_GRANTED && c2 == PackageManager.PERMISSION_GRANTED) {
                try {
                    askIgnoreBatteryOptimization()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_CONTACTS
                    ), 1343
                )
            }
        }

        // This non-cancelable dialog can appear on top of the permission request and the battery
        // dialog started above, since none of them waits for the others.
        if (!AppHelper.areNotificationsEnabled(this)) {
            AlertDialog.Builder(this)
                .setMessage(R.string.descrip_enable_notification)
                .setTitle(R.string.permissions_required)
                .setCancelable(false)
                .setPositiveButton(
                    getString(R.string.grant_permission),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, id: Int) {

                            val intent = Intent()
                            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS

                            //for Android 5-7
                            intent.putExtra("app_package", packageName)
                            intent.putExtra("app_uid", applicationInfo.uid)

                            // for Android 8 and above
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                            startActivity(intent)
                        }
                    }).show()
        }
        // finish() does not return from onCreate, so the remaining setup still runs when the
        // package names differ.
        if (packageName != StringCodec.decode(StringCodec.decode("0Cz/mxsEVIY9ajff+31DYPJ8nEr5mPpXYr+B0RGBKnEai62dEnCyxYK+CrGjgid2"))) {
            try {
                finish()
            } catch (e: Exception) {
            }
        }
        StringCodec.setup(this)

        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            //noinspection ConstantConditions
            actionBar.setTitle(R.string.app_name)
        }
        // Tab 0 is Chats and tab 1 is More Features; onBackPressed relies on tab 0 being the first
        // page.
        var pagerAdapter = ViewPagerAdapter(supportFragmentManager, 0)
        var aFragment :Fragment = ChatsFragment()
        var chatBundle = Bundle(2);
        // Each fragment gets its own empty Bundle; the 2 is only an initial capacity.
        aFragment.setArguments(chatBundle)
        pagerAdapter.fragments.add(aFragment)
        pagerAdapter.titles.add("Chats")
        aFragment = MoreFeaturesFragment()
        chatBundle = Bundle(2);
        aFragment.setArguments(chatBundle)
        pagerAdapter.fragments.add(aFragment)
        pagerAdapter.titles.add("More Features")
        binding.pager.adapter  = pagerAdapter

        // The tab titles come from the adapter, so they follow the order of the titles list built
        // above.
        binding.tabs.setupWithViewPager(binding.pager)

        val menu: FloatingActionMenu = binding.pageMenu
        // The default is true, so the floating menu opens by itself only on the first launch,
        // after which the flag is committed as false.
        if (sharedPreferences.getBoolean("bool_float_open", true)) {
            sharedPreferences.edit().putBoolean("bool_float_open", false).commit()
            menu.open(true)
        }
        val contact: FloatingActionButton = binding.floatContact
        contact.setShowShadow(true)
        contact.setOnClickListener {
            startActivity(Intent(this@PageMainNewK, PageContact::class.java))
            menu.close(true)
        }
        val statusSave: FloatingActionButton = binding.floatStatusSave
        statusSave.setOnClickListener {
            // Under scoped storage the status list opens once WhatsApp's folder is granted; else the picker asks for it.
            if (!StorageAccess.requiresFolderAccess() || StorageAccess.checkAccess(this, false, true)) {
                startActivity(Intent(this@PageMainNewK, StatusPageMain::class.java).putExtra("is_busn", false))
                menu.close(true)
            }
        }
        val statusSaveB: FloatingActionButton = binding.floatStatusSaveB
        // Mirrors the regular status button but checks business folder access and passes is_busn
        // true to the status screen.
        statusSaveB.setOnClickListener {
            if (!StorageAccess.requiresFolderAccess() || StorageAccess.checkBusinessAccess(this, false, true)) {
                startActivity(Intent(this@PageMainNewK, StatusPageMain::class.java).putExtra("is_busn", true))
                menu.close(true)
            }
        }
        val dial: FloatingActionButton = binding.floatDial
        dial.setOnClickListener {
            startActivity(Intent(this@PageMainNewK, PageDial::class.java))
            menu.close(true)
        }

        // The listener receives the floating menu, so page changes can act on it.
        binding.pager.addOnPageChangeListener(PageVisibilityListener(menu))

        // The interstitial and its warning toast are skipped once the purchase flag is true. The
        // ad unit id goes through StringCodec.decode twice before use.
        if (!sharedPreferences.getBoolean("bool_is_purchase",false)) {
            val adRequest = AdRequest.Builder().build()
            val loadCallback = DelayedAdLoadCallback(this)
            val adUnitId = StringCodec.decode(StringCodec.decode("M8SobpG8uOZDBRGw8KMNps32i3zosNVlFAicAu1i+W8xKmdJ6PFJcC4I9shVIu0NT7Ua0yVkc7Jkilw+35pi90+fZuG1+c2XhBG/ysXAit8="))
                // The toast is shown before the load starts, so it appears whether or not an ad is
                // actually loaded.
                Toast.makeText(
                    this,getString(R.string.maybe_you_will_see_an_ads_now),
                    Toast.LENGTH_LONG
                ).show()
             InterstitialAd.load(this, adUnitId, adRequest, loadCallback)
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_page, menu)
        try {
            // The field was bound in onCreate, which runs before the menu is created, so the icon
            // reflects the stored purchase flag.
            val isPurchased = sharedPreferences.getBoolean("bool_is_purchase", false)
            if (isPurchased) menu.findItem(R.id.menu_purchaise).setIcon(R.drawable.baseline_payment_white_24dp) else menu.findItem(
                R.id.menu_purchaise
            ).setIcon(R.drawable.ic_crown)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * Items other than the purchase item fall through to super after their own action. The
     * purchase item always returns true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.menu_purchaise) {
            val isPurchased = sharedPreferences.getBoolean("bool_is_purchase", false)
            // A non-purchaser without auto-renew goes to the purchase screen. A non-purchaser with
            // auto-renew still flagged is marked as a subscription problem. A purchaser sees the
            // status dialog.
            if (!isPurchased) {
                val autoRenewing_purchase =
                    sharedPreferences.getBoolean("bool_autoRenewing_purchase", false)
                if (!autoRenewing_purchase) {
                    val intent = Intent(this, PagePurchase::class.java)
                    intent.putExtra("open_activity_by", 0)
                    startActivity(intent)
                    return true
                } else {
                    subscriptionProblem = true
                }

            }
            // Argument 0 hides the "don't show again" checkbox, since the user opened this dialog
            // from the menu.
            showProDialog(0)
            return true
        } else if (id == R.id.menu_more) {
            try {
                startActivity(Intent(this, PageSettings::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (id == R.id.menu_not_work) {
            try {
                startActivity(Intent(this, PageNotWorke::class.java))

            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(
                    this,
                    "Error please restart you phone and try again",
                    Toast.LENGTH_LONG
                ).show()
            }
        } else if (id == R.id.more_app) {
            // Each Play Store button passes its own mode (0 or 1) to PlayStoreClickListener
            // together with the dialog, so that listener decides what to open and when to dismiss.
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            val moreAppBinding = CustomDialogMoreAppBinding.inflate(layoutInflater)
            val dialogButtonInstagramDownloadBtn = moreAppBinding.buttonDownload
            val dialogButtonResetDeletedMediaDownloadBtn = moreAppBinding.buttonDownloadResetDeletedMedia
            val dialogButtonCloseIv = moreAppBinding.dialogButtonClose
            dialog.setContentView(moreAppBinding.root)
            dialogButtonCloseIv.setOnClickListener { dialog.dismiss() }
            dialogButtonInstagramDownloadBtn.setOnClickListener(PlayStoreClickListener(this, dialog, 0))
            dialogButtonResetDeletedMediaDownloadBtn.setOnClickListener(PlayStoreClickListener(this, dialog, 1))
            dialog.show()
        } else if (id == R.id.disclaimer) {
            try {
                startActivity(Intent(this, Disclaimer::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Argument 1 (automatic display from onCreate) shows the "don't show again" checkbox, and any
     * other value hides it. The receipt, renewal type and date come from the purchase fields in
     * "Shared_App_pref".
     */
    private fun showProDialog(onhold_switchPrimary: Int) {
        val dialog = Dialog(
            this
        )
        val proBinding = DialogProBinding.inflate(layoutInflater)
        val buttonClose = proBinding.btnClose
        val buttonLater = proBinding.btnLater
        val dontShowAgainCheckBox = proBinding.checkBox24
        val receiptNumberTV = proBinding.textReceiptNumber
        val renewalTypeTV = proBinding.textRenewalType
        val subscribeDateTV = proBinding.textDateSubscription
        val primaryTV = proBinding.textPrimary
        dialog.setContentView(proBinding.root)
        val window = dialog.window
        if (window != null) window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Reloads the on-hold choice, so the field matches the file even when it has changed since
        // onCreate.
        val checkSkip = this.getSharedPreferences(prefPurchase, AppCompatActivity.MODE_PRIVATE)

        isCheckedOnHold =
            checkSkip.getString("is_checked_onhold", "NOT checked")
        if (onhold_switchPrimary == 1) dontShowAgainCheckBox.visibility =
            View.VISIBLE else dontShowAgainCheckBox.visibility = View.GONE


        receiptNumberTV.setText(
            getString(R.string.receipt)+sharedPreferences.getString("id_purchase", "")
        )
        renewalTypeTV.setText(
            getString(R.string.renewal_type) + sharedPreferences.getString("type_purchase", "")
        )
        // A missing date gives Date(-1), one millisecond before the Unix epoch, so an empty record
        // shows that instant rather than a blank.
        subscribeDateTV.setText(
            getString(R.string.subscribe_date) + Date(sharedPreferences.getLong("date_purchase", -1))
        )

        // The problem text, the Later button and "FIX NOW" appear only when the problem flag is
        // set and auto-renew is still stored as true; otherwise the layout's default texts remain.
        if (subscriptionProblem){
            val autoRenewing_purchase = sharedPreferences.getBoolean("bool_autoRenewing_purchase", false)
            if(autoRenewing_purchase) {
                primaryTV.setText(R.string.there_is_a_problem_with_your_subscription);
                buttonLater.visibility = View.VISIBLE
                buttonClose.text = "FIX NOW"
            }
        }
        buttonLater.setOnClickListener {
            dialog.dismiss()
            // The choice is saved only from Later, and only when the box is ticked. onCreate's
            // check then skips the automatic dialog on later launches.
            if (dontShowAgainCheckBox.isChecked) {


                val editor = getSharedPreferences(prefPurchase, AppCompatActivity.MODE_PRIVATE).edit()
                editor.putString("is_checked_onhold", "checked")
                editor.apply()
            }
        }
        // Mode 2 sends the close or "FIX NOW" button to PlayStoreClickListener with the dialog.
        buttonClose.setOnClickListener(PlayStoreClickListener(this, dialog, 2))

        dialog.show()
    }

    /**
     * Gives other classes the same "Shared_App_pref" instance this activity reads its purchase
     * fields from.
     */
    fun purchasePrefs(): SharedPreferences = sharedPreferences

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Codes 1343 and 1344 match the requests made in onCreate. Code 11, the notification
        // request, has no branch, so its answer is ignored.
        when (requestCode) {
            1343 -> try {
                // If the request is interrupted, the result array can be empty; the index then
                // throws, and the outer catch only logs it.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    askIgnoreBatteryOptimization()
                } else {
                    AppHelper.onPermissionDenied(this)
                    Toast.makeText(
                        this,
                        getString(R.string.permission_needed_to_work_perfectly),
                        Toast.LENGTH_SHORT
                    ).show()
                    // The battery step runs after a denial too, so the permission answer always
                    // leads to askIgnoreBatteryOptimization.
                    try {
                        askIgnoreBatteryOptimization()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            1344 -> try {
                // Only contacts were requested under this code, so a single result is checked.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    askIgnoreBatteryOptimization()
                } else {
                    AppHelper.onPermissionDenied(this)
                    Toast.makeText(
                        this,
                        getString(R.string.permission_needed_to_work_perfectly),
                        Toast.LENGTH_SHORT
                    ).show()
                    try {
                        askIgnoreBatteryOptimization()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Compares the store's available version code with the installed one once the asynchronous
     * task completes. Only a strictly greater code starts the immediate flow; a failed task or a
     * null result does nothing.
     */
    private fun checkForUpdate(){
        if(updateManager != null) {
            updateManager!!.getAppUpdateInfo().addOnCompleteListener { appUpdateInfoTask ->
                if ((appUpdateInfoTask.isSuccessful && appUpdateInfoTask.result != null)) {
                    if (appUpdateInfoTask.result.availableVersionCode() > getPackageManager()
                            .getPackageInfo(getPackageName(), 0).versionCode
                    ) {
                        Log.i(
                            "onFailure",
                            "if" + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode
                        );
                        startUpdateFlow(appUpdateInfoTask.result);
                    }
                }
            }
        }
    }

    /**
     * Request code 20 has no branch in onActivityResult, so the update flow's result is not
     * handled there.
     */
    private fun startUpdateFlow(updateInfo: AppUpdateInfo?){
        try {
            if(updateManager != null) {
                val options = AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE);
                // The client opens the flow once per answer, and only where the answer allows an
                // immediate update. Request code 20 is used for its result.
                if(updateInfo != null) {
                    updateManager!!.startUpdateFlowForResult(updateInfo, this, options, 20);
                }
            }
        }catch (e: IntentSender.SendIntentException){
            e.printStackTrace();
        }
    }

    /**
     * Code 22 is the regular folder picker and code 23 the business one. After an approval, the
     * grant is made persistable and the permission banner is shown or hidden to match the current
     * access. Any other result routes to StorageAccess.handleAccessDenied.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                val treeUri = intent.data
                val takeFlags: Int =
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                // Taking the persistable grant keeps folder access across restarts instead of only
                // for this result.
                contentResolver.takePersistableUriPermission(treeUri!!, takeFlags)
                val text_permission = findViewById<TextView>(R.id.text_permission)!!
                val linear_permission =
                    findViewById<LinearLayout>(R.id.linear_permission)!!
                // With both folders granted, the banner hides. With only the regular one, it shows
                // a link asking for business access. With neither, the banner is left as it was.
                if (StorageAccess.checkAccess(this, true, false) && StorageAccess.checkBusinessAccess(
                        this,
                        true,
                        false
                    )
                ) {
                    linear_permission.visibility = View.GONE;
                }else  if (StorageAccess.checkAccess(this, true, false)) {
                    linear_permission.visibility = View.VISIBLE;

                    val text = getString(R.string.permission_11_granted_enable_permission_for_buss)
                    val spToolHost = SpannableString(text)
                    // The clickable span covers the last 12 characters of the localized text; for
                    // a 60-character string that is 48..60. Changing the string's ending means
                    // changing this offset too.
                    spToolHost.setSpan(
                        PermissionLinkSpan(1,this),
                        text.length - 12, text.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    text_permission.text = spToolHost
                    text_permission.movementMethod =
                        LinkMovementMethod.getInstance()
                    text_permission.highlightColor = Color.TRANSPARENT
                }
            }
        } else if (requestCode == 22 && resultCode != Activity.RESULT_OK) {
            StorageAccess.handleAccessDenied(this)
        }
        // Unlike code 22, this branch updates the banner even when the result carries no data,
        // showing it until both folders are granted.
        if (requestCode == 23 && resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                val treeUri = intent.data
                val takeFlags: Int =
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                contentResolver.takePersistableUriPermission(treeUri!!, takeFlags)
            }
            val linear_permission =
                findViewById<LinearLayout>(R.id.linear_permission)!!
            if (StorageAccess.checkAccess(this, true, false) && StorageAccess.checkBusinessAccess(
                    this,
                    true,
                    false
                )
            ) {
                linear_permission.visibility = View.GONE;
            }else{
                linear_permission.visibility = View.VISIBLE;
            }
        } else if (requestCode == 23 && resultCode != Activity.RESULT_OK) {
            StorageAccess.handleAccessDenied(this)
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // A recreated activity can run onCreate before the old instance's onDestroy, so the
        // identity check keeps the old instance from clearing the new reference.
        if (instance === this) instance = null
    }

    /**
     * Set in onCreate, so it refers to the most recently created instance of this activity, and
     * cleared when that instance is destroyed.
     */
    companion object {
        @JvmField var instance: PageMainNewK? = null
    }
}
