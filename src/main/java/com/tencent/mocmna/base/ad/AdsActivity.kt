/*
 * Shows a timed splash image, then routes onward. onCreate takes the image and target from config,
 * or from the cached ad response when it has flag 1 with both a url and a pic. doShowADAction then
 * either shows them under a 3-second SkipCountDownTimer or moves on at once. The skip button, the
 * timer's finish and that fallback all end in enterNextActivity.
 */
package com.tencent.mocmna.base.ad

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zallalia.android.lib.router.annotation.Module
import com.tencent.mna.MnaBaseActivity
import com.tencent.mna.api.ad.IntelDeliveryHelper
import com.tencent.mna.ext.Config
import com.tencent.mna.lib.utils.image.loadImage
import com.tencent.mna.lib.utils.request.URLUtils
import com.tencent.mna.report.MnaReportHelper
import com.tencent.mna.router.MnaRouter
import com.tencent.mocmnan.base.ad.R

import org.json.JSONObject

import unnamed.Logger

@Module("ads_activity")
class AdsActivity : MnaBaseActivity() {

    /**
     * Cancelled by enterNextActivity, JumpClickListener and onDestroy, so its onFinish cannot
     * advance the screen later.
     */
    internal var countDownTimer: CountDownTimer? = null
    /**
     * Route opened by enterNextActivity; when empty, the base class's back handling is used
     * instead.
     */
    private var nextRouter = ""
    /**
     * Stays -1000 without a cached ad, and becomes empty if that ad lacks a report field.
     */
    internal var reportContent = "-1000"
    internal var isFromAD = false  //从首页广告进入

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_ads)

        if (intent.hasExtra("url")) {
            nextRouter = intent.getStringExtra("url") ?: ""
        }

        var splashUrl = Config.readConfig("splashUrl", "")
        var jumpUrl = Config.readConfig("jumpUrl", "")

        /*检查是否有广告*/
        val lastResponse: String? = Config.readConfig(IntelDeliveryHelper.KEY_AD_LAST_RESPONSE, "")
        Logger.logInfoTagged("IntelDelivery", lastResponse.toString())
        // A null or malformed response throws and is caught, so the config values are kept.
        try {
            val obj = JSONObject(lastResponse).optJSONObject("content")
            if (obj != null && obj.optInt("flag") == 1) {
                if (!TextUtils.isEmpty(obj.optString("url")) && !TextUtils.isEmpty(obj.optString("pic"))) {
                    splashUrl = obj.optString("pic")
                    jumpUrl = obj.optString("url")
                    isFromAD = true
                    reportContent = obj.optString("report")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Logger.logInfoTagged("IntelDelivery", " splashUrl:" + splashUrl + ",jumpUrl:" + jumpUrl + ",reportData:" + reportContent)

        //show ad
        doShowADAction(splashUrl, jumpUrl)

        /* 实时拉取广告json*/
        IntelDeliveryHelper.fetchNew()
    }

    private fun doShowADAction(splashUrl: String, jumpUrl: String) {
        // If either URL fails URLUtils.isHTTPUrl, nothing is shown and countDownTimer stays null.
        if (URLUtils.isHTTPUrl(splashUrl) && URLUtils.isHTTPUrl(jumpUrl)) {
            findViewById<TextView>(R.id.skip_btn).apply {
                text = "0s 跳过"
                visibility = View.VISIBLE
                setBackgroundResource(R.drawable.start_page_countdown_shape)
                setOnClickListener(SkipClickListener(this@AdsActivity))
            }

            findViewById<ImageView>(R.id.ads_img).apply {
                visibility = View.VISIBLE
                setOnClickListener(JumpClickListener(this@AdsActivity, jumpUrl))
            }

            findViewById<ImageView>(R.id.ads_img).loadImage(splashUrl, R.mipmap.flash_page, R.mipmap.flash_page)

            // 3000 ms in 1000 ms ticks: the label shows about 3s, 2s and 1s, then onFinish runs.
            countDownTimer = SkipCountDownTimer(this@AdsActivity, 3000L, 1000L)
            countDownTimer?.start()
        } else {
            enterNextActivity()
        }
    }

    internal fun enterNextActivity() {
        Logger.logWarn("enterMainActivity")
        // Stops a pending onFinish from running this again after a skip click.
        countDownTimer?.cancel()
        if(!TextUtils.isEmpty(nextRouter)) {
            Logger.logWarn("enterMainActivity:"+nextRouter)
            MnaRouter.openFinalURL(nextRouter)
            finish()
        }else{
            // With no route given, leaves through the base class's back handling.
            super.onBackPressedSupport()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so publish may be reported more than once.
        MnaReportHelper.reportIntelDeliveryInfo("publish", reportContent)
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }
}
