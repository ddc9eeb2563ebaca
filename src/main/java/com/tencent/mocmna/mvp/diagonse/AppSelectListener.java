/*
 * Click handler for one entry in the game picker: copies the chosen AccAppInfo's package name, app
 * id, Wi-Fi and mobile delay offsets and packet-filter flag into the owning DiagnoseFragment and
 * loads the app's icon. It then swaps the picker page out for the result views and restores the
 * title bar.
 */
package com.tencent.mocmna.mvp.diagonse;

import android.view.View;

import com.bumptech.glide.Glide;
import com.tencent.mna.ext.Config;
import com.tencent.mocmna.activity.MainActivity;

import unnamed.AccAppInfo;

class AppSelectListener implements View.OnClickListener {

    final DiagnoseFragment.AccSearchAppAdapter adapter;
    final AccAppInfo appInfo;

    AppSelectListener(DiagnoseFragment.AccSearchAppAdapter accSearchAppAdapter, AccAppInfo info) {
        this.adapter = accSearchAppAdapter;
        this.appInfo = info;
    }


    @Override
    public void onClick(View v) {
        adapter.fragment.defaultGamePackage = appInfo.packageName;
        // Only the app id is written to Config; the other values are kept on the fragment alone.
        Config.writeConfig("current_dia_game_appid", appInfo.appId);
        adapter.fragment.wifiDelayOffset = appInfo.wifiDelayOffset;
        adapter.fragment.mobileDelayOffset = appInfo.mobileDelayOffset;
        adapter.fragment.gameAppId = appInfo.appId;
        adapter.fragment.usePackageFilter = appInfo.usePackageFilter;

        Glide.with(adapter.fragment.getActivity()).load(appInfo.appIconUrl).into(adapter.fragment.gameIcon);

        adapter.fragment.topResultView.setVisibility(View.VISIBLE);
        adapter.fragment.bottomResultView.setVisibility(View.VISIBLE);

        adapter.fragment.moreAppPage.setVisibility(View.GONE);

        ((MainActivity) adapter.fragment.getActivity()).showTitleBar(true);
        // Cleared last so the flag agrees with moreAppPage now being GONE.
        adapter.fragment.isMoreAppPageShown = false;
    }
}
