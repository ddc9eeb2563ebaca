package com.tencent.mocmna.activity;

import android.view.View;

import com.tencent.mna.router.MnaRouter;

// Opens the "right" page.
class MainRewardClickListener implements View.OnClickListener {

    private final MainActivity activity;

    MainRewardClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Opens the same route as MainGuestRewardClickListener.
     */
    @Override
    public void onClick(View view) {
        MnaRouter.INSTANCE.open("right");
    }
}
