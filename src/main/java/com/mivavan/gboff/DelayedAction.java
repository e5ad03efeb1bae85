/*
 * run passes the PageDial it was built with to CAccessb.runPending; the delay comes from whoever
 * posts this Runnable, not from the class.
 */
package com.mivavan.gboff;

/**
 * Runs 3 s after the dial pad has opened WhatsApp's chat for a call: the accessibility helper
 * taps the chat's voice or video call button, as the chat screen's call starters do.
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
        CAccessb.runPending(dial);
    }
}
