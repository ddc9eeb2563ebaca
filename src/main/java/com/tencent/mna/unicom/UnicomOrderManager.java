package com.tencent.mna.unicom;

import android.app.Activity;

import com.tencent.mna.ext.Config;

/**
 * The carrier plan as the app needs it: the phone number that the order check found for this
 * device, and whether the user ordered the free-data plan or has the carrier's card (kept in
 * Config by the plan's screens).
 */
public class UnicomOrderManager {
    public static final String KEY_FREE_FLOW_ORDERED = "unicomFreeFlowOrdered";
    public static final String KEY_KING_CARD = "unicomKingCard";

    private static final UnicomOrderManager INSTANCE = new UnicomOrderManager();

    private volatile String phoneNumber = "";

    public static UnicomOrderManager getInstance() {
        return INSTANCE;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber == null ? "" : phoneNumber;
    }

    public boolean isUnicomFreeFlowOrdered() {
        return Config.readConfig(KEY_FREE_FLOW_ORDERED, 0) == 1;
    }

    public boolean isKingCardUser() {
        return Config.readConfig(KEY_KING_CARD, 0) == 1;
    }

    /** The order offer is shown only by the plan's own screens, not in the lists. */
    public boolean needToShowUnicomOrderDialog() {
        return false;
    }

    public void showUnicomFreeFlowDialog(Activity activity) {
    }
}
