package com.mivavan.gboff;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Posts every task to the given handler's queue, so tasks run on that handler's thread. Every kind
 * behaves the same.
 */
public final class HandlerExecutor implements Executor {
    public final int kind;
    public final Handler handler;

    public HandlerExecutor(int i, Handler handler2) {
        this.kind = i;
        handler = handler2;
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.kind) {
            case 0:
                Handler handler2 = this.handler;
                // post returns false without running the task if the looper is quitting; that
                // result is not checked.
                handler2.post(command);
                return;
            case 1:
                Handler handler3 = handler;
                Handler handler4 = handler3;
                handler4.post(command);
                return;
            case 2:
                Handler handler5 = handler;
                Handler handler6 = handler5;
                handler6.post(command);
                return;
            case 3:
                Handler handler7 = handler;
                Handler handler8 = handler7;
                handler8.post(command);
                return;
            default:
                Handler handler9 = handler;
                Handler handler10 = handler9;
                handler10.post(command);
                return;
        }
    }
}
