/*
 * Downloads the whitelist config and stores it. It fetches the configured URL and, if that returns
 * null, retries once with HttpUtil.getNewReqUrl's variant. It then decrypts the bytes with
 * VpnComm.aesCrypt(data, 1) and writes the text under KEY_WHITE_LIST_CONTENT.
 */
package com.tencent.mocmna.application;

import com.tencent.mna.constant.WhiteListConfig;
import com.tencent.mna.ext.Config;
import com.tencent.mna.utils.network.HttpUtil;
import com.tencent.mnavpncomm.wrapper.VpnComm;

import unnamed.Logger;

class WhiteListLoader implements Runnable {

    final BaseApplication app;

    WhiteListLoader(BaseApplication app) {
        this.app = app;
    }

    @Override
    public void run() {
        byte[] data = HttpUtil.getByteArray(WhiteListConfig.INSTANCE.getWHITELIST_URL());
        if (data == null) {
            //尝试新请求
            data = HttpUtil.getByteArray(HttpUtil.getNewReqUrl(WhiteListConfig.INSTANCE.getWHITELIST_URL()));
        }
        // If both fetches or the decryption yield null, nothing is written and Config keeps
        // whatever it held before.
        if (data != null) {
            data = VpnComm.aesCrypt(data, 1);
            if (data != null) {
                String s = new String(data);
                Logger.logWarn("initWhiteListConfig response eecrypt:" + s);
                Config.writeConfig("KEY_WHITE_LIST_CONTENT", s);
            }
        }
    }
}
