/*
 * Shows a text message in a draggable overlay window above other apps, with a dismiss icon that
 * hides it. The constructor inflates the layout once and wires up the dismiss icon. show builds
 * new window parameters, hands the same object to a drag listener and to
 * FloatingWindowManager.addView, then sets the text, and hide removes the view. Dragging rewrites
 * that shared params object and pushes it back with updateViewLayout, clamped to the screen size
 * that MnaContext reports.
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

import com.tencent.mocmna.base.floatingwindow.R;
import com.tencent.mocmna.framework.MnaContext;

import unnamed.FloatingWindowManager;
import unnamed.Logger;

public class EquipInfoFloatingView extends FrameLayout {

    public static final String TAG = "EquipInfoFloatingView";

    private final ConstraintLayout equipInfoLayout;
    private final ImageView floatingIcon;
    private final ImageView dismiss;
    private final TextView content;

    private View mDataView;
    /**
     * Application context, used for every FloatingWindowManager lookup; the layout itself is
     * inflated with the context passed to the constructor.
     */
    private Context mContext;
    private WindowManager.LayoutParams mDataParams;

    /**
     * Only a flag: changing it through setShow neither adds nor removes the window.
     */
    private boolean isShow = false;
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public EquipInfoFloatingView(Context context) {
        super(context);
        mContext = context.getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        mDataView = inflater.inflate(R.layout.equipinfo_floating_window_layout, null, false);
        equipInfoLayout = (ConstraintLayout) mDataView.findViewById(R.id.equipInfo_cl);
        floatingIcon = (ImageView) mDataView.findViewById(R.id.floating_icon);
        content = (TextView) mDataView.findViewById(R.id.content);
        dismiss = (ImageView) mDataView.findViewById(R.id.dismiss);
        dismiss.setOnClickListener(new EquipInfoCloseListener(this));
    }

    private void updateUI(String contentStr) {
        content.setText(contentStr);
    }

    public void update(String msg) {
        content.setText(msg);
    }

    /**
     * Each call builds new layout parameters and a new drag listener, so the listener edits
     * exactly the params object that is passed to addView.
     */
    public void show(String msg) {
        mDataParams = new WindowManager.LayoutParams();
        mDataParams.gravity = Gravity.TOP | Gravity.LEFT;
        // TYPE_APPLICATION_OVERLAY is required from Android O on; older versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mDataParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mDataParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        mDataParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal, so key input and touches outside the overlay go to
        // whatever is underneath.
        mDataParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        mDataParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mDataParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // x starts at the full screen width and y at a third of the width, both measured from the
        // top left; on a 1080-pixel-wide screen that is x 1080, y 360.
        mDataParams.x = MnaContext.INSTANCE.getScreenWidth();
        mDataParams.y = MnaContext.INSTANCE.getScreenWidth() / 3;
        equipInfoLayout.setOnTouchListener(new EquipInfoDragListener(mDataView, mDataParams));
        FloatingWindowManager.getInstance(mContext).addView(mDataView, mDataParams);
        updateUI(msg);
        isShow = true;
    }

    public void hide() {
        FloatingWindowManager.getInstance(mContext).removeView(mDataView);
        isShow = false;
    }

    /**
     * Fills a two-element array with the overlay root's current x and y on screen and logs them at
     * warning level.
     */
    private int[] getScreenLocation() {
        int[] locations = new int[2];
        mDataView.getLocationOnScreen(locations);
        Logger.logWarn("getLocationOnScreen x:" + locations[0] + ",y:" + locations[1]);
        return locations;
    }

    /**
     * Moves the overlay with the finger and tells a tap from a drag; every change goes into the
     * shared params and out through updateViewLayout.
     */
    class EquipInfoDragListener implements OnTouchListener {

        private View view;
        /**
         * Largest movement in pixels on each axis that still counts as a tap.
         */
        private int touchSlop = 5;
        // true while the touch stays within touchSlop, so that releasing counts as a click
        private boolean isClick = false;
        private int downRawX;
        private int downRawY;
        private int startX;
        private int startY;

        private WindowManager.LayoutParams params;

        EquipInfoDragListener(View view, WindowManager.LayoutParams params) {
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
                    // At the start of each gesture, the drag base comes from where the view is
                    // actually drawn on screen, not from params.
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
                    // Offsets are measured from the down point, not from the previous move, so
                    // each move sets an absolute position. Example: down at raw (500, 800) with
                    // the view at (900, 360), then a move to (450, 820) gives offset (-50, 20),
                    // which is not a tap since 50 > 5, and a new position of (850, 380).
                    int offsetX = rawX - downRawX;
                    int offsetY = rawY - downRawY;
                    isClick = Math.abs(offsetX) <= touchSlop && Math.abs(offsetY) <= touchSlop;
                    params.x = startX + offsetX;
                    params.y = (startY + offsetY);
                    // Clamped to 0..screen width and 0..screen height inclusive; dragging to x
                    // 1200 on a 1080-wide screen stores 1080.
                    params.x = params.x >= MnaContext.INSTANCE.getScreenWidth() ? MnaContext.INSTANCE.getScreenWidth() : params.x;
                    params.x = params.x < 0 ? 0 : params.x;

                    params.y = params.y >= MnaContext.INSTANCE.getScreenHeight() ? MnaContext.INSTANCE.getScreenHeight() : params.y;
                    params.y = params.y >= 0 ? params.y : 0;
                    FloatingWindowManager.getInstance(mContext).updateViewLayout(this.view, params);
                    break;
                default:
                    break;
            }
            // Consumes every event, so the dragged layout's own click handling never sees these
            // touches.
            return true;
        }

    }


    private void doClick() {
    }

}
