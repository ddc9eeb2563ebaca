// Stand-in for the ZXing Android capture screen (com.google.zxing.activity.CaptureActivity, a copied
// module that no registry serves). There is no camera here: it decodes the QR code in the image
// that the intent's data Uri names, with ZXing core, and answers like the real screen: RESULT_OK
// with the text under "qr_scan_result". Without a readable code it stays open (back cancels).
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;

public class CaptureActivity extends Activity {

    public static final String RESULT_KEY = "qr_scan_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = decode(getIntent().getData());
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra(RESULT_KEY, text));
            finish();
        }
    }

    private String decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            return decode(bitmap);
        } catch (Exception e) {
            return null;
        }
    }

    /** The text of the QR code in the bitmap, or null. */
    public static String decode(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            Result result = new QRCodeReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }
}
