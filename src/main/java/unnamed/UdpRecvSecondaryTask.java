package unnamed;

import com.tencent.mnavpncomm.wrapper.NetComm;

final class UdpRecvSecondaryTask implements Runnable
{
    final UdpQualityTester.LrcConfig config;

    UdpRecvSecondaryTask(UdpQualityTester.LrcConfig config)
    {
      this.config = config;
    }

  @Override
  public void run()
  {
    // Same receive loop on the mobile socket with both flags true, using the same extended
    // timeout.
    NetComm.startUdpRecvLoop(UdpQualityTester.sMobileFd
        , true
        , true
        , config.isDebugMode
        , config.timeoutMills + config.waitingMills
        , config.isUsePackageFilter);
  }
}
