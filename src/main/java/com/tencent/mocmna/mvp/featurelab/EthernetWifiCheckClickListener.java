/*
 * Checks for a wired network when the check button is tapped. On success it sets
 * sIsEthWIFIFirstConnected, finishes the activity, and shows a long toast sending the user back to
 * the home page. Otherwise it only shows a retry toast.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.view.View;

import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mocmna.vpn.VpnStaticVariable;

class EthernetWifiCheckClickListener implements View.OnClickListener {
    final EthernetWifiFragment fragment;

    EthernetWifiCheckClickListener(EthernetWifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (EthernetWifiFragment.isEthernetAvailable(fragment.getContext())) {
            VpnStaticVariable.sIsEthWIFIFirstConnected = true;
            fragment.getActivity().finish();
            ToastUtil.showLong(fragment.getContext(), "网络检测成功，请返回首页选择赛事类游戏并加速");
        } else {
            ToastUtil.showLong(fragment.getContext(), "未检测到有线网络，请确认后重试");
        }
    }
}
