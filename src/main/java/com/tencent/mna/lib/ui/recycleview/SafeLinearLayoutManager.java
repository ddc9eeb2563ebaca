package com.tencent.mna.lib.ui.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import unnamed.Logger;

/**
 * A LinearLayoutManager that survives the adapter's data changing under a layout pass (the
 * RecyclerView "inconsistency detected" IndexOutOfBoundsException): the pass is dropped and logged.
 */
public class SafeLinearLayoutManager extends LinearLayoutManager {

    public SafeLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.logWarn("SafeLinearLayoutManager onLayoutChildren: " + e);
        }
    }
}
