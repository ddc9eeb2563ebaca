/*
 * Reads and writes the helper's on/off switches through Config and reports each one as an integer
 * status. Most feature getters check the master switch KEY_ALL_SWITCH first and return -4 when it
 * is off, then -5 when their own key is off, and 1 otherwise. Keys are read with true as the
 * default argument. getStatusSummary joins these and a few other flags into one
 * underscore-separated string, and the two front flags are kept in memory as well as written to
 * Config.
 */
package unnamed

import android.os.Build
import com.tencent.mna.ext.Config
import com.tencent.mna.tts.MnaTTS
import com.tencent.mocmna.base.gamehelper.tools.ScreenShotManager
import com.tencent.onekey.OKHelper

object GameHelperSwitches {

    private var frontSlideEnabled: Boolean = false
    private var frontMiddleEnabled: Boolean = false

    init {
        initialize()
    }

    /**
     * The when stops at the first true branch, so with the master switch off the result is -4 even
     * if this key is off too.
     */
    fun getMatchStatus(): Int {
        var status = 1
        when {
            !isAllSwitchOn() -> status = -4
            !Config.isSwitchEnabled("KEY_GAME_HELPER_MATCH", true) -> status = -5
        }
        return status
    }

    fun setMatchEnabled(enabled: Boolean) {
        Config.writeConfig("KEY_GAME_HELPER_MATCH", enabled)
    }

    fun getDiedStatus(): Int {
        var status = 1
        when {
            !isAllSwitchOn() -> status = -4
            !Config.isSwitchEnabled("KEY_GAME_HELPER_DIED", true) -> status = -5
        }
        return status
    }

    fun setDiedEnabled(enabled: Boolean) {
        Config.writeConfig("KEY_GAME_HELPER_DIED", enabled)
    }

    /**
     * The switch is reported only when SDK_INT is above 28. On 28 and below this returns -1
     * without reading any key.
     */
    fun getAppStatus(): Int {
        if (Build.VERSION.SDK_INT > 28) {
            return when {
                !isAllSwitchOn() -> -4
                !Config.isSwitchEnabled("KEY_GAME_HELPER_APP", true) -> -5
                else -> 1
            }
        }
        return -1
    }

    fun setAppEnabled(enabled: Boolean) {
        Config.writeConfig("KEY_GAME_HELPER_APP", enabled)
        if (Build.VERSION.SDK_INT > 28) {
            Config.writeConfig("KEY_GAME_HELPER_APP", false)
        } else {
            Config.writeConfig("KEY_GAME_HELPER_APP", enabled)
        }
    }

    fun getMainStatus(): Int {
        var status = 1
        when {
            !isAllSwitchOn() -> status = -4
            !Config.isSwitchEnabled("KEY_GAME_HELPER_MAIN", true) -> status = -5
        }
        return status
    }

    fun setMainEnabled(enabled: Boolean) {
        Config.writeConfig("KEY_GAME_HELPER_MAIN", enabled)
    }

    fun getInviteStatus(): Int {
        var status = 1
        when {
            !isAllSwitchOn() -> status = -4
            !Config.isSwitchEnabled("KEY_GAME_HELPER_INVITE", true) -> status = -5
        }
        return status
    }

    fun setInviteEnabled(enabled: Boolean) {
        Config.writeConfig("KEY_GAME_HELPER_INVITE", enabled)
    }

    fun getEnemyStatus(): Int {
        var status = 1
        when {
            !isAllSwitchOn() -> status = -4
            !Config.isSwitchEnabled("KEY_GAME_HELPER_EMENY", true) -> status = -5
        }
        return status
    }

    fun setEnemyEnabled(enabled: Boolean) {
        Config.writeConfig("KEY_GAME_HELPER_EMENY", enabled)
    }

    /**
     * With the master switch on, the stored KEY_EQUIPINFO value is used, with -2 as its default.
     * Any value above -2 is then replaced by 1 or -1 depending on screenshot permission, so a
     * stored 0 with permission gives 1. The values -2, -3 and -4 pass through unchanged.
     */
    fun getEquipStatus(): Int {
        var status = if (!isAllSwitchOn()) {
            -4
        } else {
            Config.readConfig("KEY_EQUIPINFO", -2)
        }
        if (status > -2) {
            status = if (ScreenShotManager.hasShotPermission()) 1 else -1
        }
        return status
    }


    fun setEquipInfo(equipInfo: Int) {
        Config.writeConfig("KEY_EQUIPINFO", equipInfo)
    }


    /**
     * Returns the in-memory flag last set by setFrontSlide in this process, which starts as false.
     */
    fun isFrontSlide(): Boolean = frontSlideEnabled

     fun setFrontSlide(enabled: Boolean) {
        frontSlideEnabled = enabled
        Config.writeConfig("KEY_GAME_HELPER_FRONT_SLIDE", enabled)
    }

    fun isFrontMiddle(): Boolean = frontMiddleEnabled

    fun setFrontMiddle(enabled: Boolean) {
        frontMiddleEnabled = enabled
        Config.writeConfig("KEY_GAME_HELPER_FRONT_MIDDLE", enabled)
    }

    fun isAllSwitchOn(): Boolean = Config.isSwitchEnabled("KEY_ALL_SWITCH", true)

    /**
     * Ten fields in this order: died, enemy, match, main, equip, master (1 or -4), invite, two
     * OKHelper flags (1 or -5 each) and TTS voice speed. With every switch on, screenshot
     * permission granted and both OKHelper flags true, the first nine read 1_1_1_1_1_1_1_1_1.
     */
    fun getStatusSummary(): String {
        return "${getDiedStatus()}_${getEnemyStatus()}_${getMatchStatus()}_${getMainStatus()}_${getEquipStatus()}_${
            if (isAllSwitchOn()) 1 else -4
        }_${getInviteStatus()}_${
            if (OKHelper.getInstance().getIsPBPhone()) 1 else -5
        }_${if (OKHelper.getInstance().getIsPBNofity()) 1 else -5}_${MnaTTS.getVoiceSpeed()}"
    }

    fun initialize() {
    }

}
