/*
 * Declares the contract of a web view and its wrappers by joining six smaller interfaces and
 * adding methods that copy the names and signatures of android.webkit.WebView and View, alongside
 * accessors for the view's own session, state, loader and policy objects.
 * ForwardingViewEventListener and ViewTask drive a view only through this type.
 * ForwardingViewEventListener stores an AdWebViewContainer in a field of this type, so the
 * container implements it, and WebViewFactory installs its clients through the two client setters
 * at the end.
 */
package com.mivavan.gboff;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

/**
 * Methods called through this type but not declared below, such as sendEvent used by ViewTask, are
 * inherited from one of the six extended interfaces.
 */
public interface AdWebView extends WebViewHost, WebViewController, WebViewEventSink, WebViewStateHolder, WebViewMessenger, WebViewComponent {
    int getCount();
    int getViewType();
    Activity getActivity();
    int getIndex();
    void reportEvent(boolean handled, int code, String message, boolean notify, boolean persist);
    ViewSession getFilter();
    ViewInfo getInfo();
    ViewLoader getLoader();
    void setMode(int mode, boolean animate, boolean force);
    void clear();
    ViewTarget getTarget();
    void setTarget(ViewTarget target);
    boolean isLoading();
    boolean isReady();
    boolean canGoBack();
    /**
     * ViewTask calls destroy for action codes 0, 3 and 5.
     */
    void destroy();
    Context getContext();
    int getHeight();
    ViewGroup.LayoutParams getLayoutParams();
    /**
     * As with View, the caller supplies the array that receives the x and y screen coordinates.
     */
    void getLocationOnScreen(int[] location);
    int getMeasuredHeight();
    int getMeasuredWidth();
    ViewParent getParent();
    int getWidth();
    /**
     * Named like WebView's history methods; canGoBack is the matching check.
     */
    void goBack();
    boolean isAttachedToWindow();
    /**
     * The three loaders share the signatures of the WebView methods of the same names.
     */
    void loadData(String data, String mimeType, String encoding);
    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);
    void loadUrl(String url);
    /**
     * As with View, the arguments are MeasureSpec-encoded ints, and getMeasuredWidth and
     * getMeasuredHeight report the result afterwards.
     */
    void measure(int widthMeasureSpec, int heightMeasureSpec);
    /**
     * ViewTask calls onPause for action code 2 and onResume for code 1.
     */
    void onPause();
    void onResume();
    ViewSession getSession();
    ViewConfig getConfig();
    ViewOptions getOptions();
    WebView getWebView();
    ViewPolicy getPolicy();
    void setPriority(int priority);
    String getTagValue();
    void setFeatureEnabled(boolean enabled);
    String getName();
    ViewState getState();
    void attach(String name, LoadCallback callback);
    void setAllowed(boolean allowed);
    ViewRenderer getResolver();
    Context getAppContext();
    AdWebViewClient getClientHandler();
    View getView();
    void setLevel(int level);
    void reset();
    boolean isVisible();
    ViewCallback getCallback();
    void invalidateContent();
    ViewProvider getProvider();
    ViewLayout getLayout();
    ViewRenderer getRenderer();
    /**
     * ForwardingViewEventListener calls resumeLoading after a display event and reloadContent
     * after a dismissal.
     */
    void resumeLoading();
    void setPaused(boolean paused);
    WebViewClient getCurrentWebViewClient();
    void reloadContent();
    ViewSettings getViewSettings();
    ViewHistory getHistory();
    void setHistory(ViewHistory history);
    MessageHandler getKey(String name);
    ViewTimer getTimer();
    ViewRequest getRequest();
    void startRequest();
    void schedule(long delayMillis, boolean repeat);
    void setContext(Context context);
    void setHost(ViewLoader loader);
    boolean canHandle(int code, boolean strict);
    void setListener(ViewListener listener);
    void onStart();
    void onStop();
    void setHidden(boolean hidden);
    void loadWithDelegate(ViewPolicy policy, ViewRequest request);
    void attachRenderer(ViewRenderer renderer);
    /**
     * ViewTask calls clearCache for any action code outside 0 to 5.
     */
    void clearCache();
    boolean isCached();
    void setCallbackHandler(ViewCallback callback);
    void load(String name, LoadCallback callback);
    void loadWith(String name, LoadDelegate delegate);
    void configure(boolean enabled, int mode, String key, String value, boolean persist);
    void setScale(int scale);
    void finish();
    boolean isFinished();
    String getUserAgent();
    void setAgent(ViewRenderer renderer);
    void setAlphaLevel(int alpha);
    void setClient(ViewState state);
    void setScrollable(boolean scrollable);
    void evaluate(String script, String name);
    void post(String name, MessageHandler handler);
    void release();
    ArrayList getHistoryList();
    void setOpaque(boolean opaque);
    void setDelegate(ViewLayout layout);
    void flush();
    void addOverride(ViewOverride override, boolean enabled, boolean persist, String name);
    void execute(String name, String argument);
    boolean hasPending();
    void setBackgroundColor(int color);
    void setOnClickListener(View.OnClickListener listener);
    void setOnTouchListener(View.OnTouchListener listener);
    /**
     * WebViewFactory uses these two setters to install an AdWebChromeClient and an AdWebViewClient
     * right after building the container.
     */
    void setWebChromeClient(WebChromeClient client);
    void setWebViewClient(WebViewClient client);
}
