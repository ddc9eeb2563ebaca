/*
 * Forwards the speed-test IP and port from each received cloud acceleration config to the owner's
 * speed test scheduler.
 */
package unnamed;

import com.tencent.mna.api.cloud.acc.AccConfigFromCloud;

class SpeedIpConfigListener implements ProxyIpHelper.ConfigCallback {
    final  JudgeGameStatus owner;

    SpeedIpConfigListener(  JudgeGameStatus judgeStatus) {
        this.owner = judgeStatus;
    }

    @Override
    public void onConfigReceived(AccConfigFromCloud config) {
        owner.speedTestScheduler.updateSpeedIp(
            config.getSpeedIp(),
            config.getSpeedPort()
        );
    }
}
