/*
 * Click handler for the PageDial keypad, one instance per key, with index choosing the action.
 * Digit keys pass their character to dial.insertText, two keys call placeCall with 1 or 0, and one
 * deletes the character before the cursor. One key opens PageChatDetail for the dialed number.
 * Before starting it, that key records the conversation target (title, number, voice and video
 * ids, chat id) in dial.preferences. The new page is given only a show_keyboard extra, so those
 * values travel through the shared preferences.
 */
package com.mivavan.gboff;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public final class DialKeyListener implements View.OnClickListener {
    /**
     * Keys do not follow numeric order: 0 is digit 1, 1 to 4 are 7, 8, 9 and 0, and 9 to 12 are 2
     * to 5. Any other value is 6. Indexes 5 to 8 are actions.
     */
    public final int index;

    public final PageDial dial;

    public DialKeyListener(PageDial dial, int i) {
        this.index = i;
        this.dial = dial;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                dial.insertText("1");
                return;
            case 1:
                dial.insertText("7");
                return;
            case 2:
                dial.insertText("8");
                return;
            case 3:
                dial.insertText("9");
                return;
            case 4:
                dial.insertText("0");
                return;
            case 5:
                dial.placeCall(1);
                return;
            case 6:
                dial.placeCall(0);
                return;
            case 7:
                // An invalid full number shows a snackbar and returns before any preference is
                // written.
                if (!dial.countryPicker.isValidFullNumber()) {
                    Snackbar.make(dial.primaryLayout, dial.getString(R.string.invalid_phone_number), Snackbar.LENGTH_LONG).show();
                    return;
                } else {
                    ArrayList<Contact> contacts = dial.contactsManager.getContacts(0);
                    Contact contact = null;
                    // first saved contact whose number matches the dialed one
                    for (int position = 0; position < contacts.size(); position++) {
                        // Saved numbers must equal the trimmed full number exactly, so a saved
                        // number with other spacing or punctuation does not match.
                        if (contacts.get(position).number.equals(dial.countryPicker.getFullNumber().trim())) {
                            contact = contacts.get(position);
                            break;
                        }
                    }
                    ChatEntry chat;
                    if (contact != null) {
                        // commit() writes synchronously, so every value below is stored before
                        // PageChatDetail is started further down.
                        PrefsUtil.putBoolean(dial.preferences, "app_pref_unsaved_contact", false);
                        dial.preferences.edit().putString("app_pref_title_conversation", contact.name).commit();
                        dial.preferences.edit().putString("app_pref_number_phone_user", contact.number).commit();
                        dial.preferences.edit().putLong("app_pref_number_phone_id_voice", contact.voiceId).commit();
                        dial.preferences.edit().putLong("app_pref_number_phone_id_video", contact.videoId).commit();
                        // When findChatByNumber returns null, id is written as 0 rather than
                        // keeping whatever value an earlier call left.
                        chat = dial.contactsManager.findChatByNumber(0, contact.number);
                        if (chat == null) {
                            dial.preferences.edit().putInt("id", 0).commit();
                        } else {
                            dial.preferences.edit().putInt("id", chat.id).commit();
                        }
                    } else {
                        // An unsaved number gets -1 for both call ids and uses the plus-prefixed
                        // full number as its title. The stored number and the chat lookup use
                        // getFullNumber instead.
                        PrefsUtil.putBoolean(dial.preferences, "app_pref_unsaved_contact", true);
                        dial.preferences.edit().putLong("app_pref_number_phone_id_voice", -1).commit();
                        dial.preferences.edit().putLong("app_pref_number_phone_id_video", -1).commit();
                        dial.preferences.edit().putString("app_pref_title_conversation", dial.countryPicker.getFullNumberWithPlus()).commit();
                        dial.preferences.edit().putString("app_pref_number_phone_user", dial.countryPicker.getFullNumber()).commit();
                        chat = dial.contactsManager.findChatByNumber(0, dial.countryPicker.getFullNumber());
                        if (chat == null) {
                            dial.preferences.edit().putInt("id", 0).commit();
                        } else {
                            dial.preferences.edit().putInt("id", chat.id).commit();
                        }
                    }
                    try {
                        // The raw field text is stored trimmed, apart from the country-picker
                        // number saved above.
                        dial.preferences.edit().putString("app_pref_last_dial", dial.numberField.getText().toString().trim()).commit();
                        dial.preferences.edit().putInt("is_chat_buss", 0).commit();
                        Intent intent = new Intent(dial, PageChatDetail.class);
                        intent.putExtra("show_keyboard", 0);
                        dial.startActivity(intent);
                        // This flag is cleared only after startActivity returns. If the launch
                        // throws, the catch returns and the flag is left unchanged.
                        dial.preferences.edit().putBoolean("app_pref_is_call_dial", false).commit();
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
            case 8:
                EditText editText = dial.numberField;
                // Nothing is deleted when the field is missing or empty.
                if (editText == null || editText.getText().toString().equals("")) {
                    return;
                }
                try {
                    int selectionStart = dial.numberField.getSelectionStart();
                    String text = dial.numberField.getText().toString();
                    StringBuilder stringBuilder = new StringBuilder();
                    // Removes the character before the cursor. For example, text 12345 with the
                    // cursor at 3 becomes 1245, with the cursor at 2. With the cursor at 0,
                    // substring throws and the catch returns with the text unchanged.
                    stringBuilder.append(text.substring(0, selectionStart - 1));
                    stringBuilder.append(text.substring(selectionStart));
                    editText.setText(stringBuilder.toString());
                    dial.numberField.setSelection(selectionStart - 1);
                    return;
                } catch (Exception e) {
                    return;
                }
            case 9:
                dial.insertText("2");
                return;
            case 10:
                dial.insertText("3");
                return;
            case 11:
                dial.insertText("4");
                return;
            case 12:
                dial.insertText("5");
                return;
            default:
                dial.insertText("6");
                return;
        }
    }
}
