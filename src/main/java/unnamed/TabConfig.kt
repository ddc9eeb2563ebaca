package unnamed

/**
 * The video lists' ids and their report names. Ids: 1 recommend, 2 starred, 3 watched, 4 my clips,
 * 5 hero, 6 streamer, 7 search, 8 single video, 9 esports, 10 fun, 12 followed.
 */
object TabConfig {
    private val reportNames = mapOf(
        1 to "recommend", 2 to "starred", 3 to "watched", 4 to "mine", 5 to "hero", 6 to "kol",
        7 to "search", 8 to "detail", 9 to "esport", 10 to "fun", 12 to "follow"
    )

    /** The game whose videos the video tab shows now. */
    @JvmStatic
    var currentAppId: String = ""

    /** Tabs of a game's hero / streamer directory: heroes only where the game has them. */
    @JvmStatic
    fun getTabNames(appid: String?): Array<String> =
        if (appid == "1104466820") arrayOf("英雄", "主播") else arrayOf("主播")

    /** The report prefix of a game: "video_<appid>_". */
    @JvmStatic
    fun getAppIdPrefix(appid: String?): String = "video_${appid ?: ""}_"

    /** The report prefix of one list of a game, e.g. "video_1_recommend_". */
    @JvmStatic
    fun getTabPrefix(appid: String?, tabId: Int): String =
        "${getAppIdPrefix(appid)}${reportNames[tabId] ?: tabId.toString()}_"

    /** The recommend list offers more videos when one ends. */
    @JvmStatic
    fun isFeaturedTab(tabId: Int?): Boolean = tabId == 1

    /** Lists whose plays are reported with the video's info: the game's own tabs. */
    @JvmStatic
    fun isSupportedTab(tabId: Int?): Boolean = tabId == 1 || tabId == 9 || tabId == 10 || tabId == 12

    /** Lists that play the next card when one ends: all but recommend, which offers more instead. */
    @JvmStatic
    fun isAutoPlayNextTab(tabId: Int?): Boolean = tabId != null && !isFeaturedTab(tabId)

    /** Lists under a head (hero, streamer) that the head can hide. */
    @JvmStatic
    fun isHiddenTab(tabId: Int?): Boolean = tabId == 5 || tabId == 6

    /** The games of the video tab, by name, and their app ids at the same positions. */
    private val tabNames = listOf("王者荣耀", "和平精英")
    private val appIds = listOf("1104466820", "1106467070")

    @JvmStatic
    fun getTabList(): List<String> = tabNames

    @JvmStatic
    fun getAppIdList(): List<String> = appIds

    private val tabTitles = mapOf(
        1 to "精选", 2 to "收藏", 3 to "看过", 4 to "我的剪辑", 9 to "赛事", 10 to "娱乐", 11 to "关注"
    )

    /** Position of a game tab, or the first tab when the app id has none. */
    @JvmStatic
    fun indexOfAppId(appid: String?): Int = appIds.indexOf(appid).coerceAtLeast(0)

    /** App id of the game tab at a position, "" when there is none. */
    @JvmStatic
    fun getAppIdAt(index: Int?): String = appIds.getOrNull(index ?: -1) ?: ""

    /** Sub tabs of a game's page: recommend, esports, fun, followed (11 stands for 12 and 13). */
    @JvmStatic
    fun getSubTabIds(appid: String?): List<Int> = listOf(1, 9, 10, 11)

    @JvmStatic
    fun getTabTitle(tabId: Int, appid: String?): String = tabTitles[tabId] ?: ""

    /** The report tag of a game's list, the same as its prefix. */
    @JvmStatic
    fun getReportTabName(appid: String?, tabId: Int): String = getTabPrefix(appid, tabId)

    /** Id of a list named by its title or report name (the "tabSwitch" setting), else 1. */
    @JvmStatic
    fun getTabIdByName(name: String?): Int =
        (tabTitles.entries.firstOrNull { it.value == name }?.key
            ?: reportNames.entries.firstOrNull { it.value == name }?.key) ?: 1
}
