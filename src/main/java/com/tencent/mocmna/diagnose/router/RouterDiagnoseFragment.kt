/*
 * Runs the router diagnosis screen. When its view is created it scales key views to the screen
 * width, shows a start prompt, and subscribes to three LiveData streams of RouterViewModel.
 * Tapping the round button starts a ping test against the Wi-Fi gateway, disables the button and
 * runs a wave animation for the test's length. onSpeedTestResult re-enables the button and adds
 * the result to the bar chart. When channel data is missing, the channel fields show a red hint
 * about location permission or disabled location. The companion object lets code holding only a
 * fragment reference reach the private update methods and fields.
 */
package com.tencent.mocmna.diagnose.router

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.GestureDetectorCompat
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.mna.lib.ui.utils.ResourceTempUtils
import com.tencent.mna.lib.ui.utils.ToastUtil
import com.tencent.mna.lib.utils.device.DisplayUtil
import com.tencent.mna.user.right.RightListViewModel
import com.tencent.mna.utils.network.PingResult
import com.tencent.mocmna.R
import com.tencent.mocmna.diagnose.ResultBarChart
import com.tencent.mocmna.diagnose.router.gps.GpsHelper
import com.tencent.vpn.ui.SignalLevelView
import com.tencent.mocmna.ui.wave.WaveAnimator
import com.tencent.mocmna.ui.wave.WaveView
import kotlinx.android.synthetic.main.fragment_router.*
import java.util.Locale

/**
 * 路由器诊断页
 */
class RouterDiagnoseFragment : Fragment(), View.OnClickListener {

    /**
     * 第一行文字原色
     */
    private lateinit var origTextColor: ColorStateList
    /**
     * 路由器诊断vm
     */
    private val routerViewModel: RouterViewModel by lazy(RouterViewModelProvider(this))

    /**
     * GPSHelper
     */
    private val gpsHelper: GpsHelper by lazy(GpsHelperProvider(this))

    /**
     * 权限授予手势检查器
     */
    private val detector4RequestLocationPermission by lazy(LocationPermissionDetectorFactory(this))
    /**
     * 权限授予手势监听器
     */
    private val onTouchListener4requestLocationPermission by lazy(LocationPermissionTouchProvider(this))
    /**
     * 开启定位手势检查器
     */
    private val detector4RequestEnableLocation by lazy(EnableLocationDetectorFactory(this))
    /**
     * 开启定位手势监听器
     */
    private val onTouchListener4requestEnableLocation by lazy(EnableLocationTouchProvider(this))
    /**
     * 引导开启定位对话框
     */
    private val dialog4Guide2EnableGPS: Dialog by lazy(GpsGuideDialogFactory(this))

    /**
     * 速测进行中标识
     */
    private var speedTesting = false

    /**
     * Inflates without attaching, because the Fragment framework adds the returned view to the
     * container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_router, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must run before the observers are registered. It captures origTextColor, which
        // updateRouterInfo reads, so an early router-info update would hit an uninitialized
        // lateinit field.
        initViews()

        // Observers use the fragment's view as lifecycle owner, so updates stop when the view is
        // destroyed.
        routerViewModel.routerInfo.observe(viewLifecycleOwner, RouterInfoObserver(this))
        // The status stream goes to DelayChartObserver and the final ping result to
        // PingResultObserver. Both receive this fragment, so they can call back through the
        // companion functions.
        routerViewModel.speedTestStatus.observe(viewLifecycleOwner, DelayChartObserver(this))

        routerViewModel.speedTestResult.observe(viewLifecycleOwner, PingResultObserver(this))
    }

    /**
     * The only click source is btn_router, registered in initViews, so v is not checked.
     */
    override fun onClick(v: View?) {
        // Hides the keyboard first, so it is dismissed even when the Wi-Fi check below stops the
        // test.
        DisplayUtil.hideSoftInput(activity)
        // No test starts without Wi-Fi, because the gateway being pinged is the Wi-Fi router. The
        // user only gets a short toast.
        if (!routerViewModel.isWifiConnected()) {
            ToastUtil.showShort(activity, getString(R.string.diagnose_not_wifi_hint))
            return
        }
        // Clears the previous run's bars before the gateway check. With a null gateway the chart
        // ends up empty and the button stays enabled.
        bar_chart_router_speed_test.resetData()

        // With a null gateway IP no test starts.
        routerViewModel.getGatewayIp()?.let { addr ->
            btn_router.text = resources.getString(R.string.diagnose_speeding_hint)
            // The button stays disabled while the ping runs, so a second tap cannot start an
            // overlapping test. onSpeedTestResult turns it back on.
            btn_router.isEnabled = false
            // Marks the gateway address as the chart's selected IP before any results come in.
            bar_chart_router_speed_test.setSelectedIp(addr)
            routerViewModel.startPingTest(addr, routerViewModel.speedTestTimes, routerViewModel.speedTestInterval)
            // The animation lasts times × interval, using the same two view-model values passed to
            // the ping test. For example, 10 times with an interval of 100 gives a duration of
            // 1000. The toLong conversion happens after the multiplication.
            WaveAnimator(btn_router, (routerViewModel.speedTestTimes * routerViewModel.speedTestInterval).toLong(), null).start()
            RightListViewModel.useRightAction("router")
            // The flag is set only when the gateway IP is non-null and a ping test was actually
            // started.
            speedTesting = true
        }
    }

    /**
     * 初始化view
     */
    private fun initViews() {
        // Stores the text colors of the channel AP-count view as the normal color. The red hints
        // overwrite it, and updateRouterInfo restores it from this field.
        origTextColor = tv_cur_channel_ap_count.textColors
        adjustLayoutSizes()
        // 结论
        layout_router_conclusion.visibility = View.VISIBLE
        ll_router_conclusion_short.visibility = View.GONE
        // 路由器诊断
        layout_router_diagnose_conclusion_detail.visibility = View.VISIBLE
        sv_router_channel_map_detail_container.visibility = View.GONE
        tv_signal_desc.visibility = View.VISIBLE
        // This bold, highlighted prompt is replaced once updateSignalState runs; that method
        // switches the typeface back to DEFAULT.
        tv_signal_desc.text = "      点击开始测试进行路由器诊断   >"
        tv_signal_desc.typeface = Typeface.DEFAULT_BOLD
        // context!! throws if the fragment is detached. It is reached only from onViewCreated,
        // when the fragment is attached.
        tv_signal_desc.setTextColor(ContextCompat.getColor(context!!, R.color.diagnose_text_color_highlight))
        btn_router.setOnClickListener(this)
        btn_router.text = resources.getString(R.string.diagnose_start_speed_hint)
        btn_router.isEnabled = true
        // The chart gets the view model's high-delay threshold once, at setup time.
        bar_chart_router_speed_test.initChart(routerViewModel.highDelayThresMills)
    }

    /**
     * 调整布局尺寸
     */
    private fun adjustLayoutSizes() {
        // Every size below is a design value on a 540-pixel-wide reference, scaled by widthPixels
        // / 540. Results are truncated by toInt.
        val displayWidth = resources.displayMetrics.widthPixels

        // On a 1080-pixel-wide screen the card becomes 1062 × 292 with 9-pixel side margins. On a
        // 720-pixel-wide screen the height is 194.67, truncated to 194.
        layout_router_conclusion.layoutParams = (layout_router_conclusion.layoutParams as ViewGroup.MarginLayoutParams)
                .apply {
                    width = (531f * displayWidth.toFloat() / 540f).toInt()
                    height = (146f * displayWidth.toFloat() / 540f).toInt()
                    marginStart = (4.5f * displayWidth.toFloat() / 540f).toInt()
                    marginEnd = marginStart
                }

        // At a width of 1080 the short-conclusion column is 166 × 238, with 30-pixel margins on
        // all four sides.
        ll_router_conclusion_short.layoutParams = (ll_router_conclusion_short.layoutParams as ViewGroup.MarginLayoutParams)
                .apply {
                    width = (83f * displayWidth.toFloat() / 540f).toInt()
                    height = (119f * displayWidth.toFloat() / 540f).toInt()
                    (15f * displayWidth.toFloat() / 540f).toInt().let { margins ->
                        setMargins(margins, margins, margins, margins)
                    }
                }

        iv_router_conclusion_short.layoutParams = (iv_router_conclusion_short.layoutParams as ViewGroup.MarginLayoutParams)
                .apply {
                    width = (23f * displayWidth.toFloat() / 540f).toInt()
                    // The icon is square because height copies the width just computed, 46 pixels
                    // at a width of 1080.
                    height = width
                    topMargin = (20f * displayWidth.toFloat() / 540f).toInt()
                }

        tv_router_conclusion_short.layoutParams = (tv_router_conclusion_short.layoutParams as ViewGroup.MarginLayoutParams)
                .apply {
                    topMargin = (12f * displayWidth.toFloat() / 540f).toInt()
                    bottomMargin = (16f * displayWidth.toFloat() / 540f).toInt()
                    // Text size is set in raw pixels (COMPLEX_UNIT_PX) so it scales with the other
                    // pixel sizes, not with the density. That is 36 pixels at a width of 1080.
                    tv_router_conclusion_short.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18f * displayWidth.toFloat() / 540f)
                }


        // The button is square, 164 pixels at a width of 1080, with an 84-pixel end margin and
        // 32-pixel text.
        btn_router.layoutParams = (btn_router.layoutParams as ViewGroup.MarginLayoutParams)
                .apply {
                    width = (82f * displayWidth.toFloat() / 540f).toInt()
                    height = width
                    marginEnd = (displayWidth.toFloat() * 42f / 540f).toInt()
                    btn_router.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f * displayWidth.toFloat() / 540f)
                }

        // A single TextSizeSetter built from the display width is applied to each of the five
        // description text views.
        TextSizeSetter(displayWidth).let {
            it.invoke(tv_signal_desc)
            it.invoke(tv_cur_channel_ap_count_desc)
            it.invoke(tv_avg_delay)
            it.invoke(tv_high_delay)
            it.invoke(tv_drop)
        }
    }

    /**
     * 展示非Wi-Fi网络状态
     */
    private fun showNotWifiState() {
        // Hides the conclusion card and blanks every router field. The signal level is set to 0
        // and the chart data is reset.
        layout_router_conclusion.visibility = View.GONE
        tv_router_name.setText(R.string.diagnose_not_wifi_hint)
        // The Wi-Fi hint is drawn in red in the router-name field. updateRouterInfo resets this
        // color to origTextColor when real data arrives.
        tv_router_name.setTextColor(Color.RED)
        iv_frequency.visibility = View.GONE
        tv_gateway_ip.text = ""
        view_signal_level.setSignalLevel(0)
        tv_signal_value.text = ""
        tv_client_ip.text = ""
        tv_cur_channel_ap_count.text = ""
        tv_cur_channel.text = ""
        bar_chart_router_speed_test.resetData()
    }

    /**
     * 展示信号质量与信道拥挤状态信息
     * @param conclusion 信号质量与信道拥挤结论
     */
    private fun updateSignalState(conclusion: RouterInfoConclusion) {
        layout_router_conclusion.visibility = View.VISIBLE
        tv_signal_desc.visibility = View.VISIBLE
        // Replaces the start prompt with a bullet line in the conclusion's color. The typeface
        // goes back to DEFAULT after the bold prompt.
        tv_signal_desc.text = "• ${conclusion.signalConclusion.desc}"
        tv_signal_desc.setTextColor(conclusion.signalConclusion.color)
        tv_signal_desc.typeface = Typeface.DEFAULT
        view_signal_level.setColor(conclusion.signalConclusion.color)
        // Compared with != (equals), so the channel line is hidden whenever the channel conclusion
        // equals the empty conclusion from RouterConclusionColors.
        if (RouterConclusionColors.getEmptyConclusion() != conclusion.channelConclusion) {
            tv_cur_channel_ap_count_desc.visibility = View.VISIBLE
            tv_cur_channel_ap_count_desc.text = "• ${conclusion.channelConclusion.desc}"
            tv_cur_channel_ap_count_desc.setTextColor(conclusion.channelConclusion.color)
        } else {
            tv_cur_channel_ap_count_desc.visibility = View.GONE
        }
    }

    /**
     * 更新路由器信息到UI上
     */
    private fun updateRouterInfo(routerInfo: RouterInfo) {
        tv_router_name.text = routerInfo.ssid
        tv_router_name.setTextColor(origTextColor)
        // A band flagged as 2.4G takes precedence. If neither flag is set, the frequency icon is
        // hidden.
        when {
            routerInfo.frequencyInfo.is24G -> {
                iv_frequency.visibility = View.VISIBLE
                iv_frequency.setImageResource(R.mipmap.diagnose_24g_icon)
            }
            routerInfo.frequencyInfo.is5G -> {
                iv_frequency.visibility = View.VISIBLE
                iv_frequency.setImageResource(R.mipmap.diagnose_5g_icon)
            }
            else -> {
                iv_frequency.visibility = View.GONE
            }
        }
        tv_gateway_ip.text = routerInfo.gateWayIp
        view_signal_level.setSignalLevel(routerInfo.signalLevel)
        // Locale.US keeps number formatting the same whatever the device locale.
        tv_signal_value.text = String.format(Locale.US, getString(R.string.diagnose_signal_val_format), routerInfo.signalVal)
        tv_client_ip.text = String.format(Locale.US, getString(R.string.diagnose_client_ip_format),
                routerInfo.extranetClientIp, routerInfo.intranetClientIp)
        // Channel data counts as present only when both the AP count and the channel are non-zero.
        // Otherwise the fields are given to the location hint.
        if (routerInfo.curChannelApCount != 0 && routerInfo.curChannel != 0) {
            tv_cur_channel_ap_count.text = routerInfo.curChannelApCount.toString()
            tv_cur_channel_ap_count.setTextColor(origTextColor)
            tv_cur_channel.text = routerInfo.curChannel.toString()
            tv_cur_channel.setTextColor(origTextColor)
        } else {
            updateLocationHint()
        }
    }

    /**
     * 权限或者GPS定位未打开更新提示
     */
    private fun updateLocationHint() {
        // The permission check comes first, so a missing permission is reported even if location
        // is also off. If both checks pass, neither branch runs and the channel fields keep their
        // previous text.
        if (!gpsHelper.hasFineLocationPermission()) {
            showLocationPermissionHint()
        } else if (!gpsHelper.isLocationEnabledOrDefault()) {
            showGpsDisabledHint()
        }
    }

    /**
     * 显示位置授权权限提示
     */
    private fun showLocationPermissionHint() {
        tv_cur_channel_ap_count.setText(R.string.diagnose_not_gps_permission_hint)
        tv_cur_channel_ap_count.setTextColor(Color.RED)
        // The same permission-request touch listener goes on both fields. It replaces any listener
        // set by showGpsDisabledHint.
        tv_cur_channel_ap_count.setOnTouchListener(onTouchListener4requestLocationPermission)
        tv_cur_channel.setText(R.string.diagnose_not_gps_permission_hint)
        tv_cur_channel.setTextColor(Color.RED)
        tv_cur_channel.setOnTouchListener(onTouchListener4requestLocationPermission)
    }

    /**
     * 显示Wi-Fi定位未打开情况的提示
     */
    private fun showGpsDisabledHint() {
        tv_cur_channel_ap_count.setText(R.string.diagnose_gps_disable_hint)
        tv_cur_channel_ap_count.setTextColor(Color.RED)
        // Both fields get the enable-location touch listener. It replaces any permission listener
        // attached earlier.
        tv_cur_channel_ap_count.setOnTouchListener(onTouchListener4requestEnableLocation)
        tv_cur_channel.setText(R.string.diagnose_gps_disable_hint)
        tv_cur_channel.setTextColor(Color.RED)
        tv_cur_channel.setOnTouchListener(onTouchListener4requestEnableLocation)
    }

    /**
     * 更新路由器ping检测结果，结论
     */
    private fun updateConclusion(conclusion: PingGatewayConclusion) {
        layout_router_conclusion.visibility = View.VISIBLE
        ll_router_conclusion_short.visibility = View.VISIBLE
        // Inserts a line break after every occurrence of "路由器", so the text wraps inside the
        // narrow short-conclusion column.
        tv_router_conclusion_short.text = conclusion.shortConclusion.replace("路由器", "路由器\n")
        tv_avg_delay.visibility = View.VISIBLE
        // The three delay and drop descriptions are HTML, turned into styled text by
        // ResourceTempUtils.
        tv_avg_delay.text = ResourceTempUtils.getSpannedTextByHtml(conclusion.avgDelayDesc)
        tv_high_delay.visibility = View.VISIBLE
        tv_high_delay.text = ResourceTempUtils.getSpannedTextByHtml(conclusion.highDelayDesc)
        tv_drop.visibility = View.VISIBLE
        tv_drop.text = ResourceTempUtils.getSpannedTextByHtml(conclusion.dropDesc)
    }

    /**
     * 路由器速测完毕以后将速测结果更新到图表上
     * @param result
     */
    private fun onSpeedTestResult(result: PingResult) {
        // Only a loss rate that converts to exactly 100 (all pings lost) shows the error toast
        // with the tested address. A value that truncates to 99 does not.
        if ((100 == result.lossRate.toInt())) {
            ToastUtil.showShort(activity, String.format(Locale.US, getString(R.string.diagnose_speed_error_hint_format), result.addr))
        }
        // Restores the button that onClick disabled and adds the result to the chart even when
        // every ping was lost.
        btn_router.text = resources.getString(R.string.diagnose_start_speed_hint)
        btn_router.isEnabled = true
        bar_chart_router_speed_test.addDelayResult(result)
    }

    /**
     * Only delegates to super. The observers are tied to viewLifecycleOwner and need no manual
     * removal here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each function here forwards to a private member of the given fragment. This lets code
     * outside the class, holding only a fragment reference, update the UI or read the lazily
     * created helpers.
     */
    companion object {
        /**
         * 静态方法，处理wifi未开启状态
         * @param fragment fragment
         */
        fun showNotWifiState(fragment: RouterDiagnoseFragment) {
            // Calls into view fields, so it must run while the fragment's view exists.
            fragment.showNotWifiState()
        }

        /**
         * 静态方法，处理速测完成
         * @param fragment fragment
         * @param result ping检测结果
         */
        fun handleSpeedResult(fragment: RouterDiagnoseFragment, result: PingResult) {
            // Re-enables the button and updates the chart for a finished ping test.
            fragment.onSpeedTestResult(result)
        }

        /**
         * 静态方法，处理路由器信息反馈
         * @param fragment fragment
         * @param routerInfo 路由器信息
         */
        fun showRouterInfo(fragment: RouterDiagnoseFragment, routerInfo: RouterInfo) {
            fragment.updateRouterInfo(routerInfo)
        }

        /**
         * 静态方法，处理信号结论
         * @param fragment fragment
         * @param conclusion 信号质量与信道拥挤结论
         */
        fun showSignalState(fragment: RouterDiagnoseFragment, conclusion: RouterInfoConclusion) {
            fragment.updateSignalState(conclusion)
        }

        /**
         * 静态方法，设置标识
         * @param fragment fragment
         * @param testing 标识
         */
        fun setSpeedTesting(fragment: RouterDiagnoseFragment, testing: Boolean) {
            // Lets outside code change the flag that onClick sets to true when a test starts.
            fragment.speedTesting = testing
        }

        /**
         * 静态方法，获取标识
         * @param fragment fragment
         */
        fun isSpeedTesting(fragment: RouterDiagnoseFragment): Boolean {
            // Reports the speedTesting flag as last set by onClick or setSpeedTesting.
            return fragment.speedTesting
        }

        /**
         * 静态方法，处理结论
         * @param fragment fragment
         * @param conclusion 路由器检测结论
         */
        fun showConclusion(fragment: RouterDiagnoseFragment, conclusion: PingGatewayConclusion) {
            fragment.updateConclusion(conclusion)
        }

        /**
         * 静态方法，获取RouterViewModel
         * @param fragment fragment
         */
        fun peekRouterViewModel(fragment: RouterDiagnoseFragment): RouterViewModel {
            // Reading the property triggers its lazy creation on first access.
            return fragment.routerViewModel
        }

        /**
         * 静态方法，获取GPSHelper
         * @param fragment fragment
         */
        fun peekGpsHelper(fragment: RouterDiagnoseFragment): GpsHelper {
            // Triggers lazy creation of the GpsHelper on first access.
            return fragment.gpsHelper
        }

        /**
         * 静态方法，更新位置提示
         * @param fragment fragment
         */
        fun updateLocationHint(fragment: RouterDiagnoseFragment) {
            // Lets outside code re-run the permission and location checks, for example after the
            // user changes a setting.
            fragment.updateLocationHint()
        }

        /**
         * 静态方法，获取权限申请手势检测器
         * @param fragment fragment
         */
        fun peekLocationPermissionDetector(fragment: RouterDiagnoseFragment): GestureDetectorCompat {
            // The detector is created on first access, like the other lazy fields.
            return fragment.detector4RequestLocationPermission
        }

        /**
         * 静态方法，获取引导弹窗
         * @param fragment fragment
         */
        fun peekGuideDialog(fragment: RouterDiagnoseFragment): Dialog {
            // Returns the same lazily created dialog on every call.
            return fragment.dialog4Guide2EnableGPS
        }

        /**
         * 静态方法，获取开启定位手势检测器
         * @param fragment fragment
         */
        fun peekEnableLocationDetector(fragment: RouterDiagnoseFragment): GestureDetectorCompat {
            // Gives outside code the detector used for the enable-location hint.
            return fragment.detector4RequestEnableLocation
        }
    }
}
