/*
 * Latest speed, size and peak speed text, each a value and a unit joined by an underscore.
 */
package unnamed

class DownloadDisplayText {
    var speedText: String = "0_MB/s"
    var sizeText: String = "0_MB"
    var peakSpeedText: String = "0_MB/s"
}
