package com.tencent.mna.user.right

/** Right flag (the route key of the right's screen) -> appid of the acceleration it pays for. */
class RightMappingAppidMap : HashMap<String, String>() {
    init {
        put("wxAcc", RightAccConfig.getWXAccAppid())
        put("tencentNews", RightAccConfig.getTencentNewsAccAppid())
        put("regYDZY", RightAccConfig.getYDZYRegisterAccAppid())
        put("switch", RightAccConfig.getSwitchAccAppid())
    }
}
