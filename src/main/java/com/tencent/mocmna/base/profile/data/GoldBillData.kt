/*
 * Maps one gold bill entry into a ProfileItem by copying its time, gold and reason.
 */
package com.tencent.mocmna.base.profile.data

import com.tencent.mocmna.base.profile.api.GoldBillRsp
import unnamed.ProfileItem

fun GoldBillRsp.GoldBill.getProfileGoldBillData(): ProfileItem {
    val goldBill = ProfileItem()
    goldBill.time = this.time
    goldBill.gold = this.gold
    goldBill.reason = this.reason
    return goldBill
}
