package com.tencent.mocmna.diagnose.router

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity

/** The activity-scoped view model of type [T], shared by the router screens. */
inline fun <reified T : ViewModel> FragmentActivity.findViewModel(): T =
    ViewModelProviders.of(this).get(T::class.java)
