package com.tencent.mna.lib.ui.recycleview;

import android.content.Context;
import android.util.AttributeSet;

import com.ajguan.library.EasyRefreshLayout;

/**
 * The app's pull-to-refresh / load-more layout.
 */
public class MyEasyRefreshLayout extends EasyRefreshLayout {

    public MyEasyRefreshLayout(Context context) {
        super(context);
    }

    public MyEasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
