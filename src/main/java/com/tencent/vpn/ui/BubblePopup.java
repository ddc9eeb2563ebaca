/*
 * Shows a message bubble with a curved tail next to an anchor view. The popup's content is a
 * custom layout that paints a filled rounded body plus tail and holds one padded text view.
 * Callers set the text, colors and gravity bit flags, then call refreshLayout. That call measures
 * the text, clamps the width to the screen and computes the on-screen position from the anchor's
 * location. Only after that may showPopup place the window there. Gravity is shared state:
 * measureAndPosition uses it to pick the position, and drawing uses it to pick the mirroring.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mna.lib.utils.device.DisplayUtil;
import com.tencent.mocmna.framework.MnaContext;

final class BubblePopup extends PopupWindow {
   /**
    * Gravity bit that lines up the bubble's left edge with the anchor's left edge; without it the
    * right edges line up.
    */
   private static final int ALIGN_LEFT_FLAG = 4;
   /**
    * Pixels kept between the anchor and the bubble, whether the bubble sits above or below.
    */
   private static final int ARROW_GAP = 2;
   private static final int TEXT_GAP = 2;
   private BubblePopup.BubbleView bubbleView;
   private Context context;
   private View anchorView;
   private int gravity;
   /**
    * Screen x and y produced by measureAndPosition. It stays null until refreshLayout first runs,
    * so showPopup must come after it.
    */
   private int[] position;
   /**
    * Horizontal start of the tail in bubble coordinates, set to half the anchor's width.
    */
   private int arrowOffset;
   private TextView textView;

   BubblePopup(Context context, View anchorView, int width, int height) {
      this.initPopup(context, anchorView, width, height);
   }

   BubblePopup(Context context, View anchorView) {
      // -2 is WRAP_CONTENT, used for both width and height.
      this(context, anchorView, -2, -2);
   }

   private void initPopup(Context context, View anchorView, int width, int height) {
      // context must be assigned before createTextView runs, because that method reads the field
      // for the dip conversion.
      this.context = context;
      this.anchorView = anchorView;
      this.bubbleView = new BubblePopup.BubbleView(context);
      this.createTextView(context);
      this.setWidth(width);
      this.setHeight(height);
      // Transparent background, so only the bubble painted by BubbleView is visible.
      this.setBackgroundDrawable(new ColorDrawable(0));
      this.setContentView(this.bubbleView);
   }

   void refreshLayout() {
      // Measuring first sets the clamped width before the text view is re-attached and the bubble
      // is redrawn.
      this.position = this.measureAndPosition();
      this.attachTextView();
      this.bubbleView.invalidate();
   }

   void showPopup() {
      // With gravity 0, the stored x and y are used as absolute screen coordinates.
      this.showAtLocation(this.anchorView, 0, this.position[0], this.position[1]);
      this.update();
   }

   void setMessageText(CharSequence text) {
      if(this.textView != null) {
         this.textView.setText(text);
      }

   }

   void setMessageTextSize(float size) {
      if(this.textView != null) {
         this.textView.setTextSize(size);
      }

   }

   void setMessageTextColor(@ColorInt int color) {
      if(this.textView != null) {
         this.textView.setTextColor(color);
      }

   }

   void setArrowColor(@ColorInt int color) {
      if(this.bubbleView != null) {
         // The same paint fills both the body and the tail, so this colors the whole bubble.
         this.bubbleView.paint.setColor(color);
      }

   }

   void setGravity(int gravity) {
      this.gravity = gravity;
   }

   private void createTextView(Context context) {
      this.textView = new TextView(context);
      int padding = DisplayUtil.dip2px(this.context, 4.0F);
      this.textView.setPadding(padding, padding, padding, padding);
   }

   private int[] measureAndPosition() {
      int[] result = new int[2];
      // A zero spec is UNSPECIFIED, so the text measures at its natural single-line width, which
      // can be wider than the screen.
      this.textView.measure(0, 0);
      int textViewHeight = this.textView.getMeasuredHeight();
      int screenWidth = MnaContext.INSTANCE.getScreenWidth();
      int textViewWidth = this.textView.getMeasuredWidth();
      // extra height taken by text that wraps past the screen width
      int wrappedTextHeight = 0;
      // Example: a natural width of 2500 on a 1080 screen gives 2500 / 1080 = 2 extra lines, each
      // as tall as the text size plus 2 sp. Integer division drops the partial line.
      if(textViewWidth > screenWidth) {
         wrappedTextHeight = (int)this.textView.getTextSize() + DisplayUtil.sp2px(this.context, 2.0F);
         wrappedTextHeight = wrappedTextHeight * (textViewWidth / screenWidth);
      }

      // The popup is never wider than the screen. Only the above-anchor placement uses the wrap
      // estimate.
      textViewWidth = Math.min(textViewWidth, screenWidth);
      this.setWidth(textViewWidth);
      int achorViewHeight = this.anchorView.getHeight();
      int achorViewWidth = this.anchorView.getWidth();
      int[] anchorLocation = new int[2];
      this.anchorView.getLocationOnScreen(anchorLocation);
      this.arrowOffset = achorViewWidth / 2;
      // Example: an anchor at x 100 with width 200 and a text width of 300, without the left bit,
      // gives 100 + 200 - 300 = 0, so the right edges line up.
      result[0] = (this.gravity & ALIGN_LEFT_FLAG) != 0?anchorLocation[0]:anchorLocation[0] + achorViewWidth - textViewWidth;
      // Bit 1 places the bubble above the anchor, raised by the text height, wrap estimate, tail
      // height and gap. Otherwise the bubble sits one gap below the anchor's bottom edge.
      result[1] = (this.gravity & 1) != 0?anchorLocation[1] - textViewHeight - wrappedTextHeight - BubbleView.ARROW_HEIGHT - ARROW_GAP:anchorLocation[1] + achorViewHeight + ARROW_GAP;
      return result;
   }

   private void attachTextView() {
      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
      // Keeps the text clear of the bottom strip where the tail is drawn.
      lp.bottomMargin = BubbleView.ARROW_HEIGHT;
      this.textView.setLayoutParams(lp);
      android.view.ViewGroup parent = (android.view.ViewGroup)this.textView.getParent();
      // A view can have only one parent, so addView would throw if the text view were still
      // attached from an earlier refreshLayout.
      if(parent != null) {
         parent.removeView(this.textView);
      }

      this.bubbleView.addView(this.textView);
   }

   private final class BubbleView extends RelativeLayout {
      private Paint paint;
      private Path arrowPath;
      private Path bodyPath;
      /**
       * Pixel height of the tail strip at the bottom of the bubble. The positioning and the text
       * margin use it too.
       */
      private static final int ARROW_HEIGHT = 30;
      private static final int ARROW_WIDTH = 30;
      private static final int CORNER_RADIUS = 5;

      BubbleView(Context context, AttributeSet attrs) {
         this(context, attrs, 0);
      }

      BubbleView(Context context) {
         this(context, (AttributeSet)null);
      }

      BubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
         super(context, attrs, defStyleAttr);
         this.paint = new Paint();
         this.bodyPath = new Path();
         this.arrowPath = new Path();
         // Any background drawable, even a transparent one, lets this layout's onDraw run; the
         // visible bubble comes only from onDraw.
         this.setBackgroundColor(0);
         this.initPaint();
      }

      @Override
      protected void onDraw(Canvas canvas) {
         // Both paths are reset every frame, because addRoundRect, moveTo and cubicTo add to
         // whatever is already there.
         this.bodyPath.reset();
         this.arrowPath.reset();
         // The body stops ARROW_HEIGHT above the bottom, leaving room for the tail.
         this.bodyPath.addRoundRect(new RectF(0.0F, 0.0F, (float)this.getWidth(), (float)(this.getHeight() - ARROW_HEIGHT)), CORNER_RADIUS, CORNER_RADIUS, Path.Direction.CW);
         this.bodyPath.addPath(this.buildArrowPath());
         canvas.drawPath(this.bodyPath, this.paint);
         // mirror the bubble (and un-mirror its children) according to the gravity flags
         switch(BubblePopup.this.gravity) {
         // Gravity 5 draws unmirrored. Values other than these four keep whatever scale was set
         // before.
         case 5:
            this.setScaleX(1.0F);
            this.setScaleY(1.0F);
            break;
         case 6:
            this.setScaleX(1.0F);
            this.setScaleY(-1.0F);
            // Children get the same negative scale, which cancels the parent's flip so the text
            // stays readable.
            this.scaleChildren(1.0F, -1.0F);
            break;
         case 9:
            this.setScaleX(-1.0F);
            this.setScaleY(1.0F);
            this.scaleChildren(-1.0F, 1.0F);
            break;
         case 10:
            this.setScaleX(-1.0F);
            this.setScaleY(-1.0F);
            this.scaleChildren(-1.0F, -1.0F);
            break;
         default:
            break;
         }

      }

      private void initPaint() {
         this.paint.setStyle(Paint.Style.FILL);
         this.paint.setAntiAlias(true);
      }

      private Path buildArrowPath() {
         // The tail starts at arrowOffset on the body's bottom edge.
         this.arrowPath.moveTo((float)BubblePopup.this.arrowOffset, (float)(this.getMeasuredHeight() - ARROW_HEIGHT));
         // The control points pull the curve down to the view's bottom before it returns to the
         // body edge ARROW_WIDTH to the right, drawing a hooked tail.
         this.arrowPath.cubicTo((float)BubblePopup.this.arrowOffset, (float)this.getMeasuredHeight(), (float)BubblePopup.this.arrowOffset, (float)(this.getMeasuredHeight() - ARROW_HEIGHT), (float)(BubblePopup.this.arrowOffset + ARROW_WIDTH), (float)(this.getMeasuredHeight() - ARROW_HEIGHT));
         return this.arrowPath;
      }

      private void scaleChildren(float x, float y) {
         for(int i = 0; i < this.getChildCount(); ++i) {
            this.getChildAt(i).setScaleX(x);
            this.getChildAt(i).setScaleY(y);
         }

      }
   }
}
