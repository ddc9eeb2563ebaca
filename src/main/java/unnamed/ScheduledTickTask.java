/*
 * One-second tick task. On ticks that are multiples of the owner's speed interval, for example 0,
 * 3, 6 with interval 3, it runs the game-mode or normal test, then advances the count.
 */
package unnamed;

import java.util.TimerTask;

class ScheduledTickTask extends TimerTask {

  final SpeedTestScheduler owner;

  ScheduledTickTask(SpeedTestScheduler owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (owner.speedInterval > 0 && (owner.tickCount % owner.speedInterval) == 0) {
      if (owner.gameMode) {
        owner.runPvpSpeedTest();
      } else {
        owner.runNormalSpeedTest();
      }
    }
    owner.tickCount++;
  }
}
