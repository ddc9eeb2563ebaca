/*
 * Draws a dashed rounded-square outline, a rounded-corner picture inside it, and a cursor image
 * that either sits at the top middle of the outline or, during a progress run, travels along it
 * leaving a solid trail. onMeasure records the size, and the first onLayout builds the paints,
 * path and PathMeasure once from it. invalidateLayoutChanged rebuilds the geometry for a square of
 * a new width and needs that first build to have happened. setProgress switches to progress mode
 * and maps 0..150 onto the path length; at 150, onDraw hands over to a frame-by-frame finish
 * effect that keeps redrawing itself until removeAnimation clears progress mode. All drawing state
 * lives in fields that are reused on every frame.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import unnamed.Logger;
import unnamed.R;

public class DashBoxImageView extends View {
    private Path mPath;
    private Paint mPaint;
    private int mCornerOffset;
    private Bitmap mBitmap;
    private boolean mIsDrawParaInit = false;
    private Bitmap mCursorBitmap;
    private int mOffset;
    private RectF mCursorRect;
    private Paint mCursorBitmapPaint;
    private boolean mIsAcc = false;  // 是否正处在加速过程中
    /**
     * Set by onMeasure, or both set to the given width by invalidateLayoutChanged; drawScalePath
     * scales around their midpoint.
     */
    private int mWidth, mHeight;
    private Path mSubsetPath;
    private PathMeasure mPathMeasure;
    private float[] mPos;
    private Matrix mMatrix;
    private int mOffsetX, mOffsetY;
    private float mPathMeasureLength;
    private boolean mIsChooseGame = false;  // 主页面是否选择了游戏
    private int mProgress;  // 控制加速过程中，头像沿路径运动的长度
    private Paint mDisplayBitmapPaint;
    private boolean mIsDisplayBitmapGrey = false;
    private RectF mDisplayBitmapRect;
    private Paint mAnimLinePaint;
    private int mAccSpeedUpDrawTimes = 0;  // 完成加速，闪烁的次数
    private Path mChangedPath;
    private Paint mChangedLinePaint;
    private Matrix mChangedMatrix;
    private static final int PAINT_ALPHA_LIMIT = 50;  // 添加动画时，动画开始时的paint的alpha初始值
    private int mAlpha = PAINT_ALPHA_LIMIT;  // 改变paint用
    private static final int PAINT_STROKE_WIDTH = 5;
    private int mColor;

    public DashBoxImageView(Context context) {
        super(context);
    }

    public DashBoxImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only on the first layout, so later size changes reach the geometry only through
        // invalidateLayoutChanged.
        if (!mIsDrawParaInit) {
            initDrawPara(mWidth, mHeight);
            mIsDrawParaInit = true;
        }
    }

    private void initDrawPara(int width, int height) {
        Logger.logDebug("initDrawPara mWidth:"+width+",mHeight:"+height);
        int cornerOffset = width / 4;  // 圆角线的偏移量
        mCornerOffset = cornerOffset;
        int pathEffectLength = width / 21;  // 虚线的长度
        // 这么写是为获得图像边缘的虚线
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mCursorBitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.cursor)).getBitmap();
        Logger.logDebug("initDrawPara mCursorBitmap:"+mCursorBitmap.getWidth()+","+mCursorBitmap.getHeight());
        mOffset = mCursorBitmap.getWidth()/2 - 20;  // 方形和箭头之间的offset
        Logger.logDebug("initDrawPara cornerOffset:"+cornerOffset+",pathEffectLength:"+pathEffectLength+",mOffset:"+mOffset);
        // The cursor rectangle is centered on the path's starting point (width / 2, mOffset). For
        // example, a width of 400 with an 80 px cursor image gives mOffset 20, and the rectangle
        // spans x 160..240.
        mCursorRect = new RectF(width / 2 - mCursorBitmap.getWidth() / 2,
                mOffset-mCursorBitmap.getHeight()/2,
                width / 2 + mCursorBitmap.getWidth() / 2,
                mOffset+mCursorBitmap.getHeight()/2);
        // The picture is inset 10 px inside the outline's edge line; with the same numbers it
        // spans 30..370.
        mDisplayBitmapRect = new RectF(mOffset+10,mOffset+10, width-mOffset-10, height-mOffset-10);
        // Half the cursor size, used to shift the cursor image so that its center, not its
        // top-left corner, lands on the path.
        mOffsetX = mCursorBitmap.getWidth()/2;
        mOffsetY = mCursorBitmap.getHeight()/2;

        mPaint = new Paint();
        mPaint.setColor(getResources().getColor(R.color.acc_circle_progress_end_color));
        mPaint.setStrokeWidth(3);
        mPaint.setStyle(Paint.Style.STROKE);
        // Dashes are width / 21 long with gaps half that in integer arithmetic, e.g. 19 and 9 px
        // for a width of 400.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{pathEffectLength, pathEffectLength/2}, 0);
        mPaint.setPathEffect(pathEffect);

        mPath = new Path();
        // The outline starts at the top middle and runs clockwise. Each corner is a quadratic
        // curve whose control point is the inset corner, and the straight sides stop cornerOffset
        // from each corner. The loop ends where it started, so travelling the path's full length
        // brings the cursor back to the top middle.
        mPath.moveTo(width/2, mOffset);
        mPath.lineTo(width - cornerOffset, mOffset);
        mPath.quadTo(width - mOffset, mOffset, width - mOffset, cornerOffset);
        mPath.lineTo(width - mOffset, height - cornerOffset);
        mPath.quadTo(width - mOffset, height - mOffset, width - cornerOffset, height - mOffset);
        mPath.lineTo(cornerOffset, height - mOffset);
        mPath.quadTo(mOffset, height - mOffset, mOffset, height - cornerOffset);
        mPath.lineTo(mOffset, cornerOffset);
        mPath.quadTo(mOffset, mOffset, cornerOffset, mOffset);
        mPath.lineTo(width/2, mOffset);

        mColor = getResources().getColor(R.color.acc_mode_default_bg_color);
        mChangedPath = new Path();
        mChangedLinePaint = new Paint();
        mChangedMatrix = new Matrix();

        mAnimLinePaint = new Paint();
        mAnimLinePaint.setStyle(Paint.Style.STROKE);
        mAnimLinePaint.setStrokeWidth(8);
        mAnimLinePaint.setColor(getResources().getColor(R.color.acc_circle_progress_end_color));

        mDisplayBitmapPaint = new Paint();
        mDisplayBitmapPaint.setColor(getResources().getColor(R.color.acc_half_transparent));

        mCursorBitmapPaint = new Paint();

        // forceClosed is false because the path already returns to its start through an explicit
        // lineTo, so the measured length covers the whole loop.
        mPathMeasure = new PathMeasure(mPath, false);
        mPathMeasureLength = mPathMeasure.getLength();
        mSubsetPath = new Path();

        mPos = new float[2];
        mMatrix = new Matrix();
    }

    /**
     * Must follow initDrawPara, since it reuses mCursorBitmap and mPaint from there. It only swaps
     * the dash effect, path, rectangles and PathMeasure for the new size.
     */
    private void updateDrawPara(int width, int height){
        Logger.logDebug("updateDrawPara mWidth:"+width+",mHeight:"+height);
        int cornerOffset = width/4;  // 圆角线的偏移量
        mCornerOffset = cornerOffset;
        int pathEffectLength = width/21;  // 虚线的长度

        mOffset = mCursorBitmap.getWidth()/2 - 20;  // 方形和箭头之间的offset
        Logger.logDebug("initDrawPara cornerOffset:"+cornerOffset+",pathEffectLength:"+pathEffectLength+",mOffset:"+mOffset);
        mCursorRect = new RectF(width / 2 - mCursorBitmap.getWidth() / 2,
                mOffset-mCursorBitmap.getHeight()/2,
                width / 2 + mCursorBitmap.getWidth() / 2,
                mOffset+mCursorBitmap.getHeight()/2);
        mDisplayBitmapRect = new RectF(mOffset+10,mOffset+10, width-mOffset-10, height-mOffset-10);
        mOffsetX = mCursorBitmap.getWidth()/2;
        mOffsetY = mCursorBitmap.getHeight()/2;

        DashPathEffect pathEffect = new DashPathEffect(new float[]{pathEffectLength, pathEffectLength/2}, 0);
        mPaint.setPathEffect(pathEffect);

        mPath = new Path();
        mPath.moveTo(width/2, mOffset);
        mPath.lineTo(width - cornerOffset, mOffset);
        mPath.quadTo(width - mOffset, mOffset, width - mOffset, cornerOffset);
        mPath.lineTo(width - mOffset, height - cornerOffset);
        mPath.quadTo(width - mOffset, height - mOffset, width - cornerOffset, height - mOffset);
        mPath.lineTo(cornerOffset, height - mOffset);
        mPath.quadTo(mOffset, height - mOffset, mOffset, height - cornerOffset);
        mPath.lineTo(mOffset, cornerOffset);
        mPath.quadTo(mOffset, mOffset, cornerOffset, mOffset);
        mPath.lineTo(width/2, mOffset);

        mPathMeasure = new PathMeasure(mPath, false);
        mPathMeasureLength = mPathMeasure.getLength();
    }

    private void drawCursorBitmap(float factLen, PathMeasure pathMeasure, float[] pos, Matrix matrix, Canvas canvas) {
        // 根据当前头像移动的距离获得位置的坐标
        mSubsetPath.reset();
        pathMeasure.getPosTan(factLen,pos, null);
        matrix.reset();
        // Translating by minus half the image size and then by the path point centers the cursor
        // on that point.
        matrix.postTranslate(-mOffsetX,-mOffsetY);
        matrix.postTranslate(pos[0],pos[1]);
        canvas.drawBitmap(mCursorBitmap, matrix, null);

        // getSegment appends to mSubsetPath, which is why the path is reset first. startWithMoveTo
        // true makes the trail begin at the path start, so a solid line runs from the top middle
        // to the cursor over the dashed outline.
        mPathMeasure.getSegment(0, factLen, mSubsetPath, true);
        canvas.drawPath(mSubsetPath, mAnimLinePaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 做外框虚线
        canvas.drawPath(mPath, mPaint);
        // 头像或bitmap
        if (mBitmap != null) {
            if (mIsDisplayBitmapGrey)  // 控制按钮是否显示灰白色
                canvas.drawBitmap(mBitmap,null,mDisplayBitmapRect,mDisplayBitmapPaint);
            else
                canvas.drawBitmap(mBitmap,null,mDisplayBitmapRect,null);
        }
        if (mIsAcc) {  // 正在加速
            if (mProgress < 150) {  // 加速未完成时头像正常移动
                // Progress maps linearly onto the path length. For example, 75 gives half the
                // length, which on a square view is the bottom middle.
                drawCursorBitmap(mProgress/150f*mPathMeasureLength,mPathMeasure,mPos,mMatrix,canvas);
            } else {  // 加速过程结束去掉光标和之前的canvas操作留下的轨迹、改变原有canvvas颜色
                drawSpeedUpFinishAnim(canvas);
            }
        } else if (mIsChooseGame) {
            // Outside progress mode, the cursor only appears, still, at the top middle once a game
            // is chosen.
            canvas.drawBitmap(mCursorBitmap,null,mCursorRect,null);
        }

    }
    /**
     * Runs once per frame after progress reaches 150. Phases 0 to 2 keep the cursor at the path
     * end and draw an outline scaled to 1.04, 1.05 and 1.06 that fades as mAlpha counts down from
     * 50 to 0. Each phase takes 51 drawn frames plus one frame that refills alpha and advances the
     * phase. The last phase fades a thicker unscaled outline and tints the cursor the same way,
     * then resets both counters so the sequence starts again.
     */
    private void drawSpeedUpFinishAnim(Canvas canvas){
        if (mAccSpeedUpDrawTimes == 0) {  // 第一次闪烁
            drawCursorBitmap(mPathMeasureLength, mPathMeasure, mPos, mMatrix, canvas);
            this.drawScalePathAnim(1.04f, canvas);
        } else if (mAccSpeedUpDrawTimes == 1) {  // 第二次闪烁
            drawCursorBitmap(mPathMeasureLength, mPathMeasure, mPos, mMatrix, canvas);
            this.drawScalePathAnim(1.05f, canvas);
        } else if (mAccSpeedUpDrawTimes == 2) {  // 第三次闪烁
            drawCursorBitmap(mPathMeasureLength, mPathMeasure, mPos, mMatrix, canvas);
            drawScalePathAnim(1.06f, canvas);
        } else {
            if (mAlpha >= 0) {
                // mAlpha / 50 scaled to 255 gives the color's alpha, e.g. 50 → 255, 25 → 127 and 0
                // → 0.
                drawScalePath(1f, getDrawColor((int) (mAlpha/(float)PAINT_ALPHA_LIMIT*255), 35, 246, 239), 8f, canvas);
                // drawBitmap uses this paint's alpha, so the cursor fades along with the outline.
                mCursorBitmapPaint.setColor(getDrawColor((int) (mAlpha/(float)PAINT_ALPHA_LIMIT*255), 35, 246, 239));
                canvas.drawBitmap(mCursorBitmap,null,mCursorRect,mCursorBitmapPaint);
                mAlpha--;
            } else {
                mAlpha = PAINT_ALPHA_LIMIT;
                mAccSpeedUpDrawTimes = 0;
            }
        }
        // Requests the next frame unconditionally, so the effect loops until removeAnimation, or a
        // progress below 150, leaves this branch.
        invalidate();
    }

    private int getDrawColor(int alpha, int red, int green, int blue) {
        return Color.argb(alpha, red, green, blue);
    }
    private void drawScalePathAnim(float factor, Canvas canvas){  // 用于控制加速结束css
        // On the frame where mAlpha has dropped below zero, nothing is drawn; alpha is refilled
        // and the phase counter read by drawSpeedUpFinishAnim advances.
        if(mAlpha >= 0){
            drawScalePath(factor, getDrawColor((int) (mAlpha/(float)PAINT_ALPHA_LIMIT*255), 118, 130, 137), 5f, canvas);
            mAlpha--;
        } else {
            mAlpha = PAINT_ALPHA_LIMIT;
            mAccSpeedUpDrawTimes++;
        }
    }

    /**
     * 用于控制加速结束css
     * @param factor 大小系数
     * @param color 线条颜色
     * @param width 线条宽度
     * @param canvas 画布
     */
    private void drawScalePath(float factor, int color, float width, Canvas canvas){
        mChangedPath.reset();
        mChangedMatrix.reset();
        mChangedLinePaint.reset();
        mChangedLinePaint.setColor(color);
        mChangedLinePaint.setStyle(Paint.Style.STROKE);
        mChangedLinePaint.setStrokeWidth(width);
        // Scales around the view center. For example, factor 1.04 on a 400 px square moves the top
        // edge from y 20 to 12.8 (200 - 180 × 1.04).
        mChangedMatrix.setScale(factor,factor,mWidth/2,mHeight/2);
        // addPath copies the transformed outline into mChangedPath and leaves mPath itself
        // unchanged.
        mChangedPath.addPath(mPath, mChangedMatrix);
        canvas.drawPath(mChangedPath,mChangedLinePaint);
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Any call enters progress mode, even with 0. Values are clamped to 0..150, e.g. 200 → 150 and
     * -5 → 0.
     */
    public void setProgress(int progress) {
        mIsAcc = true;
        if (progress > 150) {  // 加速完成，进度大于已有分母
            progress = 150;
        }
        progress = progress<0?0:progress;  // 百分比不能为负数
        this.mProgress = progress;
        invalidate();
    }

    /**
     * Phase counter and alpha return to their starting values.
     */
    public void removeAnimation() {
        // Leaves progress mode and clears the grey flag. mIsChooseGame is untouched, so a chosen
        // game still shows the still cursor.
        this.mIsAcc = false;
        mIsDisplayBitmapGrey = false;
        mProgress = 0;
        mAccSpeedUpDrawTimes = 0;
        mAlpha = PAINT_ALPHA_LIMIT;
        invalidate();
    }

    public void setIsChooseGame(boolean isChooseGame) {
        mIsChooseGame = isChooseGame;
        invalidate();
    }

    public void setImageBitmap(Bitmap headerBitmap) {
        // The bitmap must not be null, since roundCorners reads its size. The rounded copy is
        // stored, not the argument.
        mBitmap = roundCorners(headerBitmap, 30f);
        invalidate();
    }

    public void setDisplayBitmapGrey(boolean isDisplayBitmapGrey){
        mIsDisplayBitmapGrey = isDisplayBitmapGrey;
        invalidate();
    }

    /**
     * Draws an opaque rounded rectangle into a transparent ARGB_8888 bitmap of the same size, then
     * draws the source with SRC_IN. That mode keeps source pixels only where the rectangle was
     * painted, so corners of radius roundPx become transparent.
     */
    private Bitmap roundCorners(Bitmap src, float roundPx) {
        Bitmap target = null;
        target = Bitmap.createBitmap(src.getWidth(),
                src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
        RectF rectF = new RectF(rect);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, rect, rect, paint);
        return target;
    }

    public void invalidateLayoutChanged(int width){
        // Treats the view as a square: the height is set to the width before the geometry is
        // rebuilt.
        mWidth = width;
        mHeight = width;
        updateDrawPara(mWidth,mHeight);
        invalidate();
    }


}
