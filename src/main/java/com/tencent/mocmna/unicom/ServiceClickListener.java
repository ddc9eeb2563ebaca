/*
 * Click handler that opens the "unicom_service" route through MnaRouter for any tapped view.
 */
package com.tencent.mocmna.unicom;

import android.view.View;

import com.tencent.mna.router.MnaRouter;

class ServiceClickListener implements View.OnClickListener {
    final UnicomOrderActivity activity;

    ServiceClickListener(UnicomOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View p) {
        MnaRouter.INSTANCE.open("unicom_service");
    }
}
