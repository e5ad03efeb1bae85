/*
 * Runs one of two jobs on an AsyncTask, chosen by kind, with target typed to match: an Activity
 * for 0 and a PageBuckupVoiceDetails for any other value. The result is null for 0 and the
 * folder's files otherwise. onPostExecute runs on the main thread, so all view wiring for the
 * voice page happens there. play is the static entry point the row adapter calls, and the Runnable
 * stored in updateProgress moves the seek bar every 500 ms while a note plays.
 */
package com.mivavan.gboff;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ohoussein.playpause.PlayPauseView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import helpers.ContactUtils;

/**
 * Background work of a screen, by kind. 0 (made with the activity alone): refreshes the app's
 * copy of the contacts (DatabaseHelper's Contacts_users, through ContactUtils.syncContacts) from
 * the phone's contacts: WhatsApp and WhatsApp Business add one data row per
 * contact for a voice call and one for a video call, whose data1 is the contact's WhatsApp id
 * ("number@s.whatsapp.net"). Needs READ_CONTACTS; without it the store is kept. When done, the
 * contacts screen shows the new list. 3: PageBuckupVoiceDetails lists the voice notes of its
 * folder (newest first) and wires the player: a tap on a note plays it, the play/pause button
 * pauses and resumes, and the seek bar follows and moves the position.
 */
public final class WorkerTask extends AsyncTask<Void, Void, ArrayList> {

    public final int kind;
    public final Object target;

    public WorkerTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public WorkerTask(Activity activity) {
        this(0, activity);
    }

    @Override
    protected ArrayList doInBackground(Void... voids) {
        // The contact sync runs off the main thread; the null result carries nothing, so
        // onPostExecute reloads from the store.
        if (kind == 0) {
            ContactUtils.syncContacts((Activity) target);
            return null;
        }
        PageBuckupVoiceDetails page = (PageBuckupVoiceDetails) target;
        ArrayList files = new ArrayList();
        // listFiles gives null for a missing or unreadable folder, leaving the list empty.
        File[] found = new File(page.path).listFiles();
        if (found != null) {
            // Kind 8 orders by lastModified descending, so the newest note comes first; folders
            // are dropped after the sort.
            Arrays.sort(found, new SortComparator(8));
            for (File f : found) {
                if (f.isFile()) {
                    files.add(f);
                }
            }
        }
        return files;
    }

    @Override
    protected void onPostExecute(ArrayList files) {
        if (kind == 0) {
            // Only a PageContact whose adapter is already built is refreshed; any other activity
            // just gets the sync.
            if (target instanceof PageContact && ((PageContact) target).adapter != null) {
                PageContact page = (PageContact) target;
                // The static list is replaced, then sorted by the contacts' natural order before
                // the adapter receives it.
                PageContact.contacts = page.contactStore.getAllContacts();
                Collections.sort(PageContact.contacts);
                page.adapter.setContacts(PageContact.contacts);
            }
            return;
        }
        PageBuckupVoiceDetails page = (PageBuckupVoiceDetails) target;
        // Clearing and refilling keeps the same items list that VoiceAdapter reads.
        page.items.clear();
        page.items.addAll(files);
        page.textView = page.findViewById(R.id.text_view_voice_name);
        page.seekBar = page.findViewById(R.id.seek_bar_voice);
        // No note is chosen until play() sets the note's length.
        page.seekBar.setMax(0);
        page.playPauseView = page.findViewById(R.id.play_pause_view);
        page.recyclerView = page.findViewById(R.id.recyclerView);
        page.recyclerView.setLayoutManager(new LinearLayoutManager(page));
        page.recyclerView.setAdapter(new VoiceAdapter(page));
        page.updateProgress = new Runnable() {
            @Override
            public void run() {
                // Posts itself again every 500 ms only while playing, so a pause or the end of
                // playback stops the loop.
                if (page.mediaPlayer != null && page.mediaPlayer.isPlaying()) {
                    page.seekBar.setProgress(page.mediaPlayer.getCurrentPosition());
                    page.handler.postDelayed(this, 500);
                }
            }
        };
        page.playPauseView.setOnClickListener(v -> {
            // page.mediaPlayer must exist before this button is tapped; while stopped with max 0,
            // meaning no note chosen yet, the tap does nothing.
            if (page.mediaPlayer.isPlaying()) {
                page.mediaPlayer.pause();
                page.playPauseView.change(true);
                page.handler.removeCallbacks(page.updateProgress);
            } else if (page.seekBar.getMax() > 0) {
                page.mediaPlayer.start();
                page.playPauseView.change(false);
                page.handler.post(page.updateProgress);
            }
        });
        page.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; progress set by updateProgress arrives with fromUser false
                // and is ignored.
                if (fromUser && page.seekBar.getMax() > 0) {
                    page.mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /** Plays one voice note from its start. */
    static void play(PageBuckupVoiceDetails page, File file) {
        try {
            // Stops the old progress loop before reset so it never reads the player mid-switch.
            page.handler.removeCallbacks(page.updateProgress);
            // reset returns the player to idle so a new data source can be set, whatever it played
            // before.
            page.mediaPlayer.reset();
            page.mediaPlayer.setDataSource(file.getPath());
            // Prepares synchronously on the main thread; an unreadable file throws and ends in the
            // toast.
            page.mediaPlayer.prepare();
            page.mediaPlayer.start();
            // Max is in milliseconds, the same unit updateProgress reads from getCurrentPosition:
            // a 12-second note gives 12000.
            page.seekBar.setMax(page.mediaPlayer.getDuration());
            page.seekBar.setProgress(0);
            page.textView.setText(file.getName());
            page.playPauseView.change(false);
            page.handler.post(page.updateProgress);
        } catch (Exception e) {
            Toast.makeText(page, page.getString(R.string.can_t_open_please_try_again), Toast.LENGTH_SHORT).show();
        }
    }

    static final class VoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final PageBuckupVoiceDetails page;

        VoiceAdapter(PageBuckupVoiceDetails page) {
            this.page = page;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.page_row_manage_voice, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // doInBackground adds only Files, so the cast holds for every row.
            File file = (File) page.items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.text_view_title)).setText(file.getName());
            ((TextView) holder.itemView.findViewById(R.id.text_view_size)).setText((file.length() / 1024) + " KB");
            // Captures this row's file, so a tap plays it from the start through play.
            holder.itemView.setOnClickListener(v -> play(page, file));
        }

        @Override
        public int getItemCount() {
            return page.items.size();
        }
    }
}
