// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// written from this app's callers, not the library's code.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The legend: by default one entry per data set; setCustom replaces them with the caller's
 * entries (the same objects, so later edits to them show).
 */
public class Legend extends ComponentBase {

    public enum LegendForm {
        /** No form and no space for it. */
        NONE,
        /** No form, but its space is kept. */
        EMPTY,
        /** The legend's own form. */
        DEFAULT,
        SQUARE,
        CIRCLE,
        LINE
    }

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    private List<LegendEntry> mEntries = new ArrayList<>();
    private List<LegendEntry> mCustomEntries = null;
    private LegendForm mForm = LegendForm.SQUARE;
    private float mFormSize = 8f;
    private float mFormLineWidth = 3f;
    private DashPathEffect mFormLineDashEffect = null;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;
    private float mFormToTextSpace = 5f;
    private boolean mDrawInside = false;
    private boolean mWordWrap = true;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;

    public Legend() {
        mTextSize = Utils.convertDpToPixel(10f);
        mXOffset = Utils.convertDpToPixel(5f);
        mYOffset = Utils.convertDpToPixel(3f);
    }

    /** Entries worked out from the data; used when no custom entries are set. */
    public void setEntries(List<LegendEntry> entries) {
        mEntries = entries == null ? new ArrayList<LegendEntry>() : entries;
    }

    public void setCustom(List<LegendEntry> entries) {
        mCustomEntries = entries == null ? null : new ArrayList<>(entries);
    }

    public void resetCustom() {
        mCustomEntries = null;
    }

    public boolean isLegendCustom() {
        return mCustomEntries != null;
    }

    /** The entries that are drawn: the custom ones if set, else those from the data. */
    public List<LegendEntry> getEntries() {
        return mCustomEntries != null ? mCustomEntries : mEntries;
    }

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public LegendForm getForm() {
        return mForm;
    }

    /** In dp. */
    public void setFormSize(float sizeDp) {
        mFormSize = sizeDp;
    }

    public float getFormSize() {
        return mFormSize;
    }

    /** In dp. */
    public void setFormLineWidth(float widthDp) {
        mFormLineWidth = widthDp;
    }

    public float getFormLineWidth() {
        return mFormLineWidth;
    }

    public void setFormLineDashEffect(DashPathEffect effect) {
        mFormLineDashEffect = effect;
    }

    public DashPathEffect getFormLineDashEffect() {
        return mFormLineDashEffect;
    }

    /** In dp. */
    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    /** In dp. */
    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }

    public float getYEntrySpace() {
        return mYEntrySpace;
    }

    /** In dp. */
    public void setFormToTextSpace(float space) {
        mFormToTextSpace = space;
    }

    public float getFormToTextSpace() {
        return mFormToTextSpace;
    }

    public void setDrawInside(boolean inside) {
        mDrawInside = inside;
    }

    public boolean isDrawInsideEnabled() {
        return mDrawInside;
    }

    public void setWordWrapEnabled(boolean enabled) {
        mWordWrap = enabled;
    }

    public boolean isWordWrapEnabled() {
        return mWordWrap;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        mHorizontalAlignment = alignment;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return mHorizontalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        mVerticalAlignment = alignment;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return mVerticalAlignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        mOrientation = orientation;
    }

    public LegendOrientation getOrientation() {
        return mOrientation;
    }
}
