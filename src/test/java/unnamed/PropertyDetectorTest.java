package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.mocmna.base.gamehelper.tools.ImageUtils;
import com.tencent.mocmna.framework.MnaContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The property panel is found by its template; the kind by two sample pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PropertyDetectorTest {
    private Mat template;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        OpenCVLoader.initDebug();
        template = ImageUtils.INSTANCE.loadMat(app, "recognition/sgame/property/property_feature.jpg");
    }

    /** A 2400x1080 frame of seeded noise, with the template at the panel place if asked. */
    private Mat frame(boolean withPanel) {
        Mat frame = new Mat(1080, 2400, CvType.CV_8UC3);
        Core.setRNGSeed(11);
        Core.randu(frame, 0, 256);
        if (withPanel) {
            template.copyTo(frame.submat(new Rect(290, 138, template.cols(), template.rows())));
        }
        return frame;
    }

    @Test
    public void panelKindFollowsSamplePixels() {
        Mat equip = frame(true);
        equip.put(192, 369, 255, 255, 255);
        equip.put(192, 594, 0, 0, 0);
        assertEquals(PropertyDetector.PropertyStatus.PROPERTY_EQUIP, PropertyDetector.INSTANCE.getPropertyStatus(equip));

        Mat hero = frame(true);
        hero.put(192, 369, 0, 0, 0);
        hero.put(192, 594, 255, 255, 255);
        assertEquals(PropertyDetector.PropertyStatus.PROPERTY_HERO, PropertyDetector.INSTANCE.getPropertyStatus(hero));
    }

    @Test
    public void noPanelIsNonProperty() {
        assertEquals(PropertyDetector.PropertyStatus.NON_PROPERTY, PropertyDetector.INSTANCE.getPropertyStatus(frame(false)));
    }

    @Test
    public void playerPositionIsTheStrongestSample() {
        Mat frame = new Mat(1080, 2400, CvType.CV_8UC3, new Scalar(10, 10, 10));
        // Entry 7: the second column (channel 0 at width/2 + 120), third row.
        frame.put(410 + 2 * 132, 1200 + 120, 250, 0, 0);
        assertEquals(7, PropertyDetector.INSTANCE.getPlayerPosition(frame));
        assertEquals(false, PropertyDetector.INSTANCE.isPlayerLeft(frame));
    }
}
