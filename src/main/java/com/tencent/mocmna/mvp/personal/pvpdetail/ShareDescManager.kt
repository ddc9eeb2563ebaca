/*
 * Picks a random share slogan for a game package and a tier. Built-in slogan groups, four per
 * game, are stored in DESC_MAP under each game's title. On the first call to getShareDesc, the
 * JSON config under "shareInfo" is read once, and each well-formed entry in it adds a group set or
 * replaces one under its key. getShareDesc then maps the package name to a title key, asks that
 * key's ShareDescGroup for the tier's slogans and picks one of them at random.
 */
package com.tencent.mocmna.mvp.personal.pvpdetail

import com.tencent.mna.ext.Config
import com.tencent.mna.lib.utils.CollectionCompat
import com.tencent.mna.lib.utils.MathUtils
import org.json.JSONArray
import org.json.JSONObject
import unnamed.Logger

object ShareDescManager {

    /**
     * Positions of the four slogan groups inside each config entry array, in the order they are
     * passed to ShareDescGroup.
     */
    private const val IDX_PRIMARY = 0

    private const val IDX_SECONDARY = 1

    private const val IDX_TERTIARY = 2

    private const val IDX_QUATERNARY = 3


    private const val SGAME_TITLE = """王者荣耀"""
    private const val SLOGAN_01 =
        """征服了网络，也就征服了王者大陆"""
    private const val SLOGAN_02 = "卡顿，再也抹杀不了我的实力"
    private const val SLOGAN_03 =
        """曾经青铜，现在已然王者，我爱这如光一样的网络！"""
    private const val SLOGAN_04 = "俺老孙也是一个风一般的男子"
    private const val SLOGAN_05 =
        """男人，在游戏和网速上绝不妥协!"""
    private const val SLOGAN_06 =
        """王者是我，我就是王者。"""
    private const val SLOGAN_07 =
        """操作如风，轻盈似箭"""
    private const val SLOGAN_08 =
        """风，听从我的呼唤。杀，让你无处可藏"""
    private const val SLOGAN_09 =
        """我曾经是个王者，后来断了网..."""
    private const val SLOGAN_10 =
        """我跑得慢慢不是因为腿短，是网络太坑！"""
    private const val SLOGAN_11 =
        """输了不是我技术菜，全是网络的锅！"""
    private const val SLOGAN_12 =
        """看着这网速，我只能流下我的“梦泪”！"""

    /**
     * Cut by index range into the built-in groups stored in DESC_MAP.
     */
    private val SGAME_DESCS = arrayOf(
        SLOGAN_01,
        SLOGAN_02,
        SLOGAN_03,
        SLOGAN_04,
        SLOGAN_05,
        SLOGAN_06,
        SLOGAN_07,
        SLOGAN_08,
        SLOGAN_09,
        SLOGAN_10,
        SLOGAN_11,
        SLOGAN_12
    )


    /**
     * Used as a map key and returned by resolveDescKey rather than shown as a slogan, so it is
     * left out of the array below.
     */
    private const val SLOGAN_13 = """和平精英"""
    private const val SLOGAN_14 =
        """一级包，二级包，不如加速急救包！"""
    private const val SLOGAN_15 =
        """不惧枪林弹雨，我能有刃有鱼"""
    private const val SLOGAN_16 =
        """来无影，去无踪，带你爆头不要怂"""
    private const val SLOGAN_17 =
        """说时迟，那时快，风驰电掣摩的来"""
    private const val SLOGAN_18 =
        """网络稳定，让子弹再飞一会儿！"""
    private const val SLOGAN_19 =
        """不怕燃烧瓶，不怕烟雾弹，就怕网络来捣蛋！"""
    private const val SLOGAN_20 =
        """就算你有三级头，开启加速爆你头！"""
    private const val SLOGAN_21 =
        """世界上最遥远的距离就是你在我枪口，我却发不出子弹。"""
    private const val SLOGAN_22 =
        """我可以扛枪，可以抗伤害，就是扛不住网络卡顿的破坏！"""
    private const val SLOGAN_23 =
        """你们在漏气，你们在漏油，你们全身都在漏漏漏。"""

    private val GAME_HEPING_JINGYING_DESCS = arrayOf(
        SLOGAN_14,
        SLOGAN_15,
        SLOGAN_16,
        SLOGAN_17,
        SLOGAN_18,
        SLOGAN_19,
        SLOGAN_20,
        SLOGAN_21,
        SLOGAN_22,
        SLOGAN_23
    )

    /**
     * Each game gets four groups cut from its own array. For the first game, the ranges 0..4,
     * 4..9, 0..0 and 9..12 give 4, 5, 0 and 3 slogans. For the second game, the same kind of split
     * gives 4, 3, 0 and 3 of its 10 slogans.
     */
    private val DESC_MAP = CollectionCompat.createMap<String, ShareDescGroup>().apply {
        set(
            SGAME_TITLE,
            ShareDescGroup(
                SGAME_DESCS.copyOfRange(0, 4),
                SGAME_DESCS.copyOfRange(4, 9),
                SGAME_DESCS.copyOfRange(0, 0),
                SGAME_DESCS.copyOfRange(9, 12)
            )
        )
        set(
            SLOGAN_13,
            ShareDescGroup(
                GAME_HEPING_JINGYING_DESCS.copyOfRange(0, 4),
                GAME_HEPING_JINGYING_DESCS.copyOfRange(4, 7),
                GAME_HEPING_JINGYING_DESCS.copyOfRange(0, 0),
                GAME_HEPING_JINGYING_DESCS.copyOfRange(7, 10)
            )
        )
    }


    /**
     * A config entry must hold exactly this many group arrays, or it is skipped.
     */
    private const val ENTRY_COUNT = 4

    // When set, the share descriptions are re-read from the config on the next lookup
    private var needsReload = true

    /**
     * Stores one config key's groups in DESC_MAP, overwriting any built-in groups under that key.
     * It returns null when the array has the wrong length and Unit when the groups are stored, and
     * the caller ignores the result. A non-array element throws here, and loadShareDescs catches
     * it.
     */
    private class ShareDescEntryLoader(private val source: JSONObject) : (String) -> Any? {
        override fun invoke(key: String): Any? {
            val entry = source.getJSONArray(key).apply {
                if (ENTRY_COUNT != this.length()) {
                    return null
                }
            }
            DESC_MAP[key] = ShareDescGroup(
                parseArray(entry.get(IDX_PRIMARY) as JSONArray),
                parseArray(entry.get(IDX_SECONDARY) as JSONArray),
                parseArray(entry.get(IDX_TERTIARY) as JSONArray),
                parseArray(entry.get(IDX_QUATERNARY) as JSONArray)
            )
            return Unit
        }
    }

    /**
     * If reading or parsing fails, the error is logged. Entries stored before the failure stay in
     * DESC_MAP, and the remaining keys are not read.
     */
    private fun loadShareDescs() {
        try {
            Config.readConfig("shareInfo", "").let {
                Logger.logWarn("[ShareDescsParser] json: $it")
                JSONObject(it)
            }.run {
                keys().asSequence().forEach(ShareDescEntryLoader(this)::invoke)
            }
        } catch (e: Exception) {
            Logger.logError("[ShareDescsParser] Try to parse ShareDescs failed for $e")
        }
    }

    /**
     * Every element must be a String, or the cast throws ClassCastException.
     */
    private fun parseArray(array: JSONArray): Array<String> {
        return Array(array.length()) {
            array.get(it) as String
        }
    }

    /**
     * The two PUBG package names share one key. Unknown packages get "", which has no built-in
     * entry.
     */
    private fun resolveDescKey(pkgName: String) = when (pkgName) {
        "com.tencent.tmgp.sgame" -> SGAME_TITLE
        "com.tencent.tmgp.pubgmhd",
        "com.tencent.ig" -> """和平精英"""
        else -> ""
    }

    /**
     * The config is read only on the first call, because needsReload is never set back to true,
     * even when loading fails. The method returns "" when the key has no groups. Otherwise it
     * returns a random element of the tier's group, or "" when that lookup yields null.
     */
    fun getShareDesc(pkgName: String, tier: Int): String {
        if (needsReload) {
            loadShareDescs()
            needsReload = false
        }
        resolveDescKey(pkgName).let {
            if (!DESC_MAP.containsKey(it)) {
                return ""
            }
            return DESC_MAP[it]?.getDescs(tier)?.let { desc ->
                desc[MathUtils.getRandNumByLimit(0, desc.size)]
            } ?: ""
        }
    }

}
