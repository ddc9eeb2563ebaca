/*
 * Shows a text reminder in a draggable overlay window, and a tap on it launches an app given by
 * package and app name. show adds the view through FloatingWindowManager, stores the text and
 * names, and attaches a drag listener that edits the same window parameters; update replaces the
 * text and names in place, and hide removes the view. A tap, meaning a touch whose last move
 * stayed within 5 pixels of the down point, calls doClick, which passes the stored names to
 * APKUtils.startApp.
 */
package com.tencent.mocmna.base.floatingwindow.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mna.lib.utils.apk.APKUtils;
import com.tencent.mocmna.base.floatingwindow.R;
import com.tencent.mocmna.framework.MnaContext;

import unnamed.FloatingWindowManager;
import unnamed.Logger;

public class MatchCountDownReminderFloatingView extends FrameLayout {

    public static final String TAG = "PawnLineReminderFloatingView";

    private final ConstraintLayout main_cl;
    private final ImageView floatingIcon;
    private final TextView content;
    private View mDataView;
    private Context mContext;
    private WindowManager.LayoutParams mDataParams;
    /**
     * Empty until show or update supplies names; doClick passes whatever is stored at that moment.
     */
    private String mPackageName = "";
    private String mAppName = "";

    /**
     * Set by show and hide; setShow only changes the flag, not the window.
     */
    private boolean isShow = false;
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
    public MatchCountDownReminderFloatingView(Context context) {
        super(context);
        mContext = context.getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        mDataView = inflater.inflate(R.layout.match_count_down_floating_window_layout, null, false);
        main_cl = (ConstraintLayout) mDataView.findViewById(R.id.main_cl);
        floatingIcon = (ImageView) mDataView.findViewById(R.id.floating_icon);
        content = (TextView) mDataView.findViewById(R.id.content);
    }

    private int mCountDownTime;
    public void show(String contentStr, String packageName, String appName) {
        mDataParams = new WindowManager.LayoutParams();
        mDataParams.gravity = Gravity.TOP | Gravity.LEFT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mDataParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mDataParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        mDataParams.format = PixelFormat.RGBA_8888;
        mDataParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        mDataParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mDataParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // x and y are both a third of the screen width, so 360 and 360 on a 1080-wide screen.
        mDataParams.x = MnaContext.INSTANCE.getScreenWidth() / 3;
        mDataParams.y = mDataParams.x;
        // The listener is created after params are filled in, because its constructor copies
        // params.x and params.y as the first drag base.
        main_cl.setOnTouchListener(new MatchCountDownDragListener(mDataView, mDataParams));
        FloatingWindowManager.getInstance(mContext).addView(mDataView, mDataParams);
        updateUI(contentStr, packageName, appName);
        isShow = true;
    }

    /**
     * Changes the text and the tap target of the shown overlay without touching the window.
     */
    public void update(String contentStr, String packageName, String appName) {
        updateUI(contentStr, packageName, appName);
    }

    /**
     * Also stores the names that doClick reads, so later taps launch the app given last.
     */
    private void updateUI(String contentStr, String packageName, String appName) {
        content.setText(contentStr);
        mPackageName = packageName;
        mAppName = appName;
    }

    public void hide() {
        FloatingWindowManager.getInstance(mContext).removeView(mDataView);
        isShow = false;
    }

    /**
     * Launches with the application context from MnaContext and the names stored by the last show
     * or update.
     */
    private void doClick() {
        Logger.logWarn("doClick mAppName:" + mAppName + ",mPackageName:" + mPackageName);
        APKUtils.startApp(MnaContext.INSTANCE.getApplicationContext(), mPackageName, mAppName);
    }

    /**
     * Fills a two-element array with the root view's current on-screen x and y and logs them.
     */
    private int[] getScreenLocation() {
        int[] locations = new int[2];
        mDataView.getLocationOnScreen(locations);
        Logger.logWarn("getLocationOnScreen x:" + locations[0] + ",y:" + locations[1]);
        return locations;
    }

    /**
     * Drags the overlay with the finger from the position at touch-down, clamped to the screen,
     * and treats a touch that stays within touchSlop as a tap.
     */
    class MatchCountDownDragListener implements OnTouchListener {

        private View view;
        private int touchSlop = 5;
        // true while the touch stays within touchSlop, so that releasing counts as a click
        private boolean isClick = false;
        private int downRawX;
        private int downRawY;
        private int startX;
        private int startY;

        private WindowManager.LayoutParams params;

        MatchCountDownDragListener(View view, WindowManager.LayoutParams params) {
            this.view = view;
            this.params = params;
            startX = this.params.x;
            startY = this.params.y;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isClick = true;
                    downRawX = (int) event.getRawX();
                    downRawY = (int) event.getRawY();
                    // The drag base comes from where the view is drawn on screen, taken at each
                    // down event.
                    int[] locations = getScreenLocation();
                    startX = locations[0];
                    startY = locations[1];
                    break;
                // On release, the base becomes the dragged position, and a tap launches the app.
                case MotionEvent.ACTION_UP:
                    startX = params.x;
                    startY = params.y;
                    if (isClick) {
                        doClick();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    int offsetX = rawX - downRawX;
                    int offsetY = rawY - downRawY;
                    // Re-evaluated on every move against the down point: a move of (3, -4) keeps
                    // it true, (6, 0) makes it false.
                    isClick = Math.abs(offsetX) <= touchSlop && Math.abs(offsetY) <= touchSlop;
                    params.x = startX + offsetX;
                    params.y = (startY + offsetY);
                    // Clamps x to 0..screen width and y to 0..screen height; for example, 1200
                    // becomes 1080 on a 1080-wide screen.
                    params.x = params.x >= MnaContext.INSTANCE.getScreenWidth() ? MnaContext.INSTANCE.getScreenWidth() : params.x;
                    params.x = params.x < 0 ? 0 : params.x;

                    params.y = params.y >= MnaContext.INSTANCE.getScreenHeight() ? MnaContext.INSTANCE.getScreenHeight() : params.y;
                    params.y = params.y >= 0 ? params.y : 0;
                    FloatingWindowManager.getInstance(mContext).updateViewLayout(this.view, params);
                    break;
                default:
                    break;
            }
            // Consumes every event, so main_cl's own click handling never runs.
            return true;
        }

    }

}
