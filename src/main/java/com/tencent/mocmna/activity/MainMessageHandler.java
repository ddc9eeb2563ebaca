/*
 * Handler for the main activity's refresh messages: MSG_UPDATE_MY_DATA sets the PVP badge and may
 * show newbie guide 4, and both handled messages refresh the personal page by calling its onResume
 * directly when the fragment exists.
 */
package com.tencent.mocmna.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.mna.ext.Config;
import com.tencent.mocmna.mvp.personal.PersonalContainerFragment;

import unnamed.Logger;

class MainMessageHandler extends Handler {

    private final MainActivity activity;
    MainMessageHandler(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            // MSG_UPDATE_MY_DATA takes a count in arg1 and updates the PVP badge.
            case MainActivity.MSG_UPDATE_MY_DATA:
                int match_num=msg.arg1;
                // Counts above 1 are capped, e.g. arg1 5 gives a badge of 1, so the badge only
                // signals that new data exists.
                if (match_num > 1){
                    match_num=1;
                }
                // The PVP data guide shows at most once: it needs a positive count, the guide flag
                // still 0 and the acceleration guide finished, and the flag is set right after.
                if (match_num > 0 && Config.readConfig("KEY_NEWBIE_GUIDE_PVPDATA", 0) == 0
                        && activity.mHasAccNewbieGuideFinished) {
                    activity.showMaskLayer(4);
                    Config.writeConfig("KEY_NEWBIE_GUIDE_PVPDATA", 1);
                }
                activity.mBadgeViewPvp.setBadgeCount(match_num);
                // Both the container fragment and its inner personal fragment are null-checked, as
                // either may not exist yet.
                if (activity.mPersonalFragment != null && ((PersonalContainerFragment)activity.mPersonalFragment).getPersonalFragment() != null){
                    ((PersonalContainerFragment)activity.mPersonalFragment).getPersonalFragment().onResume();
                }
                break;
            // MSG_UPDATE_MY_DATA_HERO only refreshes the personal page and then falls into default,
            // which just breaks.
            case MainActivity.MSG_UPDATE_MY_DATA_HERO:
                Logger.logWarn("MSG_UPDATE_MY_DATA_HERO");
                if (activity.mPersonalFragment != null && ((PersonalContainerFragment)activity.mPersonalFragment).getPersonalFragment() != null){
                    ((PersonalContainerFragment)activity.mPersonalFragment).getPersonalFragment().onResume();
                }
            default:
                break;
        }
    }
}
