/*
 * Fills the invite section of UnicomOlderUserFragment from a fetched invite code. It stores the
 * code and help count on the fragment, shows the traffic button and the code text, and then
 * updates the progress label and the invite count.
 */
package com.tencent.mocmna.unicom;

import android.text.TextUtils;
import android.view.View;

import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mocmna.unicom.api.UnicomUserApi;

class InviteCodeDisplayCallback implements UnicomUserApi.InviteCodeCallback {
    final UnicomOlderUserFragment fragment;
    InviteCodeDisplayCallback(UnicomOlderUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInviteCode(String inviteCode, int hasHelpCnt) {
        // A null or empty code counts as a failed fetch: only a retry toast appears, and the
        // fragment's stored values and views stay as they were.
        if (TextUtils.isEmpty(inviteCode)) {
            ToastUtil.showLong(fragment.getActivity(), "获取邀请码失败，请重试");
        } else {
            fragment.inviteCode = inviteCode;
            fragment.helpCount = hasHelpCnt;
            fragment.trafficButton.setVisibility(View.VISIBLE);
            fragment.inviteCodeText.setVisibility(View.VISIBLE);
            fragment.inviteCodeText.setText("邀请码：" + inviteCode);
            // Progress is the help count over a fixed 3, so a count of 2 shows "2/3".
            fragment.progressText.setText(hasHelpCnt+"/3");
            fragment.setInviteCount(hasHelpCnt);
        }
    }
}
