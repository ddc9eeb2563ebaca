package unnamed

import com.tencent.mna.ext.Config
import com.tencent.mna.lib.utils.ConvertUtils
import com.tencent.mna.log.MnaLog
import org.json.JSONException
import org.json.JSONObject

/**
 * 游戏PVP对局信息管理器
 * 管理游戏对局相关的用户信息和对局状态
 */
object PvpInfoManager {
    /** 当前对局的PVP游戏ID */
    var pvpId: String = ""
        /**
         * pvpId changes only through setMyPvpId and reset.
         */
        private set
    
    /** 最后更新时间 */
    var lastUpdateTime: Long = 0L
        private set
    
    /** 用户ID - 从配置中获取 */
    val userId: String
        get() = Config.readConfig("game.helper.userid", "")
    
    /** OpenID - 从配置中获取 */
    val openId: String
        get() = Config.readConfig("game.helper.openid", "")

    /** 类名，用于日志标记 */
    val tag: String = this::class.java.simpleName

    /**
     * 记录玩家的个人基本信息
     */
    fun logPlayerInfo() {
        MnaLog.logHelper("个人信息：PVPId: $pvpId UserID: $userId OpenID: $openId")
    }

    /**
     * 保存用户ID信息到本地配置
     * @param userId 以":"分隔的ID字符串，格式如"openid:userid"
     */
    fun saveUserIds(openIdAndUserId: String) {
        // 解析OpenID
        val myOpenid = ConvertUtils.getSafeValueFromArray(
            openIdAndUserId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray(), 0, ""
        )
        // 解析UserID
        val myUserid = ConvertUtils.getSafeValueFromArray(
            openIdAndUserId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray(), 1, ""
        )
        
        // 保存到本地配置
        Config.writeConfig("game.helper.openid", myOpenid)
        Config.writeConfig("game.helper.userid", myUserid)
        
        // Logs the raw argument together with both parsed parts.
        MnaLog.logHelper("$tag msg $openIdAndUserId myOpenid:$myOpenid,myUserid:$myUserid")
    }

    /**
     * 设置当前对局的PVP游戏ID
     * 从游戏消息中提取PVP信息并更新PVP游戏ID
     * @param msg 游戏消息，包含PVP信息
     */
    fun setMyPvpId(msg: String) {
        MnaLog.logHelper("$tag setMyPVPId msg:$msg")
        
        try {
            // 提取第一个"_"之后的pvpInfo部分
            val pvpInfoIndex = msg.indexOf("_")
            // With no "_", indexOf returns -1 and the whole msg is parsed as JSON; for "x_{...}"
            // only "{...}" is parsed.
            val pvpInfo = msg.substring(pvpInfoIndex + 1)
            Logger.logWarn("$tag setMyPVPId pvpInfoIndex:$pvpInfoIndex,pvpInfo:$pvpInfo")
            
            // 解析JSON格式的PVP信息
            val jsonObject = JSONObject(pvpInfo)
            
            // 解析PVPID
            val pvpid = jsonObject.getString("pvpid")
            // An empty pvpid keeps the previous id. A missing key makes getString throw
            // JSONException, which skips everything below, including the timestamp.
            pvpid?.let {
                if (it.isNotEmpty()) {
                    pvpId = it
                } else {
                    MnaLog.logHelper("$tag setMyPVPId PVPID为空")
                }
            }
            
            // 解析OpenID
            val openid = jsonObject.getString("openid")
            // Compared ignoring case. On a mismatch, "openid:" is split with trailing empty parts
            // dropped, so index 1 is absent and the stored userid is replaced by the default.
            if (!openId.equals(openid, ignoreCase = true)) {
                MnaLog.logHelper("$tag openid不一致  openid in pvpInfoIndex:$openid, myOpenid:$openId")
                saveUserIds("$openid:")
            }
            
            // Set only after both keys were read.
            lastUpdateTime = System.currentTimeMillis()
            MnaLog.logHelper("$tag setMyPVPId pvpInfoIndex:$pvpInfoIndex, pvpInfo:$pvpInfo")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 重置PVP游戏ID
     * 通常在游戏结束时调用
     */
    fun reset() {
        pvpId = ""
        lastUpdateTime = 0L
    }
}
