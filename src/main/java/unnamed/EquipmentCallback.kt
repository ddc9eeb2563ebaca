package unnamed

import android.util.Base64
import com.tencent.mna.api.bean.MnaBaseResponse
import com.tencent.mna.api.bean.MnaNetworkCallback
import com.tencent.mna.log.MnaLog
import com.tencent.mnavpncomm.wrapper.VpnComm
import com.tencent.mocmna.base.gamehelper.api.EquipInfoResponse

/**
 * 装备信息回调类
 * 处理装备信息查询的异步结果
 */
class EquipmentCallback internal constructor() : MnaNetworkCallback<EquipInfoResponse>() {
    /**
     * 装备信息查询成功时的回调
     * @param response 网络响应对象
     */
    override fun onSuccess(response: EquipInfoResponse?) {
        // The response must be an EquipInfoResponse; null or any other type makes the cast throw.
        onEquipmentResult(response as EquipInfoResponse)
    }

    /**
     * 处理装备信息查询响应
     * @param result 装备信息响应对象
     */
    fun onEquipmentResult(result: EquipInfoResponse) {
        val content = result.content
        // Null or empty content announces nothing.
        if (content != null && content.isNotEmpty()) {
            // Base64-decoded with flag 0, then passed to aesCrypt with mode 1, then read as UTF-8
            // text.
            val data = Base64.decode(content, 0)
            val ret = VpnComm.aesCrypt(data, 1)
            val jsonStr = String(ret, Charsets.UTF_8)
            MnaLog.logHelper("${EconomyRecogniser.tag} parseEquipment $jsonStr")
            VoiceAnnouncer.announceIfMode(jsonStr)
        }
    }
}
