/*
 * Looks up the operator and location of each IP address in a list through a cloud request.
 * queryAttributions joins the IPs with underscores into a request JSON and sends it with
 * MnaRequestCloud.getCloudTrace. The response's underscore-joined operator and province strings
 * are wrapped in RawAttributions, which then turns them into TraceLocation values. A nonzero
 * errno, unparseable response JSON or a count mismatch each yield null, so a non-null result has
 * exactly one entry per requested IP, in request order.
 */
package com.tencent.mocmna.diagnose.trace

import android.text.TextUtils
import com.tencent.mna.api.MnaRequestCloud
import org.json.JSONObject
import unnamed.Logger

object CloudTraceClient {

    //云控请求json用到的分隔符
    private const val SEPARATOR = "_"

    //云控请求json中用到的key
    private const val REQ_IPS_KEY = "req_ips"
    private const val ERRNO_KEY = "errno"
    private const val RSP_OPS_KEY = "rsp_ops"
    private const val RSP_PROVINCES_KEY = "rsp_provinces"

    /**
     * The size check lets callers pair result i with ips[i]; for example, three IPs answered with
     * two entries give null rather than a shifted list.
     */
    fun queryAttributions(ips: List<String>): List<TraceLocation>? {
        val attributions = requestCloudTrace(ips)?.parseAttributions() ?: return null
        return if (ips.size != attributions.size) null else attributions
    }

    private fun requestCloudTrace(ips: List<String>): RawAttributions? {
        val response = MnaRequestCloud.getCloudTrace(buildRequestJson(ips))
        // This errno comes from the request wrapper; parseResponseJson checks a second errno
        // inside the response body.
        return if(response.errno != 0) null else parseResponseJson(response.json)
    }

    private fun buildRequestJson(ips: List<String>): JSONObject {
        val reqJson = JSONObject()
        try {
            //request: req_ips: {ip1_ip2_ip3_ip4}
            reqJson.put(REQ_IPS_KEY, TextUtils.join(SEPARATOR, ips))
        } catch (e: Exception) {
            Logger.logError("buildRequestJson failed for $e")
        }
        Logger.logWarn("buildRequestJson: $reqJson")
        return reqJson
    }

    private fun parseResponseJson(rspJson: String): RawAttributions? {
        var attributions: RawAttributions? = null
        try {
            Logger.logWarn("rspJson: $rspJson")
            val jsonObj = JSONObject(rspJson)

            //response: rsp_ops: {op1_op2_op3_op4}, rsp_provinces: {loc1_loc2_loc3_loc4}
            if (jsonObj.getInt(ERRNO_KEY) == 0) {
                attributions = RawAttributions(
                    jsonObj.getString(RSP_OPS_KEY),
                    jsonObj.getString(RSP_PROVINCES_KEY)
                )
            }
        } catch (e: Exception) {

        }
        Logger.logWarn("parseResponseJson: $attributions")
        return attributions
    }

}
