/*
 * Opens the lottery page from UnicomOrderFragment. It reads the host from config and builds a
 * query, with the encrypted phone number and the king-card flag when they are available. It then
 * reports a click and opens the page through the router's esports route.
 */
package com.tencent.mocmna.unicom;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mna.ext.Config;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.unicom.UnicomOrderManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.Logger;
import unnamed.UnicomOrderService;

class LotteryClickListener implements View.OnClickListener {
    final UnicomOrderFragment fragment;

    LotteryClickListener(UnicomOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View p) {
        String host = Config.readConfig("KEY_LOTTERY_HOST", "https://lottery.example/");
        // Default query, used when the SIM check fails or no phone number is known: both values
        // are 0.
        String params = "?mobile=0&iswanka=0";
        if (UnicomOrderService.isUnicomSim() &&
                !TextUtils.isEmpty(UnicomOrderManager.getInstance().getPhoneNumber())) {
            // The plain text to encrypt is the phone number, the fixed "tmga" marker, and the
            // local time to the minute in the yyyy-MMdd-HHmm pattern, so the plain text changes
            // every minute.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MMdd-HHmm");
            String dateStr = format.format(new Date(System.currentTimeMillis()));
            String temp = UnicomOrderManager.getInstance().getPhoneNumber() + "tmga" + dateStr;
            String result = fragment.encrypt(temp);
            Logger.logWarn("UnicomOrderFragment param built");
            // Logs only whether encryption gave an empty result, never the number or the encrypted
            // value.
            Logger.logWarn("UnicomOrderFragment result built, empty=" + TextUtils.isEmpty(result));
            // iswanka is 1 for a king-card user and 0 otherwise.
            params = "?mobile=" + result + "&iswanka=" +
                    (UnicomOrderManager.getInstance().isKingCardUser() ? 1 : 0);
        }
        MnaReportHelper.reportClickEventWithName("flow_enter_lottery", "-1000");
        String url = host + params;
        Map<String, String> exArgs = new HashMap<>(1);
        // Uri.encode escapes the whole lottery URL, including its ?, & and = characters, so it
        // travels as the single url argument of the router URL.
        exArgs.put("url", Uri.encode(url));
        String routerUrl = MnaRouter.INSTANCE.getFinalURL("esports", exArgs);
        MnaRouter.INSTANCE.openFinalURLAndTempAuthorize(routerUrl);
    }
}
