/*
 * Registers the one key "keepalive" with RouteTable, pointing it at KeepAliveActivity, whenever
 * map() is called.
 */
package com.zallalia.android.lib.router.stub;

import com.zallalia.android.lib.router.RouteTable;
import com.tencent.mocmna.base.keepalive.KeepAliveActivity;

public final class RouterMapping_keepalive {

    public static final void map() {

        RouteTable.register("keepalive", KeepAliveActivity.class);
    }
}
