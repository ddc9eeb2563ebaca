/*
 * Draws a left-to-right diagram of a phone, a base station and a server, and animates a packet
 * icon across it in a loop counted in frames. init(...) supplies the bitmaps and paints. On the
 * first layout, initDrawPara turns the measured size, the padding and the bitmap sizes into fixed
 * rectangles, two straight paths and path-measure state. onDraw then runs either the idle scene or
 * the animated scene, and each pass calls invalidate, so the view redraws continuously.
 * startAccAnimation, stopAccAnimation and setIsUnicomAcc only flip the shared flags and counters
 * that onDraw reads on its next pass.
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

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.R;

public class Acc4GAnimView extends View {
    /**
     * Each path length is divided by this to get the step per frame, so the packet crosses the
     * right path in about this many frames whatever the path's pixel length.
     */
    private static final int BASE_INVALIDATE_TIMES = 150;
    private static final int ROUTER_INVALIDATE_TIMES = 130;
    /**
     * Number of slots between the phone and the base station. Both rectangle lists hold exactly
     * this many entries, and drawSpeedUpPacketBitmap walks slots 0 to 6.
     */
    private static final int NORMAL_CONTENT_NUMS = 7;

    /**
     * Captured in onMeasure and consumed once by initDrawPara.
     */
    private int mWidth;
    private int mHeight;

    private boolean mIsStartAnim = false;

    private DashPathEffect mDashPathEffect;

    private Paint mLinePaint;
    private Paint mBitmapPaint;

    /**
     * Geometry is computed only on the first layout. Later layouts reuse the same rectangles and
     * paths even if the size has changed.
     */
    private boolean mIsDrawParaInit = false;

    /**
     * Counts onDraw calls, not time, so animation speed follows the frame rate. Both start and
     * stop reset it.
     */
    private int mAccSpeedUpDrawTimes = 0;
    /**
     * Slot-phase frame counter. Once it reaches 211, drawAnim leaves the slot phase for the path
     * phase.
     */
    private int mNormalContentDrawTimes = 0;

    // home images
    private Bitmap mHomePhone;
    /**
     * Phone's vertical bounds, reused as the vertical bounds of the base-station rectangle and as
     * the top of the QoS badge.
     */
    private float mHomePhoneRectTop;
    private float mHomePhoneRectBottom;
    private Bitmap mHomeBaseStation;
    private Bitmap mHomeBaseStationDark;
    private Bitmap mHomeBaseStationYellow;
    private Bitmap mHomeServer;
    private Bitmap mHomeServerDark;
    // anim images
    private Bitmap mPacketIconBitmap;
    private Bitmap mHighLightContentBitmap;
    private Bitmap mNormalContentBitmap;
    private Bitmap mYellowBgBitmap;
    private Bitmap mAcc4GBeforeSpeedUpBitmap1;
    private Bitmap mAcc4GBeforeSpeedUpBitmap2;
    private Bitmap mAcc4GBeforeSpeedUpBitmap3;
    private Bitmap mAcc4GBeforeSpeedUpBitmap4;
    private Bitmap mAcc4GBeforeSpeedUpBitmap5;
    private Bitmap mAcc4GAfterSpeedUpBitmap1;
    private Bitmap mAcc4GAfterSpeedUpBitmap2;
    private Bitmap mAcc4GAfterSpeedUpBitmap3;
    private Bitmap mAcc4GAfterSpeedUpBitmap4;
    private Bitmap mAcc4GAfterSpeedUpBitmap5;

    /**
     * Badge drawn during the animation while mIsUnicomQosShow is set.
     */
    private RectF mUnicomQosRect;
    private Bitmap mUnicomQos;

    private RectF mHomePhoneRect;
    private RectF mHomeBaseStationRect;
    private RectF mHomeServerRect;

    /**
     * Parallel to mNormalContentBitmapRectFs: index i in both lists is the same slot, centred at
     * the same x.
     */
    private List<RectF> mPacketBitmapRectFs;
    private List<RectF> mNormalContentBitmapRectFs;

    /**
     * Banner area that sits above the slots and swaps between the before and after images.
     */
    private RectF mAcc4gSpeedUpRectF;

    private Path mPathLeft;
    private Path mPathRight;

    private float[] mBaseStationPosLeft;
    private Matrix mBaseStationMatrixLeft;
    private PathMeasure mBaseStationPathMeasureLeft;
    private float mBaseStationPathLengthLeft;
    private float mBaseStationStepLeft;
    private float mBaseStationDistanceLeft;

    /**
     * State for the right path: the distance starts at 0, grows by the step each path-phase frame,
     * and the phase ends once the distance exceeds the length.
     */
    private float[] mBaseStationPosRight;
    private Matrix mBaseStationMatrixRight;
    private PathMeasure mBaseStationPathMeasureRight;
    private float mBaseStationPathLengthRight;
    private float mBaseStationStepRight;
    private float mBaseStationDistanceRight;

    /**
     * Half the packet icon's size, subtracted so the icon is centred on the path point rather than
     * hung from its top-left corner.
     */
    private int mOffsetX;
    private int mOffsetY;

    // control need unicomqos to be animation yellow bg
    private boolean mIsUnicomAcc = false;
    private boolean mIsUnicomQosShow = false;

    /**
     * Creates no paints or bitmaps. init(...) must run before the first layout, because
     * initDrawPara reads the bitmap sizes.
     */
    public Acc4GAnimView(Context context) {
        super(context);
    }

    public Acc4GAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resource-loading variant that fills the same fields from packaged drawables instead of
     * bitmaps passed in by the caller.
     */
    private void init() {
        mLinePaint = new Paint();
        mLinePaint.setColor(getResources().getColor(R.color.acc_start_button_background));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(10);
        mDashPathEffect = new DashPathEffect(new float[] {10, 5}, 0.0f);

        mBitmapPaint = new Paint();

        mHomePhone = ((BitmapDrawable) getResources().getDrawable(R.mipmap.phone_single_anchor)).getBitmap();
        mHomeBaseStation = ((BitmapDrawable) getResources().getDrawable(R.mipmap.base_light)).getBitmap();
        mHomeBaseStationDark = ((BitmapDrawable) getResources().getDrawable(R.mipmap.base_dark)).getBitmap();
        mHomeServer = ((BitmapDrawable) getResources().getDrawable(R.mipmap.server_light)).getBitmap();
        mHomeServerDark = ((BitmapDrawable) getResources().getDrawable(R.mipmap.server_dark)).getBitmap();
        mPacketIconBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.acc_top_point_game_highlight)).getBitmap();
        mHighLightContentBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.acc_top_point_highlight)).getBitmap();
        mNormalContentBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.acc_top_point_normal)).getBitmap();
        mYellowBgBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.acc_top_point_yellow)).getBitmap();
        mAcc4GBeforeSpeedUpBitmap1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.acc_4g_before_speed_up_1)).getBitmap();
        mAcc4GBeforeSpeedUpBitmap5 = ((BitmapDrawable) getResources().getDrawable(R.drawable.acc_4g_before_speed_up_5)).getBitmap();
        mAcc4GAfterSpeedUpBitmap1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.acc_4g_after_speed_up_1)).getBitmap();
        mAcc4GAfterSpeedUpBitmap5 = ((BitmapDrawable) getResources().getDrawable(R.drawable.acc_4g_after_speed_up_5)).getBitmap();

        setLayerType(View.LAYER_TYPE_SOFTWARE,null);
    }

    /**
     * Stores the caller's bitmaps by reference. Slot and banner images always come from resources.
     * Called before layout, the logged width and height can still be 0.
     */
    public void init(Bitmap phone, Bitmap bs, Bitmap bsDark, Bitmap bsYellow, Bitmap server, Bitmap serverDark, Bitmap packet, Bitmap uniQos) {
        Logger.logWarn("Acc4GAnimView initbitmap width = " + this.getWidth() + " height = " + this.getHeight());
        mLinePaint = new Paint();
        mLinePaint.setColor(getResources().getColor(R.color.acc_start_button_background));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(10);
        mDashPathEffect = new DashPathEffect(new float[] {10, 5}, 0.0f);

        mBitmapPaint = new Paint();

        mHomePhone = phone;
        mHomeBaseStation = bs;
        mHomeBaseStationDark = bsDark;
        mHomeBaseStationYellow = bsYellow;
        mHomeServer = server;
        mHomeServerDark = serverDark;
        mPacketIconBitmap = packet;

        mUnicomQos = uniQos;

        mHighLightContentBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.acc_top_point_highlight)).getBitmap();
        mNormalContentBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.acc_top_point_normal)).getBitmap();
        mYellowBgBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.acc_top_point_yellow)).getBitmap();
        mAcc4GBeforeSpeedUpBitmap1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.acc_4g_before_speed_up_1)).getBitmap();
        mAcc4GBeforeSpeedUpBitmap5 = ((BitmapDrawable) getResources().getDrawable(R.drawable.acc_4g_before_speed_up_5)).getBitmap();
        mAcc4GAfterSpeedUpBitmap1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.acc_4g_after_speed_up_1)).getBitmap();
        mAcc4GAfterSpeedUpBitmap5 = ((BitmapDrawable) getResources().getDrawable(R.drawable.acc_4g_after_speed_up_5)).getBitmap();

        setLayerType(View.LAYER_TYPE_SOFTWARE,null);
    }

    /**
     * Records the measured size for the one-time geometry pass that onLayout triggers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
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

    /**
     * Vertical centres use contentHeight / 2 without adding paddingTop, and every division here is
     * integer division. For example, contentHeight 200 and a phone 80 tall give a top of 60 and a
     * bottom of 140.
     */
    private void initDrawPara(int width, int height) {
        Logger.logWarn("Acc4GAnimView initDrawPara");
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int contentWidth = width - (paddingLeft + paddingRight);
        int contentHeight = height - (paddingBottom + paddingTop);

        /**
         * 从左到右 一次排列如下几个点布局
         * 1. 手机
         * 2. 基站
         * 3. 服务器
         */
        mHomePhoneRectTop = (contentHeight / 2) - (mHomePhone.getHeight() / 2);
        mHomePhoneRectBottom = (contentHeight / 2) + (mHomePhone.getHeight() / 2);
        mHomePhoneRect = new RectF(paddingLeft + 10, mHomePhoneRectTop,
                paddingLeft + 10 + mHomePhone.getWidth(), mHomePhoneRectBottom);

        // Centred horizontally in the content, but it borrows the phone's top and bottom, so the
        // base-station image is scaled to the phone's height.
        mHomeBaseStationRect = new RectF(paddingLeft + contentWidth / 2 - mHomeBaseStation.getWidth() / 2,
                mHomePhoneRectTop, paddingLeft + contentWidth / 2 + mHomeBaseStation.getWidth() / 2, mHomePhoneRectBottom);

        // Sits 10 px in from the right padding, mirroring the phone's 10 px inset on the left, and
        // is centred vertically by its own height.
        mHomeServerRect = new RectF(paddingLeft + contentWidth - mHomeServer.getWidth() - 10,
                (contentHeight / 2) - (mHomeServer.getHeight() / 2), paddingLeft + contentWidth - 10,
                (contentHeight / 2) + (mHomeServer.getHeight() / 2));

        // Midpoint between the phone's right edge and the base station's left edge. For example,
        // with left padding 0, phone width 60, content width 400 and base-station width 80, those
        // edges are 70 and 160, giving 115.
        int qosLeft = (paddingLeft + 10 + mHomePhone.getWidth() + (paddingLeft + contentWidth / 2 - mHomeBaseStation.getWidth() / 2)) / 2;
        mUnicomQosRect = new RectF(
                qosLeft - mUnicomQos.getWidth() / 2, mHomePhoneRectBottom,
                qosLeft + mUnicomQos.getWidth() / 2, mHomePhoneRectBottom + mUnicomQos.getHeight());

        // ------------白色和黄色的bitmap的RectF---------------
        /**
         * 除去left -5 right +5
         * 上下各减少5
         */
        float packetTopPoint = (contentHeight / 2) - (mPacketIconBitmap.getHeight() / 2);
        // Packet rectangles keep the icon's natural height, centred on the midline.
        float packetBottomPoint = (contentHeight / 2) + (mPacketIconBitmap.getHeight() / 2);

        // Slots are stretched to twice the bitmap height minus 10. For example, a bitmap 20 tall
        // gives a slot from mid - 15 to mid + 15.
        float contentTopPoint = (contentHeight / 2) - (mNormalContentBitmap.getHeight()) + 5;
        float contentBottomPoint = (contentHeight / 2) + (mNormalContentBitmap.getHeight()) - 5;

        // Spacing between slot centres: slot i is centred at the phone's right edge plus spacing *
        // (i + 1). For example, content width 400 and base-station width 80 give (200 - 120 - 10)
        // / 8 = 8 with integer division, so the centres fall at +8 through +56.
        float normalStartPoint = (contentWidth / 2 - mHomeBaseStation.getWidth() * 3 / 2 - 10) / 8;

        // Horizontally, it spans from 10 px beyond the first slot's centre minus the bitmap width
        // to the matching point past the seventh slot. Vertically, it ends 5 px above half the
        // slot bitmap height, keeping the banner above the slots.
        mAcc4gSpeedUpRectF = new RectF(
                (paddingLeft + 10 + mHomePhone.getWidth() + normalStartPoint) - mNormalContentBitmap.getWidth() - 10,
                (contentHeight / 2) - (mAcc4GBeforeSpeedUpBitmap1.getHeight()) - 5,
                (paddingLeft + 10 + mHomePhone.getWidth() + normalStartPoint * 7) + mNormalContentBitmap.getWidth() + 10,
                (contentHeight / 2) - (mNormalContentBitmap.getHeight() / 2) - 5);

        mNormalContentBitmapRectFs = new ArrayList<>();
        for (int i = 0; i < NORMAL_CONTENT_NUMS; i++) {
            RectF rectF = new RectF();
            // The slot's half-width is the bitmap width minus 5, so the total width is 2w - 10,
            // matching the height rule above.
            rectF.set(((paddingLeft + 10 + mHomePhone.getWidth()) + normalStartPoint * (i + 1) - mNormalContentBitmap.getWidth() + 5),
                    contentTopPoint,
                    (paddingLeft + 10 + mHomePhone.getWidth() + normalStartPoint * (i + 1)) + mNormalContentBitmap.getWidth() - 5,
                    contentBottomPoint);
            mNormalContentBitmapRectFs.add(rectF);
        }

        mPacketBitmapRectFs = new ArrayList<>();
        for (int i = 0; i < NORMAL_CONTENT_NUMS; i++) {
            RectF rectF = new RectF();
            rectF.set(((paddingLeft + 10 + mHomePhone.getWidth()) + normalStartPoint * (i + 1) - mPacketIconBitmap.getWidth() / 2),
                    packetTopPoint,
                    (paddingLeft + 10 + mHomePhone.getWidth() + normalStartPoint * (i + 1)) + mPacketIconBitmap.getWidth() / 2,
                    packetBottomPoint);
            mPacketBitmapRectFs.add(rectF);
        }

        mPathLeft = new Path();
        mPathRight = new Path();
        // Both paths lie on the midline. The left one runs from the phone's right edge to the base
        // station's left edge, and the right one from the base station's right edge to the
        // server's left edge.
        mPathLeft.moveTo(paddingLeft + 10 + mHomePhone.getWidth(), (contentHeight / 2));
        mPathLeft.lineTo((paddingLeft + contentWidth / 2) - mHomeBaseStation.getWidth() / 2, (contentHeight / 2));

        mPathRight.moveTo((paddingLeft + contentWidth / 2) + mHomeBaseStation.getWidth() / 2, (contentHeight / 2));
        mPathRight.lineTo((paddingLeft + contentWidth - 10) - mHomeServer.getWidth(), (contentHeight / 2));

        // Must come after the paths and mPacketIconBitmap are set, because it measures the paths
        // and reads the icon's size.
        initBaseStationAnim();
    }

    /**
     * drawLine runs first, so the icons, banner and animated slots drawn afterwards paint over the
     * base slots. The idle branch calls invalidate here, and the animated branch calls it inside
     * drawAnim, so redrawing never stops on its own.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLine(canvas);
        if (mIsStartAnim) {
            if (mIsUnicomQosShow) {
                canvas.drawBitmap(mUnicomQos, null, mUnicomQosRect, null);
            }
            drawAcc4GSpeedUpBitmap(mAcc4GAfterSpeedUpBitmap1, mAcc4GAfterSpeedUpBitmap2,
                    mAcc4GAfterSpeedUpBitmap3, mAcc4GAfterSpeedUpBitmap4, mAcc4GAfterSpeedUpBitmap5, canvas);
            drawAnim(canvas);
        } else {
            drawBitmap(canvas, null, null);
            drawAcc4GSpeedUpBitmap(mAcc4GBeforeSpeedUpBitmap1, mAcc4GBeforeSpeedUpBitmap2,
                    mAcc4GBeforeSpeedUpBitmap3, mAcc4GBeforeSpeedUpBitmap4, mAcc4GBeforeSpeedUpBitmap5, canvas);
            invalidate();
        }
    }

    /**
     * Before the first layout the slot list is still null, so nothing is drawn. Only the right
     * path is stroked, and clearing the path effect makes it a solid line.
     */
    private void drawLine(Canvas canvas) {
        if (mNormalContentBitmapRectFs == null) {
            return;
        }
        // 画手机到网管以及服务器的连接线
        for (RectF rectF : mNormalContentBitmapRectFs) {
            canvas.drawBitmap(mIsUnicomAcc ? mYellowBgBitmap : mNormalContentBitmap, null, rectF, null);
        }
        mLinePaint.setPathEffect(null);
        canvas.drawPath(mPathRight, mLinePaint);
    }

    private void drawAcc4GSpeedUpBitmap(Bitmap acc4GBitmap1, Bitmap acc4GBitmap2,
                                        Bitmap acc4GBitmap3, Bitmap acc4GBitmap4, Bitmap acc4GBitmap5, Canvas canvas) {
        // 61-frame cycle: frames 0 to 30 draw the first image, 31 to 60 the fifth, and the next
        // frame draws nothing and restarts the count at 1.
        if (mAccSpeedUpDrawTimes <= 30) {
            canvas.drawBitmap(acc4GBitmap1, null, mAcc4gSpeedUpRectF, null);
        } else if (mAccSpeedUpDrawTimes <= 60) {
            canvas.drawBitmap(acc4GBitmap5, null, mAcc4gSpeedUpRectF, null);
        } else {
            mAccSpeedUpDrawTimes = 0;
        }
        // The banner counter is shared by the idle and animated banners, so switching scenes
        // continues the cycle unless start or stop resets it.
        mAccSpeedUpDrawTimes++;
    }

    /**
     * Maps the frame count to a slot: 0 to 30 gives slot 0 (31 frames), then each further 30
     * frames moves one slot right. For example, a count of 95 falls in the fourth branch, slot 3.
     * drawAnim calls this only while the count is at most 210, so the count of 211 left after the
     * last slot hands control to the path phase.
     */
    private void drawSpeedUpPacketBitmap(Canvas canvas) {
        if (mNormalContentDrawTimes <= 30) {
            drawSpeedUpAfterNormalContentBitmap(0, canvas);
        } else if (mNormalContentDrawTimes <= 60) {
            drawSpeedUpAfterNormalContentBitmap(1, canvas);
        } else if (mNormalContentDrawTimes <= 90) {
            drawSpeedUpAfterNormalContentBitmap(2, canvas);
        } else if (mNormalContentDrawTimes <= 120) {
            drawSpeedUpAfterNormalContentBitmap(3, canvas);
        } else if (mNormalContentDrawTimes <= 150) {
            drawSpeedUpAfterNormalContentBitmap(4, canvas);
        } else if (mNormalContentDrawTimes <= 180) {
            drawSpeedUpAfterNormalContentBitmap(5, canvas);
        } else if (mNormalContentDrawTimes <= 210) {
            drawSpeedUpAfterNormalContentBitmap(6, canvas);
        } else {
            mNormalContentDrawTimes = 0;
        }
        mNormalContentDrawTimes++;
    }

    /**
     * slotIndex must be 0 to NORMAL_CONTENT_NUMS - 1. Shows the packet in that slot and paints every
     * other slot highlighted, or yellow when unicom acceleration is on, over the base slots drawn
     * by drawLine.
     */
    private void drawSpeedUpAfterNormalContentBitmap(int slotIndex, Canvas canvas) {
        canvas.drawBitmap(mPacketIconBitmap, null, mPacketBitmapRectFs.get(slotIndex), null);
        for (int i = 0; i < NORMAL_CONTENT_NUMS; i++) {
            if (i != slotIndex) {
                canvas.drawBitmap(mIsUnicomAcc ? mYellowBgBitmap : mHighLightContentBitmap,
                        null, mNormalContentBitmapRectFs.get(i), null);
            }
        }
    }

    /**
     * The paint arguments act only as switches: a non-null argument selects the dark image, and
     * neither paint is passed to drawBitmap.
     */
    private void drawBitmap(Canvas canvas, Paint baseStationPaint, Paint serverPaint) {
        canvas.drawBitmap(mHomePhone, null, mHomePhoneRect, null);
        if (baseStationPaint != null) {
            canvas.drawBitmap(mHomeBaseStationDark, null, mHomeBaseStationRect, null);
        } else {
            // 正常 非正常不一样 需要显示黄色的bitmap
            canvas.drawBitmap(mIsUnicomQosShow ? mHomeBaseStationYellow : mHomeBaseStation,
                    null, mHomeBaseStationRect, null);
        }

        if (serverPaint != null) {
            canvas.drawBitmap(mHomeServerDark, null, mHomeServerRect, null);
        } else {
            canvas.drawBitmap(mHomeServer, null, mHomeServerRect, null);
        }
    }

    /**
     * One cycle has three phases. First, slots animate while the base station and server are dark.
     * Next, the packet moves along the right path with only the server dark. Finally, one frame
     * shows everything lit and resets the distances and the counter, so the cycle restarts on the
     * next frame. For example, a 300 px path with a step of 2 takes about 151 frames.
     */
    private void drawAnim(Canvas canvas) {
        if (mNormalContentDrawTimes <= 210) {
            drawBitmap(canvas, mBitmapPaint, mBitmapPaint);
            drawSpeedUpPacketBitmap(canvas);
            invalidate();
        } else if (mBaseStationDistanceRight <= mBaseStationPathLengthRight) {
            drawBitmap(canvas, null, mBitmapPaint);
            mBaseStationDistanceRight = drawAccTopPointGameBitmap(mBaseStationDistanceRight,
                    mBaseStationPathMeasureRight, mBaseStationPosRight, mBaseStationMatrixRight,
                    mBaseStationStepRight, canvas);
            invalidate();
        } else {
            drawBitmap(canvas, null, null);
            mBaseStationDistanceLeft = 0;
            mBaseStationDistanceRight = 0;
            mNormalContentDrawTimes = 0;
            invalidate();
        }
    }

    /**
     * PathMeasure.getPosTan pins the distance to between 0 and the path length, so the last step
     * may overshoot and still draw at the end point. The pos array and matrix are reused each
     * frame, and the caller must store the returned distance.
     */
    private float drawAccTopPointGameBitmap(float distance, PathMeasure pathMeasure, float[] pos, Matrix matrix,
                                            float step, Canvas canvas) {
        // 执行绘制动画
        pathMeasure.getPosTan(distance,pos,null);
        matrix.reset();
        matrix.postTranslate(-mOffsetX, -mOffsetY);
        matrix.postTranslate(pos[0], pos[1]);
        canvas.drawBitmap(mPacketIconBitmap, matrix, null);
        distance = distance + step;
        return distance;
    }

    /**
     * For example, a right path 300 px long gives a step of 300 / 150 = 2 px per frame.
     */
    private void initBaseStationAnim() {
        // 注意关于Bitmap的平移都是Bitmap中心进行位置的变换，而不是直角坐标系平移。
        //做动画的点
        /* 左路 */
        mOffsetX = mPacketIconBitmap.getWidth() / 2;
        mOffsetY = mPacketIconBitmap.getHeight() / 2;
        mBaseStationPathMeasureLeft = new PathMeasure(mPathLeft, false);
        mBaseStationPathLengthLeft = mBaseStationPathMeasureLeft.getLength();
        mBaseStationStepLeft = mBaseStationPathLengthLeft / BASE_INVALIDATE_TIMES;
        mBaseStationDistanceLeft = 0;
        mBaseStationPosLeft = new float[2];
        mBaseStationMatrixLeft = new Matrix();

        /* 右路 */
        mBaseStationPathMeasureRight = new PathMeasure(mPathRight, false);
        mBaseStationPathLengthRight = mBaseStationPathMeasureRight.getLength();
        mBaseStationStepRight = mBaseStationPathLengthRight / BASE_INVALIDATE_TIMES;
        mBaseStationDistanceRight = 0;
        mBaseStationPosRight = new float[2];
        mBaseStationMatrixRight = new Matrix();
    }

    /**
     * Does not call invalidate; the idle scene's continuous redraw picks up the flag on the next
     * frame. The unicom flags are left untouched, so setIsUnicomAcc may be called before or after
     * this.
     */
    public void startAccAnimation() {
        mBaseStationDistanceLeft = 0;
        mBaseStationDistanceRight = 0;
        mIsStartAnim = true;
        mAccSpeedUpDrawTimes = 0;
        mNormalContentDrawTimes = 0;
    }

    /**
     * Also clears both unicom flags, so setIsUnicomAcc must be called again before the next
     * animation if the yellow scene is wanted.
     */
    public void stopAccAnimation() {
        mIsStartAnim = false;
        mAccSpeedUpDrawTimes = 0;
        mNormalContentDrawTimes = 0;
        mIsUnicomAcc = false;
        mIsUnicomQosShow = false;
    }

    /**
     * Badge visibility follows the acceleration flag, and both take effect on the next onDraw.
     */
    public void setIsUnicomAcc(boolean isUnicomAcc) {
        this.mIsUnicomAcc = isUnicomAcc;
        mIsUnicomQosShow = isUnicomAcc;
    }

    public void dimissUnicomQos() {

    }
}
