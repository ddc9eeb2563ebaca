package com.tencent.mocmna.lib.video

import android.annotation.SuppressLint
import android.content.Context

/**
 * The video module's state: the application context its players and receivers use.
 */
@SuppressLint("StaticFieldLeak")
object LibVideo {
    lateinit var context: Context

    var isDebug = false

    fun init(ctx: Context, debug: Boolean) {
        context = ctx.applicationContext
        isDebug = debug
    }
}
