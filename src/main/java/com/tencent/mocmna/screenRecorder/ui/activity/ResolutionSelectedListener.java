/*
 * Handles a resolution choice from a NamedSpinner. It stores the position in the static
 * VpnStaticVariable.sResolutionIndex, then passes the position and the selected item, cast to
 * String, to the activity's onResolutionChanged. Any non-String item makes the cast throw.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import com.tencent.mocmna.screenRecorder.ui.NamedSpinner;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import unnamed.Logger;

class ResolutionSelectedListener implements NamedSpinner.OnItemSelectedListener {
    final ScreenRecordActivity activity;

    ResolutionSelectedListener(ScreenRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(NamedSpinner namedSpinner, int position) {
        Logger.logWarn("onItemSelected resolution position:" + position);
        VpnStaticVariable.sResolutionIndex = position;
        this.activity.onResolutionChanged(position, (String) namedSpinner.getSelectedItem());
    }
}
