/*
 * Reports an invite-code check started by HelperInputListener with a long toast on the host
 * fragment's activity and a flow_help_commit click event, "1" for a valid code and "0" otherwise.
 */
package com.tencent.mocmna.unicom;

import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mocmna.unicom.api.UnicomUserApi;

class HelpResultCallback implements UnicomUserApi.ValidCallback {
    final HelperInputListener parent;

    HelpResultCallback(HelperInputListener parent) {
        this.parent = parent;
    }

    @Override
    public void onValid(boolean isCorrect) {
        ToastUtil.showLong(parent.fragment.getActivity(), isCorrect ? "助力成功" : "助力失败，该邀请码无效");
        MnaReportHelper.reportClickEventWithName("flow_help_commit", isCorrect? "1" : "0");
    }
}
