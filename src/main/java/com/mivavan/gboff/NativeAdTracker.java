/*
 * Contract for an object that tracks a native ad's views. It registers clickable and non-clickable
 * views using a root view and two maps of asset views, describes those views and their visibility
 * as JSON, and handles touches, clicks and click interception. It also exposes lifecycle calls
 * (prepare, tryPrepare, pause, resume, destroy, release), restoring state from a Bundle, and
 * setting the ad's info, key and listener.
 */
package com.mivavan.gboff;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.Map;

import org.json.JSONObject;

public interface NativeAdTracker {
    int getMediaType();

    void handleTouch(View view, MotionEvent event);

    boolean isReady();

    boolean isRunning();

    JSONObject getJsonViews(View view, Map map, Map map2, ImageView.ScaleType scaleType);

    JSONObject getJsonVisibility(View view, Map map, Map map2, ImageView.ScaleType scaleType);

    void prepare(Bundle bundle);

    void destroy();

    void pause();

    void release();

    void resume();

    void setAdInfo(AdInfo adInfo);

    void setAdKey(String str);

    void setClickHandler(ClickInterceptor clickInterceptor);

    void setClickableView(View view);

    void setListener(AdTrackerListener listener);

    boolean tryPrepare(Bundle bundle);

    void trackClicks(View view, Map map, Map map2, View.OnTouchListener onTouchListener, View.OnClickListener onClickListener);

    void trackClickableViews(View view, View view2, Map map, Map map2, boolean z, ImageView.ScaleType scaleType);

    void trackImpression(View view, Map map, Map map2, ImageView.ScaleType scaleType);

    void trackViews(View view, Map map, Map map2, ImageView.ScaleType scaleType);

    void trackViewsWithPriority(View view, View view2, Map map, Map map2, boolean z, ImageView.ScaleType scaleType, int i);

    void untrackView(View view);

    void untrackViews();

    void clear();

    void restoreState(Bundle bundle);
}
