/*
 * Takes a phone number through a country picker and opens a send URI for it with an ACTION_VIEW
 * intent. onCreate applies the theme and uses two preference flags to decide whether to show an
 * interstitial. It then loads the native ads and ties the picker to the number field, after which
 * send(View) validates and dispatches the number. Pausing or destroying the page resets the
 * open_from_widget preference.
 */
package com.mivavan.gboff;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.hbb20.CountryCodePicker;

public class PageDirectChat extends BaseActivity {
    public CountryCodePicker countryPicker;
    public EditText phoneEditText;
    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this, ThemeHelper.isNightMode(this) ? R.style.AppTheme_Base_Night : R.style.AppTheme);
        setContentView(R.layout.page_direct_chat);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.direct_chat);
        this.prefs = getSharedPreferences("Shared_App_pref", 0);
        try {
            getIntent().getBooleanExtra("open_from_widget", false);
        } catch (Exception e) {
        }
        // No interstitial shows when either the purchase flag or show_ads is set, and show_ads is
        // cleared here, so it suppresses one opening only. For example, not purchased with
        // show_ads true gives no ad and resets the flag to false, and the next opening shows the
        // ad.
        if (this.prefs.getBoolean("bool_is_purchase", false) || this.prefs.getBoolean("show_ads", false)) {
            if (this.prefs.getBoolean("show_ads", false)) {
                PrefsUtil.putBoolean(this.prefs, "show_ads", false);
            }
        } else {
            AppHelper.showAdWithToast(this, StringCodec.decode(StringCodec.decode("M8SobpG8uOZDBRGw8KMNps32i3zosNVlFAicAu1i+W8xKmdJ6PFJcC4I9shVIu0NT7Ua0yVkc7Jkilw+35pi90+fZuG1+c2XhBG/ysXAit8=")));
        }
        this.prefs.getBoolean("bool_is_purchase", false);
        try {
            // Each ad load has its own try, so a failure in one still lets the other run.
            AppHelper.loadSmallNativeAd(this, StringCodec.decode(StringCodec.decode("M8SobpG8uOZDBRGw8KMNpnKFTHqt5EtH0bRWVWVWp+Vve5KbMHbudD3in/aVYmrsQ+M9u87OZLjE9/ZNcpgy5tBJ/DoFnQ/YPhelprvAVBg=")));

        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            AppHelper.loadNativeAd(this, StringCodec.decode(StringCodec.decode("M8SobpG8uOZDBRGw8KMNpnKFTHqt5EtH0bRWVWVWp+Vve5KbMHbudD3in/aVYmrsQ+M9u87OZLjE9/ZNcpgy5tBJ/DoFnQ/YPhelprvAVBg=")));
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        this.phoneEditText = (EditText) findViewById(R.id.editphone);
        this.countryPicker = (CountryCodePicker) findViewById(R.id.ccp);
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            // The SIM country ISO is lowercase, for example "in", while the picker takes an
            // uppercase name code such as "IN"; if this throws, the picker keeps its current
            // country.
            this.countryPicker.setCountryForNameCode(telephonyManager.getSimCountryIso().toUpperCase());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Registering the field lets isValidFullNumber and getFullNumberWithPlus combine the
        // chosen country code with the typed digits.
        this.countryPicker.registerCarrierNumberEditText(this.phoneEditText);
        this.countryPicker.setNumberAutoFormattingEnabled(false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        PrefsUtil.putBoolean(this.prefs, "open_from_widget", false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        PrefsUtil.putBoolean(this.prefs, "open_from_widget", false);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    public void send(View view) {
        try {
            // With country code 91 and digits 9876543210 the URI ends in phone=+919876543210, and
            // the text parameter stays empty.
            if (this.countryPicker.isValidFullNumber()) {
                String str = "whatsapp://send?text=&phone=" + this.countryPicker.getFullNumberWithPlus();
                startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(str)), 1002);
            } else {
                this.phoneEditText.setError(getString(R.string.please_enter_phone_number));
                Snackbar.make(findViewById(R.id.l_primary_direct), getString(R.string.invalid_phone_number), Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any failure, including no installed app able to handle the URI, ends in a long
            // toast.
            Toast.makeText(this, getString(R.string.error_please_try_again_later), Toast.LENGTH_LONG).show();
        }
    }
}
