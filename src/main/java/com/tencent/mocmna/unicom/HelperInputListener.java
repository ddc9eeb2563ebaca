/*
 * Handles the two buttons of the invite-code dialog opened by UnicomUserFragment.showHelpDialog.
 * Confirming with text closes the dialog and sends the code to UnicomUserApi.validateInviteCode,
 * and HelpResultCallback then reports the answer. Cancelling only closes the dialog.
 */
package com.tencent.mocmna.unicom;

import android.text.TextUtils;

import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mocmna.unicom.api.UnicomUserApi;

import unnamed.HelperInputDialog;
import unnamed.Logger;

class HelperInputListener implements HelperInputDialog.InputListener {

    final UnicomUserFragment fragment;
    final HelperInputDialog dialog;

    HelperInputListener(UnicomUserFragment fragment, HelperInputDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onInputConfirm(String inputText) {
        Logger.logWarn("onHelperClick inputText:" + inputText);
        // Null or empty input leaves the dialog open with a toast so the user can type again, and
        // nothing is sent.
        if(TextUtils.isEmpty(inputText)) {
            ToastUtil.showLong(fragment.getActivity(), "邀请码为空，请重新输入");
        } else {
            dialog.dismiss();
            UnicomUserApi.validateInviteCode(new HelpResultCallback(this), inputText);
        }
    }

    @Override
    public void onInputCancel() {
        dialog.dismiss();
    }

}
