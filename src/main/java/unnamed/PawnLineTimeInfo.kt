/*
 * Holds one parsed row of the timing file; each time is a game-clock second that
 * dispatchReminders, after subtracting a lead, compares with the value passed to onGameProcess.
 */
package unnamed

class PawnLineTimeInfo {

    /** 序列号 */
    var seq = 0

    /** 起水时间 */
    var startOffTime = 0

    /** 边路到达时间 */
    var sideWayArriveTime = 0

    /** 中路到达时间 */
    var middleWayArriveTime = 0

    override fun toString(): String {
        return "GamePawnLineTimeInfo(seq=$seq, startOffTime=$startOffTime, sideWayArriveTime=$sideWayArriveTime, middleWayArriveTime=$middleWayArriveTime)"
    }
}
