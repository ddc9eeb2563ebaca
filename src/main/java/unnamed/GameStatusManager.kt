/*
 * Keeps the start time of the current game and passes game events to registered GameListener
 * objects. A gameStartTime of 0 means no game is running. startServiceGame, startGameAt and
 * notifyMatchTimeout act only in that case, notifyGameStart back-dates the start by the elapsed
 * seconds, and endGame sets it to 0 again. handleServerTimeSync corrects a server duration for
 * transport delay and can restart the clock while a game runs. Listeners are called in
 * registration order on the caller's thread.
 */
package unnamed

import android.app.Activity
import com.tencent.mna.lib.utils.ConvertUtils
import com.tencent.mna.log.MnaLog
import com.tencent.mna.time.MnaTime

object GameStatusManager {
    /**
     * addListener refuses duplicates, so each listener is called once per event.
     */
    private val listeners = mutableListOf<GameListener>()
    /**
     * Client epoch milliseconds at which the current game started, or 0 when none is running.
     */
    private var gameStartTime = 0L
    var currentMode = GameMode("")
        private set

    val TAG = this.javaClass.name

    fun addListener(listener: GameListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        } else {
            Logger.logWarn("$TAG had add")
        }
    }

    fun removeListener(listener: GameListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        } else {
            Logger.logWarn("$TAG not add")
        }
    }

    fun clearListeners() {
        listeners.clear()
    }

    /**
     * A client time of 1,000,000 ms with 90 seconds gives a start of 910,000. Listeners get the
     * seconds value, not the computed start.
     */
    private fun notifyGameStart(currentClientTime: Long, serverGameSeconds: Int, isServiceStart: Boolean) {
        Logger.logError("$TAG currentTime $currentClientTime duration $serverGameSeconds")
        gameStartTime = currentClientTime - serverGameSeconds * 1000
        Logger.logError("$TAG mGameStartTime $gameStartTime ")
        for (itr in listeners) {
            itr.onGameStartTime(serverGameSeconds, isServiceStart)
        }
    }

    /**
     * A service-started game counts from now with zero elapsed seconds; a repeat call during a
     * game is only logged.
     */
    fun startServiceGame() {
        MnaLog.logHelper("后台服务游戏开始")
        if (gameStartTime == 0L) {
            notifyGameStart(System.currentTimeMillis(), 0, true)
        } else {
            Logger.logWarn("$TAG game has start")
        }
    }

    /**
     * Timeouts reach listeners only while no game has started.
     */
    fun notifyMatchTimeout() {
        MnaLog.logHelper("三分钟未完成")
        if (gameStartTime == 0L) {
            for (itr in listeners) {
                itr.onMatchTimeout()
            }
        } else {
            Logger.logWarn("$TAG game has start")
        }
    }

    fun startGameAt(seconds: Int) {
        MnaLog.logHelper("游戏开始")
        if (gameStartTime == 0L) {
            notifyGameStart(System.currentTimeMillis(), seconds, false)
        }
    }

    fun notifySdkGameStart(activity: Activity?, pkgName: String, app: String, info: String) {
        MnaLog.logHelper("SDK游戏开始")
        for (itr in listeners) {
            itr.onSdkGameStart(activity, pkgName, app)
        }
    }

    /**
     * Expects "sendTime:gameSeconds"; empty input or fewer than two parts is ignored. The server
     * duration is corrected by the whole seconds since sending, then compared with the local
     * duration from GameProcessManager.getProcessCount().
     */
    fun handleServerTimeSync(msg: String) {
        Logger.logWarn("$TAG $msg")
        if (msg.isNotEmpty()) {
            val infoMsgArr = msg.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            if (infoMsgArr.size > 1) {
                val serverSendTime = ConvertUtils.parseLong(ConvertUtils.getSafeValueFromArray(infoMsgArr, 0, ""), 0L)
                val serverGameTime = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(infoMsgArr, 1, ""))

                val clientNowTime = System.currentTimeMillis()
                // With an offset of 0 and a message sent 2,500 ms ago, the delay is 2 seconds, so
                // a server duration of 60 becomes 62.
                val serviceSync = (MnaTime.getTimeDifferenceBetweenServerAndClient() + clientNowTime - serverSendTime) / 1000
                val newServerTime = serverGameTime + serviceSync.toInt()
                val dspGameTime = GameProcessManager.getProcessCount()
                val serverGameStartTime = serverSendTime - serverGameTime
                MnaLog.logHelper("$TAG roleBrown，传递时延: $serviceSync")
                MnaLog.logHelper("$TAG roleBrown，服务端开局时间 : $serverGameStartTime 服务端传递时间: $serverSendTime ")
                MnaLog.logHelper("$TAG roleBrown，修正前服务端时长 : $serverGameTime 修正后服务端时长 : $newServerTime")
                MnaLog.logHelper("$TAG roleBrown，客户端时间 : $clientNowTime 客户端时长 : $dspGameTime")

                val serverGamePass = newServerTime / 60
                val serverGameOff = newServerTime % 60
                MnaLog.logHelper("$TAG roleBrown，SDK游戏已经开始${serverGamePass}分${serverGameOff}秒")
                val dspGame = dspGameTime / 60
                val dspGameOff = dspGameTime % 60
                MnaLog.logHelper("$TAG roleBrown，本地游戏已经开始${dspGame}分${dspGameOff}秒")
                // Positive when the local duration is ahead of the corrected server one.
                val deviation = dspGameTime - newServerTime
                MnaLog.logHelper("$TAG roleBrown，开局差${deviation}秒")

                // A zero or not-smaller server duration restarts the clock from the server. When
                // local is ahead by 1 to 90 seconds, the local clock is kept and listeners hear
                // nothing; a larger gap uses the server again. Server 100 with local 150 keeps
                // local; with local 300 the clock restarts at 100 seconds.
                if (newServerTime == 0) {
                    notifyGameStart(clientNowTime, newServerTime, false)
                    MnaLog.logHelper("英雄出生，游戏开始")
                } else if (newServerTime >= dspGameTime) {
                    notifyGameStart(clientNowTime, newServerTime, false)
                    MnaLog.logHelper("游戏继续，当前已经开局${serverGamePass}分${serverGameOff}秒")
                } else if (1 <= deviation && 90 >= deviation) {
                    MnaLog.logHelper("英雄出生，使用本地游戏时间，游戏已经开始${dspGame}分${dspGameOff}秒")
                } else {
                    notifyGameStart(clientNowTime, newServerTime, false)
                    MnaLog.logHelper("游戏继续，当前已经开局${serverGamePass}分${serverGameOff}秒")
                }
            }
        }
    }

    fun onMapLoading(isLoading: Boolean) {
        MnaLog.logHelper("加载地图")
        for (itr in listeners) {
            itr.onMapLoading(isLoading)
        }
    }

    fun updateGameMsg(msg: String) {
        val gameMode = GameMode(msg)
        // Set before announcing, so VoiceAnnouncer and listeners that read currentMode see the new
        // mode.
        currentMode = gameMode
        VoiceAnnouncer.onGameInfo(gameMode)
        for (itr in listeners) {
            itr.onGameMsgUpdated(gameMode)
        }
    }

    /**
     * A successful match reaches listeners as game off; onGameReady sends game on.
     */
    fun onMatchSuccess() {
        MnaLog.logHelper("匹配成功")
        for (itr in listeners) {
            itr.onGameStateChanged(false)
        }
    }

    fun onGameReady() {
        for (itr in listeners) {
            itr.onGameStateChanged(true)
        }
    }

    fun endSdkGame() {
        endGame(true)
        MnaLog.logHelper("SDK游戏结束")
    }

    fun endAcceleratorGame() {
        endGame(true)
        MnaLog.logHelper("加速器游戏结束")
    }

    fun forceEndGame() {
        endGame(false)
        MnaLog.logHelper("切换游戏，且不支持，强制结束")
    }

    /**
     * Listeners are told the game ended even when none was running, which is only logged;
     * isEndStatus appears only in the log.
     */
    private fun endGame(isEndStatus: Boolean) {
        MnaLog.logHelper("$TAG endGame $isEndStatus ")
        if (gameStartTime <= 0L) {
            Logger.logError("$TAG has endGame");
        }
        gameStartTime = 0L
        for (itr in listeners) {
            itr.onGameEnd()
        }
    }

    /**
     * onGameStartTime receives elapsed seconds and a flag that is true only for startServiceGame.
     */
    interface GameListener {
        fun onGameStartTime(startSeconds: Int, isServiceGame: Boolean)

        fun onGameStateChanged(isGameOn: Boolean)

        fun onGameEnd()

        fun onMapLoading(isLoading: Boolean)

        fun onGameMsgUpdated(gameModel: GameMode)

        fun onSdkGameStart(activity: Activity?, appPkgName: String, currentApp: String)

        fun onMatchTimeout()
    }
}
