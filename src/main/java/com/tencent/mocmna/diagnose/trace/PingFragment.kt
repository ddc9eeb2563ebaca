/*
 * Hosts the ping screen. It fills the title bar, then loads IpCategoriesFragment into its own
 * container as the root child, reusing any instance findFragment already locates. The left title
 * button forwards to the activity's back handling, and the right button is hidden.
 */
package com.tencent.mocmna.diagnose.trace

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.tencent.mna.MnaBaseFragment
import unnamed.R

class PingFragment: MnaBaseFragment(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun newInstance() = PingFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ping, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupTitleBar(view)
        var topFragment = findFragment(IpCategoriesFragment::class.java)
        if(topFragment == null){
            topFragment = IpCategoriesFragment.newInstance()
        }
        loadRootFragment(R.id.fl_ping_container,topFragment)
    }
    private fun setupTitleBar(view: View?) {
        // The fragment's own view is passed in; when it is null nothing is wired, which also keeps
        // requireView below from throwing.
        if (view == null) {
            return
        }
        requireView().findViewById<ImageButton>(R.id.btn_left).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.btn_right).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_title).text = "Ping"
    }

    override fun onClick(view: View?) {
        if(view == null){
            return
        }
        // Only btn_left is handled, so clicks from any other view have no effect.
        when(view!!.id){
            R.id.btn_left ->{
                activity?.onBackPressed()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
