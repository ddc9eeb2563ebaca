package unnamed;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.tencent.mocmna.base.floatingwindow.ui.KeepAliveFloatingView;

/**
 * Holds the app's overlay windows: adds, moves and removes floating views through the
 * WindowManager, and shows the keep-alive guide window.
 */
public class FloatingWindowManager {
    private static FloatingWindowManager sInstance;

    private final Context mContext;
    private final WindowManager mWindowManager;
    private KeepAliveFloatingView mKeepAliveView;

    private FloatingWindowManager(Context context) {
        mContext = context.getApplicationContext();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized FloatingWindowManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FloatingWindowManager(context);
        }
        return sInstance;
    }

    public void addView(View view, WindowManager.LayoutParams params) {
        mWindowManager.addView(view, params);
    }

    public void updateViewLayout(View view, WindowManager.LayoutParams params) {
        if (view.isAttachedToWindow()) {
            mWindowManager.updateViewLayout(view, params);
        }
    }

    public void removeView(View view) {
        if (view.isAttachedToWindow()) {
            mWindowManager.removeView(view);
        }
    }

    /** Shows the keep-alive guide window once. */
    public void show() {
        if (mKeepAliveView == null) {
            mKeepAliveView = new KeepAliveFloatingView(mContext);
        }
        if (!mKeepAliveView.isShow()) {
            Logger.logInfo("FloatingWindowManager show keep-alive window");
            mKeepAliveView.show();
        }
    }
}
