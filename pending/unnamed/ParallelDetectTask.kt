package unnamed

import org.opencv.core.Mat

internal class ParallelDetectTask(
    private val results: Array<kotlin.ak?>,
    private val index: Int,
    private val mat: Mat,
    private val levels: Array<Int>
) : Runnable {
    /**
     * Each task writes only results[index], so parallel tasks never touch the same slot.
     */
    override fun run() {
        val heroInfo: kotlin.ak? =
            BattleInfoRecognizer.detectHeroInfo(mat, levels[index], false)
        results[index] = heroInfo
    }
}
