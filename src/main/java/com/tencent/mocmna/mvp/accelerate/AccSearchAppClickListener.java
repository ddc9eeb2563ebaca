/*
 * Click handler for one search-result row that keeps the adapter and app item it was built with
 * and, on click, passes that item to the adapter's fragment through selectGame.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.view.View;

import unnamed.AccAppInfo;

class AccSearchAppClickListener implements View.OnClickListener {
    final AccAppInfo item;
    final AccelerateFragment.AccSearchAppAdapter adapter;
    AccSearchAppClickListener(
        final AccelerateFragment.AccSearchAppAdapter adapter,
        final AccAppInfo item
    ) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.selectGame(item);
    }
}
