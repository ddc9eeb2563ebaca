/*
 * Volume button handler that flips the list player between muted and unmuted, swaps the icon to
 * match the new state, and reports that state with a timestamp in epoch seconds.
 */
package com.tencent.mocmna.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.video.ListPlayer;

import unnamed.R;

// Toggles the list player volume.
class MainVolumeClickListener implements View.OnClickListener {

    private final MainActivity activity;

    MainVolumeClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // The branch follows the player's own mute flag, so each tap inverts whatever state the
        // player is in.
        if (ListPlayer.get().hasCloseVolume()) {
            ListPlayer.get().resumeVolume();
            activity.volumeIv.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(),
                    R.drawable.ic_volume_up_white));
            // The fourth argument is "1" after unmuting and "0" after muting.
            MnaReportHelper.reportVideoClickEvent(
                    String.valueOf(System.currentTimeMillis() / 1000),
                    "video_volue_main", "-1000", "1", "-1000",
                    "-1000", "-1", "", "");
        } else {
            ListPlayer.get().closeVolume();
            activity.volumeIv.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(),
                    R.drawable.ic_volume_off_white));
            MnaReportHelper.reportVideoClickEvent(
                    String.valueOf(System.currentTimeMillis() / 1000),
                    "video_volue_main", "-1000", "0", "-1000",
                    "-1000", "-1", "", "");
        }
    }
}
