/*
 * Hosts the router diagnosis pages below a title bar and a tab strip. When the device is not on
 * WiFi, it shows only a hint and leaves the pager with no adapter or listener. Otherwise it
 * attaches RouterPagerAdapter through childFragmentManager, links the SlidingTabLayout to the
 * pager and listens for page changes. A page change updates the title from tabTitles, shows the
 * settings button only on the first page and hides the tab's message marker.
 */
package com.tencent.mocmna.diagnose.router

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import com.flyco.tablayout.SlidingTabLayout
import com.tencent.mna.MnaBaseFragment
import com.tencent.mna.utils.network.NetworkUtil

import unnamed.R

/**
 * 诊断容器Fragment
 *
 */
class RouterContainerFragment : MnaBaseFragment(), ViewPager.OnPageChangeListener, View.OnClickListener {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_router_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageButton>(R.id.btn_left).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_title).text = tabTitles[0]
        view.findViewById<ImageButton>(R.id.btn_right).setOnClickListener(this)

        // 判断当前是否连接WiFi
        if (!NetworkUtil.isWifiNet(context)) {
            view.findViewById<TextView>(R.id.tv_not_wifi_hints).visibility = View.VISIBLE
            view.findViewById<ViewPager>(R.id.vp_router).visibility = View.GONE
            view.findViewById<SlidingTabLayout>(R.id.tl_router).visibility = View.GONE
            return
        }
        view.findViewById<TextView>(R.id.tv_not_wifi_hints).visibility = View.GONE
        view.findViewById<ViewPager>(R.id.vp_router).visibility = View.VISIBLE
        view.findViewById<SlidingTabLayout>(R.id.tl_router).visibility = View.VISIBLE
        // childFragmentManager makes the page fragments children of this fragment rather than of
        // the activity.
        view.findViewById<ViewPager>(R.id.vp_router).adapter = RouterPagerAdapter(childFragmentManager)
        view.findViewById<ViewPager>(R.id.vp_router).addOnPageChangeListener(this)
        view.findViewById<SlidingTabLayout>(R.id.tl_router).apply {
            // The tab strip reads its tabs from the pager's adapter, so it is linked only after
            // the adapter is set.
            setViewPager(view.findViewById<ViewPager>(R.id.vp_router))
            setTextsize(16f)
            textSelectColor = ContextCompat.getColor(context, R.color.diagnose_text_color_highlight)
            indicatorColor = ContextCompat.getColor(context, R.color.diagnose_text_color_highlight)
        }
    }

    override fun onClick(v: View?) {
        v ?: return
        // Back finishes the whole activity, not just this fragment; the right button opens
        // SettingsFragment through start.
        if (v.id == R.id.btn_left) {
            // 返回，关闭当前页面
            activity?.finish()
        } else if (v.id == R.id.btn_right) {
            // 打开设置页
            start(SettingsFragment())
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Called repeatedly while a swipe is in progress, with the index of the page at the left
        // edge.
        view!!.findViewById<SlidingTabLayout>(R.id.tl_router).hideMsg(position)
    }

    override fun onPageSelected(position: Int) {
        view!!.findViewById<TextView>(R.id.tv_title).text = tabTitles[position]
        // The title index follows the page index, and the settings button appears only on page 0.
        view!!.findViewById<ImageButton>(R.id.btn_right).visibility = if (position == 0) View.VISIBLE else View.GONE
        view!!.findViewById<SlidingTabLayout>(R.id.tl_router).hideMsg(position)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
