package com.tencent.mocmna.mvp.accelerate;

import android.view.View;

class ButtonGreyResetTask implements Runnable {

    final AccelerateFragment fragment;

    ButtonGreyResetTask(AccelerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Acts only while acceleration is running. Otherwise the add-game layout and the grey dial
        // stay as they are.
        if(fragment.isRightAccRunning){
            fragment.addMoreGameLayout.setVisibility(View.GONE);
            fragment.dashBox.setDisplayBitmapGrey(false);
        }
    }
}
