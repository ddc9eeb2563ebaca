/*
 * UI-thread step that dismisses the holder's dialog. It then either opens the
 * "unicom_service_order" route or, for a Unicom SIM without a valid number, shows a reminder
 * dialog with a retry button.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.router.MnaRouter;

import unnamed.R;
import unnamed.UnicomOrderService;

class SpeedCheckTask implements Runnable {

    final DialogUpdateRunnable holder;
    /**
     * A phone number string, checked with isPhoneNumberValid.
     */
    final String name;

    SpeedCheckTask(DialogUpdateRunnable holder, String name) {
        this.holder = holder;
        this.name = name;
    }

    @Override
    public void run() {
        holder.dialog.dismiss();
        if(UnicomOrderService.isPhoneNumberValid(name) ||
                !UnicomOrderService.isUnicomSim()){
            MnaRouter.INSTANCE.open("unicom_service_order");
        } else{
            holder.host.fragment.showCustomSecondDialog(holder.host.fragment.loadString(R.string.common_reminder_title),
                    "哎呀,网络开了小差,请稍后重试\n请确认移动网络开关是否打开",
                    "重试", 23);
        }
    }
}
