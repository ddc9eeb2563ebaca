/*
 * Click listener for the equipment-info overlay's dismiss icon; each click takes that overlay down
 * by calling its hide method.
 */
package com.tencent.mocmna.base.floatingwindow.ui;

import android.view.View;

class EquipInfoCloseListener implements View.OnClickListener {

    final EquipInfoFloatingView floatingView;

    EquipInfoCloseListener(EquipInfoFloatingView target) {
        floatingView = target;
    }

    @Override
    public void onClick(View v) {
        floatingView.hide();
    }

}
