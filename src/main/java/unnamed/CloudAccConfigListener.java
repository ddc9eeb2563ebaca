package unnamed;

import com.tencent.mna.api.cloud.acc.AccConfigFromCloud;

class CloudAccConfigListener
    implements ProxyIpHelper.ConfigCallback {

  final JudgeGameStatus owner;

  CloudAccConfigListener(JudgeGameStatus owner) {
    this.owner = owner;
  }

  /**
   * 收到后台配置
   */
  @Override
  public void onConfigReceived(AccConfigFromCloud config) {
    // Each cloud config pushes its speed-test IP and port to the owner's speed-test scheduler.
    owner.speedTestScheduler.updateSpeedIp(
        config.getSpeedIp(), config.getSpeedPort());
  }
}
