/*
 * Runnable that stores the result of BattleInfoRecognizer.detectHeroInfo for mat with
 * levels[index] into results[index].
 */
package unnamed

import org.opencv.core.Mat

internal class ParallelDetectTask(
    private val results: Array<Triple<String, Int, String>?>,
    private val index: Int,
    private val mat: Mat,
    private val levels: Array<Int>
) : Runnable {
    override fun run() {
        results[index] = BattleInfoRecognizer.detectHeroInfo(mat, levels[index], false)
    }
}
