/*
 * Click handler that opens the "right" route through MnaRouter, whichever view was clicked.
 */
package com.tencent.mocmna.activity;

import android.view.View;

import com.tencent.mna.router.MnaRouter;

// Opens the "right" page.
class MainGuestRewardClickListener implements View.OnClickListener {

    private final MainActivity activity;

    MainGuestRewardClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        MnaRouter.INSTANCE.open("right");
    }
}
