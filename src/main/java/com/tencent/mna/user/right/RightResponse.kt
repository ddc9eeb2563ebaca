package com.tencent.mna.user.right

import com.tencent.mna.api.bean.MnaBaseResponse

/** Reply of getRight: content.rightlist. */
class RightResponse : MnaBaseResponse() {
    var content: Content? = null

    class Content {
        var rightlist: List<Right>? = null
    }

    override fun toString(): String = "RightResponse(rightlist=${content?.rightlist}, ${super.toString()})"
}
