/*
 * Toggles the item's collapsed state on click, but only while the item is marked collapsible;
 * otherwise clicks do nothing.
 */
package com.tencent.vpn.ui;

import android.view.View;

class CollapseItemClickListener implements View.OnClickListener {
    final CollapseItem item;

    CollapseItemClickListener(CollapseItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if(this.item.mIsCollapsible) {
            this.item.toggleCollapsed();
        }

    }
}
