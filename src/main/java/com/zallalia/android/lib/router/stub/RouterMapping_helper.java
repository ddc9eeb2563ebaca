/*
 * Registers one key, "helper", with RouteTable; it opens GameHelperGuideNewActivity, whose name
 * the key only partly shares.
 */
package com.zallalia.android.lib.router.stub;

import com.zallalia.android.lib.router.RouteTable;
import com.tencent.mocmna.base.gamehelper.ui.GameHelperGuideNewActivity;

public final class RouterMapping_helper {

    public static final void map() {

        RouteTable.register("helper", GameHelperGuideNewActivity.class);
    }
}
