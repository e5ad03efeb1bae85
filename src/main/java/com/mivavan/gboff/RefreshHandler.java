/*
 * Dispatches on kind: 20 casts target to VideoStatusFragment and starts VideoStatusTask, while any
 * other kind starts BackgroundTask kind 6 with the target unchanged. Under kind 20 a target of
 * another type throws ClassCastException on pull.
 */
package com.mivavan.gboff;

import com.dinuscxj.refresh.RecyclerRefreshLayout;

/**
 * Pull-to-refresh of the status lists: kind 20 reloads the recent videos, kind 6 the recent
 * images.
 */
public final class RefreshHandler implements RecyclerRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object target;

    public RefreshHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        switch (kind) {
            case 20:
                new VideoStatusTask((VideoStatusFragment) target, 0).execute();
                break;
            default:
                new BackgroundTask(6, target).execute();
                break;
        }
    }
}
