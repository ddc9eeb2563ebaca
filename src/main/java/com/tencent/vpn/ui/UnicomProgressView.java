/*
 * Draws a three-segment progress bar with a node at each of the two joins, lighting segments and
 * nodes by an invite count. Bitmaps and their target rectangles are built once, at the first
 * layout, from the size stored while measuring. Drawing then picks a light or dark bitmap for each
 * slot, and setInviteCnt stores the count and requests a redraw.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import unnamed.R;

public class UnicomProgressView extends View {

    /**
     * Count of lit slots: 0 lights nothing, 1 lights the first segment and node, 2 lights two
     * segments and both nodes, and 3 or more lights everything.
     */
    private int inviteCnt;

    private Bitmap unicom_rectangle_dark;
    private Bitmap unicom_rectangle_light;
    private Bitmap unicom_circle_dark;
    private Bitmap unicom_circle_light;

    private RectF segment_rect_1;
    private RectF segment_rect_2;
    private RectF segment_rect_3;

    private RectF node_rect_light_1;
    private RectF node_rect_dark_1;
    private RectF node_rect_light_2;
    private RectF node_rect_dark_2;

    private int mWidth;
    private int mHeight;
    /**
     * Makes initDrawPara run only once, so later size changes keep the first rectangles.
     */
    private boolean mIsDrawParaInit = false;

    public UnicomProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stored here because onLayout runs after measuring and passes this size to initDrawPara.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!mIsDrawParaInit) {
            initDrawPara(mWidth, mHeight);
            mIsDrawParaInit = true;
        }
    }

    private void initDrawPara(int width, int height) {
        unicom_rectangle_dark = ((BitmapDrawable)getResources().getDrawable(R.drawable.unicom_rectangle_dark)).getBitmap();
        unicom_rectangle_light = ((BitmapDrawable)getResources().getDrawable(R.drawable.unicom_rectangle_light)).getBitmap();
        unicom_circle_light = ((BitmapDrawable)getResources().getDrawable(R.drawable.unicom_circle_light)).getBitmap();
        unicom_circle_dark = ((BitmapDrawable)getResources().getDrawable(R.drawable.unicom_circle_dark)).getBitmap();
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        int segmentW = unicom_rectangle_dark.getWidth();
        int segmentH = unicom_rectangle_dark.getHeight();
        int nodeDarkW = unicom_circle_dark.getWidth();
        int nodeDarkH = unicom_circle_dark.getHeight();
        int nodeLightW = unicom_circle_light.getWidth();
        int nodeLightH = unicom_circle_light.getHeight();

        // Segments sit end to end from x = 0, each as wide as the dark segment bitmap and
        // vertically centred; with height 41 and segmentH 11, integer division gives top 15 and
        // bottom 25.
        segment_rect_1 = new RectF(0, height/2 - segmentH/2, 0 + segmentW, height/2 + segmentH/2);

        segment_rect_2 = new RectF(segment_rect_1.right, height/2 - segmentH/2, segment_rect_1.right + segmentW, height/2 + segmentH/2);
        segment_rect_3 = new RectF(segment_rect_2.right, height/2 - segmentH/2, segment_rect_2.right + segmentW, height/2 + segmentH/2);

        // Each node is centred on a join between segments; light and dark nodes get separate rects
        // because the two bitmaps can differ in size.
        node_rect_dark_1 = new RectF(segment_rect_1.right - nodeDarkW/2, height/2 - nodeDarkH/2, segment_rect_1.right + nodeDarkW/2, height/2 + nodeDarkH/2);
        node_rect_dark_2 = new RectF(segment_rect_2.right - nodeDarkW/2, height/2 - nodeDarkH/2, segment_rect_2.right + nodeDarkW/2, height/2 + nodeDarkH/2);

        node_rect_light_1 = new RectF(segment_rect_1.right - nodeLightW/2, height/2 - nodeLightH/2, segment_rect_1.right + nodeLightW/2, height/2 + nodeLightH/2);
        node_rect_light_2 = new RectF(segment_rect_2.right - nodeLightW/2, height/2 - nodeLightH/2, segment_rect_2.right + nodeLightW/2, height/2 + nodeLightH/2);
    }

    public void setInviteCnt(int inviteCnt) {
        this.inviteCnt = inviteCnt;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Relies on initDrawPara having run at the first layout, because the bitmaps and rects are
        // null until then.
        super.onDraw(canvas);
        // A null source rect scales the whole bitmap into the target; segment n is lit when
        // inviteCnt > n - 1.
        canvas.drawBitmap(inviteCnt > 0 ? unicom_rectangle_light : unicom_rectangle_dark, null, segment_rect_1, null);
        canvas.drawBitmap(inviteCnt > 1 ? unicom_rectangle_light : unicom_rectangle_dark, null, segment_rect_2, null);
        canvas.drawBitmap(inviteCnt > 2 ? unicom_rectangle_light : unicom_rectangle_dark, null, segment_rect_3, null);

        // Nodes are drawn after the segments so they appear on top of the joins.
        canvas.drawBitmap(inviteCnt > 0 ? unicom_circle_light : unicom_circle_dark, null, inviteCnt > 0 ? node_rect_light_1 : node_rect_dark_1, null);
        canvas.drawBitmap(inviteCnt > 1 ? unicom_circle_light : unicom_circle_dark, null, inviteCnt > 1 ? node_rect_light_2 : node_rect_dark_2, null);
    }
}
