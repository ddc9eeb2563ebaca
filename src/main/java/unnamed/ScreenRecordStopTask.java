/*
 * Delayed timer task that stops a screen recording by broadcasting a stop action built from the
 * app package name. It does this only if the video name captured at scheduling still equals the
 * owner's current name, so a task left from an earlier recording does nothing. In debug builds it
 * also appends a timestamped line to the shared record log.
 */
package unnamed;

import android.content.Intent;

import com.tencent.mna.lib.utils.DateUtil;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import java.util.TimerTask;

//停止录屏任务
class ScreenRecordStopTask extends TimerTask {

  final JudgeGameStatus owner;
  final String videoName;

  ScreenRecordStopTask(JudgeGameStatus owner, String videoName) {
    this.owner = owner;
    this.videoName = videoName;
  }

  @Override
  public void run() {
    Logger.logWarn("JudgeGameStatus::uploadVideoName:" + videoName +
        ",videoName:" + owner.videoName);
    if (videoName.equals(owner.videoName)) {
      Intent intent = new Intent(
          MnaContext.INSTANCE.getApplicationContext().getPackageName() + "StopScreenRecord");
      intent.putExtra("videoName", videoName);
      MnaContext.INSTANCE.getApplicationContext().sendBroadcast(intent);
      if (MnaContext.INSTANCE.isDebug()) {
        VpnStaticVariable.sScreenRecordInfo += (DateUtil.getDateEN(System.currentTimeMillis()) +
            "：：：结束推流,视频名称：" + owner.videoName + "\n");
      }
    }
  }
}
