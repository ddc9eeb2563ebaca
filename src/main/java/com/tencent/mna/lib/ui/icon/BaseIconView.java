package com.tencent.mna.lib.ui.icon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A floating icon: its layout (getLayoutId, whose root view is getRootId) shown at a default
 * place (getDefaultX/Y), and dragged about by touch when it sits in a window of its own.
 */
public abstract class BaseIconView extends FrameLayout {
    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;

    public BaseIconView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }

    public abstract int getLayoutId();

    public abstract int getRootId();

    public abstract int getDefaultX();

    public abstract int getDefaultY();

    /** The window parameters to add the icon with: small, at the default place. */
    public WindowManager.LayoutParams createLayoutParams(int type) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, android.graphics.PixelFormat.TRANSLUCENT);
        lp.gravity = android.view.Gravity.START | android.view.Gravity.TOP;
        lp.x = getDefaultX();
        lp.y = getDefaultY();
        return lp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!(getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return super.onTouchEvent(event);
        }
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = lp.x;
                downY = lp.y;
                break;
            case MotionEvent.ACTION_MOVE:
                lp.x = downX + (int) (event.getRawX() - downRawX);
                lp.y = downY + (int) (event.getRawY() - downRawY);
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                if (wm != null && isAttachedToWindow()) {
                    wm.updateViewLayout(this, lp);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
