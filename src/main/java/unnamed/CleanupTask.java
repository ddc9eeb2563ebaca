/*
 * Runs the tester's receive loop for the config's timeout plus waiting time, both read when run()
 * executes.
 */
package unnamed;

final class CleanupTask implements Runnable
{
    final UdpQualityTester.LrcConfig config;

  CleanupTask(UdpQualityTester.LrcConfig config)
  {
        this.config = config;
  }

  @Override
  public void run()
  {
        UdpQualityTester.runRecvLoop(config.timeoutMills + config.waitingMills);
      }}
