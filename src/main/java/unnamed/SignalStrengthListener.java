/*
 * Receives signal-strength callbacks and posts each one as a SignalStrengthTask to its own handler
 * thread. That thread is started lazily on the first callback, so the work runs off the callback
 * thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

public class SignalStrengthListener extends PhoneStateListener {
	private Handler handler;
	private boolean started = false;

	public SignalStrengthListener() {
	}

	public void  startThread(){
		HandlerThread handlerThread = new HandlerThread("SignalStrengthChange");
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
		started = true;
	}

	@Override
	public void onSignalStrengthsChanged(final SignalStrength signalStrength) {
		super.onSignalStrengthsChanged(signalStrength);

		// If either the started flag or the handler is missing, the thread is started before
		// posting.
		if (!started || handler == null) {
			startThread();
		}
		handler.post(new SignalStrengthTask(this, signalStrength));
	}
}
