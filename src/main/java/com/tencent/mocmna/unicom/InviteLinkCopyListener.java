/*
 * Click handler on ShareInviteCodeActivity that shows a copied-link toast, gives the activity's
 * copyContent to LibShare.shareToLink, and then closes the activity.
 */
package com.tencent.mocmna.unicom;

import android.view.View;

import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mna.share.LibShare;
import com.tencent.mocmna.framework.MnaContext;

import org.jetbrains.annotations.NotNull;

class InviteLinkCopyListener implements View.OnClickListener {
    final ShareInviteCodeActivity activity;
    InviteLinkCopyListener(ShareInviteCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NotNull View p1) {
        // The application context keeps the toast independent of the activity, which exits at the
        // end of this click.
        ToastUtil.showLong(MnaContext.INSTANCE.getApplicationContext(), "邀请连接已复制，快去粘贴给好友吧~");
        LibShare.shareToLink(activity, activity.copyContent);
        activity.exitActivity();
    }
}
