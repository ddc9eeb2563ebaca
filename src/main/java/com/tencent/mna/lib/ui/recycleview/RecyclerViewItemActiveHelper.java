package com.tencent.mna.lib.ui.recycleview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Watches a list's scrolling and tells a callback which row is "active": the first row shown
 * whole once the list comes to rest (after delayMs). The row that stops being active is told too.
 * Add it to the list with addOnScrollListener.
 */
public class RecyclerViewItemActiveHelper extends RecyclerView.OnScrollListener {

    /** Told when a row becomes active and when it stops being active. */
    public abstract static class ActiveCallback {
        public void onActive(RecyclerView recyclerView, int position) {
        }

        public void onDeactive(RecyclerView recyclerView, int position) {
        }
    }

    private final long delayMs;
    private RecyclerView recyclerView;
    private ActiveCallback callback;
    private int activePosition = RecyclerView.NO_POSITION;
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    /** A helper that waits delayMs after the list stops before it picks the active row. */
    public RecyclerViewItemActiveHelper(long delayMs) {
        this.delayMs = delayMs;
    }

    public RecyclerViewItemActiveHelper(RecyclerView recyclerView, ActiveCallback callback) {
        this(0);
        this.recyclerView = recyclerView;
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        recyclerView = view;
        view.removeCallbacks(check);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            view.postDelayed(check, delayMs);
        }
    }

    /**
     * The list is at rest: picks the active row now, without the delay. With force, a row that is
     * still the active one is told again.
     */
    public void onScrollStateIdle(boolean force) {
        if (force) {
            int old = activePosition;
            activePosition = RecyclerView.NO_POSITION;
            if (old != RecyclerView.NO_POSITION && recyclerView != null && callback != null
                    && firstFullyShown(recyclerView) != old) {
                callback.onDeactive(recyclerView, old);
            }
        }
        update();
    }

    private void update() {
        if (recyclerView == null) {
            return;
        }
        int position = firstFullyShown(recyclerView);
        if (position == activePosition) {
            return;
        }
        int old = activePosition;
        activePosition = position;
        if (callback == null) {
            return;
        }
        if (old != RecyclerView.NO_POSITION) {
            callback.onDeactive(recyclerView, old);
        }
        if (position != RecyclerView.NO_POSITION) {
            callback.onActive(recyclerView, position);
        }
    }

    private static int firstFullyShown(RecyclerView list) {
        Rect rect = new Rect();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.getLocalVisibleRect(rect) && rect.height() == child.getHeight()) {
                return list.getChildAdapterPosition(child);
            }
        }
        return RecyclerView.NO_POSITION;
    }
}
