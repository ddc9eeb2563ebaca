package com.tencent.mocmna.base.video.data.tab

/**
 * The video tab's selection: tabIndex is the position of the game tab (TabConfig's tab list),
 * state the id of its sub tab (1 recommend, 9 esports, 10 fun, 12 followed...).
 */
data class TabInfo(
        @JvmField var tabIndex: Int = 0,
        @JvmField var state: Int = 1
)
