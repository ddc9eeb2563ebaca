/*
 * Runnable that fills one slot of a shared results array by matching the equipment image at the
 * same index.
 */
package unnamed

import org.opencv.core.Mat

internal class EquipmentDetectTask(
    private val results: Array<String>, private val index: Int,
    private val queryImList: List<Mat>
) : Runnable {
    override fun run() {
        results[index] = EquipmentRecognizer.matchEquipment(queryImList[index])
    }
}
