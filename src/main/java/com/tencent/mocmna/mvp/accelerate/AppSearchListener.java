/*
 * Filters the fragment's app list as the user types in a search view. Each change rebuilds the
 * fragment's shared searchAppData list and tells the adapter to redraw. Submitting the query
 * switches back from the search page to the more-app page. Both callbacks return false, so the
 * SearchView keeps its default handling.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.view.View;
import android.widget.SearchView;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.AccAppInfo;
import unnamed.AppListManager;
import unnamed.Logger;

class AppSearchListener implements SearchView.OnQueryTextListener {

    final AccelerateFragment fragment;
    final AccelerateFragment.AccSearchAppAdapter adapter;

    AppSearchListener(AccelerateFragment fragment, AccelerateFragment.AccSearchAppAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    public boolean onQueryTextSubmit(String paramString) {
        this.fragment.moreAppPage.setVisibility(View.VISIBLE);
        this.fragment.searchPage.setVisibility(View.GONE);
        return false;
    }

    public boolean onQueryTextChange(String paramString) {
        Logger.logWarn("onQueryTextChange newText:" + paramString);
        // Without a presenter nothing changes, including the results already shown.
        if (fragment.hasPresenter()) {
            fragment.searchAppData.clear();
            List localList = AppListManager.INSTANCE.getFilteredAppList();
            // A null source list returns before the adapter is notified.
            if (localList == null) {
                return false;
            }
            String str = "";
            // Because of the trim, a query of only spaces takes the empty branch and shows no
            // results.
            paramString = paramString.trim();
            if (!paramString.isEmpty()) {
                // the typed text is matched literally, not as a regular expression
                str = ".*" + Pattern.quote(paramString) + ".*";
                Logger.logWarn("onQueryTextChange patternStr:" + str);
                Iterator rs = localList.iterator();
                for (; rs.hasNext(); ) {
                    AccAppInfo localAppInfo = (AccAppInfo) rs.next();
                    // Flag 2 is Pattern.CASE_INSENSITIVE, so "qq" matches an app named "QQ Music".
                    // matches() needs the whole name to match, which the leading and trailing .*
                    // allow.
                    if (Pattern.compile(str, 2).matcher(localAppInfo.appName).matches()) {
                        fragment.searchAppData.add(localAppInfo);
                    }
                }
                this.adapter.notifyDataSetChanged();
            } else {
                this.fragment.searchAppData.clear();
                this.adapter.notifyDataSetChanged();
            }
        }
        return false;
    }
}
