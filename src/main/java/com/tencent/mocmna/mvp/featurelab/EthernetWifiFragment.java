package com.tencent.mocmna.mvp.featurelab;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mna.MnaBaseFragment;
import com.tencent.mna.utils.network.NetworkUtil;

import unnamed.R;

/**
 * 有线Wi-Fi模式: the steps to plug in the wired accelerator device and a button that checks for a
 * wired (Ethernet) network.
 */
public class EthernetWifiFragment extends MnaBaseFragment {

    public static EthernetWifiFragment newInstance() {
        Bundle args = new Bundle();
        EthernetWifiFragment fragment = new EthernetWifiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feature_lab_ethernet_wifi, container, false);
        rootView.findViewById(R.id.feature_lab_ethernet_check).setOnClickListener(new EthernetWifiCheckClickListener(this));
        return rootView;
    }

    /** Whether the active network runs over Ethernet. */
    static boolean isEthernetAvailable(Context context) {
        return context != null && NetworkUtil.isEtherNet(context);
    }
}
