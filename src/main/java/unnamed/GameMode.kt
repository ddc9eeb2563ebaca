/*
 * Parses a mode string of the form "MODE:SIZE" into a numeric mode id and a team size, and maps
 * both to display labels and short codes. For "COM_MULTI_GAME_OF_PVP_MATCH:5" the id is 5 and the
 * size 5, so the label is "5V5" and the size code "3".
 */
package unnamed

import com.tencent.mna.lib.utils.ConvertUtils

class GameMode(value: String) {

    val className: String = javaClass.name

    private var modeId: Int = -1
    private var teamSize: Int = -1

    private val MODULES_CAN_NOTIFY_FRONT: List<Int> by lazy {
        mutableListOf(
            parseModeId("COM_MULTI_GAME_OF_LADDER"),
            parseModeId("COM_MULTI_GAME_OF_PVP_MATCH"),
            parseModeId("COM_MULTI_GAME_OF_PVP_ROOM"),
            parseModeId("COM_MULTI_GAME_OF_ENTERTAINMENT")
        )
    }
    private val PLAYER_CAN_NOTIFY_FRONT: List<Int> by lazy {
        listOf(5)
    }
    private val MODULES_DISABLE_NOTIFY_ENEMY: List<Int> by lazy {
        emptyList<Int>()
    }

    init {
        Logger.logWarn("$className $value")
        // Trailing empty parts are dropped and missing parts read as empty strings, so a value
        // without a colon still yields a mode id and an empty size string.
        val parts = Regex(":").split(value, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
        val modeStr = ConvertUtils.getSafeValueFromArray(parts, 0, "")
        modeId = parseModeId(modeStr)
        val sizeStr = ConvertUtils.getSafeValueFromArray(parts, 1, "")
        teamSize = ConvertUtils.parseInt(sizeStr)
    }

    /**
     * Any name not listed maps to -1.
     */
    private fun parseModeId(value: String): Int {
        return when (value) {
            "COM_SINGLE_GAME_OF_ADVENTURE" -> 0
            "COM_SINGLE_GAME_OF_COMBAT" -> 1
            "COM_SINGLE_GAME_OF_GUIDE" -> 2
            "COM_SINGLE_GAME_OF_ACTIVITY" -> 3
            "COM_MULTI_GAME_OF_LADDER" -> 4
            "COM_MULTI_GAME_OF_PVP_MATCH" -> 5
            "COM_MULTI_GAME_OF_PVP_ROOM" -> 6
            "COM_SINGLE_GAME_OF_BURNING" -> 7
            "COM_SINGLE_GAME_OF_ARENA" -> 8
            "COM_MULTI_GAME_OF_ENTERTAINMENT" -> 9
            "COM_MULTI_GAME_OF_REWARDMATCH" -> 10
            "COM_MULTI_GAME_OF_GUILDMATCH" -> 11
            "COM_SINGLE_GAME_OF_TRAINING" -> 12
            "COM_MULTI_GAME_OF_COMPETITION" -> 13
            "COM_MULTI_GAME_OF_MASTER" -> 14
            "COM_MULTI_GAME_OF_OFFICIAL_COMP" -> 15
            "COM_MULTI_GAME_OF_COUNTERPART" -> 16
            "COM_MULTI_GAME_OF_PURE_UGC" -> 17
            "COM_MULTI_GAME_OF_INNER_UGC" -> 18
            else -> -1
        }
    }

    fun getModeId(): Int = modeId

    fun getTeamSize(): Int = teamSize

    /**
     * Team sizes 1, 3 and 5 map to codes "1", "2" and "3". Every other size, including -1, gives
     * "0".
     */
    fun getTeamSizeCode(): String {
        return when (teamSize) {
            1 -> "1"
            3 -> "2"
            5 -> "3"
            else -> "0"
        }
    }

    /**
     * Ids outside 0 to 18 give an empty name.
     */
    fun getModeName(): String {
        return when (getModeId()) {
            0 -> "闯关"
            1 -> "单人人机or开房间"
            2 -> "新手"
            3 -> "活动"
            4 -> "天梯对战"
            5 -> "匹配对战"
            6 -> "房间对战"
            7 -> "燃烧的远征"
            8 -> "PVE竞技场"
            9 -> "大乱斗娱乐模式"
            10 -> "赏金赛"
            11 -> "战队赛"
            12 -> "训练关卡"
            13 -> "自定义赛事"
            14 -> "大师赛"
            15 -> "官方赛"
            16 -> "多人PVE"
            17 -> "外部UGC结算"
            18 -> "内部UGC结算"
            else -> ""
        }
    }

    /**
     * Uses the same three sizes as getTeamSizeCode, and any other size gives an empty label.
     */
    fun getTeamLabel(): String {
        return when (teamSize) {
            1 -> "1V1"
            3 -> "3V3"
            5 -> "5V5"
            else -> ""
        }
    }

    /**
     * MODULES_DISABLE_NOTIFY_ENEMY is empty, so this returns 1 for every mode.
     */
    fun getNotifyStatus(): Int {
        if (MODULES_DISABLE_NOTIFY_ENEMY.contains(modeId)) {
            return -3
        }
        return 1
    }

    fun getDefaultStatus(): Int = -3
}
