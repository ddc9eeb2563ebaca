package com.tencent.mocmna.rightAcc.switchacc

import android.os.Bundle

import com.zallalia.android.lib.router.annotation.Module
import com.tencent.mna.MnaBaseActivityWithAD

import unnamed.R

@Module("switch")
class SwitchAccActivity : MnaBaseActivityWithAD() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This layout provides common_fragment_content, which loadRootFragment fills.
        setContentView(R.layout.common_activity_framelayout)
        initView()
    }

    private fun initView(){
        initToolbar("Switch商店下载加速")
        // A SwitchAccFragment that already exists, e.g. restored after recreation, is kept
        // instead of adding a second one.
        val fragment = findFragment(SwitchAccFragment::class.java)
        if (fragment == null) {
            loadRootFragment(R.id.common_fragment_content, SwitchAccFragment.newInstance())
        }
    }
}
