/*
 * Builds the shared HTTP setup for member-server calls. init creates one OkHttpClient with
 * 5-second timeouts and optional body logging, and the two Retrofit builders wrap it for a given
 * base URL, with or without a Gson converter. getHost and getCommonURL choose the server from a
 * Config override, or else the test or production domain by MnaContext.isDebug. getMnaRequestPara
 * builds common JSON parameters from a login result and device context. init must run before any
 * Retrofit is built, since mHttpClient starts null.
 */
package com.tencent.mna.api

import android.content.Context
import android.text.TextUtils
import com.tencent.mna.ext.Config
import com.tencent.mocmna.framework.MnaContext
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.GsonHelper
import unnamed.Logger
import unnamed.Platform
import unnamed.UserLoginRet

object MnaNetWorkApi {
    /**
     * Config key whose non-empty value overrides the server domain for all URLs built here.
     */
    const val KEY_MNA_SERVER_DOMAIN = "MnaNetWorkIsDebug"

    const val LOG_TAG = "RetrofitLog"

    const val BASE_URL = "https://member.tmga.qq.com"
    const val BASE_URL_TEST = "https://member-test.tmga.qq.com"

    const val REQUEST_PARAM_OPENID = "openid"
    const val REQUEST_PARAM_ACCESS_TOKEN = "accessToken"
    const val REQUEST_PARAM_PF = "pf"

    const val REQUEST_PARAM_PLATFORM = "platform"

    const val REQUEST_PARAM_DEVKEY = "devkey"

    const val REQUEST_PARAM_APP_VERSION = "mnaversion"

    const val REQUEST_PARAM_OS = "os"

    const val REQUEST_PARAM_ACTION = "action"

    /**
     * Null until init runs; every Retrofit built here shares it.
     */
    private var mHttpClient: OkHttpClient? = null

    fun init(context: Context, debug: Boolean = false) {
        // 添加网络请求日志Interceptor
        val logger = HttpLoggingInterceptor.Logger { Logger.logDebug(it) }



        val builder = OkHttpClient.Builder()
                .connectTimeout(5 * 1000L, TimeUnit.MILLISECONDS)
                .readTimeout(5 * 1000L, TimeUnit.MILLISECONDS)
                .writeTimeout(5 * 1000L, TimeUnit.MILLISECONDS)
        val loggingInterceptor = HttpLoggingInterceptor(logger)
        // BODY logs full request and response bodies; NONE disables logging while the interceptor
        // stays installed.
        loggingInterceptor.level = if (debug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        mHttpClient = builder
                .addNetworkInterceptor(loggingInterceptor)
                .build()
    }

    fun getHost(): String{

        var domain = Config.readConfig(KEY_MNA_SERVER_DOMAIN, "")
        return if (TextUtils.isEmpty(domain)) {
            if (MnaContext.isDebug) {
                domain = BASE_URL_TEST
            } else {
                domain = BASE_URL
            }
            domain
        } else domain
    }

    fun getCommonURL(path: String): String {
        var domain = Config.readConfig(KEY_MNA_SERVER_DOMAIN, "")
        if (TextUtils.isEmpty(domain)) {
            if (MnaContext.isDebug) {
                domain = BASE_URL_TEST
            } else {
                domain = BASE_URL
            }
        }

        // For domain D, path /p and versionCode 12 the result is D/p?mnaversion=12, so path must
        // not carry its own query.
        return "$domain$path?mnaversion=${MnaContext.versionCode}"

    }

    fun getRetrofit(url: String): Retrofit {
        // init must have run first, because Retrofit rejects a null client.
        return Retrofit.Builder()
                .client(mHttpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonHelper.instance.createGson()))
                .baseUrl(url)
                .build()
    }

    /**
     * Without a converter, service methods must use Retrofit's built-in types, such as
     * ResponseBody.
     */
    fun getRetrofitWithoutJsonParse(url: String): Retrofit {
        return Retrofit.Builder()
                .client(mHttpClient)
                .baseUrl(url)
                .build()
    }

    fun getMnaRequestPara(loginRet: UserLoginRet?): JSONObject {
        val jsonObject = JSONObject()
        try {
            // Login fields are added only when ret and flag are both 0; otherwise only devkey,
            // mnaversion and os are sent.
            if (null != loginRet && 0 == loginRet.ret && 0 == loginRet.flag) {
                jsonObject.put(REQUEST_PARAM_OPENID, loginRet.openId)
                // A null accessToken becomes an empty string, so the key is always present for a
                // valid login.
                jsonObject.put(REQUEST_PARAM_ACCESS_TOKEN, loginRet.accessToken ?: "")
                jsonObject.put(REQUEST_PARAM_PLATFORM, Platform.fromId(loginRet.platform).key)
                if (!TextUtils.isEmpty(loginRet.pf)) {
                    jsonObject.put(REQUEST_PARAM_PF, loginRet.pf)
                }
            }
            jsonObject.put(REQUEST_PARAM_DEVKEY, MnaContext.deviceKey.toString())
            jsonObject.put(REQUEST_PARAM_APP_VERSION, MnaContext.versionCode.toString())
            // os is sent as a string, like devkey and mnaversion.
            jsonObject.put(REQUEST_PARAM_OS, 1.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return jsonObject
    }

    fun getMnaRequestPara(loginRet: UserLoginRet?, action: String): JSONObject {
        val jsonObject = getMnaRequestPara(loginRet)
        // An empty action adds no key, giving the same object as the one-argument overload.
        if (!TextUtils.isEmpty(action)) {
            try {
                jsonObject.put(REQUEST_PARAM_ACTION, action)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        return jsonObject
    }
}
