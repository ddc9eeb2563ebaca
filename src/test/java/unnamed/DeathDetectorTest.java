package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.tencent.mocmna.framework.MnaContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.util.Random;

/** The death detector looks for its template in the top middle of a frame. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeathDetectorTest {
    private Bitmap template;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        assertTrue(OpenCVLoader.initDebug());
        try (InputStream in = app.getAssets().open(RecognitionConstants.DEATH_FEATURE_PATH)) {
            template = BitmapFactory.decodeStream(in);
        }
    }

    /** A 1920x1080 frame of seeded noise, with the template drawn at (x, y) if x >= 0. */
    private Bitmap frame(int x, int y) {
        Bitmap bmp = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Random random = new Random(7);
        Paint paint = new Paint();
        for (int by = 0; by < 1080; by += 8) {
            for (int bx = 0; bx < 1920; bx += 8) {
                paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
                canvas.drawRect(bx, by, bx + 8, by + 8, paint);
            }
        }
        if (x >= 0) {
            canvas.drawBitmap(template, x, y, null);
        }
        return bmp;
    }

    @Test
    public void findsTemplateInTopMiddle() {
        assertTrue(DeathDetector.INSTANCE.isDeath(frame(900, 8), 100, 45));
    }

    @Test
    public void noTemplateOrTemplateElsewhereIsNotDeath() {
        assertFalse(DeathDetector.INSTANCE.isDeath(frame(-1, 0), 100, 45));
        // Only the 200x45 box at the top middle is searched.
        assertFalse(DeathDetector.INSTANCE.isDeath(frame(100, 600), 100, 45));
    }

    @Test
    public void largerFrameIsScaledToScreenHeight() {
        Bitmap big = Bitmap.createScaledBitmap(frame(900, 8), 2880, 1620, true);
        assertTrue(DeathDetector.INSTANCE.isDeath(big, 100, 45));
    }
}
