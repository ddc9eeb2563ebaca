package com.tencent.mocmna.framework.base;

import android.os.Bundle;

import com.tencent.mocmna.framework.base.activity.ActivityStack;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's screens: a fragment host that keeps itself in the ActivityStack while alive.
 */
public class BaseActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.push(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.remove(this);
        super.onDestroy();
    }
}
