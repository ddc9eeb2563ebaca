/*
 * Binds two route keys, "routerinfoport" and "cameraScan", to the two activities of the routerinfo
 * package, with one RouteTable.register call each.
 */
package com.zallalia.android.lib.router.stub;

import com.zallalia.android.lib.router.RouteTable;
import com.tencent.mocmna.base.routerinfo.RouterInfoActivity;
import com.tencent.mocmna.base.routerinfo.RouterInfoPortActivity;

public final class RouterMapping_routerinfoport {

    public static final void map() {
        RouteTable.register("routerinfoport", RouterInfoPortActivity.class);
        RouteTable.register("cameraScan", RouterInfoActivity.class);
    }
}
