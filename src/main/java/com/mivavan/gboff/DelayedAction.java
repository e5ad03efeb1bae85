package com.mivavan.gboff;

/**
 * Runs 3 s after the dial pad has opened WhatsApp's chat for a call: by then the call has been
 * placed from that chat, so the call request flags are cleared and a later WhatsApp chat does not
 * start a call by itself.
 */
public class DelayedAction implements Runnable {
    public final int kind;
    public final PageDial dial;

    public DelayedAction(int kind, PageDial dial) {
        this.kind = kind;
        this.dial = dial;
    }

    @Override
    public void run() {
        PrefsUtil.putBoolean(dial.preferences, "app_pref_call_voice", false);
        PrefsUtil.putBoolean(dial.preferences, "app_pref_video_call", false);
    }
}
