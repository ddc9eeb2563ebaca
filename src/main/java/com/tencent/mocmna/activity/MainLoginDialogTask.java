/*
 * Runnable, run on the UI thread, that builds and shows the daily login reward dialog from the
 * points and coins held by its parent callback.
 */
package com.tencent.mocmna.activity;

import unnamed.ActionDialog;
import unnamed.R;

class MainLoginDialogTask implements Runnable {

    private final MainLoginResponseCallback parent;

    MainLoginDialogTask(MainLoginResponseCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ActionDialog actionDialog = new ActionDialog(parent.activity);
        // With 10 points and 5 coins the content has two lines, "+10" and "+5", each followed by
        // its unit.
        actionDialog.setTitle("每日登陆奖励").setContent("+" + parent.points + "积分\n" + "+" + parent.coins + "金币").setConfirmText("我知道了").setIcon(R.drawable.profile_share_img).setListener(new DialogDismissListener(this, actionDialog));
        actionDialog.show();
    }
}
