/*
 * A dial pad that builds a phone number, checks it with CountryCodePicker and starts a voice or
 * video call. Keypad cards send DialKeyListener codes, and the system keyboard is suppressed.
 * placeCall(mode) saves the typed number as the last dial and looks for a stored contact with that
 * exact full number. With a match it starts the call through ThemeHelper after saving the
 * contact's voice and video ids. With no match, and when the service checked by AppUtils is
 * enabled, it opens a chat link and schedules DelayedAction three seconds later. onResume restores
 * the last dialled number, and permission results for codes 1332, 1333 and 1345 resume voice
 * calls, video calls and the contact load.
 */
package com.mivavan.gboff;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.hbb20.CountryCodePicker;

import java.util.ArrayList;

import helpers.AppUtils;
import helpers.WhatsAppHelper;

public class PageDial extends BaseActivity {


    public static final int DEFAULT_MODE = 0;
    public CardView cardOne;
    public CardView cardTwo;
    public CardView cardThree;
    public CardView cardFour;
    public CardView cardFive;
    public CardView cardSix;
    public CardView cardSeven;
    public CardView cardEight;
    public CardView cardNine;
    public CardView cardVideo;
    public CardView cardVoice;
    public CardView cardZero;
    public CardView cardBackspace;
    public EditText numberField;
    public CountryCodePicker countryPicker;
    public DatabaseHelper contactsManager;
    public FloatingActionButton addButton;
    public LinearLayout primaryLayout;

    /**
     * Reassigned in onCreate and again in onResume. placeCall relies on it being set.
     */
    public SharedPreferences preferences;


    public PageDial() {
        new ArrayList<>();
    }

    /**
     * mode 0 means a voice call and any other value means video. The number is saved before
     * validation, so even an invalid number is restored by onResume.
     */
    public final void placeCall(int mode) {


        final String last_dial = preferences.getString("app_pref_last_dial", "");


        // Set before the validity check, so the flag is true even when the invalid-number notice
        // follows.
        PrefsUtil.putBoolean(preferences, "app_pref_is_call_dial", true);

        // commit() writes synchronously, so the saved number is stored before the call path
        // continues; onResume reads it back.
        preferences.edit().putString("app_pref_last_dial", numberField.getText().toString().trim()).commit();
        numberField.getText().toString();
        // Only when countryPicker.isValidFullNumber() returns true does the call go ahead; otherwise the
        // invalid-number notice is shown.
        if (countryPicker.isValidFullNumber()) {

            final ArrayList<Contact> contacts_NEW = new ArrayList<>();
            // Takes the first stored contact whose number equals the picker's full number exactly.
            // getFullNumber is called again on each pass. No match leaves contactM null and leads
            // to the chat-link path.
            contacts_NEW.addAll(contactsManager.getContacts(0));

            Contact contactM = null;
            for (int j = 0; j < contacts_NEW.size(); j++) {

                if (contacts_NEW.get(j).number.equals(countryPicker.getFullNumber().trim())) {
                    contactM = contacts_NEW.get(j);
                    break;
                }
            }


            // The matched contact's voice and video ids are saved with synchronous commits before
            // the call starts.
            if (contactM != null) {

                preferences.edit().putLong("app_pref_number_phone_id_voice", contactM.voiceId).commit();
                preferences.edit().putLong("app_pref_number_phone_id_video", contactM.videoId).commit();

                if (mode == 0) {
                    // CALL_PHONE is requested with 1332 for voice and 1333 for video, so
                    // onRequestPermissionsResult can resume the right kind of call.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1332);
                    } else {

                        ThemeHelper.startVoiceCall(this, 0);

                    }
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1333);
                    } else {

                        ThemeHelper.startVideoCall(this, 0);

                    }
                }
            } else {
                // Without a stored contact, the call needs the service that AppUtils checks. The
                // two flags record which kind of call is wanted, and exactly one of them is set
                // true.
                if (AppUtils.isServiceEnabled(this)) {
                    if (mode == 0) {
                        PrefsUtil.putBoolean(preferences, "app_pref_call_voice", true);
                        PrefsUtil.putBoolean(preferences, "app_pref_video_call", false);

                    } else {
                        PrefsUtil.putBoolean(preferences, "app_pref_call_voice", false);
                        PrefsUtil.putBoolean(preferences, "app_pref_video_call", true);

                    }

                    try {
                        // The link carries the number with its leading plus and an empty text
                        // parameter. If no app handles the link, startActivity throws and the
                        // error toast is shown.
                        final String chatLink = "whatsapp://send?text=&phone=" + countryPicker.getFullNumberWithPlus().trim();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(chatLink));
                        startActivityForResult(i, 100);

                    } catch (Exception e) {
                        Toast.makeText(this, getString(R.string.error_please_try_again_later), Toast.LENGTH_LONG).show();

                    }

                    try {
                        // Posted whether or not the link opened. DelayedAction(25, this) runs 3000
                        // ms later on this thread's looper.
                        new Handler().postDelayed(new DelayedAction(25, this), 3000);
                    } catch (Exception e) {

                    }

                } else {

                    // When the service is off, only the dialog is shown and no call is attempted.
                    WhatsAppHelper.showServiceDialog(this);


                }
            }


        } else {

            Snackbar.make(primaryLayout, getString(R.string.invalid_phone_number), Snackbar.LENGTH_LONG).show();

        }


    }


    /**
     * READ_CONTACTS is requested with 1345. Whatever the answer, WorkerTask is started when no
     * contacts are stored yet, and a later grant starts it again.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeHelper.applyTheme(this, ThemeHelper.isNightMode(PageDial.this) ? R.style.AppTheme_Base_Night : R.style.AppTheme);

        setContentView(R.layout.page_dial);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.new_contacts);
        preferences = getSharedPreferences("Shared_App_pref", MODE_PRIVATE);


        preferences.getBoolean("show_ads_dial", true);

        if (!preferences.getBoolean("bool_is_purchase", false)) {
            preferences.getBoolean("show_ads_dial", true);
        }


        if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1345);
        }

        contactsManager = new DatabaseHelper(this);
        try {
            if (contactsManager.getContacts(0).size() == 0) {
                new WorkerTask(this).execute();

            }
        } catch (Exception e) {

        }

         /* phone_number  */
        numberField = (EditText) findViewById(R.id.editText);
        countryPicker = (CountryCodePicker) findViewById(R.id.ccp);
        try {
            // Preselects the country from the SIM's ISO code, upper-cased. Any failure, such as a
            // missing telephony service, is only printed.
            countryPicker.setCountryForNameCode(((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso().toUpperCase());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Binding the field lets the picker read its digits when placeCall checks and builds the
        // full number.
        countryPicker.registerCarrierNumberEditText(numberField);
        countryPicker.setNumberAutoFormattingEnabled(false);

        primaryLayout = (LinearLayout) findViewById(R.id.l_primary);


        numberField.addTextChangedListener(new DialTextWatcher(3, this));
        // Focus no longer opens the soft keyboard, so digits come from the keypad cards.
        numberField.setShowSoftInputOnFocus(false);
        cardOne = (CardView) findViewById(R.id.cardView_one);
        cardTwo = (CardView) findViewById(R.id.cardView_two);
        cardThree = (CardView) findViewById(R.id.cardView_tree);
        cardFour = (CardView) findViewById(R.id.cardView_fowr);
        cardFive = (CardView) findViewById(R.id.cardView_five);
        cardSix = (CardView) findViewById(R.id.cardView_six);
        cardSeven = (CardView) findViewById(R.id.cardView_seven);
        cardEight = (CardView) findViewById(R.id.cardView_eight);
        cardNine = (CardView) findViewById(R.id.cardView_nine);
        cardZero = (CardView) findViewById(R.id.cardView_zero);

        cardBackspace = (CardView) findViewById(R.id.cardView_backspace);
        cardVideo = (CardView) findViewById(R.id.cardView_video);
        cardVoice = (CardView) findViewById(R.id.cardView_voice);
        addButton = (FloatingActionButton) findViewById(R.id.floatingActionButtonAdd);

        // The DialKeyListener codes do not follow digit order. The trailing comments give the
        // mapping; 7 is the add button and 8 is backspace.
        cardOne.setOnClickListener(new DialKeyListener(this, 0)); // 1
        cardTwo.setOnClickListener(new DialKeyListener(this, 9)); // 2
        cardThree.setOnClickListener(new DialKeyListener(this, 10)); // 3
        cardFour.setOnClickListener(new DialKeyListener(this, 11)); // 4
        cardFive.setOnClickListener(new DialKeyListener(this, 12)); // 5
        cardSix.setOnClickListener(new DialKeyListener(this, 13)); // 6
        cardSeven.setOnClickListener(new DialKeyListener(this, 1)); // 7
        cardEight.setOnClickListener(new DialKeyListener(this, 2)); // 8
        cardNine.setOnClickListener(new DialKeyListener(this, 3)); // 9
        cardZero.setOnClickListener(new DialKeyListener(this, 4)); // 0
        cardVideo.setOnClickListener(new DialKeyListener(this, 5)); // video
        cardVoice.setOnClickListener(new DialKeyListener(this, 6)); // voice
        addButton.setOnClickListener(new DialKeyListener(this, 7));


        // Backspace starts INVISIBLE, which still keeps its layout space. Its click and long-click
        // listeners are attached now so they are ready once it is shown.
        cardBackspace.setVisibility(View.INVISIBLE);
        cardBackspace.setOnClickListener(new DialKeyListener(this, 8));

        cardBackspace.setOnLongClickListener(new BackspaceLongClick(PageDial.this));


    }

    /**
     * Splices text in at the selection start and ignores the selection end, so a selected range is
     * not replaced. For example, typing "5" into "1234" with the cursor at 2 gives "12534" with
     * the cursor at 3. The +1 step matches a single-character insert.
     */
    public final void insertText(String text) {
        int cursorPosition = numberField.getSelectionStart();
        String beforeText = numberField.getText().toString().substring(0, cursorPosition);
        String afterText = numberField.getText().toString().substring(cursorPosition);
        String newText = beforeText + text + afterText;
        numberField.setText(newText);
        // Move the cursor to the position after the inserted text
        numberField.setSelection(cursorPosition + 1);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_dialpad, menu);


        return true;
    }

    /**
     * Home returns true at once. The info item shows a cancelable tip dialog, and the widget item
     * opens WidgetHelpIntro; both then fall through to super.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        if (itemId == R.id.menu_info) {
            CheckBox box = ThemeHelper.checkBox;
            new AlertDialog.Builder(PageDial.this)
                    .setTitle(getString(R.string.tip))
                    .setMessage(getString(R.string.with_the_dialPad_you_can_make))
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.ok_i_understand), new DismissDialogListener()).show();
        }

        if (itemId == R.id.menu_widget) {

            final Intent intent = new Intent(PageDial.this, WidgetHelpIntro.class);
            startActivity(intent);
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Each request code is checked on its own. 1332 resumes a voice call and 1333 a video call,
     * both through ThemeHelper with argument 0, and 1345 runs WorkerTask. An empty result array
     * counts as a denial and shows the toast.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1332) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    ThemeHelper.startVoiceCall(this, 0);
                } catch (Exception ignored) {
                }
            } else {
                Toast.makeText(this, getString(R.string.permission_needed_to_work_perfectly), Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == 1333) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    ThemeHelper.startVideoCall(this, 0);
                } catch (Exception ignored) {
                }
            } else {
                Toast.makeText(this, getString(R.string.permission_needed_to_work_perfectly), Toast.LENGTH_SHORT).show();
            }
        }


        if (requestCode == 1345) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    new WorkerTask(this).execute();
                } catch (Exception e) {
                }
            } else {
                Toast.makeText(PageDial.this, getString(R.string.permission_needed_to_work_perfectly), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reloads the preferences and refills the field with the number placeCall last saved, so it
     * survives leaving the screen. The cursor moves to the end only when that number is non-empty.
     */
    @Override
    public final void onResume() {
        super.onResume();
        preferences = getSharedPreferences("Shared_App_pref", MODE_PRIVATE);


        numberField = (EditText) findViewById(R.id.editText);


        String last_dial = preferences.getString("app_pref_last_dial", "");

        numberField.setText(last_dial);
        if (numberField != null) {
            if (numberField.getText().toString() != null && numberField.getText().toString().length() > 0)

                numberField.setSelection(numberField.getText().toString().length());

        }


    }
}
