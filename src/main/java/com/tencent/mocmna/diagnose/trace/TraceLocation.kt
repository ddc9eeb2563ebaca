/*
 * Sealed hierarchy for where a trace hop is located: Unknown is the starting state of public hops,
 * Invalid marks private ones, and four named subtypes carry a location string.
 */
package com.tencent.mocmna.diagnose.trace

sealed class TraceLocation(val location: String) {
    companion object {
        /**
         * Unknown and Invalid share this string, so only a type check tells them apart.
         */
        const val INVALID_LOCATION = "InvalidLocation"
    }

    /**
     * Init with [INVALID_LOCATION]
     */
    object Unknown : TraceLocation(INVALID_LOCATION)

    /**
     * locationIP intranet Address (192.168.x.x)
     */
    object Invalid : TraceLocation(INVALID_LOCATION)

    sealed class Valid(location: String) : TraceLocation(location) {
        class Resolved(location: String) : TraceLocation(location)
        class Estimated(location: String) : TraceLocation(location)
        class Approximate(location: String) : TraceLocation(location)
        class Partial(location: String) : TraceLocation(location)
    }

}
