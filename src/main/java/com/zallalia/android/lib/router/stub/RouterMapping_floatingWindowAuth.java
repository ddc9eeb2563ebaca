/*
 * Registers one pair with RouteTable when map() runs: the key "floatingWindowAuth" with
 * FloatingWindowAuthActivity, and nothing else.
 */
package com.zallalia.android.lib.router.stub;

import com.zallalia.android.lib.router.RouteTable;
import com.tencent.mocmna.base.floatingwindow.FloatingWindowAuthActivity;

public final class RouterMapping_floatingWindowAuth {

    public static final void map() {

        RouteTable.register("floatingWindowAuth", FloatingWindowAuthActivity.class);
    }
}
