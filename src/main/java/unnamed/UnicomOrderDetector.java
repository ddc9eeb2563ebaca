/*
 * Polls every 10 seconds on a timer thread for the device's mobile IP address and, when it differs
 * from the last one, asks the order service for a status for that address. A known status is saved
 * in Config as "ip:status", published through the LiveData holder and kept in memory; after 5
 * consecutive unknown answers a fallback status is saved instead. On WiFi a cellular network is
 * requested and awaited so the mobile address can be read. start runs initData to load the cached
 * values, and stop needs start to have created the scheduler.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.util.Log;

import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.devices.DeviceInfoManager;
import com.tencent.mna.lib.utils.ConvertUtils;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mocmna.framework.MnaContext;

import java.util.concurrent.TimeUnit;

public class UnicomOrderDetector
{
    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully built
     * instance.
     */
    private static volatile UnicomOrderDetector instance;
    private ConnectivityManager connectivityManager;

    private TimerScheduler scheduler;

    /**
     * -1 matches no real id, so the first poll with a SIM id other than 2 always writes the
     * fallback status.
     */
    private int lastMobileSimId = -1;
    private String lastUnicomOrderStatus;

    /**
     * "0" serves as the no-address value; any non-empty address differs from it and gets queried.
     */
    private String lastLocalMobileIp;
    /**
     * Counts consecutive unknown answers; a known status, reaching MAX_FAIL_COUNT, a closed
     * switch, a SIM change and an offline network reset it.
     */
    private int failCount;

    private static final int MAX_FAIL_COUNT = 5;

    public static UnicomOrderDetector getInstance()
    {
        if (instance == null)
        {
            synchronized (UnicomOrderDetector.class)
            {
                if (instance == null)
                {
                    instance = new UnicomOrderDetector();
                }
            }
        }
        return instance;
    }

    /**
     * Read once at construction and also used by DetectPrivateIpTimerTask to get the network type.
     */
    final Context context = MnaContext.INSTANCE.getApplicationContext();

    private void initData()
    {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The stored format is "ip:result_number". Example: the default "0:-1_-1" gives address
        // "0", status "-1_-1", result "-1" and number "-1".
        String tempLastUnicomOrderStatus = Config.readConfig("KEY_UNICOM_ORDER_STATUS", "0:-1_-1");

        lastLocalMobileIp = ConvertUtils.getSafeValueFromArray(tempLastUnicomOrderStatus.split(":"), 0, "0");
        lastUnicomOrderStatus = ConvertUtils.getSafeValueFromArray(tempLastUnicomOrderStatus.split(":"), 1, "-1_-1");
        // postValue lets the status be published from whichever thread calls start or runs the
        // timer.
        UnicomOrderLiveDataHolder.getInstance().getOrderStatusLiveData().postValue(lastUnicomOrderStatus);
        failCount = 0;

        ReportEntity.sPrivateIp = lastLocalMobileIp;
        ReportEntity.sUnicomResult = ConvertUtils.getSafeValueFromArray(lastUnicomOrderStatus.split("_"), 0, "-1");
        ReportEntity.sMobileNumber = ConvertUtils.getSafeValueFromArray(lastUnicomOrderStatus.split("_"), 1, "-1");
        // The error code starts equal to the stored result; detectPrivateIp later overwrites it
        // with 10000 or 20000 on its skip paths.
        ReportEntity.sUnicomErrno = ReportEntity.sUnicomResult;

        Log.i("initData", "lastLocalMobileIp:" + lastLocalMobileIp + ",lastUnicomOrderStatus:" + lastUnicomOrderStatus);

    }

    public void start()
    {
        initData();
        UnicomOrderDetector that = this;
        scheduler = new TimerScheduler();
        DetectPrivateIpTimerTask task = new DetectPrivateIpTimerTask(that);

        // Zero delay runs the first detection at once, then every 10000 ms.
        scheduler.schedulePeriodic(task, 0L, 10000L, TimeUnit.MILLISECONDS);
    }

    public void stop()
    {
        scheduler.stop();
    }

    final void detectPrivateIp(int netType)
    {
        // Clearing the address to "0" forces a fresh query once the switch opens again.
        if (!DeviceInfoManager.getInstance().isMobileSwitchOpened())
        {
            Logger.logDebug("detectPrivateIpTask isMobileSwitchClosed");
            lastLocalMobileIp = "0";
            failCount = 0;
            ReportEntity.sUnicomErrno = "10000";
            return;
        }

        int curMobileSimId = DeviceInfoManager.getInstance().getMobileMutisetId();
        if (2 != curMobileSimId)
        {
            Logger.logDebug("detectPrivateIpTask not unicom simcard");
            // The fallback is written only when the SIM id changed, so polls on the same SIM do
            // not rewrite Config.
            if (lastMobileSimId != curMobileSimId)
            {
                lastLocalMobileIp = "0";
                Config.writeConfig("KEY_UNICOM_ORDER_STATUS", lastLocalMobileIp + ":5_-1");
                UnicomOrderLiveDataHolder.getInstance().getOrderStatusLiveData().postValue("5_-1");
                failCount = 0;
            }
            lastMobileSimId = curMobileSimId;
            ReportEntity.sUnicomErrno = "20000";
            return;
        }

        lastMobileSimId = curMobileSimId;

        if (DeviceInfo.isMobileNetWork(netType))
        {
            String curLocalMobileIp = NetworkHelper.getInstance().getMobileIp(context);
            // lastLocalMobileIp advances only on a known status or after MAX_FAIL_COUNT failures,
            // so an unknown answer is retried on the next poll. Example: four unknowns, then a
            // fifth saves "0:5_-1" and the address is not queried again until it changes.
            if (!curLocalMobileIp.equals(lastLocalMobileIp) && !"".equals(curLocalMobileIp))
            {
                String unicomServiceOrderInfo = UnicomOrderService.getUnicomOrderStatusForIp(context, curLocalMobileIp, netType);
                Logger.logDebug("detectPrivateIpTask mobile curLocalMobileIp:" + curLocalMobileIp + ",lastLocalMobileIp:" + lastLocalMobileIp + ",unicomServiceOrderInfo:" + unicomServiceOrderInfo);
                // The report sends the ReportEntity values as they stand; this method never
                // updates sMobileNumber, sPrivateIp or sUnicomResult.
                MnaReportHelper.reportUnicomOrder("-1000", "-1000", "1", ReportEntity.sMobileNumber, ReportEntity.sPrivateIp, ReportEntity.sUnicomErrno, ReportEntity.sUnicomResult, "-1000");
                if (UnicomOrderService.isOrderStatusKnown(unicomServiceOrderInfo))
                {
                    Config.writeConfig("KEY_UNICOM_ORDER_STATUS", curLocalMobileIp + ":" + unicomServiceOrderInfo);
                    UnicomOrderLiveDataHolder.getInstance().getOrderStatusLiveData().postValue(unicomServiceOrderInfo);
                    lastLocalMobileIp = curLocalMobileIp;
                    failCount = 0;
                }
                else
                {
                    failCount++;
                    if (failCount >= MAX_FAIL_COUNT)
                    {
                        // Config gets address "0" while memory keeps the current address, so this
                        // address is not queried again now, but after a restart initData loads "0"
                        // and queries again.
                        Config.writeConfig("KEY_UNICOM_ORDER_STATUS", "0:5_-1");
                        UnicomOrderLiveDataHolder.getInstance().getOrderStatusLiveData().postValue("5_-1");
                        lastLocalMobileIp = curLocalMobileIp;
                        failCount = 0;
                    }
                }
            }
        }
        else if (DeviceInfo.isWiFiNetWork(netType))
        {
            // Cleared before the request so a true value left from an earlier poll cannot end the
            // wait early.
            networkAvailable = false;

            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            // Asking for a cellular network with internet capability lets the mobile address be
            // read while WiFi is the active network.
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            NetworkRequest request = builder.build();
            NetworkAvailableCallback networkCallback = new NetworkAvailableCallback(this);
            try
            {
                connectivityManager.requestNetwork(request, networkCallback);

                int counter = 0;
                // 25 waits of 400 ms bound the wait to about 10 s, the same as the poll period,
                // and the timer thread is blocked meanwhile.
                int maxCounterTime = 25;
                while (counter < maxCounterTime)
                {
                    try
                    {
                        Thread.sleep(400);
                    }
                    catch (InterruptedException e)
                    {
                    }
                    // Only waiting iterations are counted; once the callback has fired, one lookup
                    // is made and the loop breaks.
                    if (!networkAvailable)
                    {
                        counter++;
                        continue;
                    }

                    // The address here follows the same change, query and failure-count rules as
                    // on the mobile-network path.
                    String curLocalMobileIp = NetworkHelper.getInstance().getMobileIp(MnaContext.INSTANCE.getApplicationContext());
                    if (!curLocalMobileIp.equals(lastLocalMobileIp) && !"".equals(curLocalMobileIp))
                    {
                        String unicomServiceOrderInfo = UnicomOrderService.getUnicomOrderStatusForIp(context, curLocalMobileIp, netType);
                        Logger.logDebug("detectPrivateIpTask mobile curLocalMobileIp:" + curLocalMobileIp + ",lastLocalMobileIp:" + lastLocalMobileIp + ",unicomServiceOrderInfo:" + unicomServiceOrderInfo);
                        MnaReportHelper.reportUnicomOrder("-1000", "-1000", "1", ReportEntity.sMobileNumber, ReportEntity.sPrivateIp, ReportEntity.sUnicomErrno, ReportEntity.sUnicomResult, "-1000");
                        if (UnicomOrderService.isOrderStatusKnown(unicomServiceOrderInfo))
                        {
                            Config.writeConfig("KEY_UNICOM_ORDER_STATUS", curLocalMobileIp + ":" + unicomServiceOrderInfo);
                            UnicomOrderLiveDataHolder.getInstance().getOrderStatusLiveData().postValue(unicomServiceOrderInfo);
                            lastLocalMobileIp = curLocalMobileIp;
                            failCount = 0;
                        }
                        else
                        {
                            failCount++;
                            if (failCount >= MAX_FAIL_COUNT)
                            {
                                Config.writeConfig("KEY_UNICOM_ORDER_STATUS", "0:5_-1");
                                UnicomOrderLiveDataHolder.getInstance().getOrderStatusLiveData().postValue("5_-1");
                                lastLocalMobileIp = curLocalMobileIp;
                                failCount = 0;
                            }
                        }
                    }
                    break;
                }

                // If the cellular network never became available, the address resets to "0" so the
                // next success counts as a change.
                if (!networkAvailable)
                {
                    lastLocalMobileIp = "0";
                }
                // Unregistering after each completed wait keeps requests from piling up across
                // polls.
                connectivityManager.unregisterNetworkCallback(networkCallback);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // Any other network type counts as offline and resets both the address and the failure
            // count.
            lastLocalMobileIp = "0";
            failCount = 0;
            Logger.logDebug("detectPrivateIpTask networkoffline");
        }

    }

    /**
     * Written by NetworkAvailableCallback on its callback thread and read by the polling loop;
     * volatile makes the write visible there.
     */
    volatile boolean networkAvailable = false;
}
