/*
 * Timer task that, while the service is alive and recording, uses one VideoRecord right through
 * the rights view model on each run.
 */
package unnamed;

import com.tencent.mna.user.right.RightListViewModel;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import java.util.TimerTask;

class VideoRecordTask extends TimerTask {

  final JudgeGameStatus owner;

  VideoRecordTask(JudgeGameStatus owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (VpnStaticVariable.sIsServiceAlive && VpnStaticVariable.sIsRecording) {
      RightListViewModel.INSTANCE.useRightAction("VideoRecord");//使用权益
    }
  }
}
