package com.tencent.mocmna.camera;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.media.MediaActionSound;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mna.ext.ThreadManager;
import com.tencent.mocmna.utils.CacheUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import unnamed.Logger;
import unnamed.R;

/**
 * The hidden-camera scan: a camera2 preview whose small YUV stream goes to ScanImageListener
 * (brightness reminders, bright-spot detection into the overlay) and, on a new detection, a still
 * picture saved as JPEG with its thumbnail shown.
 */
public class Camera2BasicFragment extends Fragment {

    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    static final int REQUEST_CAMERA_PERMISSION = 1;
    private static final String FRAGMENT_DIALOG = "dialog";
    private static final int SCAN_WIDTH = 640;
    private static final int SCAN_HEIGHT = 480;

    // capture states used by AutoFocusCaptureCallback
    static final int STATE_PREVIEW = 0;
    static final int STATE_WAITING_LOCK = 1;
    static final int STATE_WAITING_PRECAPTURE = 2;
    static final int STATE_WAITING_NON_PRECAPTURE = 3;
    static final int STATE_PICTURE_TAKEN = 4;

    // colour limits handed to ImageUtil.identifyRegionsYuv: min red, max green, min blue, min
    // luma at the region centre (an infrared lamp shows as a bright purple-white spot)
    int minRed = 150;
    int maxGreen = 250;
    int minBlue = 150;
    int minLuma = 100;

    private String cameraId;
    private TextureView textureView;
    CameraCaptureSession captureSession;
    CameraDevice cameraDevice;
    private Size previewSize;
    private int sensorOrientation;
    private HandlerThread backgroundThread;
    Handler backgroundHandler;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    Handler saveImageHandler;
    ExecutorService imageProcessExecutor;
    private ImageReader scanImageReader;
    private ImageReader captureImageReader;
    CaptureRequest.Builder previewRequestBuilder;
    CaptureRequest previewRequest;
    final Semaphore cameraOpenCloseLock = new Semaphore(1);
    final CameraDevice.StateCallback stateCallback = new CameraDeviceStateCallback(this);
    final CameraCaptureSession.CaptureCallback captureCallback = new AutoFocusCaptureCallback(this);
    volatile int captureState = STATE_PREVIEW;
    long lockFocusTime;
    boolean strictFocusLock;

    File pictureDir;
    File pictureFile;
    File lastPhotoFile;
    MediaActionSound shutterSound;
    private OrientationManager orientationManager;
    volatile int lastOrientation;
    volatile boolean orientationChanged;

    // scan state
    volatile boolean isScanning;
    boolean hasScanned;
    volatile boolean cameraFound;
    volatile boolean captureOnNextDetect = true;
    volatile int lastRectCount;
    int frameCount;
    volatile boolean darkReminderShown;
    volatile boolean lightReminderShown;
    long darkReminderShowTime;

    // views
    RectOverlayView rectOverlayView;
    View scanFrameLayout;
    int scanFrameLeft;
    int scanFrameTop;
    int scanFrameRight;
    int scanFrameBottom;
    View scanLineView;
    TranslateAnimation scanLineAnimation;
    View darkReminderLayout;
    TextView darkReminderText;
    View lightReminderLayout;
    TextView lightReminderText;
    TextView scanTipText;
    View scanningIndicator;
    Button scanButton;
    ImageView thumbnailView;

    public static Camera2BasicFragment newInstance() {
        return new Camera2BasicFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera2_basic, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        textureView = (TextureView) view.findViewById(R.id.texture);
        rectOverlayView = (RectOverlayView) view.findViewById(R.id.rect_overlay);
        scanFrameLayout = view.findViewById(R.id.scan_frame_layout);
        scanLineView = view.findViewById(R.id.scan_line);
        darkReminderLayout = view.findViewById(R.id.dark_reminder_layout);
        darkReminderText = (TextView) view.findViewById(R.id.dark_reminder_tv);
        lightReminderLayout = view.findViewById(R.id.light_reminder_layout);
        lightReminderText = (TextView) view.findViewById(R.id.light_reminder_tv);
        scanTipText = (TextView) view.findViewById(R.id.scan_tip_tv);
        scanningIndicator = view.findViewById(R.id.scanning_indicator);
        scanButton = (Button) view.findViewById(R.id.scan_btn);
        thumbnailView = (ImageView) view.findViewById(R.id.thumbnail);
        scanButton.setOnClickListener(new ToggleScanClickListener(this));
        thumbnailView.setOnClickListener(new OpenImageViewerClickListener(this));
        saveImageHandler = new SaveImageHandler(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pictureDir = getActivity().getExternalFilesDir("pictures");
        orientationManager = new OrientationManager(getActivity());
        orientationManager.setListener(new FragmentOrientationListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        startBackgroundThread();
        imageProcessExecutor = Executors.newSingleThreadExecutor();
        orientationManager.start();
        shutterSound = new MediaActionSound();
        shutterSound.load(MediaActionSound.SHUTTER_CLICK);
        ThreadManager.getInstance().execute(new LastPhotoLoader(this));
        if (textureView.isAvailable()) {
            openCamera(textureView.getWidth(), textureView.getHeight());
        } else {
            textureView.setSurfaceTextureListener(new PreviewSurfaceTextureListener(this));
        }
    }

    @Override
    public void onPause() {
        closeCamera();
        stopBackgroundThread();
        if (imageProcessExecutor != null) {
            imageProcessExecutor.shutdown();
            imageProcessExecutor = null;
        }
        orientationManager.stop();
        if (shutterSound != null) {
            shutterSound.release();
            shutterSound = null;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ErrorDialog.newInstance("需要相机权限才能扫描").show(getChildFragmentManager(), FRAGMENT_DIALOG);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    void showToast(String text) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ShowToastRunnable(this, activity, text));
        }
    }

    private void requestCameraPermission() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            new ConfirmationDialog().show(getChildFragmentManager(), FRAGMENT_DIALOG);
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    private void setUpCameraOutputs(int width, int height) {
        CameraManager manager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    continue;
                }
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                Size largest = new Size(1920, 1080);
                if (map != null) {
                    Size best = null;
                    for (Size s : map.getOutputSizes(ImageFormat.YUV_420_888)) {
                        if (s.getWidth() <= 1920 && s.getHeight() <= 1080
                                && (best == null || s.getWidth() * s.getHeight() > best.getWidth() * best.getHeight())) {
                            best = s;
                        }
                    }
                    if (best != null) {
                        largest = best;
                    }
                }
                Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                sensorOrientation = orientation == null ? 90 : orientation;
                previewSize = new Size(SCAN_WIDTH, SCAN_HEIGHT);
                scanImageReader = ImageReader.newInstance(SCAN_WIDTH, SCAN_HEIGHT, ImageFormat.YUV_420_888, 2);
                scanImageReader.setOnImageAvailableListener(new ScanImageListener(this), backgroundHandler);
                captureImageReader = ImageReader.newInstance(largest.getWidth(), largest.getHeight(), ImageFormat.YUV_420_888, 2);
                captureImageReader.setOnImageAvailableListener(new CapturePictureImageListener(this), backgroundHandler);
                int[] afModes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
                Boolean afAvailable = afModes != null && afModes.length > 0
                        && !(afModes.length == 1 && afModes[0] == CameraCharacteristics.CONTROL_AF_MODE_OFF);
                strictFocusLock = !afAvailable;
                cameraId = id;
                return;
            }
        } catch (CameraAccessException | RuntimeException e) {
            Logger.logWarn("Camera2BasicFragment:::setUpCameraOutputs " + e);
        }
        ErrorDialog.newInstance("此设备不支持相机扫描").show(getChildFragmentManager(), FRAGMENT_DIALOG);
    }

    void openCamera(int width, int height) {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
            return;
        }
        setUpCameraOutputs(width, height);
        if (cameraId == null) {
            return;
        }
        configureTransform(width, height);
        CameraManager manager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            if (!cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }
            manager.openCamera(cameraId, stateCallback, backgroundHandler);
        } catch (CameraAccessException | SecurityException e) {
            cameraOpenCloseLock.release();
            Logger.logWarn("Camera2BasicFragment:::openCamera " + e);
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera opening.", e);
        }
    }

    private void closeCamera() {
        try {
            cameraOpenCloseLock.acquire();
            if (null != captureSession) {
                captureSession.close();
                captureSession = null;
            }
            if (null != cameraDevice) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (null != scanImageReader) {
                scanImageReader.close();
                scanImageReader = null;
            }
            if (null != captureImageReader) {
                captureImageReader.close();
                captureImageReader = null;
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.", e);
        } finally {
            cameraOpenCloseLock.release();
        }
    }

    private void startBackgroundThread() {
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        if (backgroundThread == null) {
            return;
        }
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
        } catch (InterruptedException e) {
            Logger.logWarn("Camera2BasicFragment:::stopBackgroundThread " + e);
        }
        backgroundThread = null;
        backgroundHandler = null;
    }

    void createCameraPreviewSession() {
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface surface = new Surface(texture);
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder.addTarget(surface);
            previewRequestBuilder.addTarget(scanImageReader.getSurface());
            cameraDevice.createCaptureSession(Arrays.asList(surface, scanImageReader.getSurface(),
                    captureImageReader.getSurface()), new SessionStateCallback(this), null);
        } catch (CameraAccessException e) {
            Logger.logWarn("Camera2BasicFragment:::createCameraPreviewSession " + e);
        }
    }

    /** Leaves focus and exposure triggers idle on a repeating request. */
    void applyBuilderTrigger(CaptureRequest.Builder builder) {
        builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        builder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
    }

    int getJpegOrientation(int rotation) {
        return (ORIENTATIONS.get(rotation) + sensorOrientation + 270) % 360;
    }

    void configureTransform(int viewWidth, int viewHeight) {
        Activity activity = getActivity();
        if (null == textureView || null == previewSize || null == activity) {
            return;
        }
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            float scale = Math.max((float) viewHeight / previewSize.getHeight(),
                    (float) viewWidth / previewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (Surface.ROTATION_180 == rotation) {
            matrix.postRotate(180, centerX, centerY);
        }
        textureView.setTransform(matrix);
    }

    /** Starts a still capture: locks focus first, AutoFocusCaptureCallback goes on from there. */
    void takePicture() {
        if (captureSession == null || previewRequestBuilder == null) {
            return;
        }
        try {
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            captureState = STATE_WAITING_LOCK;
            lockFocusTime = System.currentTimeMillis();
            captureSession.capture(previewRequestBuilder.build(), captureCallback, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Logger.logWarn("Camera2BasicFragment:::takePicture " + e);
        }
    }

    void runPrecaptureSequence() {
        try {
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
            captureState = STATE_WAITING_PRECAPTURE;
            captureSession.capture(previewRequestBuilder.build(), captureCallback, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Logger.logWarn("Camera2BasicFragment:::runPrecaptureSequence " + e);
        }
    }

    void captureStillPicture() {
        try {
            Activity activity = getActivity();
            if (null == activity || null == cameraDevice) {
                return;
            }
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(captureImageReader.getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            builder.set(CaptureRequest.JPEG_ORIENTATION, getJpegOrientation(rotation));
            captureSession.stopRepeating();
            captureSession.capture(builder.build(), new TakePictureCaptureCallback(this), null);
        } catch (CameraAccessException | IllegalStateException e) {
            Logger.logWarn("Camera2BasicFragment:::captureStillPicture " + e);
        }
    }

    /** After a still: unlock focus, back to the preview, and allow the next detection's picture. */
    void onCaptureFinished() {
        try {
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
            captureSession.capture(previewRequestBuilder.build(), captureCallback, backgroundHandler);
            applyBuilderTrigger(previewRequestBuilder);
            captureState = STATE_PREVIEW;
            captureSession.setRepeatingRequest(previewRequest, captureCallback, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Logger.logWarn("Camera2BasicFragment:::onCaptureFinished " + e);
        }
        captureOnNextDetect = true;
    }

    /** A new bright spot was found while scanning. */
    void notifyDetected() {
        showToast("发现疑似摄像头，已拍照保存");
    }

    /** Writes one captured NV21 frame as JPEG, remembers it as the last photo and shows its thumbnail. */
    class ImageSaver implements Runnable {
        private final byte[] yuvBytes;
        private final int[] argbPixels;
        private final Rect crop;
        private final int width;
        private final int height;
        private final File file;
        private final String fileName;
        private final Context context;

        ImageSaver(byte[] yuvBytes, int[] argbPixels, Rect crop, int width, int height, File file,
                   String fileName, Context context) {
            this.yuvBytes = yuvBytes;
            this.argbPixels = argbPixels;
            this.crop = crop;
            this.width = width;
            this.height = height;
            this.file = file;
            this.fileName = fileName;
            this.context = context;
        }

        @Override
        public void run() {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            YuvImage yuvImage = new YuvImage(yuvBytes, ImageFormat.NV21, width, height, null);
            yuvImage.compressToJpeg(new Rect(0, 0, width, height), 90, stream);
            byte[] jpeg = stream.toByteArray();
            FileOutputStream out = null;
            try {
                file.getParentFile().mkdirs();
                out = new FileOutputStream(file);
                out.write(jpeg);
            } catch (IOException e) {
                Logger.logWarn("Camera2BasicFragment:::save " + fileName + " " + e);
                return;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            lastPhotoFile = file;
            CacheUtils.putString(context, "preference_camera_scan", "save_photo_path", file.getAbsolutePath());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 3;
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
            Message.obtain(saveImageHandler, 0, bitmap).sendToTarget();
        }
    }

    /** Asks for the camera permission, or closes the screen. */
    public static class ConfirmationDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Fragment parent = getParentFragment();
            return new AlertDialog.Builder(getActivity())
                    .setMessage("扫描需要使用相机")
                    .setPositiveButton(android.R.string.ok, new RequestCameraPermissionClickListener(this, parent))
                    .setNegativeButton(android.R.string.cancel, new FinishActivityClickListener(this, parent))
                    .create();
        }
    }

    /** Shows a message and closes the screen. */
    public static class ErrorDialog extends DialogFragment {
        private static final String ARG_MESSAGE = "message";

        public static ErrorDialog newInstance(String message) {
            ErrorDialog dialog = new ErrorDialog();
            Bundle args = new Bundle();
            args.putString(ARG_MESSAGE, message);
            dialog.setArguments(args);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Activity activity = getActivity();
            return new AlertDialog.Builder(activity)
                    .setMessage(getArguments().getString(ARG_MESSAGE))
                    .setPositiveButton(android.R.string.ok, new FinishOnClickListener(this, activity))
                    .create();
        }
    }
}
