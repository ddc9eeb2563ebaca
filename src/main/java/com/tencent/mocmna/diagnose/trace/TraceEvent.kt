package com.tencent.mocmna.diagnose.trace

sealed class TraceEvent{
    /**
     * 某跳探测结束
     * @param hop 跳数
     * @param ip ip地址
     * @param delayMills 延迟, 单位为毫秒
     */
    data class OnTrace(
        val hop: Int, val ip: String, val delayMills: Float
    ):TraceEvent() {
        /**
         * Negative delays count as invalid.
         */
        val isDelayValid: Boolean get() = 0 <= delayMills
        /**
         * Declared in the body, so it is left out of equals, hashCode and copy; it starts equal to
         * hop.
         */
        var hopCount: Int = hop
    }

    /**
     * 探测结束
     * @param targetReached 是否到达目的IP
     * @param errno 错误码
     */
    data class TraceEnd(
        val targetReached: Boolean, val errno: Int
    ) :TraceEvent()

}
