/*
 * Holds an IP address and its delay as an immutable value.
 */
package com.tencent.mocmna.diagnose.router

data class PingInfo (
        val ip:String,
        val delayMills:Int) {
    override fun toString(): String {
        return "PingInfo(ip=$ip, delayMills=$delayMills)"
    }
}
