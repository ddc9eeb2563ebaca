/*
 * Shows the Switch acceleration setup guide under a titled toolbar, reachable as the
 * "switch_guide" router module.
 */
package com.tencent.mocmna.rightAcc.switchacc

import android.os.Bundle

import com.zallalia.android.lib.router.annotation.Module
import com.tencent.mna.MnaBaseActivityWithAD

import unnamed.R

@Module("switch_guide")
class SwitchAccGuideActivity : MnaBaseActivityWithAD() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because the guide fragment is loaded into
        // common_fragment_content inside it.
        setContentView(R.layout.common_activity_framelayout)
        initView()
    }

    private fun initView(){
        initToolbar("Switch商店下载加速教程")
        // An existing SwitchAccFragment finishes this activity. Otherwise the guide fragment is
        // loaded unless it was already restored.
        val fragment = findFragment(SwitchAccFragment::class.java)
        if (fragment == null) {
            if (findFragment(SwitchAccGuideFragment::class.java) == null) {
                loadRootFragment(R.id.common_fragment_content, SwitchAccGuideFragment.newInstance())
            }
        } else {
            finish()
        }
    }
}
