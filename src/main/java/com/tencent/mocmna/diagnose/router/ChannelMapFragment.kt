/*
 * Shows a WiFi channel map with one chart and one access-point table for each band (2.4G and 5G),
 * plus a conclusion card that stays hidden until analysis arrives. onViewCreated scales the card
 * to the screen, clears both charts, wires the two band labels to onClick and binds the table
 * data. onClick then switches which band's label, chart and table are visible. The fragment
 * observes channelAnalysis on RouterViewModel and hands each non-null value to a
 * ConclusionObserver built on this fragment, while showConclusion fills in the card's description
 * lines. Every view lookup goes through the inflated view, so these methods must run while that
 * view exists.
 */
package com.tencent.mocmna.diagnose.router

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.tencent.mocmna.diagnose.trace.ui.TableData
import com.tencent.mocmna.diagnose.trace.ui.TableView
import com.tencent.mocmna.ui.chart.WifiChannelChart
import com.tencent.mocmna.ui.wave.WaveView

import java.util.Collections

import unnamed.R

/**
 * WiFi信道分布Fragment
 *
 */
class ChannelMapFragment : Fragment(), View.OnClickListener {

    /**
     * Looked up on the hosting activity on first access, not on the fragment; touching it before
     * the fragment is attached fails on the !! check.
     */
    internal val routerViewModel by lazy {
        activity!!.findViewModel<RouterViewModel>()
    }

    /**
     * Created on first use; onViewCreated hands this same instance to the 2.4G table view.
     */
    internal val tableItems24G by lazy {
        TableData()
    }

    /**
     * Created on first use; onViewCreated hands this same instance to the 5G table view.
     */
    internal val tableItems5G by lazy {
        TableData()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_router, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first because it resizes views of the freshly inflated layout, which it reaches
        // through view; view is set once onCreateView has returned.
        adjustLayoutSizes()
        // The card stays hidden until showConclusion makes it visible, and no method in this class
        // shows the detail scroll view again.
        view.findViewById<View>(R.id.layout_router_conclusion).visibility = View.GONE
        view.findViewById<ScrollView>(R.id.sv_router_diagnose_detail_container).visibility = View.GONE
        // Both charts start from an empty list and an empty label.
        view.findViewById<WifiChannelChart>(R.id.wifi_channel_chart_24g).setWifiChannelData(Collections.emptyList(), "")
        view.findViewById<WifiChannelChart>(R.id.wifi_channel_chart_5g).setWifiChannelData(Collections.emptyList(), "")
        // Both labels route to onClick, which tells them apart by id.
        view.findViewById<TextView>(R.id.tv_24g).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_5g).setOnClickListener(this)

        // 设置表头
        val header = buildChannelTable()
        // One header object is handed to both tables, so both show the same columns.
        view.findViewById<TableView>(R.id.table_view_ap_24g).tableHeader = header
        view.findViewById<TableView>(R.id.table_view_ap_5g).tableHeader = header

        // 设置表格内容
        view.findViewById<TableView>(R.id.table_view_ap_24g).tableItems = tableItems24G
        view.findViewById<TableView>(R.id.table_view_ap_5g).tableItems = tableItems5G

        // 监听摘要结论信息
        routerViewModel.channelAnalysis.observe(viewLifecycleOwner, Observer {
            // Null values are skipped, and a new ConclusionObserver is built for each non-null
            // value and given this fragment.
            it?.let { infos -> ConclusionObserver<Any>(this).onChanged(infos) }
        })
    }

    override fun onClick(v: View?) {
        // A null view is ignored.
        v ?: return
        // Each branch highlights the tapped band label in the highlight color and bold, resets the
        // other label to white and normal, and shows only that band's chart and table; any other
        // id changes nothing.
        when (v.id) {
            R.id.tv_24g -> {
                view!!.findViewById<TextView>(R.id.tv_24g).setTextColor(ContextCompat.getColor(context!!, R.color.diagnose_text_color_highlight))
                view!!.findViewById<TextView>(R.id.tv_24g).setTypeface(null, Typeface.BOLD)
                view!!.findViewById<TextView>(R.id.tv_5g).setTextColor(Color.WHITE)
                view!!.findViewById<TextView>(R.id.tv_5g).setTypeface(null, Typeface.NORMAL)
                view!!.findViewById<WifiChannelChart>(R.id.wifi_channel_chart_24g).visibility = View.VISIBLE
                view!!.findViewById<WifiChannelChart>(R.id.wifi_channel_chart_5g).visibility = View.GONE
                // Runs on every tap of the 2.4G label, not only the first.
                view!!.findViewById<WifiChannelChart>(R.id.wifi_channel_chart_24g).show24G()
                view!!.findViewById<TableView>(R.id.table_view_ap_24g).visibility = View.VISIBLE
                view!!.findViewById<TableView>(R.id.table_view_ap_5g).visibility = View.GONE
            }
            R.id.tv_5g -> {
                view!!.findViewById<TextView>(R.id.tv_5g).setTextColor(ContextCompat.getColor(context!!, R.color.diagnose_text_color_highlight))
                view!!.findViewById<TextView>(R.id.tv_5g).setTypeface(null, Typeface.BOLD)
                view!!.findViewById<TextView>(R.id.tv_24g).setTextColor(Color.WHITE)
                view!!.findViewById<TextView>(R.id.tv_24g).setTypeface(null, Typeface.NORMAL)
                view!!.findViewById<WifiChannelChart>(R.id.wifi_channel_chart_5g).visibility = View.VISIBLE
                view!!.findViewById<WifiChannelChart>(R.id.wifi_channel_chart_24g).visibility = View.GONE
                view!!.findViewById<WifiChannelChart>(R.id.wifi_channel_chart_5g).show5G()
                view!!.findViewById<TableView>(R.id.table_view_ap_5g).visibility = View.VISIBLE
                view!!.findViewById<TableView>(R.id.table_view_ap_24g).visibility = View.GONE
            }
        }
    }

    /**
     * Sizes are given against a 540-wide reference and scaled by the real screen width in pixels:
     * each value is screenWidth * n / 540, truncated by toInt. On a 1080 px screen the card
     * becomes 1062 by 292 px, with 9 px side margins.
     */
    private fun adjustLayoutSizes() {
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels

        // 调整顶部结论卡片大小
        val conclusionLayout = view!!.findViewById<View>(R.id.layout_router_conclusion)
        val layoutParams = conclusionLayout.layoutParams as MarginLayoutParams
        layoutParams.width = (screenWidth * 531f / 540).toInt()
        layoutParams.height = (screenWidth * 146f / 540).toInt()
        layoutParams.marginStart = (screenWidth * 4.5f / 540).toInt()
        layoutParams.marginEnd = (screenWidth * 4.5f / 540).toInt()

        // Reassigning layoutParams is what makes the view apply the new sizes; editing the fields
        // alone does not request a new layout.
        conclusionLayout.layoutParams = layoutParams

        // 调整短摘要结论布局大小
        val shortConclusionLayout = view!!.findViewById<LinearLayout>(R.id.ll_router_conclusion_short)
        val shortLayoutParams = shortConclusionLayout.layoutParams as MarginLayoutParams
        // On a 1080 px screen this gives 166 by 238 px, with 30 px margins on every side.
        shortLayoutParams.width = (screenWidth * 83f / 540).toInt()
        shortLayoutParams.height = (screenWidth * 119f / 540).toInt()
        shortLayoutParams.setMargins(
            (screenWidth * 15f / 540).toInt(),
            (screenWidth * 15f / 540).toInt(),
            (screenWidth * 15f / 540).toInt(),
            (screenWidth * 15f / 540).toInt()
        )
        shortConclusionLayout.layoutParams = shortLayoutParams

        // 调整结论图标大小
        val shortConclusionIcon = view!!.findViewById<ImageView>(R.id.iv_router_conclusion_short)
        val shortIconParams = shortConclusionIcon.layoutParams as MarginLayoutParams
        shortIconParams.width = (screenWidth * 23f / 540).toInt()
        // Height copies the width that was just scaled, so the icon stays square (46 px at 1080
        // px).
        shortIconParams.height = shortIconParams.width
        shortIconParams.topMargin = (screenWidth * 20f / 540).toInt()
        shortConclusionIcon.layoutParams = shortIconParams

        // 调整结论文字大小
        val shortConclusionText = view!!.findViewById<TextView>(R.id.tv_router_conclusion_short)
        val textParams = shortConclusionText.layoutParams as MarginLayoutParams
        textParams.topMargin = (screenWidth * 12f / 540).toInt()
        textParams.bottomMargin = (screenWidth * 16f / 540).toInt()
        shortConclusionText.layoutParams = textParams
        // Text size is set in raw pixels so it follows the same screen-width scale: 18/540 of 1080
        // px is 36 px.
        shortConclusionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 18f / 540)

        // 调整小波纹大小和外边距
        val smallWaveView = view!!.findViewById<WaveView>(R.id.btn_router)
        val waveParams = smallWaveView.layoutParams as MarginLayoutParams
        waveParams.width = (screenWidth * 82f / 540).toInt()
        // Square like the icon: 164 px each way at 1080 px, with an 84 px end margin.
        waveParams.height = waveParams.width
        waveParams.marginEnd = (screenWidth * 42f / 540).toInt()
        smallWaveView.layoutParams = waveParams
        smallWaveView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 16f / 540)

        // One TextSizeUpdater, built from the screen width, is applied to all three description
        // lines.
        val scaleTextSize = TextSizeUpdater(screenWidth)
        scaleTextSize.invoke(view!!.findViewById<TextView>(R.id.tv_24g_desc))
        scaleTextSize.invoke(view!!.findViewById<TextView>(R.id.tv_5g_desc))
        scaleTextSize.invoke(view!!.findViewById<TextView>(R.id.tv_suggestion_desc))
    }

    /**
     * Reveals the card and its channel-map detail section and fills in the description lines. Each
     * of the first two lines is shown only if its conclusion is not equal to
     * RouterConclusionColors.getEmptyConclusion(), while the suggestion line is shown every time.
     */
    internal fun showConclusion(conclusion: ChannelMapConclusion) {
        view!!.findViewById<View>(R.id.layout_router_conclusion).visibility = View.VISIBLE
        view!!.findViewById<View>(R.id.layout_router_channel_map_conclusion_detail).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.tv_router_conclusion_short).apply {
            // The short label is fixed text, the same for every conclusion.
            text = "信道\n环境"
        }

        // The tv_24g_desc line carries the current-channel conclusion, with a bullet in front and
        // drawn in that conclusion's color.
        if (RouterConclusionColors.getEmptyConclusion() != conclusion.curChannelConclusion) {
            view!!.findViewById<TextView>(R.id.tv_24g_desc).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_24g_desc).text = "• ${conclusion.curChannelConclusion.desc}"
            view!!.findViewById<TextView>(R.id.tv_24g_desc).setTextColor(conclusion.curChannelConclusion.color)
        } else {
            view!!.findViewById<TextView>(R.id.tv_24g_desc).visibility = View.GONE
        }

        // The tv_5g_desc line carries the neighbor-channel conclusion in the same way.
        if (RouterConclusionColors.getEmptyConclusion() != conclusion.neighborChannelConclusion) {
            view!!.findViewById<TextView>(R.id.tv_5g_desc).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_5g_desc).text = "• ${conclusion.neighborChannelConclusion.desc}"
            view!!.findViewById<TextView>(R.id.tv_5g_desc).setTextColor(conclusion.neighborChannelConclusion.color)
        } else {
            view!!.findViewById<TextView>(R.id.tv_5g_desc).visibility = View.GONE
        }

        // The signal conclusion fills the suggestion line with no check for an empty conclusion.
        view!!.findViewById<TextView>(R.id.tv_suggestion_desc).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.tv_suggestion_desc).text = "• ${conclusion.signalConclusion.desc}"
        view!!.findViewById<TextView>(R.id.tv_suggestion_desc).setTextColor(conclusion.signalConclusion.color)

        // The wave button is hidden once a conclusion is shown, and nothing in this class shows it
        // again.
        view!!.findViewById<WaveView>(R.id.btn_router).visibility = View.GONE
    }

    /**
     * Only calls the base class; no fields hold views, so there is nothing to release here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
