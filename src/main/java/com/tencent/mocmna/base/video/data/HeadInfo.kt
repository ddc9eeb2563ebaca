package com.tencent.mocmna.base.video.data

/**
 * The head of a hero or streamer list. Java fills the server's names, the head fragments read
 * the screen's names of the same values.
 */
class HeadInfo {
    @JvmField
    var appId: String = ""
    @JvmField
    var nickName: String = ""
    @JvmField
    var headUrl: String = ""
    @JvmField
    var gamerPraises: Int = 0
    @JvmField
    var followerNum: Int = 0
    @JvmField
    var gamerVideoNum: Int = 0
    @JvmField
    var follow: Boolean = false

    var id: String
        get() = appId
        set(value) { appId = value }
    var videoCount: Int
        get() = gamerVideoNum
        set(value) { gamerVideoNum = value }
    var fansCount: Int
        get() = followerNum
        set(value) { followerNum = value }
    var popularity: Int
        get() = gamerPraises
        set(value) { gamerPraises = value }
    var subscribed: Boolean
        get() = follow
        set(value) { follow = value }
}
