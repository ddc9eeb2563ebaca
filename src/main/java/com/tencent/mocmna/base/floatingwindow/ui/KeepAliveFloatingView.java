/*
 * Keeps a draggable icon overlay on screen that a tap expands to show a guide image, a close
 * button and an optional reminder text, and a second tap collapses. The constructor inflates the
 * layout, wires up the close button, applies the collapsed look and starts loading the guide image
 * with Glide. show rebuilds the window parameters, resets the look and adds the view through
 * FloatingWindowManager, and hide removes it. The drag listener on the icon row moves the window
 * within the screen and turns a tap into doClick. mHits, COUNTS and DURATION hold the double-tap
 * state that the close listener reads and writes.
 */
package com.tencent.mocmna.base.floatingwindow.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mocmna.base.floatingwindow.R;
import com.tencent.mocmna.framework.MnaContext;

import unnamed.FloatingWindowManager;
import unnamed.KeepAliveHelper;
import unnamed.Logger;

public class KeepAliveFloatingView extends FrameLayout {

    public static final String TAG = "KeepAliveFloatingView";

    /**
     * Look applied at construction and on every show; it is never changed here, so the overlay
     * reappears collapsed each time.
     */
    private boolean isDefaultSpread = false;
    private boolean isShow = false;
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    private final LinearLayout floatingIconLl;
    private final ImageView floatingIcon;
    private final ImageView floatingWindowControlIv;
    /**
     * Its visibility doubles as the expanded state: doClick reads it to decide which way to
     * toggle.
     */
    final ImageView guideImg;
    final TextView closeReminderTv;
    private final ImageView closeFloatingWindow;
    private Button retryBtn;

    private View mDataView;
    private Context mContext;
    private WindowManager.LayoutParams mDataParams;
    private WindowManager.LayoutParams mAssistParams;

    public KeepAliveFloatingView(Context context) {
        super(context);
        mContext = context.getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        mDataView = inflater.inflate(R.layout.floating_window_layout, null, false);
        floatingIconLl = (LinearLayout) mDataView.findViewById(R.id.floating_icon_ll);
        floatingIcon = (ImageView) mDataView.findViewById(R.id.floating_icon);
        floatingWindowControlIv = (ImageView) mDataView.findViewById(R.id.floating_window_control_iv);
        guideImg = (ImageView) mDataView.findViewById(R.id.floating_window_guide_img);
        closeReminderTv = (TextView) mDataView.findViewById(R.id.close_reminder_msg);
        closeFloatingWindow = (ImageView) mDataView.findViewById(R.id.close_floating_window);
        closeFloatingWindow.setOnClickListener(new KeepAliveCloseListener(this));
        updateUI(isDefaultSpread);
        requestGuideImg();
    }

    /**
     * Expanded shows the guide image and the close button, shows the reminder text only when
     * isLoadSuccess is true, and switches the control icon; collapsed hides all three.
     */
    private void updateUI(boolean expand) {
        if (expand) {
            guideImg.setVisibility(VISIBLE);
            closeFloatingWindow.setVisibility(VISIBLE);
            closeReminderTv.setVisibility(isLoadSuccess ? VISIBLE : GONE);
            floatingWindowControlIv.setImageResource(R.drawable.wind);
        } else {
            guideImg.setVisibility(GONE);
            closeFloatingWindow.setVisibility(GONE);
            closeReminderTv.setVisibility(GONE);
            floatingWindowControlIv.setImageResource(R.drawable.unwind);
        }
    }

    /**
     * The URL comes from KeepAliveHelper and is logged before the load starts.
     */
    private void requestGuideImg() {
        String url = KeepAliveHelper.getGuideImageUrl();
        Logger.logWarn("requestGuideImg guideImgUrl:" + url);
        glideRequest(url);
    }

    /**
     * Read by updateUI for the reminder text; this class never writes it, and it starts false.
     */
    boolean isLoadSuccess = false;
    final void glideRequest(final String guideImgUrl) {
        // Nothing is written to Glide's disk cache; if the load fails, pic_load_failed is shown
        // instead.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.pic_load_failed);
        // The result goes to a GuideImageTarget built with this view and the URL; the request is
        // tied to the application context.
        Glide.with(mContext).load(guideImgUrl).apply(options).into(
                new GuideImageTarget(this, guideImgUrl));
    }

    public void show() {
        // Resets to the default collapsed look even if the overlay was left expanded before hide.
        updateUI(isDefaultSpread);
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
        // Starts at the right border, halfway down: on a 1080x1920 screen, x 1080 and y 960.
        mDataParams.x = MnaContext.INSTANCE.getScreenWidth();
        mDataParams.y = MnaContext.INSTANCE.getScreenHeight() / 2;
        // The listener sits on the icon row, so only drags and taps on that row move or toggle the
        // overlay.
        floatingIconLl.setOnTouchListener(new KeepAliveDragListener(mDataView, mDataParams));
        FloatingWindowManager.getInstance(mContext).addView(mDataView, mDataParams);
        isShow = true;
    }


    public void hide() {
        FloatingWindowManager.getInstance(mContext).removeView(mDataView);
        isShow = false;
    }

    /**
     * Moves the window by the finger's offset from the down point, clamped to the screen, and
     * passes a tap whose last move stayed within touchSlop to doClick.
     */
    class KeepAliveDragListener implements OnTouchListener {

        private View view;
        private int touchSlop = 5;
        // true while the touch stays within touchSlop, so that releasing counts as a click
        private boolean isClick = false;
        private int downRawX;
        private int downRawY;
        private int startX;
        private int startY;

        private WindowManager.LayoutParams params;

        KeepAliveDragListener(View view, WindowManager.LayoutParams params) {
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
                    int[] locations = getScreenLocation();
                    // The base position is read from the view's on-screen location at each down
                    // event.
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
                    // Recomputed on every move, so a finger that wanders back to within 5 pixels
                    // of the down point still counts as a tap on release.
                    isClick = Math.abs(offsetX) <= touchSlop && Math.abs(offsetY) <= touchSlop;
                    params.x = startX + offsetX;
                    params.y = (startY + offsetY);
                    // Example: base x 900 plus offset 300 gives 1200, which is clamped to 1080 on
                    // a 1080-wide screen; negative values become 0.
                    params.x = params.x >= MnaContext.INSTANCE.getScreenWidth() ? MnaContext.INSTANCE.getScreenWidth() : params.x;
                    params.x = params.x < 0 ? 0 : params.x;

                    params.y = params.y >= MnaContext.INSTANCE.getScreenHeight() ? MnaContext.INSTANCE.getScreenHeight() : params.y;
                    params.y = params.y >= 0 ? params.y : 0;
                    FloatingWindowManager.getInstance(mContext).updateViewLayout(this.view, params);
                    break;
                default:
                    break;
            }
            // Returning true consumes the whole gesture, so the row's own click handling does not
            // fire.
            return true;
        }

    }

    private void doClick() {
        // When the guide image is hidden, the tap reports the unwind event and expands the
        // overlay; otherwise it reports the wind event and collapses it. The report comes first
        // because both steps read the same visibility.
        MnaReportHelper.reportClickEventWithName(guideImg.getVisibility() != View.VISIBLE ? "keep_alive_floatingwindow_unwind" : "keep_alive_floatingwindow_wind", "-1000");
        updateUI(guideImg.getVisibility() != View.VISIBLE);
    }

    private int[] getScreenLocation() {
        int[] locations = new int[2];
        mDataView.getLocationOnScreen(locations);
        Logger.logWarn("getLocationOnScreen x:" + locations[0] + ",y:" + locations[1]);
        return locations;
    }

    /**
     * The close button needs COUNTS taps, here 2, with the first no more than DURATION (1000 ms)
     * before the latest.
     */
    static final int COUNTS = 2;//点击次数
    static final long DURATION = 1000;//规定有效时间
    /**
     * Uptime in ms of the recent close taps, oldest first; KeepAliveCloseListener shifts it and
     * replaces it after a close.
     */
    long[] mHits = new long[COUNTS];
}
