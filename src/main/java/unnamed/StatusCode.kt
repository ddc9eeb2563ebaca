/*
 * Named integer status values: 1 for OK and negative codes for the other states.
 */
package unnamed

object StatusCode {
    const val CODE_OK = 1
    const val CODE_NOT_SUPPORTED = -1
    const val CODE_UNKNOWN = -2
    const val CODE_BLOCKED = -3
    const val CODE_NOT_LOGGED = -4
    const val CODE_DISABLED = -5
}
