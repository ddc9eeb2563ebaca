/*
 * Draws an animated network diagram: a phone icon at the left, a base-station icon above the
 * centre, a router icon below the centre and a server icon at the right, joined by dashed lines
 * from the phone and solid lines into the server, with packet bitmaps sliding along those lines.
 * Bitmaps arrive through the public init, the first onLayout builds every rectangle and path from
 * the measured size, and onDraw repaints lines and icons on each frame. While animating, drawAnim
 * calls invalidate from inside onDraw, so every frame advances distance counters by a fixed step.
 * Those counters, the pass numbers and the direction flag form a state machine shared by
 * drawWifiTo4GAnim and draw4gToWifiAnim. startAccAnimation resets that state and stopAccAnimation
 * returns to a still picture.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import unnamed.Logger;
import unnamed.R;

public class AccSmartSwitchAnimView extends View {
    /**
     * Frame count for the heavy packet block to cross a wifi-block path: its step is the path
     * length divided by this, so a 300px path advances 2px per frame.
     */
    private static final int WIFI_INVALIDATE_TIMES = 150;
    private static final int BASE_INVALIDATE_TIMES = 150;
    /**
     * Frame count per leg in the first pass of both sequences; it is the divisor for the router
     * paths and the base-station paths alike, so each leg takes about 50 frames.
     */
    private static final int ROUTER_INVALIDATE_FIRST_TIMES = 50;
    /**
     * Frame count per leg in the second, slower pass: 100 frames, twice as long as a first-pass
     * leg.
     */
    private static final int ROUTER_INVALIDATE_SECOND_TIMES = 100;
    private static final int ROUTER_INVALIDATE_THRID_TIMES = 150;

    public AccSmartSwitchAnimView(Context context) {
        super(context);
    }

    public AccSmartSwitchAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Cached by onMeasure and read by the first onLayout; these sizes still include padding.
     */
    private int mWidth;
    private int mHeight;
    private Bitmap mHomePhone;
    private Bitmap mHomeRouter;
    private Bitmap mHomeRouterDrak;
    private Bitmap mHomeBaseStation;
    private Bitmap mHomeBaseStationDark;
    private Bitmap mHomeServer;
    private Bitmap mHomeServerDark;
    private Paint mLinePaint;
    private boolean mIsStartAnim = false;
    /**
     * Set after the first onLayout so rectangles, paths and path lengths are built once; later
     * size changes do not rebuild them.
     */
    private boolean mIsDrawParaInit = false;
    private RectF mHomePhoneRect;
    private RectF mHomeRouterRect;
    private RectF mHomeBaseStationRect;
    private RectF mHomeServerRect;
    /**
     * Vertical extent of the phone rect; the other icon rects and the line heights are derived
     * from these two values.
     */
    private float mHomePhoneRectTop;
    private float mHomePhoneRectBottom;
    private DashPathEffect mDashPathEffect;
    private Paint mBitmapPaint;
    private Bitmap mPacketIconLight;
    private Bitmap mPacketIconMid;
    private Bitmap mPacketIconHeavy;
    /**
     * Moving packet bitmap; its size also sets mOffsetX/mOffsetY and the size of both game icon
     * rects.
     */
    private Bitmap mPacketIconBitmap;
    /**
     * Half the packet bitmap's width and height, subtracted so a moving bitmap is centred on its
     * path point rather than hanging from its top-left corner.
     */
    private int mOffsetX;
    private int mOffsetY;

    private Path mPathLeftTop;
    private Path mPathLeftBottom;
    private Path mPathRightTop;
    private Path mPathRightBottom;

    /**
     * Final horizontal run into the server; both right-hand paths end on this same segment.
     */
    private Path mPathRightGatherLine;

    private PathMeasure mRightGatherLinePathMeasure;
    private float mRightGatherLinePathLength;

    /**
     * Same route as the left paths, but they stop at the left edge of a game icon rect instead of
     * reaching the base station or router.
     */
    private Path mPathWifiBlockBottom;
    private Path mPathWifiBlockTop;
    private PathMeasure mWifiBlockPathMeasureBottom;
    private float mWifiBlockPathLengthBottom;
    private float mWifiBlockStepBottom;
    /**
     * Current distance along the path: advanced by one step per frame and set back to 0 when a
     * sequence finishes.
     */
    private float mWifiBlockDistanceBottom;
    private float[] mWifiBlockPosBottom;
    /**
     * Resting places of the heavy block: rect1 after the bottom path, rect2 after the top path.
     */
    private RectF mGameIconRect1;
    private RectF mGameIconRect2;
    private Matrix mWifiBlockMatrixBottom;

    private PathMeasure mWifiBlockPathMeasureTop;
    private float mWifiBlockPathLengthTop;
    private float mWifiBlockStepTop;
    private float mWifiBlockDistanceTop;
    private float[] mWifiBlockPosTop;
    private Matrix mWifiBlockMatrixTop;

    private PathMeasure mBaseStationPathMeasureLeft;
    private float mBaseStationPathLengthLeft;
    private float mBaseStationStepLeft;
    private float mBaseStationDistanceLeft;
    private float[] mBaseStationPosLeft;
    private Matrix mBaseStationMatrixLeft;

    private PathMeasure mBaseStationPathMeasureRight;
    private float mBaseStationPathLengthRight;
    private float mBaseStationStepRight;
    private float mBaseStationDistanceRight;
    private float[] mBaseStationPosRight;
    private Matrix mBaseStationMatrixRight;

    private PathMeasure mRouterPathMeasureLeft;
    private float mRouterPathLengthLeft;
    private float mRouterStepLeft;
    private float mRouterDistanceLeft;
    private float[] mRouterPosLeft;
    private Matrix mRouterMatrixLeft;

    private PathMeasure mRouterPathMeasureRight;
    private float mRouterPathLengthRight;
    private float mRouterStepRight;
    private float mRouterDistanceRight;
    private float[] mRouterPosRight;
    private Matrix mRouterMatrixRight;

    /**
     * Pass index within the current sequence; it goes from 0 to 1 and back to 0 when the sequence
     * ends.
     */
    private int passWifiTo4G = 0;
    private int pass4GToWifi = 0;
    private boolean mIsWifiTo4G = true; //t=true,从wifi到4g动画;false从4g到wifi动画
    /**
     * Keeps the top heavy block hidden during Wi-Fi-to-4G until one full cycle of both directions
     * has run.
     */
    private boolean isFirstTime = true;
    private Bitmap mUnicomQos;
    private RectF mUnicomQosRect;
    /**
     * When true, the top-left line is drawn gold, the base station uses its yellow bitmap and the
     * mUnicomQos badge is drawn at the centre while animating.
     */
    private boolean mIsUnicomQosShow = false;
    private Bitmap mHomeBaseStationYellow;


    private void init() {
        Logger.logWarn("AccSmartSwitchAnimView init width = " + getWidth() + " height = " + getHeight());
        mLinePaint = new Paint();
        mLinePaint.setColor(getResources().getColor(R.color.acc_start_button_background));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(5);
        mDashPathEffect = new DashPathEffect(new float[]{10, 5}, 0);

        mBitmapPaint = new Paint();
        mHomePhone = ((BitmapDrawable) getResources().getDrawable(R.mipmap.phone_double_anchor)).getBitmap();
        mHomeRouter = ((BitmapDrawable) getResources().getDrawable(R.mipmap.router_light)).getBitmap();
        mHomeRouterDrak = ((BitmapDrawable) getResources().getDrawable(R.mipmap.router_dark)).getBitmap();
        mHomeBaseStation = ((BitmapDrawable) getResources().getDrawable(R.mipmap.base_light)).getBitmap();
        mHomeBaseStationDark = ((BitmapDrawable) getResources().getDrawable(R.mipmap.base_dark)).getBitmap();
        mHomeServer = ((BitmapDrawable) getResources().getDrawable(R.mipmap.server_light)).getBitmap();
        mHomeServerDark = ((BitmapDrawable) getResources().getDrawable(R.mipmap.server_dark)).getBitmap();
        mPacketIconBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.acc_top_point_game_highlight)).getBitmap();
        mPacketIconLight = ((BitmapDrawable) getResources().getDrawable(R.mipmap.packet_block_light)).getBitmap();
        mPacketIconMid = ((BitmapDrawable) getResources().getDrawable(R.mipmap.packet_block_mid)).getBitmap();
        mPacketIconHeavy = ((BitmapDrawable) getResources().getDrawable(R.mipmap.packet_block_heavy)).getBitmap();
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Must run before the first layout pass, because initDrawPara reads the sizes of the phone,
     * router, base station, server, game and mUnicomQos bitmaps; the dark, yellow and packet-block
     * bitmaps are only needed at draw time. The three packet-block bitmaps still come from
     * resources.
     */
    public void init(Bitmap phone, Bitmap router, Bitmap dark_router, Bitmap base_station, Bitmap dark_base, Bitmap baseStationYellow, Bitmap server, Bitmap dark_server, Bitmap game, Bitmap unicomQos) {
        Logger.logWarn("AccSmartSwitchAnimView initbitmap width = " + getWidth() + " height = " + getHeight());
        mLinePaint = new Paint();
        mLinePaint.setColor(getResources().getColor(R.color.acc_start_button_background));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(5);
        mDashPathEffect = new DashPathEffect(new float[]{10, 5}, 0);

        mBitmapPaint = new Paint();
        mHomePhone = phone;
        mHomeRouter = router;
        mHomeRouterDrak = dark_router;
        mHomeBaseStation = base_station;
        mHomeBaseStationDark = dark_base;
        this.mHomeBaseStationYellow = baseStationYellow;
        mHomeServer = server;
        mHomeServerDark = dark_server;
        mPacketIconBitmap = game;
        this.mUnicomQos = unicomQos;
        mPacketIconLight = ((BitmapDrawable) getResources().getDrawable(R.mipmap.packet_block_light)).getBitmap();
        mPacketIconMid = ((BitmapDrawable) getResources().getDrawable(R.mipmap.packet_block_mid)).getBitmap();
        mPacketIconHeavy = ((BitmapDrawable) getResources().getDrawable(R.mipmap.packet_block_heavy)).getBitmap();
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stored for initDrawPara, which subtracts the padding itself.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Guarded so the paths and lengths are not recreated on later layouts, which would also
        // zero the distances mid-animation.
        if (!mIsDrawParaInit) {
            initDrawPara(mWidth, mHeight);
            mIsDrawParaInit = true;
        }
    }

    /**
     * Places all icons inside the padded content area and builds the six line paths, then measures
     * them; every value below is in view coordinates.
     */
    private void initDrawPara(int width, int height) {
        float centerX;
        float centerY;
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        // Width and height become the content size; the centre uses integer halves, so a content
        // width of 1001 gives a half of 500.
        width = width - paddingLeft - paddingRight;
        height = height - paddingTop - paddingBottom;
        centerX = paddingLeft + width / 2;
        centerY = paddingTop + height / 2;

        // The phone is vertically centred and 10px in from the left padding; with centerY 300 and
        // a 200px-high phone it spans 200 to 400.
        mHomePhoneRectTop = centerY - mHomePhone.getHeight() / 2;
        mHomePhoneRectBottom = centerY + mHomePhone.getHeight() / 2;
        mHomePhoneRect = new RectF(paddingLeft + 10, mHomePhoneRectTop, paddingLeft + 10 + mHomePhone.getWidth(),
                mHomePhoneRectBottom);

        // The base-station rect has the phone's height, not its own, and is shifted up by half the
        // base-station height plus 30, so the bitmap is stretched to that height; with a
        // 100px-high base station it spans 120 to 320.
        mHomeBaseStationRect = new RectF(centerX - mHomeBaseStation.getWidth() / 2, mHomePhoneRectTop -
                mHomeBaseStation.getHeight() / 2 - 30, centerX + mHomeBaseStation.getWidth() / 2,
                mHomePhoneRectBottom - mHomeBaseStation.getHeight() / 2 - 30);
        // The router rect mirrors this below the phone: with a 100px-high router it spans 280 to
        // 480.
        mHomeRouterRect = new RectF(centerX - mHomeRouter.getWidth() / 2, mHomePhoneRectTop +
                mHomeRouter.getHeight() / 2 + 30, centerX + mHomeRouter.getWidth() / 2,
                mHomePhoneRectBottom + mHomeRouter.getHeight() / 2 + 30);
        // The server is vertically centred with its right edge 10px inside the right padding.
        mHomeServerRect = new RectF(paddingLeft + width - 10 - mHomeServer.getWidth(), centerY -
                mHomeServer.getHeight() / 2, paddingLeft + width - 10, centerY + mHomeServer.getHeight() / 2);

        mUnicomQosRect = new RectF(centerX - mUnicomQos.getWidth() / 2, centerY - mUnicomQos.getHeight() /
                2, centerX + mUnicomQos.getWidth() / 2, centerY + mUnicomQos.getHeight() / 2);

        mPathLeftTop = new Path();
        mPathLeftBottom = new Path();
        mPathRightTop = new Path();
        mPathRightBottom = new Path();
        mPathRightGatherLine = new Path();
        mPathWifiBlockTop = new Path();
        mPathWifiBlockBottom = new Path();

        float cornerStartPointX;
        float cornerStartPointY;
        float cornerCtrlPointY;


        // Horizontal reach of each quadratic corner: a curve that leaves a vertical leg ends 20px
        // to its side.
        float cornerWidth = 20;
        // Midpoint between the phone's right edge and the base station's left edge, measured from
        // the padding; for content width 1000, phone 100 wide and base station 120 wide it is (500
        // - 60 + 10 + 100) / 2 = 275.
        cornerStartPointX = paddingLeft + (width / 2 - mHomeBaseStation.getWidth() / 2 + 10 + mHomePhone.getWidth()) / 2;

        // The phone's two exits sit at 3/8 and 5/8 of its height in integer arithmetic: 275 and
        // 325 for a phone spanning 200 to 400.
        cornerStartPointY = mHomePhoneRectTop + mHomePhone.getHeight() * 3 / 8;
        cornerCtrlPointY = mHomePhoneRectBottom - mHomePhone.getHeight() * 3 / 8;

        // Where the lower vertical leg stops and the curve begins: (400 + 480) / 2 - 1400 / 16 =
        // 440 - 87 = 353 in the running example.
        float cornerStartPointBottomY = mHomePhoneRectBottom / 2 + mHomeRouterRect.bottom / 2 - mHomePhone.getHeight() * 7 / 16;
        // Works out to the phone's bottom plus 30, because the router rect's bottom is phoneBottom
        // + routerHeight / 2 + 30; 430 in the example, the height of the run to the router.
        float cornerCtrlPointBottomY = mHomeRouterRect.bottom - mHomeRouter.getHeight() / 2;

        // Upper mirror: (200 + 120) / 2 + 700 / 16 = 160 + 43 = 203, while the next value equals
        // the phone's top minus 30, which is 170.
        float cornerStartPointTopY = mHomePhoneRectTop / 2 + mHomeBaseStationRect.top / 2 + mHomeBaseStation.getHeight() * 7 / 16;
        float cornerCtrlPointTopY = mHomeBaseStationRect.top + mHomeBaseStation.getHeight() / 2;

        // Height of the shared run into the server: the phone's top plus half the server height,
        // 250 for a 100px-high server.
        float cornerWifiBlockStartPointY = mHomePhoneRectTop + mHomeServer.getHeight() / 2;
        // The phone's right edge, 110 in the example, where all four left-hand paths begin.
        float wifiBlockStartX = paddingLeft + 10 + mHomePhone.getWidth();
        // Left and right edges of the base-station column: 440 and 560 in the example.
        float firstCornerLeftStartX = centerX - mHomeBaseStation.getWidth() / 2;
        float firstCornerLeftCtrlX = centerX + mHomeBaseStation.getWidth() / 2;
        // X of the vertical leg on the left-hand paths: (275 + 110) / 2 = 192.5.
        float secondCornerLeftStartX = cornerStartPointX / 2 + wifiBlockStartX / 2;
        // Midpoint between the base station's right edge and the server's left edge: (500 + 60 +
        // 1000 - 10 - 100) / 2 = 725.
        float firstCornerRightStartX = paddingLeft + (width / 2 + mHomeBaseStation.getWidth() / 2 + width - 10 - mHomeServer.getWidth()) / 2;
        float wifiBlockEndX = paddingLeft + width - 10 - mHomeServer.getWidth();

        // firstWifiBlockX is the vertical leg of the right-hand paths, (890 + 725) / 2 = 807.5;
        // the next value centres both game icon rects at (192.5 + 440) / 2 = 316.25.
        float firstWifiBlockX = (wifiBlockEndX + firstCornerRightStartX) / 2;
        float secondWifiBlockX = (secondCornerLeftStartX + firstCornerLeftStartX) / 2;


        //wifi block通路
        mGameIconRect1 = new RectF(secondWifiBlockX - mPacketIconBitmap.getWidth() / 2,
                cornerCtrlPointBottomY - mPacketIconBitmap.getHeight() / 2,
                secondWifiBlockX + mPacketIconBitmap.getWidth() / 2,
                cornerCtrlPointBottomY + mPacketIconBitmap.getHeight() / 2);

        // rect1 sits on the lower run at y 430 and rect2 on the upper run at y 170, both sized
        // from the packet bitmap even when the heavy block is drawn into them.
        mGameIconRect2 = new RectF(secondWifiBlockX - mPacketIconBitmap.getWidth() / 2,
                cornerCtrlPointTopY - mPacketIconBitmap.getHeight() / 2,
                secondWifiBlockX + mPacketIconBitmap.getWidth() / 2,
                cornerCtrlPointTopY + mPacketIconBitmap.getHeight() / 2);

        // Runs right from the phone's upper exit, up the vertical leg, round the corner and right
        // until the left edge of rect2, so the sliding heavy block comes to rest against that
        // rect.
        mPathWifiBlockTop.moveTo(wifiBlockStartX, cornerStartPointY);
        mPathWifiBlockTop.lineTo(secondCornerLeftStartX, cornerStartPointY);
        mPathWifiBlockTop.lineTo(secondCornerLeftStartX, cornerStartPointTopY);
        mPathWifiBlockTop.quadTo(secondCornerLeftStartX, cornerCtrlPointTopY, secondCornerLeftStartX + cornerWidth, cornerCtrlPointTopY);
        mPathWifiBlockTop.lineTo(secondWifiBlockX - mPacketIconBitmap.getWidth() / 2, cornerCtrlPointTopY);

        // Lower counterpart: from the phone's lower exit down to the left edge of rect1.
        mPathWifiBlockBottom.moveTo(wifiBlockStartX, cornerCtrlPointY);
        mPathWifiBlockBottom.lineTo(secondCornerLeftStartX, cornerCtrlPointY);
        mPathWifiBlockBottom.lineTo(secondCornerLeftStartX, cornerStartPointBottomY);
        mPathWifiBlockBottom.quadTo(secondCornerLeftStartX, cornerCtrlPointBottomY, secondCornerLeftStartX + cornerWidth, cornerCtrlPointBottomY);
        mPathWifiBlockBottom.lineTo(secondWifiBlockX - mPacketIconBitmap.getWidth() / 2, cornerCtrlPointBottomY);


        //手机到基站和路由器的两条路径
        mPathLeftTop.moveTo(wifiBlockStartX, cornerStartPointY);
        mPathLeftTop.lineTo(secondCornerLeftStartX, cornerStartPointY);
        mPathLeftTop.lineTo(secondCornerLeftStartX, cornerStartPointTopY);
        mPathLeftTop.quadTo(secondCornerLeftStartX, cornerCtrlPointTopY, secondCornerLeftStartX + cornerWidth, cornerCtrlPointTopY);
        // Same route as the top wifi-block path but continuing to the base station's left edge;
        // this is the first base-station leg.
        mPathLeftTop.lineTo(firstCornerLeftStartX, cornerCtrlPointTopY);

        mPathLeftBottom.moveTo(wifiBlockStartX, cornerCtrlPointY);
        mPathLeftBottom.lineTo(secondCornerLeftStartX, cornerCtrlPointY);
        mPathLeftBottom.lineTo(secondCornerLeftStartX, cornerStartPointBottomY);
        mPathLeftBottom.quadTo(secondCornerLeftStartX, cornerCtrlPointBottomY, secondCornerLeftStartX + cornerWidth, cornerCtrlPointBottomY);
        // Continues to the router's left edge, giving the first router leg.
        mPathLeftBottom.lineTo(firstCornerLeftStartX, cornerCtrlPointBottomY);

        //基站和路由器到服务器的两条路径
        mPathRightTop.moveTo(firstCornerLeftCtrlX, cornerCtrlPointTopY);
        // Leaves the base station's right edge, curves down at firstWifiBlockX and joins the
        // shared run into the server; the bottom path mirrors it upward from the router.
        mPathRightTop.lineTo(firstWifiBlockX - cornerWidth, cornerCtrlPointTopY);
        mPathRightTop.quadTo(firstWifiBlockX, cornerCtrlPointTopY, firstWifiBlockX, cornerStartPointTopY);
        mPathRightTop.lineTo(firstWifiBlockX, cornerWifiBlockStartPointY);
        mPathRightTop.lineTo(wifiBlockEndX, cornerWifiBlockStartPointY);

        mPathRightBottom.moveTo(firstCornerLeftCtrlX, cornerCtrlPointBottomY);
        mPathRightBottom.lineTo(firstWifiBlockX - cornerWidth, cornerCtrlPointBottomY);
        mPathRightBottom.quadTo(firstWifiBlockX, cornerCtrlPointBottomY, firstWifiBlockX, cornerStartPointBottomY);
        mPathRightBottom.lineTo(firstWifiBlockX, cornerWifiBlockStartPointY);
        mPathRightBottom.lineTo(wifiBlockEndX, cornerWifiBlockStartPointY);

        mPathRightGatherLine.moveTo(firstWifiBlockX, cornerWifiBlockStartPointY);
        mPathRightGatherLine.lineTo(wifiBlockEndX, cornerWifiBlockStartPointY);

        // PathMeasure reads the finished paths, so these run only after every path is built.
        initBaseStationAnim();
        initRouterAnim();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Lines go first so the icons cover their ends; the badge is drawn last, over everything.
        // When idle, all icons are lit and the packet bitmap sits at rect1.
        super.onDraw(canvas);
        drawLine(canvas);
        if (mIsStartAnim) {
            drawAnim(canvas);
            if (mIsUnicomQosShow) {
                canvas.drawBitmap(mUnicomQos, null, mUnicomQosRect, null);
            }
        } else {
            drawBitmap(canvas, null, null, null);
            drawPacketBlockBitmap(canvas, false);
        }
    }

    private void drawPacketBlockBitmap(Canvas canvas, boolean isHighColor) {
        canvas.drawBitmap(mPacketIconBitmap, null, mGameIconRect1, null);
    }

    private void drawLine(Canvas canvas) {
        //线
        mLinePaint.setPathEffect(mDashPathEffect);
        // The paths exist only after initDrawPara, so a draw before the first layout paints no
        // lines.
        if(mPathLeftTop == null || mPathLeftBottom == null || mPathRightTop == null || mPathRightBottom == null){
            return;
        }
        // Only the top-left line can turn gold; the colour is reset right after it so the other
        // three stay the default.
        if (!mIsUnicomQosShow) {
            mLinePaint.setColor(getResources().getColor(R.color.acc_start_button_background));
        } else {
            mLinePaint.setColor(getResources().getColor(R.color.gold_color));
        }
        canvas.drawPath(mPathLeftTop, mLinePaint);
        mLinePaint.setColor(getResources().getColor(R.color.acc_start_button_background));
        canvas.drawPath(mPathLeftBottom, mLinePaint);

        // Right-hand lines are solid: the dash effect is cleared before drawing them.
        mLinePaint.setPathEffect(null);
        mLinePaint.setColor(getResources().getColor(R.color.acc_start_button_background));
        canvas.drawPath(mPathRightBottom, mLinePaint);
        canvas.drawPath(mPathRightTop, mLinePaint);

    }

    /**
     * The Paint arguments serve only as switches: non-null selects the dark bitmap, null the light
     * one, and none reaches the canvas. Callers invoke this several times in one frame over the
     * same rects, so the last call decides which icons look lit.
     */
    private void drawBitmap(Canvas canvas, Paint routerPaint, Paint station4gPaint, Paint serverPaint) {
        //图标
        canvas.drawBitmap(mHomePhone, null, mHomePhoneRect, null);
        if (routerPaint != null) {
            canvas.drawBitmap(mHomeRouterDrak, null, mHomeRouterRect, null);
        } else {
            canvas.drawBitmap(mHomeRouter, null, mHomeRouterRect, null);
        }

        if (station4gPaint != null) {
            canvas.drawBitmap(mHomeBaseStationDark, null, mHomeBaseStationRect, null);
        } else {
            canvas.drawBitmap(mIsUnicomQosShow ? mHomeBaseStationYellow : mHomeBaseStation, null, mHomeBaseStationRect, null);
        }

        if (serverPaint != null) {
            canvas.drawBitmap(mHomeServerDark, null, mHomeServerRect, null);
        } else {
            canvas.drawBitmap(mHomeServer, null, mHomeServerRect, null);
        }
    }

    /**
     * Calling invalidate from onDraw schedules the next frame, so the animation keeps running
     * while mIsStartAnim is true and its speed is counted in frames, not time.
     */
    private void drawAnim(Canvas canvas) {
        if (mIsWifiTo4G) {
            drawWifiTo4GAnim(canvas);
        } else {
            draw4gToWifiAnim(canvas);
        }
        invalidate();
    }

    /**
     * Pass 0 dims all icons and moves the packet phone-to-router in 50 frames, lights the router,
     * then router-to-server in 50 more. Pass 1 repeats at 100 frames per leg, and from halfway to
     * the server the heavy block follows the bottom wifi-block path over 150 frames, parks at
     * rect1 and hands over to draw4gToWifiAnim.
     */
    private void drawWifiTo4GAnim(Canvas canvas) {
        // From the second cycle on, the block parked at rect2 by the 4G-to-Wi-Fi sequence stays
        // visible.
        if (!isFirstTime) {
            canvas.drawBitmap(mPacketIconHeavy, null, mGameIconRect2, null);
        }

        if (passWifiTo4G == 0) {
            drawBitmap(canvas, mBitmapPaint, mBitmapPaint, mBitmapPaint);
            // The helper returns distance plus step, and storing it makes the next frame continue
            // from there; with step L / 50 the leg draws at 0, L/50, ... for about 50 frames.
            if (mRouterDistanceLeft < mRouterPathLengthLeft) {
                mRouterDistanceLeft = drawAccTopPointGameBitmap(mRouterDistanceLeft,
                        mRouterPathMeasureLeft, mRouterPosLeft, mRouterMatrixLeft, mRouterPathLengthLeft / ROUTER_INVALIDATE_FIRST_TIMES,
                        canvas, mPacketIconBitmap);
            } else {
                // Drawn over the all-dark call above, so only the router appears lit.
                drawBitmap(canvas, null, mBitmapPaint, mBitmapPaint);
                if (mRouterDistanceRight < mRouterPathLengthRight) {
                    mRouterDistanceRight = drawAccTopPointGameBitmap(mRouterDistanceRight,
                            mRouterPathMeasureRight, mRouterPosRight, mRouterMatrixRight, mRouterPathLengthRight / ROUTER_INVALIDATE_FIRST_TIMES,
                            canvas, mPacketIconBitmap);
                } else {
                    drawBitmap(canvas, null, null, null);
                    // Distances go back to 0 so pass 1 starts both legs at the phone.
                    passWifiTo4G++;
                    mRouterDistanceLeft = 0;
                    mRouterDistanceRight = 0;
                }
            }
        }

        // This is not an else branch. On the frame where pass 0 finishes, passWifiTo4G is already
        // 1, so pass 1 also draws its first step from the distances that were just reset.
        if (passWifiTo4G == 1) {
            drawBitmap(canvas, mBitmapPaint, mBitmapPaint, mBitmapPaint);
            if (mRouterDistanceLeft < mRouterPathLengthLeft) {
                mRouterDistanceLeft = drawAccTopPointGameBitmap(mRouterDistanceLeft,
                        mRouterPathMeasureLeft, mRouterPosLeft, mRouterMatrixLeft, mRouterPathLengthLeft / ROUTER_INVALIDATE_SECOND_TIMES,
                        canvas, mPacketIconBitmap);
            } else {
                drawBitmap(canvas, null, mBitmapPaint, mBitmapPaint);
                if (mRouterDistanceRight < mRouterPathLengthRight) {
                    // Halfway is about frame 50 of this 100-frame leg.
                    if (mRouterDistanceRight >= mRouterPathLengthRight / 2) {
                        // Dims all icons again, including the router lit just above, while the
                        // heavy block travels.
                        drawBitmap(canvas, mBitmapPaint, mBitmapPaint, mBitmapPaint);
                        // In the remaining 50 frames of the packet's leg the block covers about a
                        // third of its 150-step path.
                        if (mWifiBlockDistanceBottom < mWifiBlockPathLengthBottom) {
                            mWifiBlockDistanceBottom = drawAccTopPointGameBitmap(mWifiBlockDistanceBottom,
                                    mWifiBlockPathMeasureBottom, mWifiBlockPosBottom, mWifiBlockMatrixBottom, mWifiBlockStepBottom,
                                    canvas, mPacketIconHeavy);
                        }
                    }
                    mRouterDistanceRight = drawAccTopPointGameBitmap(mRouterDistanceRight,
                            mRouterPathMeasureRight, mRouterPosRight, mRouterMatrixRight, mRouterPathLengthRight / ROUTER_INVALIDATE_SECOND_TIMES,
                            canvas, mPacketIconBitmap);
                } else {
                    drawBitmap(canvas, null, null, null);

                    // The block finishes its remaining roughly 100 frames here with every icon
                    // lit.
                    if (mWifiBlockDistanceBottom < mWifiBlockPathLengthBottom) {
                        mWifiBlockDistanceBottom = drawAccTopPointGameBitmap(mWifiBlockDistanceBottom,
                                mWifiBlockPathMeasureBottom, mWifiBlockPosBottom, mWifiBlockMatrixBottom, mWifiBlockStepBottom,
                                canvas, mPacketIconHeavy);
                    } else {
                        // The block is parked at rect1 and every counter is zeroed, so the next
                        // frame starts draw4gToWifiAnim from its first step.
                        canvas.drawBitmap(mPacketIconHeavy, null, mGameIconRect1, null);
                        mWifiBlockDistanceBottom = 0;
                        mBaseStationDistanceLeft = 0;
                        mBaseStationDistanceRight = 0;
                        mRouterDistanceLeft = 0;
                        mRouterDistanceRight = 0;
                        drawBitmap(canvas, null, null, null);
                        passWifiTo4G = 0;
                        mIsWifiTo4G = false;
                    }
                }
            }
        }

    }

    /**
     * Mirror of drawWifiTo4GAnim through the base station and the top wifi-block path; the block
     * parked at rect1 stays visible throughout.
     */
    private void draw4gToWifiAnim(Canvas canvas) {
        canvas.drawBitmap(mPacketIconHeavy, null, mGameIconRect1, null);
        if (pass4GToWifi == 0) {
            drawBitmap(canvas, mBitmapPaint, mBitmapPaint, mBitmapPaint);
            if (mBaseStationDistanceLeft < mBaseStationPathLengthLeft) {
                mBaseStationDistanceLeft = drawAccTopPointGameBitmap(mBaseStationDistanceLeft,
                        mBaseStationPathMeasureLeft, mBaseStationPosLeft, mBaseStationMatrixLeft,
                        mBaseStationPathLengthLeft / ROUTER_INVALIDATE_FIRST_TIMES, canvas, mPacketIconBitmap);
            } else {
                // Over the all-dark call, this lights the base station only.
                drawBitmap(canvas, mBitmapPaint, null, mBitmapPaint);
                if (mBaseStationDistanceRight <= mBaseStationPathLengthRight) {
                    mBaseStationDistanceRight = drawAccTopPointGameBitmap(mBaseStationDistanceRight,
                            mBaseStationPathMeasureRight, mBaseStationPosRight, mBaseStationMatrixRight,
                            mBaseStationPathLengthRight / ROUTER_INVALIDATE_FIRST_TIMES, canvas, mPacketIconBitmap);
                } else {
                    drawBitmap(canvas, null, null, null);
                    // Distances go back to 0 so pass 1 starts both legs at the phone.
                    pass4GToWifi++;
                    mBaseStationDistanceLeft = 0;
                    mBaseStationDistanceRight = 0;
                }
            }
        }

        // As in drawWifiTo4GAnim, this runs on the same frame that pass 0 ends.
        if (pass4GToWifi == 1) {
            drawBitmap(canvas, mBitmapPaint, mBitmapPaint, mBitmapPaint);
            if (mBaseStationDistanceLeft < mBaseStationPathLengthLeft) {
                mBaseStationDistanceLeft = drawAccTopPointGameBitmap(mBaseStationDistanceLeft,
                        mBaseStationPathMeasureLeft, mBaseStationPosLeft, mBaseStationMatrixLeft,
                        mBaseStationPathLengthLeft / ROUTER_INVALIDATE_SECOND_TIMES, canvas, mPacketIconBitmap);
            } else {
                drawBitmap(canvas, mBitmapPaint, null, mBitmapPaint);
                if (mBaseStationDistanceRight < mBaseStationPathLengthRight) {
                    // Halfway to the server the top heavy block starts moving toward rect2.
                    if (mBaseStationDistanceRight >= mBaseStationPathLengthRight / 2) {
                        drawBitmap(canvas, mBitmapPaint, mBitmapPaint, mBitmapPaint);
                        if (mWifiBlockDistanceTop < mWifiBlockPathLengthTop) {
                            mWifiBlockDistanceTop = drawAccTopPointGameBitmap(mWifiBlockDistanceTop,
                                    mWifiBlockPathMeasureTop, mWifiBlockPosTop, mWifiBlockMatrixTop, mWifiBlockStepTop,
                                    canvas, mPacketIconHeavy);
                        }
                    }
                    mBaseStationDistanceRight = drawAccTopPointGameBitmap(mBaseStationDistanceRight,
                            mBaseStationPathMeasureRight, mBaseStationPosRight, mBaseStationMatrixRight,
                            mBaseStationPathLengthRight / ROUTER_INVALIDATE_SECOND_TIMES, canvas, mPacketIconBitmap);
                } else {
                    drawBitmap(canvas, null, null, null);
                    if (mWifiBlockDistanceTop < mWifiBlockPathLengthTop) {
                        mWifiBlockDistanceTop = drawAccTopPointGameBitmap(mWifiBlockDistanceTop,
                                mWifiBlockPathMeasureTop, mWifiBlockPosTop, mWifiBlockMatrixTop, mWifiBlockStepTop,
                                canvas, mPacketIconHeavy);
                    } else {
                        // The block is parked at rect2; clearing isFirstTime keeps it drawn during
                        // every later Wi-Fi-to-4G sequence, and the loop restarts in that
                        // direction.
                        canvas.drawBitmap(mPacketIconHeavy, null, mGameIconRect2, null);
                        mWifiBlockDistanceTop = 0;
                        mBaseStationDistanceLeft = 0;
                        mBaseStationDistanceRight = 0;
                        mRouterDistanceLeft = 0;
                        mRouterDistanceRight = 0;
                        drawBitmap(canvas, null, null, null);
                        pass4GToWifi = 0;
                        mIsWifiTo4G = true;
                        isFirstTime = false;
                    }
                }
            }
        }
    }

    /**
     * getPosTan pins the distance to the range 0 to the path length, so a distance slightly past
     * the end draws at the end point. The two translations centre the bitmap using the packet
     * bitmap's half size, which centres the heavy block only when both bitmaps share a size. It
     * returns distance plus step and keeps no state itself.
     */
    private float drawAccTopPointGameBitmap(float distance, PathMeasure pathMeasure, float[] pos, Matrix matrix, float step,
                                            Canvas canvas, Bitmap bitmap) {
        pathMeasure.getPosTan(distance, pos, null);
        matrix.reset();
        matrix.postTranslate(-mOffsetX, -mOffsetY);
        matrix.postTranslate(pos[0], pos[1]);
        canvas.drawBitmap(bitmap, matrix, null);
        distance += step;
        return distance;
    }

    private void initBaseStationAnim() {
        // Half sizes of the packet bitmap, used by the drawing helper to centre each moving
        // bitmap.
        mOffsetX = mPacketIconBitmap.getWidth() / 2;
        mOffsetY = mPacketIconBitmap.getHeight() / 2;

        mRightGatherLinePathMeasure = new PathMeasure(mPathRightGatherLine, false);
        mRightGatherLinePathLength = mRightGatherLinePathMeasure.getLength();

        // Base-station legs: phone to base station, then base station to server.
        mBaseStationPathMeasureLeft = new PathMeasure(mPathLeftTop, false);
        mBaseStationPathLengthLeft = mBaseStationPathMeasureLeft.getLength();
        mBaseStationStepLeft = mBaseStationPathLengthLeft / BASE_INVALIDATE_TIMES;
        mBaseStationDistanceLeft = 0;
        mBaseStationPosLeft = new float[2];
        mBaseStationMatrixLeft = new Matrix();

        mBaseStationPathMeasureRight = new PathMeasure(mPathRightTop, false);
        mBaseStationPathLengthRight = mBaseStationPathMeasureRight.getLength();
        mBaseStationStepRight = mBaseStationPathLengthRight / BASE_INVALIDATE_TIMES;
        mBaseStationDistanceRight = 0;
        mBaseStationPosRight = new float[2];
        mBaseStationMatrixRight = new Matrix();
    }

    private void initRouterAnim() {
        // Router legs: phone to router, then router to server.
        mRouterPathMeasureLeft = new PathMeasure(mPathLeftBottom, false);
        mRouterPathLengthLeft = mRouterPathMeasureLeft.getLength();
        mRouterStepLeft = mRouterPathLengthLeft / ROUTER_INVALIDATE_FIRST_TIMES;
        mRouterDistanceLeft = 0;
        mRouterPosLeft = new float[2];
        mRouterMatrixLeft = new Matrix();

        mRouterPathMeasureRight = new PathMeasure(mPathRightBottom, false);
        mRouterPathLengthRight = mRouterPathMeasureRight.getLength();
        mRouterStepRight = mRouterPathLengthRight / ROUTER_INVALIDATE_FIRST_TIMES;
        mRouterDistanceRight = 0;
        mRouterPosRight = new float[2];
        mRouterMatrixRight = new Matrix();

        // The wifi-block paths take a 150-frame step, slower than either router pass.
        mWifiBlockPathMeasureBottom = new PathMeasure(mPathWifiBlockBottom, false);
        mWifiBlockPathLengthBottom = mWifiBlockPathMeasureBottom.getLength();
        mWifiBlockStepBottom = mWifiBlockPathLengthBottom / WIFI_INVALIDATE_TIMES;
        mWifiBlockDistanceBottom = 0;
        mWifiBlockPosBottom = new float[2];
        mWifiBlockMatrixBottom = new Matrix();

        mWifiBlockPathMeasureTop = new PathMeasure(mPathWifiBlockTop, false);
        mWifiBlockPathLengthTop = mWifiBlockPathMeasureTop.getLength();
        mWifiBlockStepTop = mWifiBlockPathLengthTop / WIFI_INVALIDATE_TIMES;
        mWifiBlockDistanceTop = 0;
        mWifiBlockPosTop = new float[2];
        mWifiBlockMatrixTop = new Matrix();
    }

    /**
     * Zeroes every counter and the direction state so playback begins at Wi-Fi-to-4G pass 0 with
     * the top block hidden, then requests the first frame.
     */
    public void startAccAnimation() {
        mBaseStationDistanceLeft = 0;
        mBaseStationDistanceRight = 0;
        mRouterDistanceLeft = 0;
        mRouterDistanceRight = 0;
        mWifiBlockDistanceTop = 0;
        mWifiBlockDistanceBottom = 0;
        mIsStartAnim = true;
        isFirstTime = true;
        passWifiTo4G = 0;
        pass4GToWifi = 0;
        mIsWifiTo4G = true;
        invalidate();
    }

    public void stopAccAnimation() {
        // The next draw shows the still picture; the badge flag is cleared too, so setIsUnicomAcc
        // must be called again before the next start to show it.
        mIsStartAnim = false;
        mIsUnicomQosShow = false;
        invalidate();
    }

    public void setIsUnicomAcc(boolean isUnicoAcc) {
        // No invalidate here: the change shows on the next draw, which while animating is the next
        // frame.
        mIsUnicomQosShow = isUnicoAcc;
    }

    public void dimissUnicomQos() {
    }
}
