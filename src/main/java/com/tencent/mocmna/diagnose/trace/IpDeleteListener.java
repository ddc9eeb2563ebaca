/*
 * Removes a host from the view model's endpoint list when its delete icon is tapped in the
 * drop-down, using the row's displayed text as the host name.
 */
package com.tencent.mocmna.diagnose.trace;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.vpn.ui.DeletableAdapter;

class IpDeleteListener implements DeletableAdapter.OnDeleteListener {
    final TraceFragment fragment;

    IpDeleteListener(TraceFragment traceFragment) {
        fragment = traceFragment;
    }

    @Override
    public void onDelete(TextView item, ImageView deleteIcon) {
        fragment.viewModel.removeHost(item.getText().toString());
    }
}
