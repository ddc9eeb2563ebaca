package unnamed;

import com.tencent.mnavpncomm.wrapper.NetComm;

final class UdpRecvSecondaryTask implements Runnable
{
    final UdpTunnel.LrcConfig config;

    UdpRecvSecondaryTask(UdpTunnel.LrcConfig config)
    {
      this.config = config;
    }

  @Override
  public void run()
  {
    // Same receive loop on the mobile socket with both flags true, using the same extended
    // timeout.
    NetComm.startUdpRecvLoop(UdpTunnel.mobileSockFd
        , true
        , true
        , config.isDebugMode
        , config.timeoutMills + config.waitingMills
        , config.isUsePackageFilter);
  }
}
