/*
 * Shows the video sub-page for one app id: a row of tab views built from TabConfig's tab ids, with
 * one VideoListFragment below them. Tab clicks and updates from VideoTabInfoViewModel go through
 * onTabSelected, which starts the fetch for that tab and calls switchTab. switchTab resets the
 * list, restyles the tabs, refreshes red dots and writes the selection back into
 * VideoTabInfoViewModel. Tab 1 also requests a hot-tab head row from the API, and other tabs clear
 * that head. The shared state is appid, tabIds and selectedTab, which the companion accessors
 * expose to the callbacks.
 */
package com.tencent.mocmna.base.video.main

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.mna.MnaBaseFragment
import com.tencent.mna.ext.Config
import com.tencent.mna.ext.ThreadManager
import com.tencent.mna.lib.ui.textview.TextViewWithRedTips
import com.tencent.mna.lib.ui.utils.ViewUtils
import com.tencent.mna.report.MnaReportHelper
import com.tencent.mna.router.MnaRouter
import com.tencent.mna.video.api.action.VideoActionManager
import com.tencent.mocmna.base.video.data.VideoListInfoViewModel
import com.tencent.mocmna.base.video.data.api.VideoListApi
import com.tencent.mocmna.base.video.data.tab.TabInfo
import com.tencent.mocmna.base.video.data.tab.VideoTabInfoViewModel
import com.tencent.mocmna.base.video.fragment.VideoListFragment
import com.tencent.mocmna.framework.MnaContext
import com.tencent.mocmna.framework.login.LoginManager

import kotlinx.android.synthetic.main.fragment_video_sub.*

import unnamed.Logger
import unnamed.R
import unnamed.TabConfig
import unnamed.TabListResponse
import unnamed.buildHotTabInfoBody
import unnamed.fetchESportList
import unnamed.fetchHappyVideoList
import unnamed.fetchRecommendList
import unnamed.fetchSubscribeKolList

import kotlin.jvm.JvmStatic
import retrofit2.Callback

class VideoSubFragment : MnaBaseFragment() {
    /**
     * Set by newInstance and read again from the arguments in onCreateView; it keys the list
     * ViewModel and filters tab updates meant for other apps.
     */
    private var appid: String = ""
    /**
     * Filled in onCreateView, in the same order as the tab views, so an index into this list is
     * also a child index of video_sub_tab_list.
     */
    private val tabIds = ArrayList<Int>()

    /**
     * Runs while tabIds is still empty, so readDefaultTab returns 1 here; the real default is
     * applied by switchTab at the end of buildTabBar.
     */
    private var selectedTab = readDefaultTab()

    // 默认显示列表
    private val videoListFragment: VideoListFragment by lazy(ListFragmentFactory(this))

    /**
     * Scoped to the hosting activity and keyed by appid, so first access must come after
     * onCreateView has read appid. The context must also be a FragmentActivity.
     */
    val videoInfoViewModel: VideoListInfoViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(appid, VideoListInfoViewModel::class.java)
    }

    /**
     * The arguments win over the current appid, which is only the fallback; tabIds is cleared
     * first so a recreated view does not duplicate ids.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.run {
            appid = getString(Companion.argKey, appid)
        }
        tabIds.clear()
        tabIds.addAll(TabConfig.getSubTabIds(appid))
        return inflater.inflate(R.layout.fragment_video_sub, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeTabInfo()
        buildTabBar()
    }

    private fun buildTabBar() {
        videoInfoViewModel.setAppId(appid)
        // The list fragment is loaded into R.id.info_list only once, so recreating the view does
        // not stack a second copy.
        if (findFragment(VideoListFragment::class.java) == null) {
            loadRootFragment(R.id.info_list, videoListFragment)
        }
        Logger.logWarn("videoListFragment:videoListFragment" + videoListFragment)
        Logger.logWarn("videoListFragment:mVideoInfoViewModel" + videoInfoViewModel)

        // Old tab views are removed so each rebuild starts from an empty row.
        video_sub_tab_list?.removeAllViews()
        video_sub_tab_list?.run {
            for (index in 0 until tabIds.size) {
                val textView = TextViewWithRedTips(context)
                // Zero width with weight 1 gives every tab an equal share of the row.
                textView.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1F)
                textView.setPadding(ViewUtils.dip2px(textView.context, 10f).toInt(), 0, ViewUtils.dip2px(textView.context, 10f).toInt(), 0)
                textView.text = TabConfig.getTabTitle(tabIds[index], appid)
                textView.background = textView.resources.getDrawable(R.mipmap.video_sub_unselect)
                textView.setOnClickListener {
                    MnaReportHelper.reportVideoClick(TabConfig.getReportTabName(appid, tabIds[index]), appid, "", "", "0", "")
                    onTabSelected(tabIds[index])
                }
                video_sub_tab_list.addView(textView)
            }
        }
        // Calls switchTab rather than onTabSelected, because onTabSelected returns early when the
        // default already equals selectedTab (for example 1) and would leave the tabs unstyled.
        switchTab(readDefaultTab(), true)
    }

    // Configured default tab, or tab 1 when it is not one of this page's tabs
    private fun readDefaultTab(): Int {
        // Example: with tabIds [1, 9, 10, 11], a configured tab that maps to 9 gives 9, while one
        // that maps to 7 gives 1.
        val stringId = TabConfig.getTabIdByName(Config.readConfig("tabSwitch", "")).toInt()
        return if (tabIds.isNotEmpty() && tabIds.contains(stringId)) {
            stringId
        } else 1
    }

    private fun observeTabInfo() {
        val tabInfoLiveData = VideoTabInfoViewModel.tabInfoLiveData
        // Only updates whose tab index maps to this page's appid are handled. The normalized id is
        // used for the membership check, but the raw id is passed on, so state 13 passes the check
        // through 11 and reaches onTabSelected as 13.
        tabInfoLiveData.observe(viewLifecycleOwner, Observer { tabinfo ->
            if (TabConfig.getAppIdAt(tabinfo?.tabIndex) == appid) {
                val tabId = tabinfo?.state ?: readDefaultTab()
                onTabSelected(if (!tabIds.contains(tabId.normalizeTabId())) readDefaultTab() else tabId)
                updateRedDots()
            }
        })

        // A change in the red-dot map only redraws the dots and never changes the selection.
        VideoTabInfoViewModel.redDotMapLiveData.observe(viewLifecycleOwner, Observer {
            updateRedDots()
        })
    }

    /**
     * Example with tabIds [1, 9, 11]: tab 12 maps to 11 and gives position 2, while tab 5 falls
     * back to the position of 1, which is 0. If 1 is not in the list either, the result is -1 and
     * no tab matches.
     */
    private fun getTabPosition(tabId: Int): Int {
        val normalizeTabId = tabId.normalizeTabId()
        return if (tabIds.contains(normalizeTabId)) {
            tabIds.indexOf(normalizeTabId)
        } else {
            tabIds.indexOf(1)
        }
    }

    // Tabs 12 and 13 are shown under tab 11
    private fun Int.normalizeTabId(): Int {
        return if (12 == this || 13 == this) {
            11
        } else {
            this
        }
    }

    /**
     * Returning on the same tab also absorbs the echo from switchTab's updateTabInfo, which brings
     * the current selection back through the observer.
     */
    private fun onTabSelected(tabId: Int) {
        if (selectedTab == tabId) {
            return
        }

        when (tabId) {
            1 -> {
                switchTab(tabId, true)
                fetchRecommendList(this)
            }
            9 -> {
                switchTab(tabId, true)
                fetchESportList(this)
            }
            10 -> {
                switchTab(tabId, true)
                fetchHappyVideoList(this)
            }
            // Tab 11 has no list of its own and redirects to 12 unless 12 or 13 is already
            // selected. In that case it returns before the red dot is cleared.
            11 -> {
                if (12 != selectedTab && 13 != selectedTab) {
                    onTabSelected(12)
                } else {
                    return
                }
            }
            // Tab 12 switches only after a successful login, through loginThen.
            12 -> loginThen(tabId) { fetchSubscribeKolList(this) }
            // Tabs 13 and unknown ids only show the waiting indicator and do not call switchTab,
            // so selectedTab keeps its old value.
            13 -> MnaContext.showWaiting()
            else -> MnaContext.showWaiting()
        }

        // A value of -1 is neither a count (>0) nor a plain dot (0) in updateRedDots. It is stored
        // under the normalized id, so tabs 12 and 13 use tab 11's entry.
        VideoTabInfoViewModel.setRedDot(appid, tabId.normalizeTabId(), -1)
    }

    // Switches to the tab after a successful login, falls back to tab 1 otherwise
    private fun loginThen(tabId: Int, callback: () -> Unit) {
        // On failure onTabSelected(1) runs, which does nothing if tab 1 is already selected.
        LoginManager.login(successAction = {
            switchTab(tabId, true)
            callback()
        }, failedAction = {
            onTabSelected(1)
        })
    }

    /**
     * Compares positions through getTabPosition, so selecting 12 or 13 clears the dot on tab 11's
     * view. For the other tabs, a positive value shows a count, 0 shows a plain dot and a negative
     * value leaves the view unchanged.
     */
    private fun updateRedDots() {
        for (pos in 0 until video_sub_tab_list.childCount) {
            val tab = video_sub_tab_list.getChildAt(pos) as TextViewWithRedTips
            if (pos != getTabPosition(selectedTab)) {
                val redDot = VideoTabInfoViewModel.getRedDot(appid, tabIds[pos])
                if (redDot > 0) {
                    tab.setRednum(redDot)
                } else if (redDot == 0) {
                    tab.showReddot()
                }
            } else {
                tab.hideReddot()
                tab.setRednum(-1)
            }
        }
    }

    private fun switchTab(tabId: Int, updateMainTabReddot: Boolean = true) {
        // The list is reset and VideoActionManager's task runs before selectedTab changes.
        videoListFragment.resetList()
        VideoActionManager.doTask()
        // Must be set before loadTabsForSelection, updateRedDots and the restyle loop, because all
        // three read it.
        selectedTab = tabId
        loadTabsForSelection()
        updateRedDots()

        for (pos in 0 until video_sub_tab_list.childCount) {
            video_sub_tab_list.getChildAt(pos).background = resources
                    .getDrawable(if (pos == getTabPosition(selectedTab)) R.mipmap.video_sub_select else R.mipmap.video_sub_unselect)
        }

        if (updateMainTabReddot) {
            // Writes the current tab index together with the new selection. The observer in
            // observeTabInfo sees it, and onTabSelected ignores it because the id is already
            // selected. Before any tab info exists, a new TabInfo supplies the index.
            VideoTabInfoViewModel.updateTabInfo((VideoTabInfoViewModel.tabInfoLiveData.value ?: TabInfo()).tabIndex, selectedTab)
        }
    }

    // Tab 1 loads its content from the hot tab API
    private fun loadTabsForSelection() {
        // Only tab 1 has a head row; every other selection empties it.
        when (selectedTab) {
            1 -> {
                fetchHotTabInfo()
            }
            else -> {
                clearHeadViewOnThread()
            }
        }
    }

    private fun showRecommendList(kolList: List<TabListResponse.KolInfoItem>?) {
        // The head row is rebuilt inside a task posted to ThreadManager. Its children are one
        // horizontal row of equal-width entries, followed by a fixed-size "more" button.
        ThreadManager.getInstance().post {
            videoListFragment.getHeadView().removeAllViews()
            val linearLayout = LinearLayout(videoListFragment.getHeadView().context)
            linearLayout.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            linearLayout.orientation = LinearLayout.HORIZONTAL

            // One LayoutParams instance with 4dp side and 12dp vertical margins is shared by every
            // item view.
            val params = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1F)
            params.setMargins(ViewUtils.dip2px(linearLayout.context, 4f).toInt(), ViewUtils.dip2px(linearLayout.context, 12f).toInt(), ViewUtils.dip2px(linearLayout.context, 4f).toInt(), ViewUtils.dip2px(linearLayout.context, 12f).toInt())

            var index = 0
            kolList?.forEach { item ->
                val view = LayoutInflater.from(MnaContext.applicationContext).inflate(R.layout.item_video_recommand_kol, null, false)
                (view as TextView?)?.run {
                    this.layoutParams = params
                    this.text = item.name
                    // Captures the current index, because index keeps counting after the listener
                    // is created.
                    val position = index
                    this.setOnClickListener {

                        // Items whose tab is 主播 open a KOL page and are reported with a zb_
                        // prefix; all others open a hero page with a yx_ prefix.
                        if (item.tab == "主播") {
                            MnaReportHelper.reportVideoClick(TabConfig.getReportTabName(appid, 1) + "hot", appid, "", position.toString(), "-1000", "zb_${item.id}")
                            MnaRouter.openKOLPage(item.id, item.name, videoInfoViewModel.getAppId())
                        } else {
                            MnaReportHelper.reportVideoClick(TabConfig.getReportTabName(appid, 1) + "hot", appid, "", position.toString(), "-1000", "yx_${item.id}")
                            MnaRouter.openHeroPage(item.id, item.name, videoInfoViewModel.getAppId())
                        }
                    }
                    linearLayout.addView(this)
                }
                index++
            }

            LayoutInflater.from(MnaContext.applicationContext).inflate(R.layout.item_video_recommand_select, null, false)?.apply {
                this.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    setMargins(ViewUtils.dip2px(context, 12f).toInt(), ViewUtils.dip2px(context, 12f).toInt(), ViewUtils.dip2px(context, 12f).toInt(), ViewUtils.dip2px(context, 12f).toInt())
                }
                this.setOnClickListener {
                    // index is read when the button is clicked, so it equals the number of items
                    // in kolList, or 0 when kolList is null.
                    MnaReportHelper.reportVideoClick(TabConfig.getReportTabName(appid, 1) + "hot", appid, "", index.toString(), "-1000", "more")
                    val bundle = HashMap<String, String>()
                    bundle["appid"] = appid
                    // Opens the videosection route and passes appid as its only parameter.
                    MnaRouter.open("videosection", bundle)
                }
            }.also {
                linearLayout.addView(it)
            }
            videoListFragment.getHeadView().addView(linearLayout)
        }
    }

    private fun fetchHotTabInfo() {
        // The response is handled by a TabListCallback that holds this fragment.
        val requestArgument = buildHotTabInfoBody(this)
        VideoListApi.apiService.getHotTabInfo(requestArgument)
                .enqueue(TabListCallback(this) as Callback<TabListResponse>)
    }

    private fun clearHeadViewOnThread() {
        ThreadManager.getInstance().post(ClearLayoutRunnable(this))
    }

    companion object {

        /**
         * The bundle key under which newInstance stores appid, and which onCreateView reads back.
         */
        const val argKey = "VIDEO_LIST_VIEW_MODEL_TAG"

        @JvmStatic
        fun newInstance(appid: String): VideoSubFragment {
            val bundle = Bundle()
            val actVideoFrament = VideoSubFragment().apply {
                this.appid = appid
            }
            bundle.putString(argKey, appid)
            actVideoFrament.arguments = bundle
            return actVideoFrament
        }

        // Accessors of the page's state for its list listener and callbacks
        @JvmStatic
        fun getSelectedTab(fragment: VideoSubFragment): Int = fragment.selectedTab

        @JvmStatic
        fun getAppid(fragment: VideoSubFragment): String = fragment.appid

        /**
         * Runs the head load for the current selection: the hot tab request for tab 1, a cleared
         * head otherwise.
         */
        @JvmStatic
        fun loadTabs(fragment: VideoSubFragment) = fragment.loadTabsForSelection()

        @JvmStatic
        fun showRecommendList(fragment: VideoSubFragment, tabList: List<TabListResponse.KolInfoItem>?) = fragment.showRecommendList(tabList)

        @JvmStatic
        fun getVideoListFragmentOf(fragment: VideoSubFragment): VideoListFragment = fragment.videoListFragment
    }
}
