/*
 * Hosts the trace pages in a view pager tied to a sliding tab strip, and keeps the title text in
 * step with the selected page. Views are wired up once the activity is created: the left button
 * runs the activity's back handling and the right one is hidden. Each page callback looks its
 * views up again through view!!, so these callbacks rely on the view still existing.
 */
package com.tencent.mocmna.diagnose.trace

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
import unnamed.R

@Deprecated("Deprecated, replace with TraceFragment and PingFragment")
class TracePingContainerFragment : MnaBaseFragment(), ViewPager.OnPageChangeListener,
        View.OnClickListener {


    companion object {

        @JvmStatic
        fun newInstance(): TracePingContainerFragment {
            return TracePingContainerFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_trace_ping_container,
            container,
            false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view!!.findViewById<ImageButton>(R.id.btn_left)
                .setOnClickListener(this)
        val titleTextView = view!!.findViewById<TextView>(R.id.tv_title)
        titleTextView.text = TRACE_TYPES[0]
        // TRACE_TYPES must hold at least as many entries as TracePagerAdapter has pages, or
        // onPageSelected indexes out of range.
        val imageBtn1 = view!!.findViewById<ImageButton>(R.id.btn_right)
        // The right header button has no role here, since onClick handles only btn_left.
        imageBtn1.visibility = View.GONE
        val tracePingVp = view!!.findViewById<ViewPager>(R.id.vp_trace_ping)
        tracePingVp.apply {
            // The child fragment manager nests the page fragments under this fragment's lifecycle.
            adapter = TracePagerAdapter(childFragmentManager)
            addOnPageChangeListener(this@TracePingContainerFragment)
        }
        view!!.findViewById<SlidingTabLayout>(R.id.tl_trace_ping).apply {
            // Runs after the pager's adapter is set, because the tab strip builds its tabs from
            // that adapter.
            setViewPager(tracePingVp)
            val tabSizeInSp = 16f
            setTextsize(tabSizeInSp)
            val cHighlight =
                ContextCompat.getColor(this.context, R.color.diagnose_text_color_highlight)
            setTextSelectColor(cHighlight)
            setIndicatorColor(cHighlight)
        }
    }

    override fun onClick(v: View?) {
        if (null == v) {
            return
        }
        when (v.id) {
            R.id.btn_left -> activity?.onBackPressed()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int, positionOffset: Float,
        positionOffsetPixels: Int
    ) {

        // Clears the message badge on the current tab during scrolling, so it disappears before
        // the selection settles.
        val tabLayout = view!!.findViewById<SlidingTabLayout>(R.id.tl_trace_ping)
        tabLayout.hideMsg(position)

    }

    override fun onPageSelected(position: Int) {

        val titleTextView = view!!.findViewById<TextView>(R.id.tv_title)
        // The position indexes TRACE_TYPES directly, so page order and title order must match.
        titleTextView.text = TRACE_TYPES[position]

        val tabLayout = view!!.findViewById<SlidingTabLayout>(R.id.tl_trace_ping)
        tabLayout.hideMsg(position)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
