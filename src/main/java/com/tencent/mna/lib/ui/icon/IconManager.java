package com.tencent.mna.lib.ui.icon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.tencent.mna.lib.ui.dialog.OnDialogListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.R;

/**
 * A floating icon over other apps, and the views shown beside it (each in an overlay window of its
 * own). Needs the overlay permission, which requestFloatPermission asks for.
 */
public class IconManager {
    public static final int REQUEST_FLOAT_PERMISSION = 1012;

    private final Activity activity;
    private final String name;
    private final WindowManager windowManager;
    private final IconView iconView;
    private final List<View> shownViews = new ArrayList<>();

    public IconManager(Activity activity, String name) {
        this.activity = activity;
        this.name = name;
        this.windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        this.iconView = new IconView(activity.getApplicationContext());
    }

    /** Sets what a tap on the icon does and shows the icon when the permission is held. */
    public void setIconClickListener(View.OnClickListener listener) {
        iconView.setOnClickListener(listener);
        showIcon();
    }

    public void showIcon() {
        if (!checkFloatPermission()) {
            Logger.logWarn("IconManager " + name + " no overlay permission");
            return;
        }
        showViewFullScreen(iconView, iconView.getLocationX(), iconView.getLocationY());
    }

    public void hideIcon() {
        removeView(iconView);
    }

    /** Removes the icon and every view shown through this manager. */
    public void closeIcon() {
        for (View view : new ArrayList<>(shownViews)) {
            removeView(view);
        }
        hideIcon();
    }

    public int getIconLocationX() {
        return iconView.getLocationX();
    }

    public int getIconLocationY() {
        return iconView.getLocationY();
    }

    public boolean checkFloatPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
    }

    /** Explains why (html text) and opens the system's overlay permission page on confirm. */
    public void requestFloatPermission(String html) {
        final CustomDialog dialog = new CustomDialog(activity);
        dialog.setTitle("开启悬浮窗权限");
        dialog.setHtmlContent(html);
        dialog.setPositive("点击开启");
        dialog.setNegtive("取消");
        dialog.setOnClickBottomListener(new OnDialogListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, REQUEST_FLOAT_PERMISSION);
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }

            @Override
            public void onCloseClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** Shows the icon once the permission page comes back with the permission granted. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FLOAT_PERMISSION && checkFloatPermission()) {
            showIcon();
        }
    }

    /** Shows the view in an overlay window at x, y from the screen's top left, or moves it there. */
    public void showViewFullScreen(View view, int x, int y) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        ViewGroup.LayoutParams old = view.getLayoutParams();
        lp.width = old != null ? old.width : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = old != null ? old.height : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = x;
        lp.y = y;
        if (view.getParent() != null) {
            windowManager.updateViewLayout(view, lp);
        } else {
            windowManager.addView(view, lp);
            shownViews.add(view);
        }
    }

    public void removeView(View view) {
        shownViews.remove(view);
        if (view.getParent() != null) {
            windowManager.removeViewImmediate(view);
        }
    }

    /** The icon; a short press is a tap, a longer one drags it. */
    static class IconView extends BaseIconView {
        private long lastDown;
        private float downX;
        private float downY;

        IconView(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastDown = System.currentTimeMillis();
                downX = event.getRawX();
                downY = event.getRawY();
            } else if (event.getAction() == MotionEvent.ACTION_UP && System.currentTimeMillis() - lastDown < 500
                    && !movedSinceDown(event)) {
                performClick();
            }
            return super.onTouchEvent(event);
        }

        private boolean movedSinceDown(MotionEvent event) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            return Math.abs(event.getRawX() - downX) > slop || Math.abs(event.getRawY() - downY) > slop;
        }

        @Override
        public int getLayoutId() {
            return R.layout.game_helper_float_icon;
        }

        @Override
        public int getRootId() {
            return R.id.game_helper_float_icon_root;
        }

        @Override
        public int getDefaultX() {
            return 0;
        }

        @Override
        public int getDefaultY() {
            return 300;
        }
    }
}
