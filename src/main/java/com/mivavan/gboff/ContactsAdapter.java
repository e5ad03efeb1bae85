/*
 * Keeps two lists: allContacts, the full set handed in, and shown, the subset bound to rows.
 * filter rebuilds shown from allContacts each time, so a search can be narrowed or widened without
 * reloading. Every change to shown is followed by notifyDataSetChanged, since rows are read from
 * it. A tap writes the chat's details to "Shared_App_pref" and only then starts PageChatDetail.
 */
package com.mivavan.gboff;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The contacts list: one row a contact (name and number). A tap opens the app's chat with that
 * contact, with the same preferences the dial pad writes for a saved contact.
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.Holder> {

    public final PageContact activity;
    public List<Contact> allContacts;
    public List<Contact> shown;

    /**
     * contacts is a raw ArrayList whose elements are taken as Contact unchecked; the same list
     * object becomes allContacts, not a copy.
     */
    public ContactsAdapter(PageContact activity, ArrayList contacts) {
        this.activity = activity;
        setContacts(contacts);
    }

    public void setContacts(List<Contact> contacts) {
        allContacts = contacts;
        // shown is a fresh copy, so filtering never alters allContacts.
        shown = new ArrayList<>(contacts);
        notifyDataSetChanged();
    }

    /** Shows the contacts whose name or number contains the text. */
    public void filter(String text) {
        // A null text acts as an empty query, and an empty query matches every contact. Example: "
        // Ann " becomes "ann", which matches the name "Joanna".
        String query = text == null ? "" : text.toLowerCase(Locale.ROOT).trim();
        shown = new ArrayList<>();
        for (Contact contact : allContacts) {
            // String.valueOf turns a null name or number into the text "null", so there is no null
            // check. The number is matched without lowercasing and without the plus shown on
            // screen, so "44" matches "447…" while "+44" matches nothing.
            if (String.valueOf(contact.name).toLowerCase(Locale.ROOT).contains(query) || String.valueOf(contact.number).contains(query)) {
                shown.add(contact);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Contact contact = shown.get(position);
        holder.name.setText(contact.name);
        // The stored number has no plus, so one is added for display only.
        holder.number.setText("+" + contact.number);
        // The listener is set on every bind because a recycled row would otherwise keep the
        // listener of the contact it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openChat(contact);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    void openChat(Contact contact) {
        SharedPreferences prefs = activity.getSharedPreferences("Shared_App_pref", 0);
        // When no app chat exists yet for this number, an id of 0 is stored.
        ChatEntry chat = activity.contactStore.findChatByNumber(contact.isBuss, contact.number);
        // commit, not apply, writes the values synchronously, so they are stored before the next
        // screen is started.
        prefs.edit().putBoolean("app_pref_unsaved_contact", false)
                .putString("app_pref_title_conversation", contact.name)
                .putString("app_pref_number_phone_user", contact.number)
                .putLong("app_pref_number_phone_id_voice", contact.voiceId)
                .putLong("app_pref_number_phone_id_video", contact.videoId)
                .putInt("id", chat == null ? 0 : chat.id)
                .putInt("is_chat_buss", contact.isBuss).commit();
        Intent intent = new Intent(activity, PageChatDetail.class);
        intent.putExtra("show_keyboard", 0);
        activity.startActivity(intent);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView number;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.contact_name);
            number = view.findViewById(R.id.contact_number);
        }
    }
}
