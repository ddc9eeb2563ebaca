/*
 * Screen routed under the "ping" module. It runs checkRight, sets the diagnose layout and loads
 * PingFragment as the root fragment, creating one only when findFragment finds none.
 */
package com.tencent.mocmna.diagnose.trace

import android.os.Bundle
import com.zallalia.android.lib.router.annotation.Module
import com.tencent.mna.MnaBaseActivityWithAD
import unnamed.R

@Module("ping")
class PingActivity:MnaBaseActivityWithAD() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkRight()
        setContentView(R.layout.activity_diagnose)
        var fragment = findFragment(PingFragment::class.java)
        if(fragment == null){
            fragment = PingFragment()
        }
        loadRootFragment(R.id.fl_diagnose_container,fragment)
    }
}
