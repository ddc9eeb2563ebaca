/*
 * Activity registered as module "router" that calls checkRight, sets the diagnose layout and loads
 * a RouterContainerFragment into fl_diagnose_container only when findFragment finds none already
 * present.
 */
package com.tencent.mocmna.diagnose.router

import android.os.Bundle

import com.zallalia.android.lib.router.annotation.Module
import com.tencent.mna.MnaBaseActivityWithAD

import unnamed.R

@Module("router")
class RouterTestActivity : MnaBaseActivityWithAD() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkRight()
        setContentView(R.layout.activity_diagnose)
        if (findFragment(RouterContainerFragment::class.java) == null) {
            loadRootFragment(R.id.fl_diagnose_container, RouterContainerFragment())
        }
    }
}
