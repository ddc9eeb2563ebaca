/*
 * Shows a draggable overlay window whose text is driven by a once-per-second countdown. show adds
 * the view through FloatingWindowManager, attaches a drag listener that edits the same window
 * parameters, then stores the countdown length and starts a java.util.Timer that runs a
 * CountDownTask given this view, the stage and the timer. The constructor also creates a
 * ReminderTextHandler bound to this view; handler, content and mCountDownTime are package-visible.
 * hide removes the view.
 */
package com.tencent.mocmna.base.floatingwindow.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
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

import com.tencent.mocmna.base.floatingwindow.R;
import com.tencent.mocmna.framework.MnaContext;

import java.util.Timer;

import unnamed.FloatingWindowManager;
import unnamed.Logger;

public class PawnLineReminderFloatingView extends FrameLayout {

    public static final String TAG = "PawnLineReminderFloatingView";

    private final ConstraintLayout pawnline_cl;
    private final ImageView floatingIcon;
    final TextView content;

    private View mDataView;
    private Context mContext;
    private WindowManager.LayoutParams mDataParams;

    /**
     * Set by show and hide; setShow only changes the flag.
     */
    private boolean isShow = false;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public PawnLineReminderFloatingView(Context context) {
        super(context);
        mContext = context.getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        mDataView = inflater.inflate(R.layout.pawnline_floating_window_layout, null, false);
        pawnline_cl = (ConstraintLayout) mDataView.findViewById(R.id.pawnline_cl);
        floatingIcon = (ImageView) mDataView.findViewById(R.id.floating_icon);
        content = (TextView) mDataView.findViewById(R.id.content);
        // Created once per instance, while each show starts a new Timer.
        handler = new ReminderTextHandler(this);
    }

    /**
     * Set from show's argument before the timer is scheduled, so the first run, which happens
     * immediately, already sees it.
     */
    int mCountDownTime;
    final Handler handler;

    private void updateUI(int countDownTime, int stage) {
        this.mCountDownTime = countDownTime;
        Timer countDownTimer = new Timer();
        // Delay 0 and period 1000 ms: the first run happens at once on the timer's own thread, not
        // the main thread, and the task then repeats at a fixed rate.
        countDownTimer.scheduleAtFixedRate(new CountDownTask(this, stage, countDownTimer), 0, 1000);
    }

    public void show(int countDownTime, int stage) {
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
        pawnline_cl.setOnTouchListener(new PawnLineDragListener(mDataView, mDataParams));
        FloatingWindowManager.getInstance(mContext).addView(mDataView, mDataParams);
        // The countdown starts only after addView, so the view is already in the window when the
        // task first runs.
        updateUI(countDownTime, stage);
        isShow = true;
    }

    /**
     * Removes the root view added by show and clears the flag.
     */
    public void hide() {
        FloatingWindowManager.getInstance(mContext).removeView(mDataView);
        isShow = false;
    }

    /**
     * Moves the overlay by the finger's offset from the down point, clamped to the screen, and
     * treats a touch whose last move stayed within touchSlop as a tap.
     */
    class PawnLineDragListener implements OnTouchListener {

        private View view;
        private int touchSlop = 5;
        // true while the touch stays within touchSlop, so that releasing counts as a click
        private boolean isClick = false;
        private int downRawX;
        private int downRawY;
        private int startX;
        private int startY;

        private WindowManager.LayoutParams params;

        PawnLineDragListener(View view, WindowManager.LayoutParams params) {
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
                    // The drag base is the view's on-screen location at the moment of touch-down.
                    int[] locations = getScreenLocation();
                    startX = locations[0];
                    startY = locations[1];
                    break;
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
                    // Offsets are absolute from the down point: a move of (-50, 20) from a base of
                    // (360, 360) places the window at (310, 380) and ends tap status.
                    isClick = Math.abs(offsetX) <= touchSlop && Math.abs(offsetY) <= touchSlop;
                    params.x = startX + offsetX;
                    params.y = (startY + offsetY);
                    // x stays within 0..screen width and y within 0..screen height, both
                    // inclusive.
                    params.x = params.x >= MnaContext.INSTANCE.getScreenWidth() ? MnaContext.INSTANCE.getScreenWidth() : params.x;
                    params.x = params.x < 0 ? 0 : params.x;

                    params.y = params.y >= MnaContext.INSTANCE.getScreenHeight() ? MnaContext.INSTANCE.getScreenHeight() : params.y;
                    params.y = params.y >= 0 ? params.y : 0;
                    FloatingWindowManager.getInstance(mContext).updateViewLayout(this.view, params);
                    break;
                default:
                    break;
            }
            // Consumes every event, so pawnline_cl's own click handling never runs.
            return true;
        }

    }


    /**
     * Fills a two-element array with the root view's current on-screen x and y and logs them at
     * warning level.
     */
    private int[] getScreenLocation() {
        int[] locations = new int[2];
        mDataView.getLocationOnScreen(locations);
        Logger.logWarn("getLocationOnScreen x:" + locations[0] + ",y:" + locations[1]);
        return locations;
    }

    private void doClick() {
    }
}
