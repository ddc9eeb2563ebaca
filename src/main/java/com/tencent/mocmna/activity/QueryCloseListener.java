/*
 * Click handler that finishes QueryActivity, closing the query screen when the bound view is
 * tapped.
 */
package com.tencent.mocmna.activity;

import android.view.View;

class QueryCloseListener implements View.OnClickListener {
    final QueryActivity activity;

    QueryCloseListener(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
