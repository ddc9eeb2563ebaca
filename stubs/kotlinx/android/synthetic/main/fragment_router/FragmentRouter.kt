// Stand-in for the Kotlin Android Extensions' synthetic view properties of layout fragment_router
// (kotlinx.android.synthetic.main.fragment_router), a Gradle-only compiler plugin: hand-written
// extension properties, from this app's callers, that look the view up by the id of the same name.
package kotlinx.android.synthetic.main.fragment_router

import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.mocmna.R
import com.tencent.mocmna.diagnose.ResultBarChart
import com.tencent.mocmna.ui.wave.WaveView
import com.tencent.vpn.ui.SignalLevelView

val Fragment.bar_chart_router_speed_test: ResultBarChart
    get() = view!!.findViewById(R.id.bar_chart_router_speed_test)

val Fragment.btn_router: WaveView
    get() = view!!.findViewById(R.id.btn_router)

val Fragment.iv_frequency: ImageView
    get() = view!!.findViewById(R.id.iv_frequency)

val Fragment.iv_router_conclusion_short: ImageView
    get() = view!!.findViewById(R.id.iv_router_conclusion_short)

val Fragment.layout_router_conclusion: View
    get() = view!!.findViewById(R.id.layout_router_conclusion)

val Fragment.layout_router_diagnose_conclusion_detail: View
    get() = view!!.findViewById(R.id.layout_router_diagnose_conclusion_detail)

val Fragment.ll_router_conclusion_short: LinearLayout
    get() = view!!.findViewById(R.id.ll_router_conclusion_short)

val Fragment.sv_router_channel_map_detail_container: View
    get() = view!!.findViewById(R.id.sv_router_channel_map_detail_container)

val Fragment.tv_avg_delay: TextView
    get() = view!!.findViewById(R.id.tv_avg_delay)

val Fragment.tv_client_ip: TextView
    get() = view!!.findViewById(R.id.tv_client_ip)

val Fragment.tv_cur_channel: TextView
    get() = view!!.findViewById(R.id.tv_cur_channel)

val Fragment.tv_cur_channel_ap_count: TextView
    get() = view!!.findViewById(R.id.tv_cur_channel_ap_count)

val Fragment.tv_cur_channel_ap_count_desc: TextView
    get() = view!!.findViewById(R.id.tv_cur_channel_ap_count_desc)

val Fragment.tv_drop: TextView
    get() = view!!.findViewById(R.id.tv_drop)

val Fragment.tv_gateway_ip: TextView
    get() = view!!.findViewById(R.id.tv_gateway_ip)

val Fragment.tv_high_delay: TextView
    get() = view!!.findViewById(R.id.tv_high_delay)

val Fragment.tv_router_conclusion_short: TextView
    get() = view!!.findViewById(R.id.tv_router_conclusion_short)

val Fragment.tv_router_name: TextView
    get() = view!!.findViewById(R.id.tv_router_name)

val Fragment.tv_signal_desc: TextView
    get() = view!!.findViewById(R.id.tv_signal_desc)

val Fragment.tv_signal_value: TextView
    get() = view!!.findViewById(R.id.tv_signal_value)

val Fragment.view_signal_level: SignalLevelView
    get() = view!!.findViewById(R.id.view_signal_level)
