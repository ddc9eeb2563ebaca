/*
 * Turns a user-type answer into a traffic page. It builds the size-500 traffic request address
 * from a userType code and the order manager's phone number, then opens it through the router.
 */
package com.tencent.mocmna.unicom;

import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.unicom.UnicomOrderManager;
import com.tencent.mocmna.unicom.api.UnicomUserApi;

class UserTypeTrafficCallback implements UnicomUserApi.UserTypeCallback {
    final UnicomUserFragment fragment;

    UserTypeTrafficCallback(UnicomUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.tencent.mocmna.unicom.api.UnicomUserApi.UserTypeCallback
    public void onUserType(boolean isNewUser, boolean enableCode) {
        // enableCode true selects userType 0 and false selects userType 1.
        String trafficUrl = "https://qos.10010.com:9008/nst/traffic/get?size=500&userType=" + (enableCode ? "0" : "1") + "&mobile=" + UnicomOrderManager.getInstance().getPhoneNumber();
        String url = trafficUrl;
        MnaRouter.INSTANCE.openWebPage(url);
    }
}
