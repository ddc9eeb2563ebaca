/*
 * Runnable that saves the fragment's acceleration choices: the recent games list, the last
 * accelerated game, and the last chosen Wi-Fi acceleration mode.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.ext.Config;
import com.tencent.mna.user.right.RightAccConfig;
import com.tencent.mocmna.utils.CacheUtils;

class SaveAccConfigTask implements Runnable {

    final AccelerateFragment fragment;

    SaveAccConfigTask(AccelerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A null or empty list is not written, so any list already cached stays.
        if (this.fragment.recentGames != null && (!this.fragment.recentGames.isEmpty())) {
            CacheUtils.putList(fragment.getActivity(), "MnaApp", "recentAccGameList", this.fragment.recentGames);
        }
        // The app whose id equals RightAccConfig's YDZY register app id is never saved as the last
        // game.
        if ((this.fragment.currentApp != null) &&
                (!RightAccConfig.INSTANCE.getYDZYRegisterAccAppid().equals(this.fragment.currentApp.getAppId())))
            CacheUtils.putSerializable(this.fragment.getActivity(), "MnaApp", "lastAccGame", this.fragment.currentApp);
        // -1 means no choice was recorded, and in that case 2 is written.
        Config.writeConfig("KEY_LAST_CHOOSE_WIFI_ACC_MODE",
                this.fragment.lastChooseWifiAccType != -1 ? this.fragment.lastChooseWifiAccType : 2);
    }
}
