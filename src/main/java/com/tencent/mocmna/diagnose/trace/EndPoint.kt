package com.tencent.mocmna.diagnose.trace

/** A trace target: a display name and the host or IP to trace. */
data class EndPoint(val name: String, val address: String) {
    companion object {
        /** Null when either part is blank. */
        fun create(name: String, address: String): EndPoint? {
            if (name.isBlank() || address.isBlank()) return null
            return EndPoint(name.trim(), address.trim())
        }

        /** A host typed by the user is its own name. */
        fun create(hostname: String): EndPoint? = create(hostname, hostname)
    }
}
