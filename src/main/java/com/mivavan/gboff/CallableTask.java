/*
 * Bundles a numeric task type and two untyped argument slots into one Callable, so that call() can
 * switch on the type and run one of fifteen unrelated jobs. These include resolving a signal
 * string, merging a stored payload, building cached device info, reading a user agent, waiting on
 * a shared loader, fetching with retries, combining results, evaluating a script and configuring
 * WebSettings. Each case reads the two slots only by casting them. The constructor must therefore
 * pair the type with matching argument types, or call() throws ClassCastException.
 */
package com.mivavan.gboff;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CallableTask implements Callable {
    /**
     * Selects the branch of call(); any value outside 0 to 13 falls through to the default
     * WebSettings branch.
     */
    public final int taskType;
    public final Object firstArg;
    public final Object secondArg;


    /**
     * The arguments are swapped: obj goes to secondArg and obj2 to firstArg, so new
     * CallableTask(cache, 3, context) gives case 3 its cache in secondArg and its context in
     * firstArg.
     */
    public CallableTask(Object obj, int type, Object obj2) {
        this.taskType = type;
        this.secondArg = obj;
        this.firstArg = obj2;
    }

    /**
     * Fixes type 5, the user-agent read: context is tried first for stored preferences, and
     * context2 serves as the local cache and the WebSettings source.
     */
    public CallableTask(Context context, Context context2) {
        this.taskType = 5;
        this.firstArg = context;
        this.secondArg = context2;
    }

    /**
     * Runs task type 7: it starts the shared loader at most once under the loader's lock, then
     * blocks on the loader's result future for the flag-configured number of seconds, throwing
     * TimeoutException if that time passes.
     */
    private final Object awaitResult() throws InterruptedException, ExecutionException, TimeoutException {
        LoaderHolder holder = (LoaderHolder) this.secondArg;
        LoadRequest request = (LoadRequest) this.firstArg;
        RequestLoader loader = (RequestLoader) holder.loader;
        ForwardingFuture future;
        synchronized (loader.lock) {
            // Only the first caller starts the load; later callers wait on the same future.
            if (loader.started) {
                future = loader.resultFuture;
            } else {
                loader.started = true;
                loader.request = request;
                loader.client.connect();
                future = loader.resultFuture;
                // The listener and the timeout are attached only on the starting path, so the
                // loader's future gets each of them once however many callers arrive.
                future.addListener(new TaggedRunnable(19, loader), ExecutorHolder.defaultExecutor);
                FutureTimeouts.attach(loader.scheduler, future, loader.timeout);
            }
        }
        // The wait happens outside the synchronized block, so other callers can take the lock and
        // join the same future while this one blocks.
        return future.delegate.get((long) ((Integer) FlagRegistry.instance.source.read(Flags.resultTimeoutSeconds)).intValue(), TimeUnit.SECONDS);
    }

    /**
     * Dispatches on taskType; each case casts firstArg and secondArg to its own types.
     */
    @Override
    public final Object call() throws Exception {
        DeviceInfo deviceInfo;
        SharedPreferences preferences;

        switch (this.taskType) {
            case 0:
                SignalSource source = (SignalSource) this.secondArg;
                SignalSettings settings = (SignalSettings) source.settings;
                PendingHolder holder = (PendingHolder) source.pendingHolder;
                // Starts empty, and each later source is consulted only while the signal is still
                // empty, in this order: pending result, platform checksum, fallback.
                String signal = "";
                if (holder != null && !settings.skipPending()) {
                    ResultFuture pendingFuture = (PendingResult) holder.pending;
                    // Below API 31 the pending future is waited on even if unfinished, bounded by
                    // the settings timeout; from API 31 it is read only when already done, leaving
                    // the checksum path to fill the gap.
                    if (pendingFuture != null && (Build.VERSION.SDK_INT < 31 || pendingFuture.isDone())) {
                        try {
                            SignalValue value = (SignalValue) pendingFuture.get(settings.pendingTimeoutMillis(), TimeUnit.MILLISECONDS);
                            if (value != null && value.hasValue()) {
                                signal = value.value();
                            }
                        } catch (InterruptedException | ExecutionException | TimeoutException e) {
                            // A failed or timed-out wait counts as no signal, so the next sources
                            // still run.
                            signal = "";
                        }
                    }
                }
                Context appContext = (Context) this.firstArg;
                // Checksum requests through the package manager need API 31 or later.
                if (signal.equals("") && Build.VERSION.SDK_INT >= 31) {
                    // Ask the platform for the app's own checksum, trusting the bundled installer certificates.
                    Future checksumFuture;
                    try {
                        String packageName = appContext.getPackageName();
                        CertificateFactory factory = CertificateFactory.getInstance("");
                        TextEncoding encoding = TextEncoding.standard;
                        byte[] certificate = encoding.alternate().decode("");
                        ArrayList certificates = new ArrayList<>();
                        certificates.add(factory.generateCertificate(new ByteArrayInputStream(certificate)));
                        // Builds other than "user" also trust a second certificate.
                        if (!Build.TYPE.equals("user")) {
                            byte[] secondCertificate = encoding.alternate().decode("");
                            certificates.add(factory.generateCertificate(new ByteArrayInputStream(secondCertificate)));
                        }
                        ChecksumListener listener = new ChecksumListener();
                        ChecksumRequester.requestChecksums(appContext.getPackageManager(), packageName, certificates, listener);
                        checksumFuture = listener.result;
                    } catch (Throwable t) {
                        checksumFuture = ImmediateFutures.of("");
                    }
                    try {
                        // get() has no timeout here, so this thread blocks until the listener
                        // completes its result.
                        String checksum = (String) checksumFuture.get();
                        // A null or empty checksum leaves the signal empty for the fallback step.
                        if (!StringChecks.isNullOrEmpty(checksum)) {
                            signal = checksum;
                        }
                    } catch (InterruptedException | ExecutionException e) {
                    }
                }
                if (signal.equals("") && !settings.skipFallback()) {
                    try {
                        // A ClassCastException from the fallback read is swallowed, and the signal
                        // stays as it was.
                        signal = SignalSource.readFallback(appContext);
                    } catch (ClassCastException e) {
                    }
                }
                return signal;
            case 1:
                SignalLoadState state = (SignalLoadState) this.secondArg;
                PendingResult pendingResult;
                // A pending result held by the holder takes precedence over the state's own
                // pending result.
                PendingHolder pendingHolder = state.pendingHolder;
                if (pendingHolder != null) {
                    pendingResult = (PendingResult) pendingHolder.pending;
                } else {
                    pendingResult = state.pending;
                }
                if (pendingResult != null) {
                    // Waits without a timeout for the pending load before the stored payload is
                    // read; any exception it throws leaves call().
                    pendingResult.get();
                }
                StoredPayload payload = state.storedPayload();
                if (payload != null) {
                    try {
                        MergeableMessage message = (MessageMergeBuilder) this.firstArg;
                        // Locking the builder keeps concurrent merges into the same message from
                        // interleaving.
                        synchronized (message) {
                            byte[] bytes = payload.toBytes();
                            ExtensionSet defaultSet = ExtensionSet.defaultSet;
                            MessageSchemas schemas = MessageSchemas.instance;
                            message.mergeFrom(bytes, ExtensionSet.emptySet);
                        }
                        return null;
                    } catch (InvalidPayloadException | NullPointerException unused) {
                        return null;
                    }
                } else {
                    return null;
                }
            case 2:
                return ((SignalProvider) this.secondArg).getClickSignals((String) this.firstArg);
            case 3:
                SignalCache cache = (SignalCache) this.secondArg;
                Context context = (Context) this.firstArg;
                // Entries are held in a WeakHashMap keyed by Context, so an entry goes away once
                // its context is no longer strongly reachable.
                CachedEntry entry = (CachedEntry) ((WeakHashMap) cache.entries).get(context);
                // A cached entry is reused until its lifetime has passed.
                if (entry == null || entry.createdAt + ((Long) CacheFlags.cacheTtlMillis.value()).longValue() < System.currentTimeMillis()) {
                    deviceInfo = new DeviceInfoBuilder(context).build();
                } else {
                    // Reuse still builds a new DeviceInfo, seeded from the cached one.
                    deviceInfo = new DeviceInfoBuilder(context, entry.info).build();
                }
                ((WeakHashMap) cache.entries).put(context, new CachedEntry(deviceInfo));
                return deviceInfo;
            case 4:
                return (String) ((ReflectiveInvoker) this.secondArg).invoke((Context) this.firstArg, "getAppInstanceId");
            case 5:
                Context context1 = (Context) this.firstArg;
                Context context2 = (Context) this.secondArg;
                // persist is set only on the context2 path, so a value read from WebSettings is
                // written back only to that local cache, never to context1's preferences.
                boolean persist = false;
                if (context1 != null) {
                    AdLogger.debug("Attempting to read user agent from Google Play Services.");
                    preferences = context1.getSharedPreferences("admob_user_agent", 0);
                } else {
                    AdLogger.debug("Attempting to read user agent from local cache.");
                    preferences = context2.getSharedPreferences("admob_user_agent", 0);
                    persist = true;
                }
                String string = preferences.getString("user_agent", "");
                if (TextUtils.isEmpty(string)) {
                    AdLogger.debug("Reading user agent from WebSettings");
                    // WebSettings is always queried with context2, even when context1 supplied the
                    // preferences.
                    string = WebSettings.getDefaultUserAgent(context2);
                    if (persist) {
                        // apply() writes asynchronously, so the string is returned without waiting
                        // for the write.
                        preferences.edit().putString("user_agent", string).apply();
                        AdLogger.debug("Persisting user agent.");
                    }
                }
                return string;
            case 6:
                LoadCallbacks callbacks = (LoadCallbacks) this.secondArg;
                // Loaded is signalled before readyState is flipped, so the snapshot published to
                // resultSignal is taken after setReady(true).
                callbacks.loadedSignal.setValue(Boolean.TRUE);
                ReadyState readyState = (ReadyState) this.firstArg;
                readyState.setReady(true);
                callbacks.resultSignal.setValue(readyState.snapshot());
                return null;
            case 7:
                return awaitResult();
            case 8:
                // Unlike case 7, this asks the loader to load on every call, then waits on the
                // returned future with the same flag-driven timeout.
                return ((ForwardingFuture) ((RequestLoader) ((LoaderOwner) this.secondArg).loader).load((LoadRequest) this.firstArg)).delegate.get((long) ((Integer) FlagRegistry.instance.source.read(Flags.resultTimeoutSeconds)).intValue(), TimeUnit.SECONDS);
            case 9:
                FetchRequest request = (FetchRequest) this.firstArg;
                AdFetcher fetcher = (AdFetcher) this.secondArg;
                fetcher.reportEvent(35);
                // Stays -1 if no attempt runs, for example when the attempts flag is 0, and the
                // error message then ends in -1.
                int lastStatus = -1;
                try {
                    // The attempt limit is re-read from the flag on each loop test.
                    for (int attempt = 0; attempt < ((Integer) FlagRegistry.instance.source.read(Flags.maxFetchAttempts)).intValue(); attempt++) {
                        Context fetchContext = fetcher.context;
                        String identifier = fetcher.config.identifier;
                        Binder.getCallingUid();
                        FetchResponse response = new HttpFetcher(fetchContext, identifier).fetch(request);
                        lastStatus = response.statusCode;
                        if (((Boolean) FlagRegistry.instance.source.read(Flags.logFetchAttempts)).booleanValue()) {
                            fetcher.logger.log("", String.valueOf(attempt));
                        }
                        // Only status 200 ends the loop early; any other status leads to another
                        // attempt until the limit is reached.
                        if (lastStatus == 200) {
                            fetcher.reportEvent(36);
                            return response.body;
                        }
                    }
                    // If three attempts return 500, 500 and 404, the message ends in 404.
                    throw new FetchException(1, "Received HTTP error code from ad server:" + lastStatus);
                } catch (Exception e) {
                    // Catching Exception also catches the FetchException thrown just above. Every
                    // failure therefore leaves as a FetchException that carries the caught
                    // message, or a fixed text when that message is null.
                    throw new FetchException(e.getMessage() != null ? e.getMessage() : "Fetch failed.", e);
                }
            case 10:
                AsyncResult responseFuture = (AsyncResult) this.secondArg;
                AsyncResult contextFuture = (AsyncResult) this.firstArg;
                // Both get() calls block until their futures finish; the context future is read
                // twice and yields its one completed value both times.
                return new FetchResult((FetchResponse) responseFuture.get(), ((FetchContext) contextFuture.get()).requestData, ((FetchContext) contextFuture.get()).requestInfo);
            case 11:
                JsonSignals emptySignals = JsonSignalsDefaults.empty;
                JSONArray jSONArray = new JSONArray();
                // Futures are awaited in list order and null results are skipped: results of {a}
                // and null give a one-element array.
                for (Object item : (List) this.secondArg) {
                    AsyncResult signalFuture = (AsyncResult) item;
                    JSONObject jSONObject = (JSONObject) signalFuture.get();
                    if (jSONObject != null) {
                        jSONArray.put(signalFuture.get());
                    }
                }
                // An empty list, or one whose results are all null, returns null rather than an
                // empty JSON array.
                if (jSONArray.length() != 0) {
                    return new JsonSignals(jSONArray.toString(), 1, (Bundle) this.firstArg);
                }
                return null;
            case 12:
                return ((ScriptHost) this.secondArg).engine.evaluate((String) this.firstArg);
            case 13:
                return ((ContextLoader) this.secondArg).load((Context) this.firstArg);
            default:
                SettingsHelper settingsHelper = WebViewDefaults.settingsHelper;
                String absolutePath = ((Context) this.firstArg).getDatabasePath("").getAbsolutePath();
                WebSettings webSettings = (WebSettings) this.secondArg;
                webSettings.setDatabasePath(absolutePath);
                webSettings.setDatabaseEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setDisplayZoomControls(false);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setSupportZoom(true);
                // Text zoom is pinned to 100 percent only when the flag is on; otherwise the
                // WebView's own setting stays.
                if (((Boolean) FlagRegistry.instance.source.read(Flags.fixedTextZoom)).booleanValue()) {
                    webSettings.setTextZoom(100);
                }
                webSettings.setAllowContentAccess(false);
                // Returns Boolean true once every setting has been applied.
                return true;
        }
    }
}
