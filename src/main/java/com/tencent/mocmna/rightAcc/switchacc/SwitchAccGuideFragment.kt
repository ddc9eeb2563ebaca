/*
 * Shows the steps for pointing a Switch at a local HTTP proxy. The proxy is started when the
 * activity is created. The fragment then shows this device's Wi-Fi IP and the proxy port, and
 * attaches a step image under each of steps 2 to 5. scaleDrawable shrinks any image at least as
 * wide as the screen.
 */
package com.tencent.mocmna.rightAcc.switchacc

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.TextView

import com.tencent.cmocmna.baseproxyserver.httpproxyserverbasednio.ProxyControl
import com.tencent.mna.MnaBaseFragment
import com.tencent.mna.utils.network.NetworkUtil
import com.tencent.mocmna.framework.MnaContext

import unnamed.Logger
import unnamed.R

class SwitchAccGuideFragment : MnaBaseFragment() {

    companion object {
        fun newInstance(): SwitchAccGuideFragment {
            val args = Bundle()

            val fragment = SwitchAccGuideFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_switch_acc_guide, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // the Switch's proxy setting points at this local proxy, so it runs while the guide is read
        ProxyControl.doStart()
        // Binding runs after doStart, so the port shown is the one read once the proxy has been
        // started.
        bindGuideSteps()

    }

    private fun bindGuideSteps() {
        // The address is the Wi-Fi IP from NetworkUtil for the app context, so the text is only
        // meaningful on Wi-Fi.
        view!!.findViewById<TextView>(R.id.switch_acc_proxy_info_content).setText("代理IP：${NetworkUtil.getDtTypeInfo(MnaContext.applicationContext).wifiIp}\n" +
                "端口Port：${ProxyControl.httpListenPort}")

        // setCompoundDrawables uses the drawable's existing bounds, which scaleDrawable sets. A
        // null drawable leaves the bottom slot empty. Each step image goes in the bottom slot,
        // under its text.
        view!!.findViewById<TextView>(R.id.switch_acc_setting_guide_step_2).setCompoundDrawables(null, null, null, scaleDrawable(activity?.resources?.getDrawable(R.drawable.switch_acc_step2),40))

        view!!.findViewById<TextView>(R.id.switch_acc_setting_guide_step_3).setCompoundDrawables(null, null, null, scaleDrawable(activity?.resources?.getDrawable(R.drawable.switch_acc_step3),40))

        view!!.findViewById<TextView>(R.id.switch_acc_setting_guide_step_4).setCompoundDrawables(null, null, null, scaleDrawable(activity?.resources?.getDrawable(R.drawable.switch_acc_step4),40))

        view!!.findViewById<TextView>(R.id.switch_acc_setting_guide_step_5).setCompoundDrawables(null, null, null, scaleDrawable(activity?.resources?.getDrawable(R.drawable.switch_acc_step5),40))
    }

    /**
     * Sets bounds on the given drawable itself and returns it, or returns null for a null input.
     * pandding is subtracted from the screen width only when the image must shrink.
     */
    private fun scaleDrawable(drawable: Drawable?, pandding:Int): Drawable? {
        if (drawable == null) {
            return null;
        }
        val imgWidth = drawable.intrinsicWidth

        val imgHegiht = drawable.intrinsicHeight

        Logger.logWarn("getHandledDrawable width:${imgWidth},height:${imgHegiht},screenwidth:${MnaContext.screenWidth}")
        // Narrower images keep their natural size. Wider ones are fitted to screenWidth minus
        // pandding while keeping their ratio: on a 1080 screen with pandding 40, a 1440x900 image
        // becomes 1040 wide and 1040*900/1440 = 650 high.
        if (imgWidth < MnaContext.screenWidth) {
            drawable.setBounds(0, 0, imgWidth, imgHegiht)
        } else {
            drawable.setBounds(0, 0, MnaContext.screenWidth - pandding, (MnaContext.screenWidth - pandding) * imgHegiht / imgWidth)
        }
        return drawable
    }

}
