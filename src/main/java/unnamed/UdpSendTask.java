package unnamed;

import com.tencent.mnavpncomm.wrapper.NetComm;

final class UdpSendTask implements Runnable
{
    final UdpQualityTester.LrcConfig config;

    UdpSendTask(UdpQualityTester.LrcConfig config)
    {
      this.config = config;
    }

  @Override
  public void run()
  {
    // The socket descriptors are read from UdpQualityTester statics when run() executes, not at
    // construction, so they must be open by then.
    Logger.logDebug("startUdpSendLoop: fd:" + UdpQualityTester.sockFd + ",sMobileFd:" + UdpQualityTester.sMobileFd + ",isUsePackageFilter:" + config.isUsePackageFilter);
    // Arguments are positional, so the config fields must line up one for one with the parameter
    // list.
    NetComm.startUdpSendLoop(UdpQualityTester.sockFd
        , UdpQualityTester.sMobileFd
        , config.speedIp
        , config.speedport
        , config.mobileSpeedIp
        , config.mobileSpeedport
        , config.sendInterval
        , config.sendLen
        , config.recvLen
        , config.isDebugMode
        , config.timeoutMills
        , config.isUsePackageFilter
        , config.clientkey
        , config.mobileClientkey);
  }
}
