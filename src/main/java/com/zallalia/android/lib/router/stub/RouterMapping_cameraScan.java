package com.zallalia.android.lib.router.stub;

import com.zallalia.android.lib.router.RouteTable;

/**
 * Registers two keys; RouterMapping_routerinfoport registers the same two pairs, and no other
 * mapping list uses them.
 */
public final class RouterMapping_cameraScan {
    public static final void map() {
        RouteTable.register("routerinfoport", com.tencent.mocmna.base.routerinfo.RouterInfoPortActivity.class);
        // "cameraScan" resolves to RouterInfoActivity, not to a camera class.
        RouteTable.register("cameraScan", com.tencent.mocmna.base.routerinfo.RouterInfoActivity.class);
    }
}
