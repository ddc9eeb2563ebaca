package com.tencent.mna.user.right

/** One right (privilege) of the server's list: its flag, gold price, free uses left. */
class Right {
    var right: String = ""
    var name: String = ""
    var gold: Int = 0
    var limit: Int = 0
    /** Set on the client: the logged-in user holds this right. */
    @Transient
    var hasRight: Boolean = false

    override fun toString(): String = "Right(right=$right, name=$name, gold=$gold, limit=$limit, hasRight=$hasRight)"
}
