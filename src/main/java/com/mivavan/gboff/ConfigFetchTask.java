/*
 * Builds a ConfigStore at a path resolved from a file name. When run, it either loads the URL into
 * the store directly or, if a callback was given, hands the request to a RequestJob running on the
 * callback's client.
 */
package com.mivavan.gboff;

import android.content.Context;

import java.util.concurrent.RejectedExecutionException;

public final class ConfigFetchTask extends BaseTask {
    public final String url;
    public final Callback callback;
    public final ConfigStore store;

    public ConfigFetchTask(Context ctx, String filename, String url, Callback callback) {
        super(4);

        String path = PathResolver.instance.delegate.resolve(ctx, filename);
        this.store = new ConfigStore(path);

        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String url = this.url;
        ConfigStore store = this.store;
        Callback callback = this.callback;

        // Without a callback there is no client to run a job on, so the store loads the URL
        // itself.
        if (callback == null) {
            store.load(url);
            return;
        }

        Dispatcher dispatcher = Dispatchers.DEFAULT;
        RequestJob job = new RequestJob((Executor) callback.client, store, dispatcher, null, false);

        try {
            job.execute(1, 0L, url);
        } catch (RejectedExecutionException | NullPointerException e) {
            Reporter.report(FailureType.PERMANENT_FAILURE);
        }
    }
}
