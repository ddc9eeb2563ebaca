/*
 * Supplies the fragment's own lifecycle, which binds the observation of the login LiveData to
 * NavigationItemFragment.
 */
package com.tencent.mocmna.navigationdrawer

import android.arch.lifecycle.Lifecycle

class LoginLifecycleGetter(private val fragment: NavigationItemFragment) : () -> Lifecycle {
    override fun invoke(): Lifecycle {
        return fragment.lifecycle
    }
}
