/*
 * Shows the dedicated-acceleration status for this feature's app, a guide image sized to the
 * screen and a start/stop button. initViews works out the running state once from the VPN's static
 * variables. It passes that value to WxAccClickListener and chooses the labels from it, and
 * nothing refreshes the state while the view exists.
 */
package com.tencent.mocmna.rightAcc.wxacc;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mna.MnaBaseFragment;
import com.tencent.mna.user.right.RightAccConfig;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import unnamed.R;

public class WxAccFragment extends MnaBaseFragment {
    private TextView detailText;
    private TextView startButton;
    private ImageView guideImage;

    public static WxAccFragment newInstance() {
        Bundle args = new Bundle();
        WxAccFragment fragment = new WxAccFragment();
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
        View view = inflater.inflate(R.layout.fragment_wxacc, container, false);
        initViews(view);
        return view;

    }

    private void initViews(View view) {
        // True only when the VPN is on and its current app id equals the WX app id. If sIsAcc is
        // false, sAppInfo is not read.
        boolean accelerating = VpnStaticVariable.sIsAcc && VpnStaticVariable.sAppInfo.getAppId().equals(RightAccConfig.INSTANCE.getWXAccAppid());
        detailText = view.findViewById(R.id.wxacc_detail);
        startButton = view.findViewById(R.id.start_wxacc);
        guideImage = view.findViewById(R.id.wxacc_guide);
        // Scale the guide image to 3/4 of the screen width, keeping its aspect ratio
        Drawable drawable = getActivity().getDrawable(R.drawable.wxacc_guide);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        ViewGroup.LayoutParams lp = guideImage.getLayoutParams();
        lp.width = MnaContext.INSTANCE.getScreenWidth() * 3 / 4;
        // This is integer math with the multiply before the divide. A 1080-pixel screen gives a
        // width of 810, and a 600×400 drawable then gives a height of 810*400/600 = 540.
        lp.height = lp.width * height / width;
        guideImage.setLayoutParams(lp);
        // The listener gets the same boolean that picks the labels below, so the button text and
        // the click action agree.
        startButton.setOnClickListener(new WxAccClickListener(this, accelerating));
        if (accelerating) {
            detailText.setText("专有加速链路已连接");
            startButton.setText("停止\n加速");
        } else {
            detailText.setText("专有加速链路已断开");
            startButton.setText("启动\n加速");
        }
    }
}
