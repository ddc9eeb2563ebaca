// Stand-in for EasyRefreshLayout (com.ajguan.library), which no served registry has; written from
// this app's callers. It wraps one scrolling child: pulling down at its top shows a header and
// reports onRefreshing until refreshComplete(); pulling up at its end (in COMMON_MODEL) shows a
// footer and reports onLoadMore until closeLoadView().
package com.ajguan.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EasyRefreshLayout extends FrameLayout {

    public interface EasyEvent {
        void onRefreshing();

        void onLoadMore();
    }

    private final List<EasyEvent> events = new ArrayList<>();
    private final TextView header;
    private final TextView footer;
    private final int indicatorHeight;
    private final int touchSlop;

    private LoadModel loadModel = LoadModel.COMMON_MODEL;
    private boolean refreshing;
    private boolean loading;
    private boolean dragging;
    private float downY;
    private float offset;
    private ValueAnimator animator;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorHeight = (int) (48 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = indicator(context, Gravity.TOP, "下拉刷新");
        footer = indicator(context, Gravity.BOTTOM, "正在加载...");
        header.setTranslationY(-indicatorHeight);
        footer.setTranslationY(indicatorHeight);
    }

    private TextView indicator(Context context, int gravity, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight, gravity));
        return view;
    }

    /** The scrolling child given in XML or code. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    public void addEasyEvent(EasyEvent event) {
        events.add(event);
    }

    public void setLoadMoreModel(LoadModel model) {
        loadModel = model;
    }

    public LoadModel getLoadMoreModel() {
        return loadModel;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends a refresh: the header slides away. */
    public void refreshComplete() {
        refreshing = false;
        header.setText("下拉刷新");
        animateOffset(0);
    }

    /** Ends a load-more: the footer goes away. */
    public void closeLoadView() {
        loading = false;
        footer.setTranslationY(indicatorHeight);
        View content = content();
        if (content != null && offset == 0) {
            content.setTranslationY(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || !isEnabled()) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && !refreshing && dy > touchSlop && !content.canScrollVertically(-1)) {
                    // The pull starts: the child gets a cancel and this layout takes the gesture.
                    dragging = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    setOffset(Math.max(0, (dy - touchSlop) / 2));
                    header.setText(offset >= indicatorHeight ? "释放刷新" : "下拉刷新");
                    return true;
                }
                if (dy < -touchSlop && !loading && !refreshing && loadModel == LoadModel.COMMON_MODEL
                        && !content.canScrollVertically(1)) {
                    startLoadMore(content);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset >= indicatorHeight) {
                        startRefresh();
                    } else {
                        animateOffset(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startRefresh() {
        refreshing = true;
        header.setText("正在刷新...");
        animateOffset(indicatorHeight);
        for (EasyEvent event : new ArrayList<>(events)) {
            event.onRefreshing();
        }
    }

    private void startLoadMore(View content) {
        loading = true;
        footer.setTranslationY(0);
        content.setTranslationY(-indicatorHeight);
        for (EasyEvent event : new ArrayList<>(events)) {
            event.onLoadMore();
        }
    }

    private void setOffset(float value) {
        offset = value;
        View content = content();
        if (content != null) {
            content.setTranslationY(value);
        }
        header.setTranslationY(value - indicatorHeight);
    }

    private void animateOffset(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
