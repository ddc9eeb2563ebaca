/*
 * Binds the single key ads_activity to AdsActivity, a pair used by no other mapping list here.
 */
package com.zallalia.android.lib.router.stub;

import com.zallalia.android.lib.router.RouteTable;

public final class RouterMapping_ads_activity {
    public static final void map() {
        RouteTable.register("ads_activity", com.tencent.mocmna.base.ad.AdsActivity.class);
    }
}
