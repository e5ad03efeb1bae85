/*
 * An Executor that queues each command on the wrapped Handler with post, so it runs on that
 * handler's Looper thread. Every kind value, including ones outside 0 to 3, takes the same path.
 */
package com.mivavan.gboff;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final int kind;
    public final Handler handler;

    public HandlerExecutor(int kind, Handler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.kind) {
            case 0:
                // post queues the command even when called on the handler's own thread. It returns
                // false if the looper is quitting, and that result is ignored.
                handler.post(command);
                return;
            case 1:
                handler.post(command);
                return;
            case 2:
                handler.post(command);
                return;
            case 3:
                handler.post(command);
                return;
            default:
                handler.post(command);
                return;
        }
    }
}
