/*
 * A "myvideo" screen with three tabs sharing one VideoListFragment, plus a MyVideoHeadFragment
 * header. The selected tab id decides which list fetchData loads and whether updateHeader fills
 * the list header. For tab 4 it requests getMyVedio with the body from buildMyDoingVideoBody and
 * applies the response through VideoListUpdateTask on the UI thread; other tabs clear the header
 * through ClearPaddingTask. getMyDoingView builds one header row from a video's fields and status.
 */
package com.tencent.mocmna.base.video.mine

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zallalia.android.lib.router.annotation.Module
import com.flyco.tablayout.CommonTabLayout
import com.tencent.mna.MnaBaseActivityWithAD
import me.yokeyword.fragmentation.ISupportFragment
import com.tencent.mna.ext.ThreadManager
import com.tencent.mna.video.api.entity.BaseVideoListRsp
import com.tencent.mocmna.base.video.data.VideoListInfoViewModel
import com.tencent.mocmna.base.video.data.api.VideoListApi
import com.tencent.mocmna.base.video.fragment.VideoListFragment
import com.tencent.mocmna.framework.MnaContext

import unnamed.R
import unnamed.TabConfig
import com.flyco.tablayout.listener.CustomTabEntity as TabEntity
import unnamed.buildMyDoingVideoBody
import unnamed.fetchMyDoneVideoList
import unnamed.fetchPlayedList
import unnamed.fetchStaredList

@Module("myvideo")
class MyVideoListActivity : MnaBaseActivityWithAD() {

    /**
     * Created on first use through InfoViewModelFactory; the tab titles read its app id.
     */
    val mVideoInfoViewModel: VideoListInfoViewModel by lazy {
        InfoViewModelFactory(this).invoke()
    }

    /**
     * Tab ids in display order; fetchData and updateHeader branch on them. mSelectedTabId starts on
     * the first tab, 4.
     */
    internal val mTabIDList = arrayOf(4, 2, 3)
    internal var mSelectedTabId = 4

    internal val listFragment: VideoListFragment by lazy {
        val factory = VideoListFragmentFactory(this)
        // A list fragment restored with the activity is reused and given the callback; otherwise
        // one is built, and onCreate adds it.
        findFragment(VideoListFragment::class.java)?.apply { setListener(VideoListFragmentCallback(factory)) }
            ?: factory.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_mine)
        initToolbar()

        val tabLayout = findViewById<CommonTabLayout>(R.id.video_mine_tab)
        val tabs = ArrayList<TabEntity>()
        // Creates one tab entity per id in mTabIDList order, so tab position i maps to
        // mTabIDList[i].
        val len = mTabIDList.size
        for (i in 0 until len) {
            tabs.add(VideoTabItem(mTabIDList[i]))
        }
        tabLayout.setTabData(tabs)

        tabLayout.setOnTabSelectListener(TabSelectListener(this))

        // After recreation the fragment manager restores both fragments, so each one is added only
        // when it is not already present, which avoids duplicates.
        var fragment: ISupportFragment? = findFragment(VideoListFragment::class.java)
        if (null == fragment) {
            // Reading listFragment here runs its lazy initializer, which builds the fragment
            // through the factory.
            loadRootFragment(R.id.video_mine_content, listFragment)
        }
        fragment = findFragment(MyVideoHeadFragment::class.java)
        if (null == fragment) {
            loadRootFragment(R.id.video_mine_head, MyVideoHeadFragment.newInstance())
        }
    }

    private fun initToolbar() {
        // mToolbar is inherited from the base activity; navigation clicks go to
        // CloseActivityClickListener.
        mToolbar = findViewById(R.id.video_mine_toolbar)
        mToolbar!!.setNavigationOnClickListener(CloseActivityClickListener(this))
        findViewById<ImageView>(R.id.video_mine_record).setOnClickListener(RecordClickListener)

    }

    override fun onBack() {
        // Back closes the activity directly.
        finish()
    }

    /**
     * Loads the list for mSelectedTabId, so that field must be updated before this is called.
     */
    internal fun fetchData() {
        if (mSelectedTabId == 4) {
            fetchMyDoneVideoList(this)
        } else if (mSelectedTabId == 2) {
            fetchStaredList(this)
        } else if (mSelectedTabId == 3) {
            fetchPlayedList(this)
        } else {
            MnaContext.showWaiting()
        }
    }

    /**
     * Only tab 4 has a header; switching to tab 2 or 3 clears it.
     */
    internal fun updateHeader() {
        if (mSelectedTabId != 4) {
            removeHeader()
        } else {
            updateMineHeader()
        }
    }

    private fun updateMineHeader() {
        val body = buildMyDoingVideoBody(this)
        VideoListApi.apiService.getMyVedio(body).enqueue(VideoListCallback(this))
    }

    private fun removeHeader() {
        // The header's views are changed on the UI thread.
        ThreadManager.getInstance().runOnUIThread(ClearPaddingTask(this))
    }

    internal fun parseMyHeader(response: BaseVideoListRsp) {
        // The response is applied on the UI thread because it updates views.
        ThreadManager.getInstance().runOnUIThread(VideoListUpdateTask(this, response))
    }

    internal fun getMyDoingView(videoId: String, gameId: String, time: String, msg: String, status: Int): View {
        // Inflated with the application context and no parent, so the XML root's layout params are
        // not applied and the caller must attach the view itself.
        val ret = LayoutInflater.from(MnaContext.applicationContext).inflate(R.layout.fragment_video_my_doing, null, false)
        // Status 1 gets one background color, and every other status gets the other.
        if (status != 1) {
            ret.setBackgroundColor(Color.parseColor("#51253B"))
        } else {
            ret.setBackgroundColor(Color.parseColor("#5947879D"))
        }
        ret.findViewById<TextView>(R.id.video_my_date).text = time
        ret.findViewById<TextView>(R.id.video_my_msg).text = msg
        val del = ret.findViewById<ImageView>(R.id.video_delete)
        val goldReturnReminder = ret.findViewById<ImageView>(R.id.gold_return_reminder)
        // the delete button is hidden only for status 1
        if (status != 1) {
            del.visibility = View.VISIBLE
            // Status 4 also shows the gold return reminder, so status 4 shows both delete and
            // reminder, while status 2 shows delete and leaves the reminder at its layout
            // visibility.
            if (status == 4) {
                goldReturnReminder.visibility = View.VISIBLE
            }
        } else {
            del.visibility = View.GONE
        }
        // The listener receives the row view along with every value shown in it.
        val clickListener = DeleteVideoClickListener(ret, status, time, msg, videoId, gameId)
        del.setOnClickListener(clickListener)
        return ret
    }

    /**
     * Tab entry for CommonTabLayout; both icon resources are the transparent color.
     */
    inner class VideoTabItem(var tabId: Int) : TabEntity {
        override fun getTabTitle(): String {
            // The title is computed on every call, so it follows the view model's current app
            // id.
            return TabConfig.getTabTitle(tabId, mVideoInfoViewModel.getAppId())
        }

        override fun getTabSelectedIcon(): Int {
            return R.color.transparent
        }

        override fun getTabUnselectedIcon(): Int {
            return R.color.transparent
        }

    }
}
