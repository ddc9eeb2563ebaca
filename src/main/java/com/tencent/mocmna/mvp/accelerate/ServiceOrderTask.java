/*
 * UI-thread step after LoadingTask. It dismisses the loading dialog, then opens the
 * "unicom_service_order" route if the number read is valid or the SIM is not a Unicom one.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.router.MnaRouter;

import unnamed.UnicomOrderService;

class ServiceOrderTask implements Runnable {

    final LoadingTask holder;
    /**
     * Holds the phone number read in LoadingTask.
     */
    final String carrier;

    ServiceOrderTask(LoadingTask holder, String carrier) {
        this.holder = holder;
        this.carrier = carrier;
    }

    @Override
    public void run() {
        holder.dialog.dismiss();
        // With a Unicom SIM and no valid number, nothing opens after the dialog closes.
        if(UnicomOrderService.isPhoneNumberValid(carrier) ||
                !UnicomOrderService.isUnicomSim()){
            MnaRouter.INSTANCE.open("unicom_service_order");
        }
    }
}
