/*
 * Shows whether dedicated acceleration is running for this feature's app and offers one start/stop
 * button. initViews works out the state once, when the view is created, from the VPN's static
 * variables. It stores the state in accelerating and picks the labels from it, and
 * TencentNewsAccClickListener reads that field at click time.
 */
package com.tencent.mocmna.rightAcc.tencentnews;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mna.MnaBaseFragment;
import com.tencent.mna.user.right.RightAccConfig;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import unnamed.R;

public class TencentNewsAccFragment extends MnaBaseFragment {
    private TextView detailText;
    private TextView startButton;
    /**
     * Package-visible so the click listener can read it. Only initViews writes it, so it holds the
     * state as of the last view creation.
     */
    boolean accelerating = false;

    public static TencentNewsAccFragment newInstance() {
        Bundle args = new Bundle();
        TencentNewsAccFragment fragment = new TencentNewsAccFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tencentnews_acc, container, false);
        initViews(view);
        return view;

    }

    private void initViews(View view) {
        detailText = view.findViewById(R.id.tencent_news_acc_detail);
        startButton = view.findViewById(R.id.start_tencent_news_acc);
        startButton.setOnClickListener(new TencentNewsAccClickListener(this));
        // Running counts only when the VPN is on and its current app id equals this feature's app
        // id. When sIsAcc is false, the short-circuit never touches sAppInfo.
        if (VpnStaticVariable.sIsAcc && VpnStaticVariable.sAppInfo.getAppId().equals(RightAccConfig.INSTANCE.getTencentNewsAccAppid())) {
            accelerating = true;
            detailText.setText("专有加速链路已连接");
            startButton.setText("停止\n加速");
        } else {
            accelerating = false;
            detailText.setText("专有加速链路已断开");
            startButton.setText("启动\n加速");
        }
    }
}
