/*
 * BaseQuickAdapter that shows a plain list of strings, one per row, using the item layout passed
 * in as item_device_name.
 */
package com.tencent.mocmna.mvp.featurelab;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import unnamed.R;

class DeviceNameAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    final DualWifiFragment fragment;

    DeviceNameAdapter(DualWifiFragment dualWifiFragment, int item_device_name, List data) {
        super(item_device_name, data);
        fragment = dualWifiFragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Each string is written as-is into the row's device_name view.
        helper.setText(R.id.device_name,item);
    }
}
