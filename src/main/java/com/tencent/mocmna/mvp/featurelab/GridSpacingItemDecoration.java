/*
 * Adds equal gaps between the cells of a GridLayoutManager or StaggeredGridLayoutManager list and
 * fills them with one colour. getItemOffsets splits horizontalSpacing across the columns and
 * places verticalSpacing under each row. The last row gets a bottom gap only when includeEdge is
 * set. onDrawOver paints a strip under each child and one to the right of each non-last column,
 * using the same last-row test as the offsets.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.View;

/**
 * Grid spacing: getItemOffsets reserves the gaps and onDrawOver paints them in one solid colour
 * over the children. Instances come only from Builder.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap below each row in pixels, and also the height of every horizontal strip.
     */
    private int verticalSpacing;    //垂直空间，单位px
    /**
     * Total gap between two neighbouring columns in pixels, split between their facing sides by
     * getItemOffsets.
     */
    private int horizontalSpacing; //水平空间，单位px
    /**
     * One ColorDrawable reused for every strip; its bounds are reset before each draw.
     */
    private Drawable divider;//分割线的drawable
    /**
     * When false, the last row gets no bottom offset and no strip beneath it.
     */
    private boolean includeEdge; //是否包含边缘

    //使用建造者模式创建实例，构造方法是私有的，无法在外部创建实例
    private GridSpacingItemDecoration(int verticalSpacing, int horizontalSpacing, @ColorInt int color, boolean includeEdge) {
        super();
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
        this.horizontalSpacing = horizontalSpacing;
        this.divider = new ColorDrawable(color);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Both passes draw the same drawable, so the order only decides which strip covers the
        // shared corner where they meet.
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

    /**
     * 绘制水平方向间距
     */
    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        // Each attached child gets a strip of height verticalSpacing directly under it, spanning
        // its width plus left and right margins.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            // Here position is the layout position and the last-row test uses the adapter item
            // count, matching getItemOffsets, so last row means the last adapter row.
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            int spanCount = getSpanCount(parent);

            //不包含边缘时，最后一行不绘制间距
            if (isLastSpanItem(parent, position, spanCount, parent.getAdapter().getItemCount()) && !includeEdge)
                continue;

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //绘制item左边与RecyclerView左边之间的间距
            final int left = child.getLeft() - params.leftMargin;
            //绘制item右边与RecyclerView右边之间的间距
            final int right = child.getRight() + params.rightMargin;
            //水平间距的顶部
            final int top = child.getBottom() + params.bottomMargin;
            //水平间距的底部
            final int bottom = top + verticalSpacing;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 绘制垂直方向间距
     */
    private void drawVerticalDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            // Columns are judged from the adapter position, while rows use the layout position.
            int position = parent.getChildViewHolder(child).getAdapterPosition();
            int spanCount = getSpanCount(parent);

            // With spanCount 3, positions 2, 5 and 8 give (p+1)%3 == 0 and are skipped, so nothing
            // is drawn right of the rightmost column.
            int column = (position + 1) % spanCount;        //判断是不是最后一列，最后一列不绘制间距（最右边）
            if (column == 0)
                continue;

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //绘制item上边与RecyclerView上边之间的间距
            final int top = child.getTop() - params.topMargin;
            //绘制item底边与RecyclerView底边之间的间距
            final int bottom = child.getBottom() + params.bottomMargin + verticalSpacing;
            //垂直间距的左边
            final int left = child.getRight() + params.rightMargin;
            //垂直间距的右边
            int right = left + horizontalSpacing;

            //最后一个子项不绘制右边间距
            if (i == childCount - 1) {
                // For the last attached child, right becomes equal to left, so its strip has zero
                // width.
                right -= horizontalSpacing;
            }

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 计算每个item的偏移
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int itemCount = parent.getAdapter().getItemCount();
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Positions below zero, such as RecyclerView.NO_POSITION (-1), get no offsets at all.
        if (position < 0) {
            return;
        }
        int column = position % spanCount; //列数

        // With horizontalSpacing 30 and spanCount 3, column 0 gets left 0 and right 20, column 1
        // gets 10 and 10, and column 2 gets 20 and 0. Each gap is 20+10 = 30 and every item gives
        // up 20 px, so the cells stay equal. With spacing 10, integer division gives 0/7, 3/4 and
        // 6/0, and both gaps are still 10.
        outRect.left = horizontalSpacing * column / spanCount; //左边间距=列数*水平空间/spanCount
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount; //右边间距
        //最后一排只在包含边缘时留出底部间距
        if (isLastSpanItem(parent, position, spanCount, itemCount)) {
            outRect.top = 0;
            outRect.bottom = includeEdge ? verticalSpacing : 0;
        } else {
            outRect.top = 0; //上边间距为0
            outRect.bottom = verticalSpacing;
        }
    }

    /**
     * Returns -1 for any layout manager that is neither a GridLayoutManager nor a
     * StaggeredGridLayoutManager.
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {

            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();

        }

        return spanCount;
    }

    /**
     * Grids and vertical staggered grids use the last-row arithmetic. A horizontal staggered grid
     * treats positions where (position+1) is a multiple of spanCount as last. Any other layout
     * manager returns false.
     */
    private boolean isLastSpanItem(RecyclerView parent, int position, int spanCount, int itemCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {//网格布局管理器

            return isInLastSpanLine(position, spanCount, itemCount);

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {//交错网格布局管理器

            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();

            if (orientation == StaggeredGridLayoutManager.VERTICAL) {//竖直方向的

                return isInLastSpanLine(position, spanCount, itemCount);

            } else {//水平方向的

                // With spanCount 2 in a horizontal staggered grid, positions 1, 3 and 5 return
                // true.
                int column = (position + 1) % spanCount;        //判断是不是最后一列

                if (column == 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * With itemCount 7 and spanCount 3, the remainder is 1, so only position 6 is in the last row.
     * With itemCount 6 the remainder is 0, so positions 3, 4 and 5 are. With itemCount 0, every
     * position at or above -3 counts.
     */
    private boolean isInLastSpanLine(int position, int spanCount, int itemCount) {
        //在竖直方向的最后一排
        int remainderCount = itemCount % spanCount;

        if (remainderCount == 0) {//正好能被整除

            if (position >= itemCount - spanCount) {
                return true;
            }

        } else {//有不能被整除的部分

            if (position >= itemCount - remainderCount) {
                return true;
            }
        }

        return false;
    }

    /**
     * Defaults are zero spacing in both directions, includeEdge true and a white divider; each
     * setter returns the builder for chaining.
     */
    public static class Builder {
        private int dividerColor;
        private boolean includeEdge;
        private int verticalSpacing;    //垂直空间，单位px
        private int horizontalSpacing; //水平空间，单位px
        private Resources resources;
        private Context context;

        public Builder(Context context) {
            this.context = context;
            this.resources = context.getResources();
            this.includeEdge = true;
            this.verticalSpacing = 0;
            this.horizontalSpacing = 0;
            this.dividerColor = Color.WHITE;
        }

        public Builder setColorRes(@ColorRes int colorRes) {
            // The resource is resolved through ContextCompat with the builder's context, then
            // stored like a direct colour.
            setColor(ContextCompat.getColor(context, colorRes));
            return this;
        }

        public Builder setColor(@ColorInt int color) {
            this.dividerColor = color;
            return this;
        }

        /*
         * 设置水平间距
         */
        public Builder setHorizontalSpacingRes(int dimenRes) {
            // getDimensionPixelSize converts the dimension resource to whole pixels for the
            // current display.
            this.horizontalSpacing = resources.getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setHorizontalSpacing(float px) {
            // COMPLEX_UNIT_PX returns the value unchanged, so this only truncates the float: 12.7
            // becomes 12.
            this.horizontalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, px, resources.getDisplayMetrics());
            return this;
        }

        /*
         * 设置垂直间距
         */
        public Builder setVerticalSpacingRes(int dimenRes) {
            this.verticalSpacing = resources.getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setVerticalSpacing(float px) {
            // Same truncation as setHorizontalSpacing, applied to the gap below rows.
            this.verticalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, px, resources.getDisplayMetrics());
            return this;
        }

        public Builder setIncludeEdge(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        public GridSpacingItemDecoration build() {
            // Each build creates a new decoration and a new ColorDrawable from the current
            // settings, so the builder can be reused.
            return new GridSpacingItemDecoration(verticalSpacing, horizontalSpacing, dividerColor, includeEdge);
        }
    }
}
