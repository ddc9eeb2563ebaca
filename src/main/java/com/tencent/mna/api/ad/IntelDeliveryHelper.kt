/*
 * Fetches ad delivery data from a server and keeps the last usable reply in Config. canShowAD
 * answers from stored splash and jump urls or a saved ok flag, and starts fetchNew when neither is
 * present. fetchNew posts login, device and network fields. When the reply's content has flag 1
 * with a non-empty url and pic, it preloads the picture with Glide and saves the full reply and
 * the ok flag. The caller of canShowAD only sees this result on a later call.
 */
package com.tencent.mna.api.ad

import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.tencent.beacon.event.UserAction
import com.tencent.mna.api.MnaNetWorkApi
import com.tencent.mna.ext.Config
import com.tencent.mna.lib.devices.WifiManagerWrapper
import com.tencent.mna.lib.utils.request.URLUtils
import com.tencent.mna.user.api.UserNetWorkApi
import com.tencent.mocmna.framework.MnaContext
import com.tencent.mocmna.framework.login.LoginManager
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.Logger

object IntelDeliveryHelper {
    const val TAG = "IntelDelivery"
    private val SCORE_ACTION_INTEL_DELIVER = "getUrl"

    /**
     * The service is created once, when the object is first used, against MnaNetWorkApi.getHost()
     * with ":17000" appended.
     */
    var apiService: ApiService =
        MnaNetWorkApi.getRetrofitWithoutJsonParse("${MnaNetWorkApi.getHost()}:17000").create(ApiService::class.java)

    fun fetchNew() {

        val jsonObj: JSONObject = UserNetWorkApi.getRequestCommonParaJSONObject(
            LoginManager.loginRet,
            SCORE_ACTION_INTEL_DELIVER
        )
        jsonObj.put("userid", UserAction.getQIMEI() ?: "")
        jsonObj.put("devkey", MnaContext.deviceKey.toString())
        jsonObj.put(
            "network", MnaContext.applicationContext?.let {
                WifiManagerWrapper.getInstance().getNetTypeName(
                    it
                )
            }
        )

        var body = RequestBody.create(
            MediaType.parse("application/json"),
            jsonObj.toString(),
        )

        val call = apiService.getIntelDeliveryInfo(body)
        // The request runs asynchronously, so fetchNew returns before any reply is handled.
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                response.body()?.let {
                    val res = it.string()
                    if (res != null) {
                        unnamed.Logger.logWarn(TAG + " result:" + res)
                        try {
                            val jsonObject = JSONObject(res)
                            // A reply without a content object is logged and otherwise ignored,
                            // and a missing flag reads as 0.
                            val content = jsonObject.optJSONObject(KEY_AD_CONTENT)
                            if (content != null) {
                                val flag = content.optInt(KEY_AD_FLAG)
                                // Only a complete ad is kept; for example flag 1 with an empty pic
                                // saves nothing and leaves the ok flag as it was. The picture is
                                // preloaded at screen size into Glide's disk cache.
                                if (flag == 1
                                    && !TextUtils.isEmpty(content.optString(KEY_AD_URL))
                                    && !TextUtils.isEmpty(content.optString(KEY_AD_PIC))
                                ) {
                                    //预下载图片
                                    Glide.with(MnaContext.applicationContext!!).load(content.optString(KEY_AD_PIC))
                                        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                                        .preload(MnaContext.screenWidth, MnaContext.screenHeight)

                                    //保存数据
                                    Config.writeConfig(KEY_AD_LAST_RESPONSE, res)
                                    // Only true is written here, so after one usable reply
                                    // canShowAD keeps returning true without fetching again.
                                    Config.writeConfig(KEY_AD_IS_OK, true)
                                }
                            }
                        } catch (e: Exception) {
                            // A reply that is not valid JSON is printed and nothing is stored.
                            e.printStackTrace()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // A failed call is only logged; stored data and the ok flag stay unchanged.
                unnamed.Logger.logWarn(TAG + "onFailure result:" + t)
            }
        })
    }


    const val KEY_AD_CONTENT = "content"
    const val KEY_AD_FLAG = "flag"
    const val KEY_AD_URL = "url"
    //这里设置为图片地址
    const val KEY_AD_PIC = "pic"
    const val KEY_AD_REPORT = "report"

    /**
     * Keys start with the class name and no separator, giving for example
     * "com.tencent.mna.api.ad.IntelDeliveryHelperlast.response".
     */
    val KEY_AD_LAST_RESPONSE = javaClass.name + "last.response"

    val KEY_AD_IS_OK = javaClass.name + "ad.hascache"

    fun canShowAD(): Boolean {
        val splashUrl = Config.readConfig("splashUrl", "")
        val jumpUrl = Config.readConfig("jumpUrl", "")
        // Both stored urls must be HTTP urls, or the ok flag must be set. A splashUrl with an
        // empty jumpUrl and no flag gives false.
        var isCache = (URLUtils.isHTTPUrl(splashUrl) && URLUtils.isHTTPUrl(jumpUrl))
                || Config.isSwitchEnabled(KEY_AD_IS_OK, false)
        if (!isCache) {
            // The fetch only affects later calls, so this call still returns false.
            fetchNew()
        }
        return isCache
    }
}
