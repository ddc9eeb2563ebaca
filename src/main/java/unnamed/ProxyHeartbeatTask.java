/*
 * Timer task that sends one proxy heartbeat through the VPN communication layer on every run.
 */
package unnamed;

import com.tencent.mnavpncomm.wrapper.VpnComm;

import java.util.TimerTask;

class ProxyHeartbeatTask extends TimerTask {

  final SpeedTestScheduler owner;

  ProxyHeartbeatTask(SpeedTestScheduler owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    VpnComm.sendProxyHeartbeat();
  }
}
