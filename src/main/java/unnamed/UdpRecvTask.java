package unnamed;

import com.tencent.mnavpncomm.wrapper.NetComm;

final class UdpRecvTask implements Runnable
{
    final UdpQualityTester.LrcConfig config;

    UdpRecvTask(UdpQualityTester.LrcConfig config)
    {
      this.config = config;
    }

  @Override
  public void run()
  {
    // A mobileSockFd of 0 or below passes false here. The timeout is timeoutMills plus
    // waitingMills.
    NetComm.startUdpRecvLoop(UdpQualityTester.sockFd
        , UdpQualityTester.sMobileFd > 0
        , false
        , config.isDebugMode
        , config.timeoutMills + config.waitingMills, config.isUsePackageFilter);
  }}
