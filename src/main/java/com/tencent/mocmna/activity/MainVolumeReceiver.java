/*
 * Receiver for system volume change broadcasts that resyncs the main activity's volume icon with
 * the list player's mute flag.
 */
package com.tencent.mocmna.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.tencent.mna.video.ListPlayer;

import unnamed.R;

// Updates volume status when system volume changes.
class MainVolumeReceiver extends BroadcastReceiver {

    private final MainActivity activity;

    MainVolumeReceiver(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
            // Ignored when nothing is playing; the icon follows the player's mute flag rather than
            // the system volume level, so a change to the stream volume alone does not flip it.
            if (ListPlayer.get().isPlaying()) {
                if (ListPlayer.get().hasCloseVolume()) {
                    activity.volumeIv.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(),
                            R.drawable.ic_volume_off_white));
                } else {
                    activity.volumeIv.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(),
                            R.drawable.ic_volume_up_white));
                }
            }
        }
    }
}
