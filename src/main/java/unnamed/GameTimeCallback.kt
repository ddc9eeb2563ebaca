package unnamed

/**
 * 游戏时间回调类
 * 处理游戏进度更新事件
 */
class GameTimeCallback internal constructor() : GameProcessManager.ProcessListener {
    /**
     * 游戏时间更新时的回调
     * @param progress 游戏进度值
     */
    override fun onProcess(progress: Int) {
        // The progress value is passed through unchanged.
        GameHelperController.onGameProcess(progress)
    }
}
