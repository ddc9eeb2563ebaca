package com.tencent.mna.video.api

import android.os.Handler
import android.os.Looper
import com.tencent.mna.ext.Config
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.ServerConfig
import java.util.concurrent.TimeUnit

/**
 * The video API's Retrofit. Its base URL is ServerConfig's unless the setting KEY_VIDEO_API_BASE_URL
 * names another (tests point it at the server stand-in).
 */
object VideoNetWorkApi {
    const val KEY_VIDEO_API_BASE_URL = "videoApiBaseUrl"

    private val mainHandler = Handler(Looper.getMainLooper())
    private var retrofit: Retrofit? = null
    private var baseUrl: String? = null

    @JvmStatic
    fun getBaseUrl(): String = Config.readConfig(KEY_VIDEO_API_BASE_URL, ServerConfig.getApiBaseUrl() ?: "")

    @JvmStatic
    @Synchronized
    fun getRetrofitInstance(): Retrofit {
        val url = getBaseUrl()
        if (retrofit == null || url != baseUrl) {
            baseUrl = url
            retrofit = Retrofit.Builder()
                .client(OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .build())
                .addConverterFactory(GsonConverterFactory.create())
                // answers reach the callbacks on the main thread, as on a device
                .callbackExecutor { mainHandler.post(it) }
                .baseUrl(url)
                .build()
        }
        return retrofit!!
    }
}
