/*
 * Shows the contacts kept by DatabaseHelper in a list, with search in the action bar and a refresh
 * item that runs WorkerTask. onCreate loads the stored contacts into the static contacts list,
 * starts WorkerTask when that list is empty, sorts it and hands it to ContactsAdapter. The add
 * button is shown and wired only for purchased users, and onCreateOptionsMenu hides the purchase
 * entry for them. READ_CONTACTS is requested with code 1345 both at start and on refresh, and a
 * grant starts WorkerTask.
 */
package com.mivavan.gboff;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;

public class PageContact extends BaseActivity {

    /**
     * Static, so it outlives the activity instance. It is assigned at the start of onCreate and
     * read later by onCreateOptionsMenu.
     */
    public static SharedPreferences preferences;
    public RecyclerView recyclerView;

    public FloatingActionButton addButton;
    public DatabaseHelper contactStore;
    public ContactsAdapter adapter;
    public PageContact activity;
    /**
     * A static list shared across instances. onCreate replaces it with the result of
     * getAllContacts before passing it to the adapter.
     */
    public static ArrayList contacts = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this, ThemeHelper.isNightMode(PageContact.this) ? R.style.AppTheme_Base_Night : R.style.AppTheme);
        setContentView(R.layout.page_contact_chat);
        getSupportActionBar().setTitle(R.string.contacts);
        preferences = getSharedPreferences("Shared_App_pref", MODE_PRIVATE);

        addButton = (FloatingActionButton) findViewById(R.id.floatingActionButton);

        // Purchased users get a visible add button wired to ClickAction(7). For everyone else the
        // button is GONE, so it takes no layout space.
        final boolean is_purchase_active = preferences.getBoolean("bool_is_purchase", false);
        if (is_purchase_active) {
            addButton.setOnClickListener(new ClickAction(7, this));
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }


        contactStore = new DatabaseHelper(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            AppHelper.loadSmallNativeAd(this, StringCodec.decode(StringCodec.decode("M8SobpG8uOZDBRGw8KMNpnKFTHqt5EtH0bRWVWVWp+Vve5KbMHbudD3in/aVYmrsQ+M9u87OZLjE9/ZNcpgy5tBJ/DoFnQ/YPhelprvAVBg=")));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // This only asks for permission. The load below runs whatever the answer, and a later
        // grant triggers another WorkerTask in onRequestPermissionsResult.
        if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1345);


        }


        activity = PageContact.this;

        preferences.getLong("app_pref_number_phone_id_voice", 0);
        preferences.getLong("app_pref_number_phone_id_video", 0);

        // If getAllContacts throws, the exception is swallowed and the static list keeps whatever
        // it held before.
        try {
            contacts = contactStore.getAllContacts();
            if (contacts.size() == 0) {
                new WorkerTask(this).execute();
            }
        } catch (Exception e) {

        }

        // Uses the elements' natural ordering. A failure here is ignored and the adapter still
        // gets the list.
        try {
            Collections.sort(contacts);
        } catch (Exception e) {

        }
        adapter = new ContactsAdapter(activity, contacts);


        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewC);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

        recyclerView.addItemDecoration(new ListDecoration(PageContact.this, 75));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new ListItemAnimator());


        recyclerView.setAdapter(adapter);

    }

    /**
     * The purchase entry is hidden when either the one-time or the auto-renewing purchase flag is
     * set. Errors there are swallowed so the search setup below still runs. Returning true makes
     * the menu show.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_page_contact_chat, menu);

        try {
            if (preferences.getBoolean("bool_is_purchase", false) || preferences.getBoolean("bool_autoRenewing_purchase", false)) {
                MenuItem item = menu.findItem(R.id.menu_purchaise);
                item.setVisible(false);
            }
        } catch (Exception e) {
        }


        // findItem returns null when the inflated menu has no such entry, and search setup is then
        // skipped.
        final MenuItem item = menu.findItem(R.id.action_search);

        if (item != null) {
            final SearchView searchView = (SearchView) item.getActionView();
            searchView.setOnCloseListener(new SearchCloseListener(17));
            searchView.setOnSearchClickListener(new SearchClickListener(1));

            final EditText editText = searchView.findViewById(R.id.search_src_text);
            editText.setHint(R.string.search);
            editText.addTextChangedListener(new SearchTextWatcher(1));

            // Clearing the search plate's background makes the query field blend into the action
            // bar.
            searchView.findViewById(R.id.search_plate).setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));
            searchView.setOnQueryTextListener(
                    new QueryTextListener(15, this));

        }


        return true;

    }


    /**
     * Home finishes and returns true without calling super. The other items fall through to super
     * after their work.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }


        try {
            // Refresh re-checks READ_CONTACTS each time, because the permission can be revoked
            // while the screen is open.
            if (itemId == R.id.menu_refresh_contacts) {
                if (activity.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1345);


                } else {

                    new WorkerTask(PageContact.this).execute();

                }

            } else if (itemId == R.id.menu_purchaise) {
                // Preferences are re-read so a purchase made since onCreate is seen. PagePurchase
                // opens only when no purchase is recorded.
                preferences = getSharedPreferences("Shared_App_pref", MODE_PRIVATE);
                final boolean is_purchase_active = preferences.getBoolean("bool_is_purchase", false);

                if (!is_purchase_active) {
                    Intent intent = new Intent(PageContact.this, PagePurchase.class);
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


        if (requestCode == 1345) {


            // A denial, or a cancelled request with no result, calls AppHelper.onPermissionDenied
            // before showing the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    new WorkerTask(PageContact.this).execute();
                } catch (Exception e) {
                }

            } else {
                AppHelper.onPermissionDenied(this);
                Toast.makeText(activity, getString(R.string.permission_needed_to_work_perfectly), Toast.LENGTH_SHORT).show();
            }
        }


    }
}
