/*
 * Draws a route diagram: a phone on the left, a top icon above a router in the middle and a server
 * on the right, joined by two dashed left paths and two solid right paths, with a packet bitmap
 * animated along them. The public init must supply the bitmaps before the first layout, because
 * onLayout runs initDrawPara once with the size saved by onMeasure to build the icon rectangles,
 * paths and per-frame steps. startAccAnimation zeroes the four travel distances and makes onDraw
 * call drawAnim, which invalidates itself each frame until stopAccAnimation. setAccMode swaps the
 * top icon pair and rebuilds the geometry.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import unnamed.Logger;
import unnamed.R;

public class AccAnimView extends View {

    /**
     * Each base-station ball moves pathLength / 150 per frame, so it crosses its path in about 150
     * frames; e.g. a 600 px path gives a 4 px step.
     */
    private static final int BASE_INVALIDATE_TIMES = 150;//基站画小加速点次数
    /**
     * The router paths use 130 frames, so the lower left ball arrives about 20 frames before the
     * upper left one, and the lower right ball starts moving during that gap.
     */
    private static final int ROUTER_INVALIDATE_TIMES = 130;//路由器画小加速点次数

    /**
     * Shared stroke paint; drawLine switches its dash effect and color between paths on every
     * frame.
     */
    private Paint mLinePaint;
    private DashPathEffect mDashPathEffect;
    /**
     * Passed to drawBitmap only as a non-null flag that selects the dark variant; it is never used
     * to paint.
     */
    private Paint mBitmapPaint;

    private Bitmap mHomePhone;//手机图标
    private Bitmap mHomeRouter;//路由器图标-亮
    private Bitmap mHomeRouterDrak;//路由器图标-暗
    private Bitmap mHomeBaseStation;//基站图标-亮
    private Bitmap mHomeBaseStationDark;//基站图标-暗
    /**
     * Drawn in place of mTopIcon while mIsUnicomQosShow is set; assigned only by the public init.
     */
    private Bitmap mHomeBaseStationYellow;//联通基站
    private Bitmap mHomeServer;//游戏图标-亮
    private Bitmap mHomeServerDark;//游戏图标-暗
    private Bitmap mPacketIconBitmap;//运动图标
    /**
     * Overlay drawn at the content center, above everything else, while animating with
     * mIsUnicomQosShow set.
     */
    private Bitmap mUnicomQos;//包休加速png

    private RectF mHomePhoneRect;//手机图标区域
    private RectF mHomeRouterRect;//路由器图标区域
    /**
     * Sized from the base-station bitmap whatever mTopIcon holds, so router or Bluetooth bitmaps
     * are scaled into it.
     */
    private RectF mTopIconRect;//顶部图标区域
    private RectF mHomeServerRect;//游戏图标区域
    /**
     * Static balls, drawn only when no animation is running.
     */
    private RectF mGameIconRect1;//上方小游戏图标区域
    private RectF mGameIconRect2;//下方小游戏图标区域
    private RectF mUnicomQosRect;//包休加速图标

    private Bitmap mBlueToothLight;//蓝牙亮
    private Bitmap mBlueToothDark;//蓝牙暗

    /**
     * Bitmaps currently shown in the top slot, light and dark; setAccMode picks the pair and both
     * init methods reset it to the base station.
     */
    private Bitmap mTopIcon;
    private Bitmap mTopIconDark;

    private Path mPathLeftTop;
    private Path mPathLeftBottom;
    private Path mPathRightTop;
    private Path mPathRightBottom;
    /**
     * Copy of the final segment shared by both right paths, from the right turn column into the
     * server; only its length is used.
     */
    private Path mPathRightGatherLine;//最右边聚合线

    /**
     * Vertical bounds of the phone icon; the top icon and router rectangles are placed relative to
     * these.
     */
    private float mHomePhoneRectTop;
    private float mHomePhoneRectBottom;

    private PathMeasure mBaseStationPathMeasureLeft;//基站左边上方的画小球类
    private float mBaseStationPathLengthLeft;//曲线长度
    private float mBaseStationStepLeft;//单位迭代步长
    /**
     * Distance travelled along the path so far, in pixels; drawAnim compares it with the path
     * length to decide which phase it is in.
     */
    private float mBaseStationDistanceLeft;//路径点的Index
    private float mBaseStationPosLeft[];//当前位置的坐标
    /**
     * Reused every frame to translate the packet bitmap onto the path.
     */
    private Matrix mBaseStationMatrixLeft;//标记矩阵
    private PathMeasure mBaseStationPathMeasureRight;//基站右边上方的画小球类
    private float mBaseStationPathLengthRight;//曲线长度
    private float mBaseStationStepRight;//单位迭代步长
    private float mBaseStationDistanceRight;//路径点的Index
    private float mBaseStationPosRight[];//当前位置的坐标
    private Matrix mBaseStationMatrixRight;//标记矩阵

    private PathMeasure mRouterPathMeasureLeft;//路由器左边下方的画小球类
    private float mRouterPathLengthLeft;//曲线长度
    private float mRouterStepLeft;//单位迭代步长
    private float mRouterDistanceLeft;//路径点的Index
    private float mRouterPosLeft[];//当前位置的坐标
    private Matrix mRouterMatrixLeft;//标记矩阵
    private PathMeasure mRouterPathMeasureRight;//路由器右边下方的画小球类
    private float mRouterPathLengthRight;//曲线长度
    private float mRouterStepRight;//单位迭代步长
    private float mRouterDistanceRight;//路径点的Index
    private float mRouterPosRight[];//当前位置的坐标
    private Matrix mRouterMatrixRight;//标记矩阵
    private PathMeasure mRightGatherLinePathMeasure;//最右边聚合线
    /**
     * The upper right ball stops this far before the end of its path, so it halts where the two
     * right paths merge.
     */
    private float mRightGatherLinePathLength;//聚合线的长度

    /**
     * Half the packet bitmap size, subtracted before translating so the bitmap is centered on the
     * path point.
     */
    private int mOffsetX;
    private int mOffsetY;

    /**
     * Measured size from onMeasure, reused by setAccMode when it rebuilds the geometry.
     */
    private int mWidth;
    private int mHeight;

    private boolean mCreated = false;
    /**
     * While false, onDraw shows the idle picture with every icon lit.
     */
    private boolean mIsStartAnim = false;//是否启动动画

    private boolean mIsWifiFaster = true;

    /**
     * Set only in onLayout, so a setAccMode call before the first layout does not stop onLayout
     * from building geometry with the measured size.
     */
    private boolean mIsDrawParaInit = false;//是否已经初始化了绘图初始坐标
    private boolean mIsUnicomQosShow = false;//是否在联通选路时展示不同颜色的路径

    /**
     * Neither constructor creates paints or bitmaps; init(...) must run before layout or drawing.
     */
    public AccAnimView(Context context) {
        super(context);
    }

    public AccAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads every icon from drawable resources instead of taking them from the caller;
     * mHomeBaseStationYellow and mUnicomQos are not assigned here.
     */
    private void init() {
        Logger.logWarn("AccAnimView init width = " + getWidth() + " height = " + getHeight());
        mLinePaint = new Paint();
        mLinePaint.setColor(getResources()
                            .getColor(R.color.acc_start_button_background));
        mLinePaint.setStyle(Style.STROKE);
        mLinePaint.setStrokeWidth(5);

        // 10 px dashes with 5 px gaps, no phase offset.
        mDashPathEffect = new DashPathEffect(new float[] {10, 5}, 0);

        mBitmapPaint = new Paint();

        mHomePhone = ((BitmapDrawable) getResources()
                .getDrawable(R.drawable.phone_double_anchor)).getBitmap();
        mHomeRouter = ((BitmapDrawable) getResources()
                .getDrawable(R.drawable.router_light)).getBitmap();
        mHomeRouterDrak = ((BitmapDrawable) getResources()
                .getDrawable(R.drawable.router_dark)).getBitmap();
        mHomeBaseStation = ((BitmapDrawable) getResources()
                .getDrawable(R.drawable.base_light)).getBitmap();
        mHomeBaseStationDark = ((BitmapDrawable) getResources()
                .getDrawable(R.drawable.base_dark)).getBitmap();
        mBlueToothLight = ((BitmapDrawable) getResources()
                .getDrawable(R.drawable.bluetooth_light)).getBitmap();
        mBlueToothDark = ((BitmapDrawable) getResources()
                .getDrawable(R.drawable.bluetooth_dark)).getBitmap();
        mHomeServer = ((BitmapDrawable) getResources()
                .getDrawable(R.drawable.server_light)).getBitmap();
        mHomeServerDark = ((BitmapDrawable) getResources()
                .getDrawable(R.drawable.server_dark)).getBitmap();
        mPacketIconBitmap = ((BitmapDrawable) getResources()
                .getDrawable(R.drawable.acc_top_point_game_highlight))
                .getBitmap();
        mTopIcon = mHomeBaseStation;
        mTopIconDark = mHomeBaseStationDark;
        //使用软件层绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Takes the node bitmaps from the caller; only the Bluetooth pair comes from resources. It
     * must run before the first layout, since initDrawPara reads each of these bitmaps, including
     * unicomQos.
     */
    public void init(final Bitmap phoneBitmap,
            final Bitmap routerBitmap, final Bitmap routerBitmapDark,
            final Bitmap baseBitmap, final Bitmap baseBitmapDark,
            final Bitmap baseBitmapYellow, final Bitmap serverBitmap,
            final Bitmap serverBitmapDark, final Bitmap acceleratedBitmap,
            final Bitmap unicomQos) {
        Logger.logWarn("AccAnimView initbitmap width = " + getWidth() + " height = " + getHeight());
        mLinePaint = new Paint();
        mLinePaint.setColor(getResources()
                                    .getColor(R.color.acc_start_button_background));
        mLinePaint.setStyle(Style.STROKE);
        mLinePaint.setStrokeWidth(5);

        mDashPathEffect = new DashPathEffect(new float[] {10, 5}, 0);

        mBitmapPaint = new Paint();

        mHomePhone = phoneBitmap;
        mHomeRouter = routerBitmap;
        mHomeRouterDrak = routerBitmapDark;
        mHomeBaseStation = baseBitmap;
        mHomeBaseStationDark = baseBitmapDark;
        mHomeBaseStationYellow = baseBitmapYellow;
        mHomeServer = serverBitmap;
        mHomeServerDark = serverBitmapDark;
        mPacketIconBitmap = acceleratedBitmap;
        mUnicomQos = unicomQos;

        mBlueToothLight = ((BitmapDrawable) getResources()
                .getDrawable(R.drawable.bluetooth_light)).getBitmap();
        mBlueToothDark = ((BitmapDrawable) getResources()
                .getDrawable(R.drawable.bluetooth_dark)).getBitmap();
        // Calling init again therefore puts a top icon chosen by setAccMode back to the base
        // station.
        mTopIcon = mHomeBaseStation;
        mTopIconDark = mHomeBaseStationDark;

        //使用软件层绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Geometry is built on the first layout only; later size changes keep the old paths unless
        // setAccMode rebuilds them.
        if (!mIsDrawParaInit) {
            initDrawPara(mWidth, mHeight);
            mIsDrawParaInit = true;
        }
    }

    /**
     * X values are computed in the content box and shifted by paddingLeft; the vertical center
     * uses the content height without adding paddingTop. Each call also creates new PathMeasures
     * and zeroes all four distances, restarting a running cycle.
     */
    private void initDrawPara(int width, int height) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        // E.g. width 1000 with 20 px padding each side gives (1000 - 20 - 20) / 2 = 480, and
        // paddingLeft + 480 = 500 is the horizontal middle.
        int viewCenterX = (width - paddingRight - paddingLeft) / 2;
        int viewCenterY = (height - paddingTop - paddingBottom) / 2;

        // The phone is centered vertically; e.g. height 400 without padding and a 120 px phone
        // give top 140 and bottom 260.
        mHomePhoneRectTop = viewCenterY - mHomePhone.getHeight() / 2;
        // The top icon and router rectangles copy this span, shifted up or down by half the
        // base-station or router height plus 30 px, so both are as tall as the phone and their
        // bitmaps are scaled to fit.
        mHomePhoneRectBottom = viewCenterY + mHomePhone.getHeight() / 2;

        //第一步：计算各个区域路径图标的矩形区域
        //（1）手机图标区域
        mHomePhoneRect = new RectF(paddingLeft + 10, mHomePhoneRectTop,
                paddingLeft + 10 + mHomePhone.getWidth(),
                mHomePhoneRectBottom);
        //（2）顶部图标区域：基站或者蓝牙
        mTopIconRect = new RectF(
                paddingLeft + viewCenterX - mHomeBaseStation.getWidth() / 2,
                mHomePhoneRectTop - mHomeBaseStation.getHeight() / 2 - 30,
                paddingLeft + viewCenterX + mHomeBaseStation.getWidth() / 2,
                mHomePhoneRectBottom - mHomeBaseStation.getHeight() / 2 - 30);
        //（3）路由器区域
        mHomeRouterRect = new RectF(
                paddingLeft + viewCenterX - mHomeRouter.getWidth() / 2,
                mHomePhoneRectTop + mHomeRouter.getHeight() / 2 + 30,
                paddingLeft + viewCenterX + mHomeRouter.getWidth() / 2,
                mHomePhoneRectBottom + mHomeRouter.getHeight() / 2 + 30);
        //（4）游戏图标区域
        mHomeServerRect = new RectF(
                width - paddingRight - 10 - mHomeServer.getWidth(),
                viewCenterY - mHomeServer.getHeight() / 2,
                width - paddingRight - 10,
                viewCenterY + mHomeServer.getHeight() / 2);
        //（5）联通QoS区域
        mUnicomQosRect = new RectF(paddingLeft + viewCenterX
                - mUnicomQos.getWidth() / 2, viewCenterY
                - mUnicomQos.getHeight() / 2, paddingLeft + viewCenterX
                + mUnicomQos.getWidth() / 2, viewCenterY
                + mUnicomQos.getHeight() / 2);
        //（6）左右算路小球的坐标（这里right和bottom不设，不影响绘制）
        int offsetRight = mPacketIconBitmap.getHeight() / 2;
        int offsetBottom = mPacketIconBitmap.getHeight() / 2;

        //第二步：计算每一条路径的path
        mPathLeftTop = new Path();
        mPathLeftBottom = new Path();
        mPathRightTop = new Path();
        mPathRightBottom = new Path();
        mPathRightGatherLine = new Path();

        //（1）计算路径中x、y各个坐标点
        float pLeftX = paddingLeft
                + (viewCenterX - mHomeBaseStation.getWidth() / 2 + 10 + mHomePhone
                .getWidth()) / 2;
        // pLeftX is the midpoint of the gap between the phone's right edge and the top icon's left
        // edge; pRightX is the midpoint between the top icon's right edge and the server's left
        // edge.
        float pRightX = paddingLeft
                + (viewCenterX + mHomeBaseStation.getWidth() / 2 + width
                - paddingRight - paddingLeft - 10 - mHomeServer.getWidth()) / 2;
        // The left paths leave the phone 3/8 of its height from the top and from the bottom; a 120
        // px phone at top 140 gives 185 and 215.
        float pPhoneOneY = mHomePhoneRectTop + mHomePhone.getHeight() * 3 / 8;
        float pPhoneTwoY = mHomePhoneRectBottom - mHomePhone.getHeight() * 3 / 8;
        float pTopIconY = mTopIconRect.top + mHomeBaseStation.getHeight() / 2;
        float pRouterIconY = mHomeRouterRect.bottom - mHomeRouter.getHeight()
                / 2;
        // Height at which the paths stop running vertically and bend: the average of the phone top
        // and the top icon top, lowered by 7/16 of the base-station height.
        float pTopMidY = mHomePhoneRectTop / 2f + mTopIconRect.top / 2f
                + mHomeBaseStation.getHeight() * 7 / 16;
        // Mirror of pTopMidY below the phone, offset by the phone height rather than the router
        // height.
        float pRouterMidY = mHomePhoneRectBottom / 2f
                + mHomeRouterRect.bottom / 2f - mHomePhone.getHeight() * 7 / 16;
        // Both right paths end half a server height below the phone top, not at the server
        // rectangle's center.
        float pServerIconY = mHomePhoneRectTop + mHomeServer.getHeight() / 2;
        // Points where paths touch icons: the phone's right edge, the top icon's left and right
        // edges (reused for the router paths) and the server's left edge.
        float pPhonePathIconX = paddingLeft + 10 + mHomePhone.getWidth();
        float pBaseLeftPathIconX = paddingLeft + viewCenterX
                - mHomeBaseStation.getWidth() / 2;
        float pBaseRightPathIconX = paddingLeft + viewCenterX
                + mHomeBaseStation.getWidth() / 2;
        float pServerPathIconX = width - paddingRight - 10
                - mHomeServer.getWidth();
        // Turn column of the left paths, a quarter of the way across the phone-to-icon gap; e.g.
        // phone edge 150 and pLeftX 250 give 200.
        float pMiddleLeftX = pPhonePathIconX / 2f + pLeftX / 2f;
        // Turn column of the right paths, three quarters of the way from the top icon to the
        // server.
        float pMiddleRightX = pServerPathIconX / 2f + pRightX / 2f;
        //（2）左边两条路径上的小球：上方小球向左偏移30
        float pMiddleLeftXCenterX = pBaseLeftPathIconX / 2f
                + pMiddleLeftX / 2f;
        // The upper idle ball sits midway between the left turn column and the top icon, moved 30
        // px left; the lower one keeps the unshifted x on the router's center line.
        float pMiddleLeftXRectCenterX = pMiddleLeftXCenterX - 30;
        mGameIconRect1 = new RectF(pMiddleLeftXRectCenterX
                - mPacketIconBitmap.getWidth() / 2,
                pTopIconY - mPacketIconBitmap.getHeight() / 2,
                pMiddleLeftXRectCenterX + mPacketIconBitmap.getWidth() / 2,
                pTopIconY + mPacketIconBitmap.getHeight() / 2);
        mGameIconRect2 = new RectF(
                pMiddleLeftXCenterX - mPacketIconBitmap.getWidth() / 2,
                pRouterIconY - mPacketIconBitmap.getHeight() / 2,
                pMiddleLeftXCenterX + mPacketIconBitmap.getWidth() / 2,
                pRouterIconY + mPacketIconBitmap.getHeight() / 2);
        //（3）设置左边两条路径
        mPathLeftTop.moveTo(pPhonePathIconX, pPhoneOneY);//从左往右
        // Each left path runs horizontally to the turn column, vertically to the mid height, bends
        // along a quadratic curve ending 20 px right of the column on the icon's center line, then
        // runs into the icon's left edge.
        mPathLeftTop.lineTo(pMiddleLeftX, pPhoneOneY);
        mPathLeftTop.lineTo(pMiddleLeftX, pTopMidY);
        mPathLeftTop.quadTo(pMiddleLeftX, pTopIconY, pMiddleLeftX + 20,
                pTopIconY);
        mPathLeftTop.lineTo(pBaseLeftPathIconX, pTopIconY);
        mPathLeftBottom.moveTo(pPhonePathIconX, pPhoneTwoY);//从左往右
        mPathLeftBottom.lineTo(pMiddleLeftX, pPhoneTwoY);
        mPathLeftBottom.lineTo(pMiddleLeftX, pRouterMidY);
        mPathLeftBottom
                .quadTo(pMiddleLeftX, pRouterIconY, pMiddleLeftX + 20,
                        pRouterIconY);
        mPathLeftBottom.lineTo(pBaseLeftPathIconX, pRouterIconY);
        //（4）设置右边两条路径
        mPathRightTop.moveTo(pBaseRightPathIconX, pTopIconY);//从左往右
        // The right paths mirror that shape: out of the icon, bend 20 px before the right column,
        // down to the server height, then into the server, so both end on the same segment.
        mPathRightTop.lineTo(pMiddleRightX - 20, pTopIconY);
        mPathRightTop.quadTo(pMiddleRightX, pTopIconY, pMiddleRightX,
                pTopMidY);
        mPathRightTop.lineTo(pMiddleRightX, pServerIconY);
        mPathRightTop.lineTo(pServerPathIconX, pServerIconY);
        mPathRightBottom.moveTo(pBaseRightPathIconX, pRouterIconY);//从左往右
        mPathRightBottom.lineTo(pMiddleRightX - 20, pRouterIconY);
        mPathRightBottom.quadTo(pMiddleRightX, pRouterIconY, pMiddleRightX,
                pRouterMidY);
        mPathRightBottom.lineTo(pMiddleRightX, pServerIconY);
        mPathRightBottom.lineTo(pServerPathIconX, pServerIconY);
        //（5）设置最右边聚合线
        mPathRightGatherLine.moveTo(pMiddleRightX, pServerIconY);
        // Duplicates that shared segment so its length can be measured on its own.
        mPathRightGatherLine.lineTo(pServerPathIconX, pServerIconY);

        // Must follow path construction, because both methods wrap the new paths in PathMeasure
        // objects.
        initBaseStationAnim();
        initRouterAnim();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Lines are drawn first so the icons and balls drawn afterwards sit on top of them.
        drawLine(canvas);//手机->运营商->游戏的连接线
        // When idle, all icons are lit and the two static balls are shown; when animating,
        // drawAnim picks the icon states and the Unicom overlay goes last.
        if (mIsStartAnim) {
            drawAnim(canvas);
            if (mIsUnicomQosShow) {
                canvas.drawBitmap(mUnicomQos, null, mUnicomQosRect, null);//显示联通的包休加速
            }
        } else {
            drawBitmap(canvas, null, null, null);
            //绘制上下游戏小球
            canvas.drawBitmap(mPacketIconBitmap, null, mGameIconRect1, null);
            canvas.drawBitmap(mPacketIconBitmap, null, mGameIconRect2, null);
        }
    }

    private void drawLine(Canvas canvas) {
        mLinePaint.setPathEffect(mDashPathEffect);
        // The paths stay null until initDrawPara runs, so nothing is drawn here before the first
        // layout.
        if (mPathLeftTop == null || mPathLeftBottom == null
                || mPathRightTop == null || mPathRightBottom == null) {
            return;
        }
        // Only the upper left path turns gold in Unicom mode; the default color is restored right
        // after it.
        if (!mIsUnicomQosShow) {
            mLinePaint.setColor(getResources().
                    getColor(R.color.acc_start_button_background));
        } else {
            mLinePaint.setColor(getResources().getColor(R.color.gold_color));
        }
        canvas.drawPath(mPathLeftTop, mLinePaint);
        mLinePaint.setColor(getResources()
                .getColor(R.color.acc_start_button_background));
        canvas.drawPath(mPathLeftBottom, mLinePaint);
        // Clearing the effect here leaves the left paths dashed and the right paths solid.
        mLinePaint.setPathEffect(null);
        mLinePaint.setColor(getResources()
                                    .getColor(R.color.acc_start_button_background));
        canvas.drawPath(mPathRightBottom, mLinePaint);
        canvas.drawPath(mPathRightTop, mLinePaint);
    }

    //绘制各节点图标，非空的Paint表示对应图标用暗色
    private void drawBitmap(Canvas canvas, Paint routerPaint,
            Paint topPaint, Paint gamePaint) {
        // The phone is always lit; the Paint arguments only choose between bitmap variants and are
        // never passed to the canvas.
        canvas.drawBitmap(mHomePhone, null, mHomePhoneRect, null);
        if (routerPaint != null) {
            canvas.drawBitmap(mHomeRouterDrak, null, mHomeRouterRect,
                    null);
        } else {
            canvas.drawBitmap(mHomeRouter, null, mHomeRouterRect, null);
        }
        // When lit, the yellow base station replaces whatever mTopIcon holds while the Unicom flag
        // is set, even in router or Bluetooth mode.
        if (topPaint != null) {
            canvas.drawBitmap(mTopIconDark, null, mTopIconRect, null);
        } else {
            canvas.drawBitmap(
                    mIsUnicomQosShow ? mHomeBaseStationYellow : mTopIcon,
                    null, mTopIconRect, null);
        }
        if (gamePaint != null) {
            canvas.drawBitmap(mHomeServerDark, null, mHomeServerRect,
                    null);
        } else {
            canvas.drawBitmap(mHomeServer, null, mHomeServerRect, null);
        }
    }

    //绘制算路过程:顺次地在四条线上，左边的两条先画，右边的两条后画
    private void drawAnim(Canvas canvas) {
        // Phase 1 lasts until the upper left ball reaches the top icon: all three icons are dark
        // and both left balls move.
        if (mBaseStationDistanceLeft < mBaseStationPathLengthLeft) {
            //基站左路没有画完
            drawBitmap(canvas, mBitmapPaint, mBitmapPaint, mBitmapPaint);
            mBaseStationDistanceLeft = drawAccTopPointGameBitmap(
                    mBaseStationDistanceLeft, mBaseStationPathMeasureLeft,
                    mBaseStationPosLeft, mBaseStationMatrixLeft,
                    mBaseStationStepLeft, canvas);
            // When this fails, the icons are repainted over the dark ones with the router lit, and
            // the lower right ball starts while the upper left one is still moving.
            if (mRouterDistanceLeft < mRouterPathLengthLeft) {
                //路由器左路没有画完
                mRouterDistanceLeft = drawAccTopPointGameBitmap(
                        mRouterDistanceLeft, mRouterPathMeasureLeft,
                        mRouterPosLeft, mRouterMatrixLeft, mRouterStepLeft,
                        canvas);
            } else {
                //路由器左路画完，开始画路由器右路
                drawBitmap(canvas, null, mBitmapPaint, mBitmapPaint);
                mRouterDistanceRight = drawAccTopPointGameBitmap(
                        mRouterDistanceRight, mRouterPathMeasureRight,
                        mRouterPosRight, mRouterMatrixRight, mRouterStepRight,
                        canvas);
            }
            // Requesting another frame from inside onDraw keeps the animation looping without a
            // timer; the return skips phase 2 for this frame.
            invalidate();
            return;
        }
        //基站左路画完之后
        drawBitmap(canvas, null, null, mBitmapPaint);
        // Phase 2 lights the top icon and router and keeps the server dark. The upper right ball
        // stops at the shared segment; e.g. a 500 px path with a 100 px gather line stops once its
        // distance passes 400, and it is not drawn after that.
        if (mBaseStationDistanceRight
                <= mBaseStationPathLengthRight - mRightGatherLinePathLength) {
            //基站右路未到聚合线前继续画
            mBaseStationDistanceRight = drawAccTopPointGameBitmap(
                    mBaseStationDistanceRight, mBaseStationPathMeasureRight,
                    mBaseStationPosRight, mBaseStationMatrixRight,
                    mBaseStationStepRight, canvas);
        }
        // The cycle ends when the lower right ball reaches the server: everything is drawn lit and
        // all four distances return to 0, so the next frame starts phase 1 again.
        if (mRouterDistanceRight < mRouterPathLengthRight) {
            mRouterDistanceRight = drawAccTopPointGameBitmap(
                    mRouterDistanceRight, mRouterPathMeasureRight,
                    mRouterPosRight, mRouterMatrixRight, mRouterStepRight,
                    canvas);
        } else {
            drawBitmap(canvas, null, null, null);
            mBaseStationDistanceLeft = 0;
            mBaseStationDistanceRight = 0;
            mRouterDistanceLeft = 0;
            mRouterDistanceRight = 0;
        }
        // The loop continues while mIsStartAnim stays true; after stopAccAnimation, onDraw takes
        // the idle branch and stops invalidating.
        invalidate();
    }

    /**
     * @param distance         index的距离
     * @param pathMeasure      当前线用来画点的点
     * @param pos              当前画图点的坐标位置信息
     * @param matrix           处理绘画图片的平移矩阵
     * @param step             每次迭代的步长
     * @param canvas
     * @return 返回画图点更新位置的index距离
     */
    private float drawAccTopPointGameBitmap(float distance,
            PathMeasure pathMeasure, float[] pos, Matrix matrix, float step,
            Canvas canvas) {
        // getPosTan writes the x and y at that distance along the path into pos; the tangent is
        // not needed.
        pathMeasure.getPosTan(distance, pos, null);//得到当前路径上截点位置的坐标
        matrix.reset();
        // Moving by minus half the bitmap size, then to the point, centers the bitmap on the path;
        // e.g. a 40x40 ball at (300, 200) is drawn from (280, 180).
        matrix.postTranslate(-mOffsetX, -mOffsetY);
        matrix.postTranslate(pos[0], pos[1]);
        canvas.drawBitmap(mPacketIconBitmap, matrix, null);
        // The caller stores the result, so each call advances that ball by one step.
        return distance + step;//返回index跳变长度
    }

    /**
     * Runs on every initDrawPara call, so rebuilding the geometry also puts the balls back at
     * their starts.
     */
    private void initBaseStationAnim(){
        mOffsetX = mPacketIconBitmap.getWidth() / 2;
        mOffsetY = mPacketIconBitmap.getHeight() / 2;

        mRightGatherLinePathMeasure = new PathMeasure(mPathRightGatherLine, false);
        mRightGatherLinePathLength = mRightGatherLinePathMeasure.getLength();

        //第三步：得到路径上的位置点
        //（1）左边上方点路径数据
        mBaseStationPathMeasureLeft = new PathMeasure(mPathLeftTop, false);
        mBaseStationPathLengthLeft = mBaseStationPathMeasureLeft.getLength();
        // The step makes the ball take BASE_INVALIDATE_TIMES frames to cover the path.
        mBaseStationStepLeft = mBaseStationPathLengthLeft / BASE_INVALIDATE_TIMES;
        mBaseStationDistanceLeft = 0;
        mBaseStationPosLeft = new float[2];
        mBaseStationMatrixLeft = new Matrix();

        //（2）右边上方点路径数据
        mBaseStationPathMeasureRight = new PathMeasure(mPathRightTop, false);
        mBaseStationPathLengthRight = mBaseStationPathMeasureRight.getLength();
        mBaseStationStepRight = mBaseStationPathLengthRight / BASE_INVALIDATE_TIMES;
        mBaseStationDistanceRight = 0;
        mBaseStationPosRight = new float[2];
        mBaseStationMatrixRight = new Matrix();
    }

    /**
     * Same setup for the router paths, using ROUTER_INVALIDATE_TIMES frames each.
     */
    private void initRouterAnim() {
        //（3）左边下方点路径数据
        mRouterPathMeasureLeft = new PathMeasure(mPathLeftBottom, false);
        mRouterPathLengthLeft = mRouterPathMeasureLeft.getLength();
        mRouterStepLeft = mRouterPathLengthLeft / ROUTER_INVALIDATE_TIMES;
        mRouterDistanceLeft = 0;
        mRouterPosLeft = new float[2];
        mRouterMatrixLeft = new Matrix();

        //（4）右边下方点路径数据
        mRouterPathMeasureRight = new PathMeasure(mPathRightBottom, false);
        mRouterPathLengthRight = mRouterPathMeasureRight.getLength();
        mRouterStepRight = mRouterPathLengthRight / ROUTER_INVALIDATE_TIMES;
        mRouterDistanceRight = 0;
        mRouterPosRight = new float[2];
        mRouterMatrixRight = new Matrix();
    }

    /**
     * Restarts at the beginning of phase 1 even while an animation is running.
     */
    public void startAccAnimation() {
        mBaseStationDistanceLeft = 0;
        mBaseStationDistanceRight = 0;
        mRouterDistanceLeft = 0;
        mRouterDistanceRight = 0;
        mIsStartAnim = true;
        invalidate();
    }

    /**
     * Clearing the Unicom flag here means the next startAccAnimation uses the default colors
     * unless setIsUnicomAcc is called again.
     */
    public void stopAccAnimation() {
        mIsStartAnim = false;
        mIsUnicomQosShow = false;
        invalidate();
    }

    //判断是否是WifiFaster
    public void setWifiFaster(boolean isWifi) {
        mIsWifiFaster = isWifi;
    }

    /**
     * Mode 1 and unknown values select the base station, 11 the router and 5 the Bluetooth pair.
     * It must run after init, because initDrawPara reads the bitmaps; the rebuild uses the stored
     * size and also resets ball positions.
     */
    public void setAccMode(int mode) {
        switch (mode) {
            case 1:
                mTopIcon = mHomeBaseStation;
                mTopIconDark = mHomeBaseStationDark;
                break;
            case 11:
                mTopIcon = mHomeRouter;
                mTopIconDark = mHomeRouterDrak;
                break;
            case 5:
                mTopIcon = mBlueToothLight;
                mTopIconDark = mBlueToothDark;
                break;
            default:
                mTopIcon = mHomeBaseStation;
                mTopIconDark = mHomeBaseStationDark;
                break;
        }
        initDrawPara(mWidth, mHeight);

        invalidate();
    }

    /**
     * Does not invalidate, so the change shows on the next frame, which comes at once while
     * animating.
     */
    public void setIsUnicomAcc(boolean isUnicom){
        mIsUnicomQosShow = isUnicom;
    }

    public void dimissUnicomQos() {
    }
}
