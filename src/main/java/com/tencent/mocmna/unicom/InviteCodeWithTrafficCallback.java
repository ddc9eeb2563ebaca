/*
 * Applies a fetched invite code to UnicomOlderUserFragment the same way InviteCodeDisplayCallback
 * does, then passes the code to the fragment's shareInviteCode, so sharing follows directly on the
 * fetch.
 */
package com.tencent.mocmna.unicom;

import android.text.TextUtils;
import android.view.View;

import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mocmna.unicom.api.UnicomUserApi;

class InviteCodeWithTrafficCallback implements UnicomUserApi.InviteCodeCallback {

    final UnicomOlderUserFragment fragment;
    InviteCodeWithTrafficCallback(UnicomOlderUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInviteCode(String inviteCode, int hasHelpCnt) {
        // A null or empty code shows the retry toast only: nothing is stored and sharing does not
        // start.
        if (TextUtils.isEmpty(inviteCode)) {
            ToastUtil.showLong(fragment.getActivity(), "获取邀请码失败，请重试");
        } else {
            fragment.inviteCode = inviteCode;
            fragment.helpCount = hasHelpCnt;
            fragment.trafficButton.setVisibility(View.VISIBLE);
            fragment.inviteCodeText.setVisibility(View.VISIBLE);
            fragment.inviteCodeText.setText("邀请码：" + inviteCode);
            fragment.progressText.setText(hasHelpCnt+"/3");
            fragment.setInviteCount(hasHelpCnt);
            // Runs last, after the code and count are stored on the fragment, so shareInviteCode
            // sees the new values.
            fragment.shareInviteCode(inviteCode);
        }
    }
}
