/*
 * Positive-button handler for a CustomSecondDialog. The action type, fixed at construction, picks
 * the follow-up. The phone-number path chains three steps: this listener shows the loading dialog,
 * LoadingTask runs off the UI thread, and ServiceOrderTask returns to the UI thread to dismiss the
 * dialog and possibly open the order page. Negative and neutral clicks run no code here.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.ext.Config;
import com.tencent.mna.ext.ThreadManager;
import com.tencent.mna.lib.ui.dialog.LoadingDialog;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.router.MnaRouter;
import com.tencent.vpn.ui.CustomSecondDialog;

import unnamed.Logger;

class QaDialogListener implements CustomSecondDialog.ButtonClickListener {

    final AccelerateFragment fragment;
    final CustomSecondDialog dialog;
    final int actionType;

    QaDialogListener(AccelerateFragment fragment, CustomSecondDialog dialog, int actionType) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.actionType = actionType;
    }

    @Override
    public void onPositiveClick() {
        // Dismissed first on every path, including action types that do nothing else.
        this.dialog.dismiss();
        // DIALOG_TYPE_23 looks up the local phone number on a worker thread behind a cancellable
        // loading dialog. DIALOG_VPN_PERMISSION opens the FAQ page. Other codes only dismiss.
        if (this.actionType == AccelerateFragment.DIALOG_TYPE_23) {
            LoadingDialog localLoadingDialog = new LoadingDialog(fragment.getActivity()).setHtmlTitle("加载中，请稍后……")
                    .setIsFullScreen(false)
                    .setCanCanceled(true);
            localLoadingDialog.show();
            // The loading dialog is passed along so the UI-thread step can dismiss it after the
            // number is read.
            ThreadManager.getInstance().execute(new LoadingTask(this, localLoadingDialog));
        } else if(this.actionType == AccelerateFragment.DIALOG_VPN_PERMISSION){
            // The second argument is the value used when "pubqaurl" has no configured entry.
            String str = Config.readConfig("pubqaurl", "http://faq.example/msg/faq/faq.html");
            if (str != null) {
                // The timestamp argument is in seconds: the milliseconds are divided by 1000.
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L),
                        "vpn_authorization_fail_to_qa", "-1000", "1", "-1000", "-1000", "-1000","-1000");
                MnaRouter.INSTANCE.openWebPage(str);
            } else {
                Logger.logWarn("mQaUrl = null");
            }
        }
    }

    @Override
    public void onNegativeClick() {
    }

    @Override
    public void onNeutralClick() {
    }
}
