/*
 * Clickable span used by RiotRegisterActivity. A tap copies a fixed account name to the clipboard,
 * shows a toast, starts an app by its launcher activity and reports the click.
 */
package com.tencent.mocmna.rightAcc.ydzyregister;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mna.lib.utils.apk.APKUtils;
import com.tencent.mna.report.MnaReportHelper;

class OfficialAccountSpan extends ClickableSpan {
    final RiotRegisterActivity activity;

    OfficialAccountSpan(RiotRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        try {

            // Copy the official account name, then open WeChat
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            // ClipData exists only above API 10, so older releases use the deprecated text setter.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                ClipData clipData = ClipData.newPlainText(null, "示例公众号");
                clipboardManager.setPrimaryClip(clipData);
            } else {
                clipboardManager.setText("示例公众号");
            }
            ToastUtil.showShort(activity, "公众账号信息已复制到剪贴板");
            APKUtils.startApp(activity, "微信", "", "com.tencent.mm.ui.LauncherUI");

        } catch (Exception e) {
            // A failure in copying or launching is only logged and does not propagate.
            e.printStackTrace();
        }
        // This sits outside the try, so the click is reported even when the copy or launch failed.
        MnaReportHelper.reportClickEventWithName("ydzy_register_view_instruction", "-1000");

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the default link colour is not applied and only the underline
        // marks the text.
        ds.setUnderlineText(true);
    }
}
