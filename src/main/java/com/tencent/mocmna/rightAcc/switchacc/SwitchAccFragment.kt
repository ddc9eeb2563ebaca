/*
 * Shows the Switch acceleration page: a guide image scaled to the screen, a status line, and a
 * start/stop button. State is read once in onActivityCreated, when the view exists. The current
 * acceleration state decides both the texts and whether the button's SwitchAccClickListener starts
 * or stops.
 */
package com.tencent.mocmna.rightAcc.switchacc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.tencent.mna.MnaBaseFragment
import com.tencent.mna.user.right.RightAccConfig
import com.tencent.mocmna.framework.MnaContext
import com.tencent.mocmna.vpn.VpnStaticVariable

import unnamed.R

class SwitchAccFragment : MnaBaseFragment() {

    companion object {
        /**
         * Gives the fragment an empty arguments bundle.
         */
        fun newInstance(): SwitchAccFragment {
            val args = Bundle()

            val fragment = SwitchAccFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_switch_acc, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bindAccStatus()
    }

    private fun bindAccStatus() {
        // True only while acceleration is on and the accelerated app is the Switch acc app; any
        // other accelerated app counts as not running here.
        val isAcc = VpnStaticVariable.sIsAcc && VpnStaticVariable.sAppInfo.appId == RightAccConfig.getSwitchAccAppid()

        // Requires the fragment to be attached and the drawable to load; the !! throws otherwise.
        // The drawable is read only for its intrinsic size.
        val drawable = activity!!.getDrawable(R.drawable.switchacc_guide)!!
        val imgWidth = drawable.intrinsicWidth
        val imgHeight = drawable.intrinsicHeight

        val layoutParams = this.view!!.findViewById<ImageView>(R.id.switchacc_guide).layoutParams

        // Width is three quarters of the screen, and height keeps the image ratio with integer
        // division. With a 1080 screen and a 600x400 image, the width is 810 and the height is
        // 810*400/600 = 540.
        layoutParams.width = 3 * MnaContext.screenWidth / 4
        layoutParams.height = layoutParams.width * imgHeight / imgWidth
        this.view!!.findViewById<ImageView>(R.id.switchacc_guide).layoutParams = layoutParams

        // isAcc is passed as stopAcc, so a running acceleration makes this button stop it.
        this.view!!.findViewById<TextView>(R.id.start_switchacc).setOnClickListener(SwitchAccClickListener(isAcc))
        if (isAcc) {
            this.view!!.findViewById<TextView>(R.id.switchacc_detail).text = "专有加速链路已连接"
            this.view!!.findViewById<TextView>(R.id.start_switchacc).text = "停止\n加速"
        } else {
            this.view!!.findViewById<TextView>(R.id.switchacc_detail).text = "专有加速链路已断开"
            this.view!!.findViewById<TextView>(R.id.start_switchacc).text = "启动\n加速"
        }
    }

}
