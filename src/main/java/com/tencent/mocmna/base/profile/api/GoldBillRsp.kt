package com.tencent.mocmna.base.profile.api

import com.tencent.mna.api.bean.MnaBaseResponse

/** Reply of getGoldBill: one page of bill entries, newest first. */
class GoldBillRsp : MnaBaseResponse() {
    var goldBillList: List<GoldBill>? = null

    /** One entry: when, how much gold (negative when spent), why, and the total after it. */
    class GoldBill {
        var time: String = ""
        var gold: Int = 0
        var reason: String = ""
        var total: Int = 0
    }

    override fun toString(): String = "GoldBillRsp(entries=${goldBillList?.size}, ${super.toString()})"
}
