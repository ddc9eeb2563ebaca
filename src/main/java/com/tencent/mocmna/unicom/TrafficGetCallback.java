/*
 * Follows a positive click on OlderUserActionListener action 0. Once the user type arrives, it
 * opens the traffic-get web page and records one more use under KEY_OLDER_USER_GET_TRAFFIC_CNT.
 */
package com.tencent.mocmna.unicom;

import com.tencent.mna.ext.Config;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.unicom.UnicomOrderManager;
import com.tencent.mocmna.unicom.api.UnicomUserApi;

class TrafficGetCallback implements UnicomUserApi.UserTypeCallback {
    final OlderUserActionListener parent;
    TrafficGetCallback(OlderUserActionListener parent) {
        this.parent = parent;
    }

    /**
     * Only preResult shapes the URL: userType is "0" when it is true and "1" otherwise, followed
     * by the current phone number.
     */
    @Override
    public void onUserType(boolean isOlder, boolean preResult) {
        //跳转
        MnaRouter.INSTANCE.openWebPage("https://qos.10010.com:9008/nst/traffic/get?size=300&userType="
                + (preResult ? "0" : "1")
                + "&mobile=" + UnicomOrderManager.getInstance().getPhoneNumber());
        // Written after the page opens as the fragment's usedCount plus one; for example, 2 is
        // stored when usedCount is 1.
        Config.writeConfig("KEY_OLDER_USER_GET_TRAFFIC_CNT", parent.fragment.usedCount + 1);
    }
}
