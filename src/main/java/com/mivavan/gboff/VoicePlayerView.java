/*
 * A small play/pause control for voice-note rows, built in code without a layout. Every instance
 * registers in a static list of weak references so that onPlayerEvent can update all live players
 * at once. Only the one whose path matches shows the event's state; the others fall back to play.
 * setVoice rebinds a reused view to a new note.
 */
package com.mivavan.gboff;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import helpers.ChatMessage;
import top.oply.opuslib.OpusService;

/** The player of a voice-note row: play/pause and the note's duration. */
public class VoicePlayerView extends LinearLayout {
    /**
     * Weak references let views be collected once their rows are gone; cleared entries stay in the
     * list and are skipped.
     */
    private static final ArrayList<WeakReference<VoicePlayerView>> views = new ArrayList<>();
    public final ImageButton playButton;
    public final TextView durationText;
    public String path;
    public ChatMessage message;

    public VoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        playButton = new ImageButton(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        durationText = new TextView(context);
        addView(playButton);
        addView(durationText);
        playButton.setOnClickListener(v -> {
            // Tapping the note that is playing pauses it, and any other existing file starts
            // playing; a null or missing path does nothing.
            if (path != null && path.equals(OpusService.getPlaying())) {
                OpusService.pause(getContext());
            } else if (path != null && new File(path).exists()) {
                OpusService.play(getContext(), path);
            }
        });
        synchronized (views) {
            views.add(new WeakReference<>(this));
        }
    }

    public void setVoice(String path, ChatMessage message, SharedPreferences pref, String duration) {
        this.path = path;
        this.message = message;
        durationText.setText(duration);
        // Shows pause when this note is already playing, so a reused row reflects current
        // playback.
        showState(path != null && path.equals(OpusService.getPlaying()) ? 1 : 0);
    }

    private void showState(int state) {
        // Only state 1 shows the pause icon; every other value shows play.
        playButton.setImageResource(state == 1 ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /** A player event (see OpusService) for the note at path. */
    public static void onPlayerEvent(int state, String path) {
        // Locks the same list as the constructor, so views can be created while an event is
        // delivered.
        synchronized (views) {
            for (WeakReference<VoicePlayerView> ref : views) {
                VoicePlayerView view = ref.get();
                if (view != null && view.path != null) {
                    view.showState(view.path.equals(path) ? state : 0);
                }
            }
        }
    }
}
