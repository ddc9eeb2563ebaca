/*
 * Registers the single key "esports" with RouteTable, paired with EsportsActivity, each time map()
 * runs.
 */
package com.zallalia.android.lib.router.stub;

import com.zallalia.android.lib.router.RouteTable;
import com.tencent.mocmna.esport.EsportsActivity;

public final class RouterMapping_esports {

    public static final void map() {

        RouteTable.register("esports", EsportsActivity.class);
    }
}
