/*
 * Start of a speed-report window: received bytes and time in milliseconds.
 */
package unnamed

class TrafficSnapshot {
    var startBytes: Long = 0
    var startMillis: Long = 0
}
