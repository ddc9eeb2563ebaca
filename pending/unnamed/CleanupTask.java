package unnamed;

final class CleanupTask implements Runnable
{
    final UdpTunnel.LrcConfig config;

  CleanupTask(UdpTunnel.LrcConfig config)
  {
        this.config = config;
  }

  @Override
  public void run()
  {
        // Uses the same timeoutMills plus waitingMills window as the receive loops.
        UdpTunnel.cleanupExpired(config.timeoutMills + config.waitingMills);
      }}
