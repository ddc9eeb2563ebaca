/*
 * Adds a content string, read from JSON key content, that defaults to empty.
 */
package com.tencent.mocmna.base.gamehelper.api

import com.google.gson.annotations.SerializedName
import com.tencent.mna.api.bean.MnaBaseResponse

class EquipInfoResponse : MnaBaseResponse() {

    @SerializedName("content")
    var content : String = ""
}
