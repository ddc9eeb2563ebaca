package com.tencent.mna.debug;

import android.view.View;

import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mocmna.framework.MnaContext;

/** Hidden switch: five quick taps turn the debug mode on or off. */
public class MnaDebugClick implements View.OnClickListener {

    private static final int TAPS = 5;
    private static final long GAP_MS = 500;

    private int count;
    private long last;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        count = now - last <= GAP_MS ? count + 1 : 1;
        last = now;
        if (count >= TAPS) {
            count = 0;
            MnaContext.INSTANCE.setDebug(!MnaContext.INSTANCE.isDebug());
            ToastUtil.showShort(v.getContext(), MnaContext.INSTANCE.isDebug() ? "调试模式已打开" : "调试模式已关闭");
        }
    }
}
