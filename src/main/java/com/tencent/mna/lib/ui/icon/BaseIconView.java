package com.tencent.mna.lib.ui.icon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

    /** Where the view sits in its own window; the default place until it has one. */
    public int getLocationX() {
        return getLayoutParams() instanceof WindowManager.LayoutParams
                ? ((WindowManager.LayoutParams) getLayoutParams()).x : getDefaultX();
    }

    public int getLocationY() {
        return getLayoutParams() instanceof WindowManager.LayoutParams
                ? ((WindowManager.LayoutParams) getLayoutParams()).y : getDefaultY();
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
