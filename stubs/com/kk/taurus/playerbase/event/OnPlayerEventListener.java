// Stand-in for PlayerBase's player event listener (com.kk.taurus.playerbase), which no served
// registry has; written from this app's callers.
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public interface OnPlayerEventListener {
    /** The video played to its end (the code the app's callers test for). */
    int EVENT_CODE_PLAY_COMPLETE = -99016;

    void onPlayerEvent(int eventCode, Bundle bundle);
}
