package com.mivavan.gboff;

public final class TimeoutTask implements Runnable {
    public final int action;
    public final TimedAdManager owner;

    @Override
    public final void run() {
        // Action 0 finishes with code 5 at once. Any other value posts a new action-0 task to the
        // executor.
        switch (this.action) {
            case 0:
                this.owner.finishWithCode(5);
                return;
            default:
                // Hands the finish over to the executor instead of running it on the timer thread.
                this.owner.config.getExecutor().execute(new TimeoutTask(this.owner, 0));
                return;
        }
    }

    public TimeoutTask(TimedAdManager owner, int i) {
        this.action = i;
        this.owner = owner;
    }
}
