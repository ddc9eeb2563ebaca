// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// written from this app's callers, not the library's code.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** Measuring and drawing helpers shared by the charts and renderers. */
public final class Utils {
    private static float sDensity = 0f;

    private Utils() {
    }

    public static void init(Context context) {
        if (context != null) {
            sDensity = context.getResources().getDisplayMetrics().density;
        }
    }

    private static float density() {
        if (sDensity <= 0f) {
            sDensity = Resources.getSystem().getDisplayMetrics().density;
            if (sDensity <= 0f) {
                sDensity = 1f;
            }
        }
        return sDensity;
    }

    public static float convertDpToPixel(float dp) {
        return dp * density();
    }

    public static float convertPixelsToDp(float px) {
        return px / density();
    }

    public static int calcTextWidth(Paint paint, String text) {
        return text == null ? 0 : (int) paint.measureText(text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }

    public static float getLineHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * Draws text so that the point (x, y) sits at the anchor (fractions of the text's width and
     * line height), turned by angleDegrees around that point.
     */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint, MPPointF anchor,
                                      float angleDegrees) {
        if (text == null) {
            return;
        }
        Paint.Align savedAlign = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float width = paint.measureText(text);
        float height = fm.descent - fm.ascent;
        float ax = anchor == null ? 0.5f : anchor.x;
        float ay = anchor == null ? 0f : anchor.y;
        float dx = -width * ax;
        float dy = -height * ay - fm.ascent;
        if (angleDegrees != 0f) {
            int save = c.save();
            c.translate(x, y);
            c.rotate(angleDegrees);
            c.drawText(text, dx, dy, paint);
            c.restoreToCount(save);
        } else {
            c.drawText(text, x + dx, y + dy, paint);
        }
        paint.setTextAlign(savedAlign);
    }

    /** Decimal digits needed to show a step of the given size. */
    public static int getDecimals(float step) {
        if (step <= 0f || Float.isInfinite(step) || Float.isNaN(step)) {
            return 0;
        }
        double log = Math.log10(step);
        return log >= 0 ? 0 : (int) Math.ceil(-log);
    }
}
