/*
 * Holds the underscore-joined operator codes and locations from the cloud response and splits them
 * into one TraceLocation per position.
 */
package com.tencent.mocmna.diagnose.trace

data class RawAttributions(
        private val rawOperators: String,
        private val rawLocations: String
) {

    fun parseAttributions(): List<TraceLocation>? {
        val statusArray = rawOperators.split("_")
        val locationArray = rawLocations.split("_")
        // For example, "1_0" paired with "a_b" gives two entries, while "1_0" paired with "a"
        // gives null.
        return if (statusArray.size != locationArray.size) null
        else statusArray.mapIndexed { i, op ->
            buildAttribution(op.toInt(), locationArray[i])
        }
    }

    /**
     * Codes 0, 1 and 2 map to fixed Valid subtypes; any other code gives Estimated when the
     * location is non-empty, and Invalid otherwise.
     */
    private fun buildAttribution(ispType: Int, location: String) = when(ispType) {
        0->TraceLocation.Valid.Approximate(location)
        1->TraceLocation.Valid.Resolved(location)
        2->TraceLocation.Valid.Partial(location)
        else-> {
            if (location.isNotEmpty()) TraceLocation.Valid.Estimated(location)
            else TraceLocation.Invalid
        }
    }
}
