/*
 * Measures download and upload throughput from device-wide traffic counters. The download test
 * starts a file download on a ThreadManager executor and samples total received bytes on a timer.
 * The upload test pushes one repeated FLV video frame to an RTMP server through
 * SpeedTestRtmpSender and samples total transmitted bytes. Both tests share one TimerScheduler and
 * task slot, so starting either test cancels the other's timer. Speeds reach the caller through
 * SpeedTestCallback on the timer thread.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.net.TrafficStats;

import com.tencent.mna.api.cloud.acc.AccConfigFromCloud;
import com.tencent.mna.api.cloud.acc.AccConfigManager;
import com.tencent.mna.ext.ThreadManager;
import com.tencent.mna.utils.performance.ProcInfoUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class NetworkSpeedTester {

    /**
     * Prefix shared by the downloaded file name and the RTMP stream path; prepareDownloadDir
     * deletes any file whose name starts with it.
     */
    public static final String TEST_FILE_PREFIX = "testspeed";

    private final HttpDownloader downloader;

    private Context context;

    private DownloadManager downloadManager;
    private TimerScheduler timerScheduler;

    /**
     * The single sampling task for whichever test is running; cancelTimers clears it together with
     * timerScheduler.
     */
    private TimerTask speedTimerTask;

    private static String DOWNLOAD_URL = "https://dl.example/INO/Android/mnaapp/bandwidth_test/bandwidth_testfile.zip";
    /**
     * Traffic baselines that the timer tasks read and update; each holds a starting byte count and
     * time, plus the last computed speed.
     */
    ProcInfoUtil.TrafficInfo uploadTraffic;
    ProcInfoUtil.TrafficInfo downloadTraffic;
    /**
     * Stop flag for runUploadLoop; stopUploadSpeedTest sets it and the loop clears it when it
     * starts.
     */
    private boolean cancelled = false;
    private static long sampleTime = 0;
    private long startTime = 0;

    private ExecutorService sendExecutor;

    public NetworkSpeedTester(Context context) {
        this.context = context;
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloader = new HttpDownloader();
    }

    public interface SpeedTestCallback {
        void onDownloadSpeed(double speedKbps);

        void onUploadSpeed(double speedKbps);

        void onFailed();
    }

    /**
     * The baseline is taken before the download starts, so the first sample covers all bytes
     * received since this call. The first speed report comes 1000 ms later, then one every
     * interval ms.
     */
    public void startDownloadTest(final SpeedTestCallback callback, long interval) {
        downloadTraffic = new ProcInfoUtil.TrafficInfo(TrafficStats.getTotalRxBytes(), System.currentTimeMillis());
        // 准备下载目录并开始下载
        ThreadManager.getInstance().execute(new DownloadStarter(this));
        // Cancels any running timer first, so only one sampling task is active at a time.
        cancelTimers();
        timerScheduler = new TimerScheduler();
        speedTimerTask = new DownloadSpeedTask(this, callback);
        timerScheduler.schedulePeriodic(speedTimerTask, 1000, interval, TimeUnit.MILLISECONDS);
    }

    /**
     * Counts 20 ms upload ticks since the last speed report; startUploadTest resets it, and so
     * does UploadSpeedTask after each report.
     */
    int uploadCounter = 0;

    /**
     * Cancels the HTTP download and then the sampling timer.
     */
    public void stopDownloadTest() {
        cancelDownload();
        cancelTimers();
    }

    SpeedTestRtmpSender rtmpSender;

    //启动下载
    final void startDownload() {
        // Old test files are cleared before the new one is saved as testspeed.apk in the downloads
        // directory.
        String downloadDir = prepareDownloadDir(context);
        Logger.logWarn("NetworkSpeedTest startDownload= " + downloadTraffic.netWorkSpeed + ",savePath:" + downloadDir);
        String outputFile = downloadDir + "/" + TEST_FILE_PREFIX + ".apk";
        downloader.download(DOWNLOAD_URL, outputFile);
    }

    private void cancelDownload() {
        // 取消下载
        downloader.cancel2();
    }

    /**
     * Returns an empty string when getExternalFilesDir yields null, for example when external
     * storage is unavailable.
     */
    private String getDownloadDir(Context context) {
        File downloadDir = context.getExternalFilesDir("downloads");
        if (downloadDir == null) {
            return "";
        }
        return downloadDir.getAbsolutePath();
    }

    /**
     * Deletes each file in the directory whose name starts with the test prefix, so every run
     * downloads from scratch. Files with other names are kept.
     */
    private String prepareDownloadDir(Context context) {
        String downloadDir = getDownloadDir(context);
        File down = new File(downloadDir);
        if (down.exists() && down.isDirectory()) {
            final File[] files = down.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    final String fileName = f.getName();
                    if (fileName.startsWith(TEST_FILE_PREFIX)) {
                        f.delete();
                    }
                }
            }
        }
        return downloadDir;
    }

    /**
     * Works when nothing is scheduled, since both fields are null-checked and then cleared.
     */
    private void cancelTimers() {
        if (speedTimerTask != null) {
            speedTimerTask.cancel();
            speedTimerTask = null;
        }
        if (timerScheduler != null) {
            timerScheduler.stop();
            timerScheduler = null;
        }
    }


    /**
     * Reads the live-server address from the cloud config and, on a nonzero errno, only reports
     * onFailed. Otherwise it restarts the sender, loads the start of the raw testspeed resource as
     * one video frame, and sends that frame every 20 ms while it samples transmitted bytes.
     */
    public void startUploadTest(final SpeedTestCallback callback, final int interval) {
        final AccConfigFromCloud accConf = AccConfigManager.INSTANCE.getAccConf(1106283169, 0);
        if (accConf.errno == 0) {
            String testSpeedAddr = "rtmp://" + accConf.getLiveSvr() + "/live/" + TEST_FILE_PREFIX;
            Logger.logDebug("NetworkSpeedTest " + TEST_FILE_PREFIX + " startUpDownloadTestSpeed, addr:" + testSpeedAddr);
            // Tears down any previous sender and timer, so a second start does not leave two
            // streams running.
            stopUploadSpeedTest();
            rtmpSender = new SpeedTestRtmpSender(640, 360);
            InputStream is = null;
            FlvFrame frame = null;
            try {
                is = context.getResources().openRawResource(R.raw.testspeed);
                // The whole 80 KB buffer is sent even if the resource is shorter, because size is
                // taken from the buffer length and not from the number of bytes read.
                byte[] buf = new byte[80 * 1024];
                if (is.read(buf) != -1) {
                    frame = new FlvFrame();
                    // droppable false keeps SpeedTestRtmpSender's crowding check from skipping this frame.
                    // tagType 9 is the FLV video tag.
                    frame.droppable = false;
                    frame.data = buf;
                    frame.size = frame.data.length;
                    frame.timestampMs = 10;
                    frame.tagType = 9;
                    frame.nalType = 5;
                }
            } catch (Exception e) {

            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Baseline of total transmitted bytes, taken just before sending begins.
            uploadTraffic = new ProcInfoUtil.TrafficInfo(TrafficStats.getTotalTxBytes(), System.currentTimeMillis());
            uploadCounter = 0;
            cancelTimers();
            timerScheduler = new TimerScheduler();
            speedTimerTask = new UploadSpeedTask(this, frame, interval, callback);
            // Each 20 ms tick enqueues one frame, so with interval 50 a speed is reported about
            // once a second (after 51 ticks, about 1020 ms).
            timerScheduler.schedulePeriodic(speedTimerTask, 0, 20, TimeUnit.MILLISECONDS);
            // start only sets the URL and the OPEN state; the connection opens later on the
            // executor thread, once a frame is queued.
            rtmpSender.start(testSpeedAddr);
            sendExecutor = Executors.newCachedThreadPool();
            sendExecutor.execute(rtmpSender);
        } else {
            if (callback != null) {
                callback.onFailed();
            }
        }
    }

    /**
     * Sets the stop flag and cancels the timer. It then closes and stops the sender, so its run
     * loop exits and releases the RTMP handle. The executor is shut down without waiting.
     */
    public void stopUploadSpeedTest() {
        Logger.logDebug("NetworkSpeedTest " + TEST_FILE_PREFIX + " stopUploadTestSpeed");
        cancelled = true;
        cancelTimers();
        try {
            if (rtmpSender != null) {
                rtmpSender.close();
                rtmpSender.stop();
                rtmpSender = null;
            }
            if (sendExecutor != null) {
                sendExecutor.shutdown();
                sendExecutor = null;
            }
        } catch (Exception e) {
            Logger.logFatal("e = " + e.getMessage());
        }
    }

    /**
     * Alternative sender loop that, from the calling thread, enqueues a 12 KB frame every 2 ms
     * until cancelled is set. It needs rtmpSender to exist already.
     */
    private void runUploadLoop() {
        cancelled = false;
        InputStream is = null;
        FlvFrame frame = null;
        try {
            is = context.getResources().openRawResource(R.raw.testspeed);
            byte[] buf = new byte[12 * 1024];
            if (is.read(buf) != -1) {
                frame = new FlvFrame();
                frame.droppable = false;
                frame.data = buf;
                frame.size = frame.data.length;
                frame.timestampMs = 10;
                frame.tagType = 9;
                frame.nalType = 5;
            }
            while (!cancelled) {
                if (frame != null) {
                    rtmpSender.enqueueFrame(frame, 8);
                    Thread.sleep(2);
                }
            }
        } catch (Exception e) {

        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
