/*
 * Closes the detail screen when its button is clicked. If the fragment's showDetail flag is set,
 * only the host activity is finished. Otherwise the main screen is also opened after the activity
 * is finished.
 */
package com.tencent.mocmna.mvp.personal.pvpdetail;

import android.content.Intent;
import android.view.View;

import unnamed.Logger;

/**
 * 点击完成后，关闭界面
 *
 */
class FinishClickListener implements View.OnClickListener{

    final PvpDetailFragment detailFragment;

    FinishClickListener(PvpDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View v) {
        if (detailFragment.showDetail) {
            detailFragment.getActivity().finish();
        } else {
            // Finishing the activity comes before startActivity; any exception thrown along this
            // path, for example from a missing activity, is logged as a warning rather than
            // propagated.
            try {
                //关闭当前界面后打开主界面
                detailFragment.getActivity().finish();
                // The screen to open is named by an implicit action string, so it must match an
                // intent filter declared for that activity.
                Intent intent = new Intent("com.tencent.mocmna.activity.MainActivity");
                detailFragment.startActivity(intent);
            } catch (Exception e) {
                Logger.logWarn(e.getMessage());
            }
        }

    }
}
