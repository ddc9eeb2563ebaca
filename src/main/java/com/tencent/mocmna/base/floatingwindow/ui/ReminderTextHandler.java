/*
 * Handler bound to the thread that creates it. A message with code 0 carries a String, which is
 * written into the reminder view's content label, so CountDownTask can update the text from its
 * timer thread.
 */
package com.tencent.mocmna.base.floatingwindow.ui;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

class ReminderTextHandler extends Handler {
	
	@NonNull
	final PawnLineReminderFloatingView reminderView;
	
	ReminderTextHandler(@NonNull PawnLineReminderFloatingView reminderView) {
		super();
		this.reminderView = reminderView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			reminderView.content.setText((String) msg.obj);
		}
	}
}
