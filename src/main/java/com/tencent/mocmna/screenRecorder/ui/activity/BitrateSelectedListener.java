/*
 * Handles a bitrate choice from a NamedSpinner. It stores the position in the static
 * VpnStaticVariable.sVideoBitrateIndex, then passes the position and the selected item, cast to
 * String, to the activity's onBitrateChanged. Any non-String item makes the cast throw.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import com.tencent.mocmna.screenRecorder.ui.NamedSpinner;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import unnamed.Logger;

class BitrateSelectedListener implements NamedSpinner.OnItemSelectedListener {
    final ScreenRecordActivity activity;

    BitrateSelectedListener(ScreenRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(NamedSpinner namedSpinner, int position) {
        Logger.logWarn("onItemSelected videoBitrate position:" + position);
        VpnStaticVariable.sVideoBitrateIndex = position;
        this.activity.onBitrateChanged(position, (String) namedSpinner.getSelectedItem());
    }
}
