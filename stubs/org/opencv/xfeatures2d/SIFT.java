// Stand-in for OpenCV contrib's org.opencv.xfeatures2d.SIFT (not the library's code): written from
// the app's callers, it hands on to org.opencv.features2d.SIFT of the openpnp OpenCV build.
package org.opencv.xfeatures2d;

import org.opencv.core.Mat;
import org.opencv.core.MatOfKeyPoint;

public class SIFT {

    private final org.opencv.features2d.SIFT sift;

    private SIFT(org.opencv.features2d.SIFT sift) {
        this.sift = sift;
    }

    public static SIFT create() {
        return new SIFT(org.opencv.features2d.SIFT.create());
    }

    public static SIFT create(int nfeatures, int nOctaveLayers, double contrastThreshold, double edgeThreshold) {
        return new SIFT(org.opencv.features2d.SIFT.create(nfeatures, nOctaveLayers, contrastThreshold, edgeThreshold));
    }

    public void detectAndCompute(Mat image, Mat mask, MatOfKeyPoint keypoints, Mat descriptors) {
        sift.detectAndCompute(image, mask, keypoints, descriptors);
    }
}
