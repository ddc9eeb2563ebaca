package com.tencent.mocmna.activity;

import android.view.View;

import com.tencent.mna.router.MnaRouter;

// Opens the "right" page.
class MainRewardClickListener2 implements View.OnClickListener {

    private final MainActivity activity;

    MainRewardClickListener2(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Opens the same route as MainRewardClickListener.
     */
    @Override
    public void onClick(View view) {
        MnaRouter.INSTANCE.open("right");
    }
}
