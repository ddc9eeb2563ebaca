package com.tencent.mocmna.base.routerinfo;

/**
 * The nearby-devices screen under the "routerinfoport" route, held in portrait (manifest).
 */
public class RouterInfoPortActivity extends RouterInfoActivity {
}
