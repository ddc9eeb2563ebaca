/*
 * Runs on a Timer thread each tick: it builds the countdown text from the view's mCountDownTime
 * and sends it to the view's handler so the label changes on the handler's thread, and it stops
 * the timer and hides the view once the count hits zero.
 */
package com.tencent.mocmna.base.floatingwindow.ui;

import android.os.Message;
import android.support.annotation.NonNull;

import java.util.Timer;
import java.util.TimerTask;

class CountDownTask extends TimerTask {
	private final int stage;
	private final Timer timer;
	@NonNull
	final PawnLineReminderFloatingView reminderView;
	
	CountDownTask(@NonNull PawnLineReminderFloatingView reminderView, int stage, Timer timer) {
		super();
		this.reminderView = reminderView;
		this.stage = stage;
		this.timer = timer;
	}
	
	@Override
	public void run() {
		String text;
		// Stages 7 and 37 add an extra notice to the sentence, and every other stage gets the
		// plain sentence.
		switch (stage) {
			case 7:  // 附带防御塔护盾即将消失的提醒
				text = "下波兵线还有" + reminderView.mCountDownTime + "秒出发," + "防御塔护盾即将消失";
				break;
			case 37:  // 附带兵线加速的提醒
				text = "下波兵线还有" + reminderView.mCountDownTime + "秒出发,兵线速度加快";
				break;
			default:
				text = "下波兵线还有" + reminderView.mCountDownTime + "秒出发";
				break;
		}
		// At zero the text built above is dropped, so the last value shown is 1. Starting from 2,
		// the view shows 2, then 1, and then hides.
		if (reminderView.mCountDownTime == 0) {
			timer.cancel();
			reminderView.hide();
		} else {
			Message message = Message.obtain();
			message.what = 0;
			message.obj = text;
			reminderView.handler.sendMessage(message);
			reminderView.mCountDownTime--;
		}
	}
}
