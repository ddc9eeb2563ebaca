// Stand-in for tess-two's com.googlecode.tesseract.android.TessBaseAPI (not the library's code):
// written from the app's callers. There is no OCR engine here: it keeps the settings it is given
// and recognises no text.
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TessBaseAPI {

    /** Page segmentation modes (Tesseract's numbering). */
    public static final class PageSegMode {
        public static final int PSM_AUTO = 3;
        public static final int PSM_SINGLE_BLOCK = 6;
        public static final int PSM_SINGLE_LINE = 7;
        public static final int PSM_SINGLE_WORD = 8;
        public static final int PSM_SINGLE_CHAR = 10;

        private PageSegMode() {
        }
    }

    private final Map<String, String> variables = new HashMap<>();
    private String dataPath;
    private String language;
    private int pageSegMode = PageSegMode.PSM_SINGLE_BLOCK;
    private Bitmap image;
    private int[] rectangle;

    /** Needs dataPath/tessdata/<language>.traineddata, as Tesseract does. */
    public boolean init(String dataPath, String language) {
        if (dataPath == null || language == null) {
            throw new IllegalArgumentException("Data path and language must not be null");
        }
        File trainedData = new File(new File(dataPath, "tessdata"), language + ".traineddata");
        if (!trainedData.exists()) {
            throw new IllegalArgumentException("Data file not found at " + trainedData);
        }
        this.dataPath = dataPath;
        this.language = language;
        return true;
    }

    public void setPageSegMode(int mode) {
        pageSegMode = mode;
    }

    public boolean setVariable(String var, String value) {
        variables.put(var, value);
        return true;
    }

    public void setImage(Bitmap bmp) {
        image = bmp;
        rectangle = null;
    }

    public void setRectangle(int left, int top, int width, int height) {
        rectangle = new int[]{left, top, width, height};
    }

    /** No engine: the recognised text is always empty. */
    public String getUTF8Text() {
        return "";
    }

    public void clear() {
        image = null;
        rectangle = null;
    }

    public void end() {
        clear();
        dataPath = null;
        language = null;
    }
}
