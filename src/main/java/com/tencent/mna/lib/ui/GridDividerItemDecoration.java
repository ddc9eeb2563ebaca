package com.tencent.mna.lib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps of a colour between the cells of a grid list: horizontalSpan between columns, verticalSpan
 * between rows (in pixels), and below the last row too when showLastLine.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpan;
    private final int verticalSpan;
    private final boolean showLastLine;
    private final Paint paint = new Paint();

    private GridDividerItemDecoration(int horizontalSpan, int verticalSpan, int color, boolean showLastLine) {
        this.horizontalSpan = horizontalSpan;
        this.verticalSpan = verticalSpan;
        this.showLastLine = showLastLine;
        paint.setColor(color);
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    private boolean isLastRow(int position, int spanCount, int itemCount) {
        int lastRowStart = itemCount - (itemCount % spanCount == 0 ? spanCount : itemCount % spanCount);
        return position >= lastRowStart;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = spanCount(parent);
        int column = position % spanCount;
        // each column gives up the same share of the gaps
        outRect.left = column * horizontalSpan / spanCount;
        outRect.right = horizontalSpan - (column + 1) * horizontalSpan / spanCount;
        boolean last = isLastRow(position, spanCount, state.getItemCount());
        outRect.bottom = !last || showLastLine ? verticalSpan : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint.getColor() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + horizontalSpan,
                    child.getBottom() + verticalSpan, paint);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + horizontalSpan, child.getBottom(), paint);
        }
    }

    /** Builds the decoration; spans are given in dp. */
    public static class Builder {
        private final Context context;
        private float horizontalSpanDp;
        private float verticalSpanDp;
        private int color;
        private boolean showLastLine;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHorizontalSpan(float dp) {
            horizontalSpanDp = dp;
            return this;
        }

        public Builder setVerticalSpan(float dp) {
            verticalSpanDp = dp;
            return this;
        }

        public Builder setColorResource(int colorRes) {
            color = context.getResources().getColor(colorRes, context.getTheme());
            return this;
        }

        public Builder setShowLastLine(boolean show) {
            showLastLine = show;
            return this;
        }

        public GridDividerItemDecoration build() {
            float density = context.getResources().getDisplayMetrics().density;
            return new GridDividerItemDecoration((int) (horizontalSpanDp * density + 0.5f),
                    (int) (verticalSpanDp * density + 0.5f), color, showLastLine);
        }
    }
}
