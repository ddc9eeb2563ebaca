package org.opencv.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;

/** OpenCV's natives load on this machine (x86_64 or arm64) and a Mat operation runs. */
public class OpenCVLoaderTest {

    @Test
    public void initDebugLoadsNativesAndMatOpsRun() {
        assertTrue(OpenCVLoader.initDebug());

        Mat a = new Mat(2, 3, CvType.CV_8UC1, new Scalar(7));
        Mat b = new Mat(2, 3, CvType.CV_8UC1, new Scalar(5));
        Mat sum = new Mat();
        Core.add(a, b, sum);

        assertEquals(2, sum.rows());
        assertEquals(3, sum.cols());
        assertEquals(12.0, sum.get(1, 2)[0], 0.0);
        assertEquals(72.0, Core.sumElems(sum).val[0], 0.0);
    }
}
