/*
 * Resets the voice detail page's player controls when MediaPlayer reports that playback has
 * completed.
 */
package com.mivavan.gboff;

import android.media.MediaPlayer;

/** A voice note played to its end: the button shows "play" again and the progress restarts. */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PageBuckupVoiceDetails page;

    public PlaybackCompletionListener(PageBuckupVoiceDetails page) {
        this.page = page;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The progress callback is removed first so it cannot move the seek bar after the bar is
        // reset to 0.
        page.handler.removeCallbacks(page.updateProgress);
        page.playPauseView.change(true);
        page.seekBar.setProgress(0);
    }
}
