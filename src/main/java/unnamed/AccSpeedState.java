/*
 * Binds raw socket file descriptors to a second Android network so traffic can use two channels at
 * once, and keeps every bound fd in a map so the set can be unbound, rebound or released together.
 * prepareMultipleChannel turns a bind type into a transport type through getTransportType, then
 * prepareNetwork registers a network request and polls netId until it becomes non-zero or the wait
 * runs out. Binding goes through bindSocketAndProtect, which wraps the int fd in a FileDescriptor
 * by reflection, so initReflection must have succeeded first. State lives in the getInstance
 * singleton plus the static preparedNetwork flag, and release or releaseAll tears it down.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import com.tencent.mna.api.cloud.acc.AccConfigFromCloud;
import com.tencent.mna.api.cloud.acc.AccConfigManager;
import com.tencent.mna.lib.devices.DualWifiUtils;
import com.tencent.mna.lib.devices.ManufacturerUtil;
import com.tencent.mna.lib.utils.network.IpUtils;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mna.utils.manufacturer.VendorUtils;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mna.utils.others.ReflectUtil;
import com.tencent.mnavpncomm.wrapper.NetComm;
import com.tencent.mocmna.vpn.VpnStaticVariable;
import com.tencent.mocmna.bluetooth.BluetoothService;

import java.io.FileDescriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 双通道加速：通知Vpn绑定指定网络
 */
public class AccSpeedState {
    /**
     * BindNetType 0 wifi+4G
     */
    public static final int WIFI_4G = 0;
    /**
     * BindNetType 1 Ethernet+wifi
     */
    public static final int ETHERNET_WIFI = 1;

    /**
     * BindNetType 2 BlueTooth+wifi
     */
    public static final int BLUETOOTH_WIFI = 2;

    /**
     * BindNetType 3 wifi+wifi
     */
    public static final int WIFI_WIFI = 3;

    /**
     * BindNetType 4 wifi+蓝牙
     */
    public static final int WIFI_BLUETOOTH = 4;

    /**
     * Static, so shared by all callers. Within this class prepareMultipleChannel sets it and
     * release and releaseAll clear it; AccelerateManager and the mode-switch code also write it.
     */
    public static boolean preparedNetwork = false;

    /**
     * Callback currently registered with ConnectivityManager; prepareNetwork replaces it on each
     * attempt, and unregisterNetworkCallback sets it back to null even when unregistering throws.
     */
    private volatile ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Network that bindFd and bindFdToNetId bind sockets to; this class only ever clears it, and
     * while it is null those binds return ERR_SDK_TOO_LOW once reflection is ready.
     */
    volatile Network boundNetwork = null;

    /**
     * Id of the prepared second network, with NO_NET_ID (0) meaning none; prepareNetwork polls it,
     * and this class itself only ever sets it back to 0.
     */
    public volatile int netId = 0;


    /**
     * 上次反注册请求的时间
     */
    private long lastUnregisterTime = -1;

    private String unusedTag = "";

    /**
     * 若距上次反注册不足FAST_RETRY_WINDOW_MS，请求网络重试FAST_RETRY_COUNT次
     */
    private static final int FAST_RETRY_COUNT = 2;
    /**
     * lastUnregisterTime starts at -1, which puts the first prepareNetwork call far outside this
     * window, so that call makes a single attempt.
     */
    private static final int FAST_RETRY_WINDOW_MS = 2000;

    private static final int SUCCESS = 0;
    /**
     * NO_NET_ID shares the value 0 with SUCCESS and with what readNetId returns when it cannot
     * read an id.
     */
    private static final int NO_NET_ID = 0;

    /**
     * These negative codes carry the same values as the ERR_ constants in ResultCodes, and
     * getTransportType returns two of them in place of a transport type.
     */
    private static final int ERR_FAILED = -1;
    private static final int ERR_UNKNOWN = -110;
    private static final int ERR_NO_NETWORK = -101;
    private static final int ERR_NET_TYPE_MISMATCH = -102;
    private static final int ERR_SDK_TOO_LOW = -103;
    private static final int ERR_PREPARE_FAILED = -104;
    private static final int ERR_NOT_INITIALIZED = -105;
    private static final int ERR_NO_FD = -106;
    private static final int ERR_BIND_FAILED = -107;

    /**
     * Maps each fd bound through bindFdToNetId to a netId, with the entry added even when the bind
     * failed; unbindFd removes one entry and unbindAll clears them all. Being a concurrent map, it
     * can be iterated by the synchronized bulk methods while the unsynchronized bindFd and
     * unbindFd add or remove entries.
     */
    private Map<Integer,Integer> fdNetIdMap = new ConcurrentHashMap<>();

    /**
     * Network built by initReflection with id 0; unbindFd, unbindAll and unbindAllNotClearingMap
     * bind sockets to it.
     */
    private static Network unboundNetwork;

    /**
     * Reflected Network.netId field, set by initReflection and read by readNetId.
     */
    private static Field netIdField;
    private static Method iField;

    /**
     * Reflected NetworkUtils.protectFromVpn, looked up on the first protectFdFromVpn call and
     * cached from then on.
     */
    private static Method protectFromVpnMethod;


    /**
     * Reflected FileDescriptor.descriptor field, set by initReflection and used to build a
     * FileDescriptor around an int fd.
     */
    private static Field descriptorField;

    private static volatile AccSpeedState instance;

    /**
     * Double-checked lazy creation; the volatile instance field lets the unlocked first check see
     * a fully built object.
     */
    public static AccSpeedState getInstance() {
        if (instance == null) {
            synchronized (AccSpeedState.class) {
                if (instance == null) {
                    instance = new AccSpeedState();
                }
            }
        }

        return instance;
    }
    /**
     * 保护fd不受VPN影响
     *
     * @param fd fd
     */
    public static int protectFdFromVpn(int fd) {
        // Returns 0 when protection succeeds, -1 when protectFromVpn reports false, and -4 below
        // API 23 or on any exception, which includes descriptorField not yet set by
        // initReflection.
        try {
            if (protectFromVpnMethod == null) {
                Class networkUtils = Class.forName("android.net.NetworkUtils");
                protectFromVpnMethod = networkUtils.getMethod("protectFromVpn", new Class[]{FileDescriptor.class});
                ReflectUtil.setMHiddenApiWarningShown();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final FileDescriptor fileDescriptor = new FileDescriptor();
                // The int fd is written into a new FileDescriptor because protectFromVpn takes a
                // FileDescriptor, not an int.
                descriptorField.setInt(fileDescriptor, fd);
                boolean res = (boolean) protectFromVpnMethod.invoke(null, fileDescriptor);
                Logger.logWarn("NetworkBinding protectFdFromVpn:" + res);
                return res ? 0 : -1;
            }
        } catch (Exception ex) {
            Logger.logWarn("NetworkBinding protectFdFromVpn exception:" + ex.getMessage());
        }

        return -4;
    }

    public static final int QUERY_INTERVAL_MS = 200;
    public static final int MAX_WAIT_MS = 30000;


    /**
     * Gets a TCP fd from NetComm, binds it to boundNetwork, fetches the acceleration config over
     * it, and unbinds and closes the fd before returning. Failures before the fetch return a new
     * config carrying only an errno: ERR_NO_FD when the fd is 0, ERR_BIND_FAILED when the bind
     * fails.
     */
    public AccConfigFromCloud prepareMobileConfig(int scene,Context context, boolean forceRefresh) {
        Logger.logWarn( "NetworkBinding prepareMobileConfig begin");
        int tcpFd = NetComm.getTcpFd(3000);
        if (tcpFd == 0) {
            AccConfigFromCloud config = new AccConfigFromCloud();
            config.errno = ERR_NO_FD;
            return config;
        }

        int bindRes = bindFdToNetId(tcpFd, netId);
        // The raw bind result is stored as a string for reporting, including "0" on success.
        ReportEntity.sSpeedTestFdBindFailed = String.valueOf(bindRes);
        if (bindRes != 0) {
            // The failed fd is unbound and closed before returning, so it leaves no map entry and
            // is not left open.
            unbindFd(tcpFd);
            NetComm.closeFd(tcpFd);
            AccConfigFromCloud config = new AccConfigFromCloud();
            config.errno = ERR_BIND_FAILED;
            return config;
        }

        Logger.logFatal( "NetworkBinding prepareMobileConfig tcpFd = "+tcpFd+" mNetId = "+netId);

        int err = 0;
        AccConfigFromCloud acc = AccConfigManager.INSTANCE.getAccConf(scene, tcpFd, netId);
        int accessFailed = acc.errno;
        int errno = acc.errno;
        // Any non-zero errno up to 30000, negative ones included, triggers a direct reachability
        // check on the same fd and netId; if that check also fails the errno becomes 81016,
        // otherwise the config keeps its own errno. Example: errno 7 with a failing check gives
        // 81016, while errno 30001 skips the check and stays 30001.
        if (accessFailed != 0 && accessFailed <= 30000) {
            accessFailed = AccelerateManager.getInstance().checkMobileAvailable(tcpFd, netId);
            if (accessFailed != 0) {
                acc.errno = 81016;
                err = acc.errno;
            } else {
                err = errno;
            }
        } else {
            err = errno;
        }
        acc.errno = err;
        Logger.logFatal( "NetworkBinding prepareMobileConfig configErrno = " + err);

        // Success and failure of the fetch both reach here, so the fd always loses its map entry
        // and is closed.
        unbindFd(tcpFd);
        NetComm.closeFd(tcpFd);

        return acc;
    }

    /**
     * Returns 0 when the second network is ready, or a negative ERR_ code. When preparedNetwork is
     * already true it returns 0 at once, even if getTransportType now reports an error, and does
     * not prepare again.
     */
    public int prepareMultipleChannel(Context context,int bindNetType) {
        int resultCode = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return ERR_SDK_TOO_LOW;
        }
        if (!initReflection()) {
            return ERR_NOT_INITIALIZED;
        }

        Logger.logDebug( "NetworkBinding prepareMultipleChannel bindNetType:" + bindNetType);

        //另一通道网络的TransportType
        int transportType = getTransportType(context, bindNetType);

        Logger.logDebug( "NetworkBinding sPrepareNetworkStatus:" + preparedNetwork +",transportType:"+transportType);

        if (!preparedNetwork) {//公共准备代码
            // Only the two error codes getTransportType can return are filtered here; any other
            // value, vendor transport types included, is passed on to prepareNetwork.
            if (transportType == ERR_NET_TYPE_MISMATCH || transportType == ERR_PREPARE_FAILED) {
                return transportType;
            }
            // prepareNetwork calls release on every attempt, which resets preparedNetwork to
            // false, so the flag turns true only after it reports success.
            boolean isSuc = prepareNetwork(context,transportType);
            if (!isSuc) {
                preparedNetwork = false;
                resultCode = ERR_PREPARE_FAILED;
            } else {
                preparedNetwork = true;
            }
        }

        return resultCode;
    }

    /**
     * 获取对应网络类型通道的TransportType
     */
    public int getTransportType(Context context,int bindNetType) {
        // Yields either the transport type to request for the second channel or a negative code:
        // ERR_NET_TYPE_MISMATCH when the current main network does not fit the bind type, and
        // ERR_PREPARE_FAILED when WIFI_BLUETOOTH finds no connected Bluetooth service.
        int transportType = 0;
        if (bindNetType == ETHERNET_WIFI) {
            if (!NetworkUtil.isEtherNet(context)) {
                return ERR_NET_TYPE_MISMATCH;
            } else {
                transportType = NetworkCapabilities.TRANSPORT_WIFI;
                Logger.logDebug( "NetworkBinding Main Ethernet, another tunnel bind to WiFi");
            }
        }else if (bindNetType == BLUETOOTH_WIFI) {

            // Whichever side the main network is on, the request asks for the other one: main WiFi
            // yields TRANSPORT_BLUETOOTH, main Bluetooth yields TRANSPORT_WIFI.
            NetworkUtil.DtTypeInfo dtTypeInfo = NetworkUtil.getDtTypeInfo(context);
            // If DT_BLUETOOTH is missing or the Bluetooth IP is not valid IPv4, the main channel
            // must be WiFi with DT_WIFI and a valid WiFi IP. Otherwise the main channel must be
            // Bluetooth.
            if (!NetworkUtil.checkDtTypeAvailable(dtTypeInfo.dtType, NetworkUtil.DT_BLUETOOTH)
                    || !IpUtils.isValidIpv4Address(dtTypeInfo.bluetoothIp)) {
                if (NetworkUtil.checkDtTypeAvailable(dtTypeInfo.dtType, NetworkUtil.DT_WIFI) && IpUtils.isValidIpv4Address(dtTypeInfo.wifiIp)) {
                    if (!NetworkUtil.isWifiNet(context)) {
                        Logger.logDebug( "NetworkBinding BLUETOOTH_WIFI main not wifi error");
                        return ERR_NET_TYPE_MISMATCH;
                    }
                    transportType = NetworkCapabilities.TRANSPORT_BLUETOOTH;
                    Logger.logDebug( "NetworkBinding Main WiFi, another tunnel bind to BlueTooth");
                } else {
                    //主通道没有WiFi也没有蓝牙，双通道并发加速不可用
                    Logger.logDebug( "NetworkBinding BLUETOOTH_WIFI main error");
                    return ERR_NET_TYPE_MISMATCH;
                }
            } else {
                if (!NetworkUtil.isBluetoothNet(context)) {
                    Logger.logDebug( "NetworkBinding BLUETOOTH_WIFI main not bluetooth error");
                    return ERR_NET_TYPE_MISMATCH;
                }
                transportType = NetworkCapabilities.TRANSPORT_WIFI;
                Logger.logDebug( "NetworkBinding Main BlueTooth, another tunnel bind to WiFi");
            }
        } else if (bindNetType == WIFI_BLUETOOTH) {
            if (!NetworkUtil.isWifiNet(context)) {
                //主通道没有WiFi,双通道并发加速不可用
                Logger.logDebug( "NetworkBinding WIFI_BLUETOOTH main not wifi error");
                return ERR_NET_TYPE_MISMATCH;
            }

            BluetoothService btService = BluetoothService.getInstance();
            // A missing Bluetooth service and a disconnected one both end in ERR_PREPARE_FAILED.
            if(btService != null && btService.isConnected()) {
                transportType = 0;
            } else {
                 //另一通道未连接到蓝牙，双通道并发加速不可用
                Logger.logDebug( "NetworkBinding WIFI_BLUETOOTH another not connect to blueTooth error");
                return ERR_PREPARE_FAILED;
            }

            Logger.logDebug( "NetworkBinding WIFI_BLUETOOTH Main WiFi, another tunnel bind to Bluetooth");
        } else if (bindNetType == WIFI_WIFI) {
            // Vendor checks run in this order and the first match supplies its own auxiliary WiFi
            // transport type; with no match the plain TRANSPORT_WIFI is requested.
            if (ManufacturerUtil.isSupportDualWifiDeviceOfXiaomi() && DualWifiUtils.isDualWifiSupportedForXiaomi(context)) {
                //小米双WiFi
                transportType = DualWifiUtils.getAuxWifiTransportTypeForXiaomi();
            } else if (ManufacturerUtil.isSupportDualWifiDeviceOfVivo()) {
                //vivo双WiFi
                transportType = DualWifiUtils.getAuxWifiTransportTypeForVivo();
            } else if (VendorUtils.isModelSurportForBlackShark()) {
                //黑鲨双WiFi
                transportType = VendorUtils.getAuxWifiTransportTypeForBlackShark();
            } else if (VendorUtils.isModelSurportDualWifiForMeizu()) {
                //Flyme双WiFi
                transportType = VendorUtils.getAuxWifiTransportTypeForMeizu();
            } else {
                transportType = NetworkCapabilities.TRANSPORT_WIFI;
            }
        } else if (bindNetType == WIFI_4G) {
            if (!NetworkUtil.isWifiNet(context)) {
                //主通道不是WiFi，双通道并发加速不可用
                return ERR_NET_TYPE_MISMATCH;
            } else {
                transportType = NetworkCapabilities.TRANSPORT_CELLULAR;
                Logger.logDebug( "NetworkBinding Main WiFi, another tunnel bind to 4G");
            }
        }else {
            // Any bind type not listed above requests cellular without checking the main network.
            transportType = NetworkCapabilities.TRANSPORT_CELLULAR;
            Logger.logDebug( "NetworkBinding Main UNKNOWN, another tunnel bind to 4G");
        }

        return transportType;
    }


    /**
     * Drops the bound network and the callback but leaves fdNetIdMap and the sockets' current
     * bindings alone, unlike releaseAll, which unbinds and forgets every fd but leaves
     * boundNetwork set.
     */
    public void release(Context context) {
        netId = NO_NET_ID;
        boundNetwork = null;
        // A successful unregister records lastUnregisterTime, so a prepareNetwork within 2000 ms
        // afterwards makes FAST_RETRY_COUNT attempts.
        unregisterCallback(context);
        preparedNetwork = false;
        Logger.logWarn( "NetworkBinding release");
    }

    public void releaseAll(Context context) {
        netId = NO_NET_ID;
        unbindAll();
        unregisterCallback(context);

        preparedNetwork = false;
        Logger.logWarn( "NetworkBinding release");
    }

    /**
     * Returns 0 on success, ERR_NOT_INITIALIZED before initReflection, ERR_SDK_TOO_LOW while
     * boundNetwork is null, and ERR_FAILED if bindSocket throws.
     */
    public int bindFd(int fd) {
        return bindFdToNetId(fd,this.netId);
    }

    private int bindFdToNetId(int fd, int netId) {
        // The socket is bound to boundNetwork; the netId argument is only stored as the map value.
        int res = bindSocketAndProtect(fd, boundNetwork);
        // The fd is recorded even when the bind failed, so later unbindAll or bindAllToNetwork
        // calls still cover it.
        fdNetIdMap.put(fd,netId);
        Logger.logDebug( "NetworkBinding bindFdToNetid fd:" + fd + ", mNetId:" + this.netId + ", res:" + res);
        return res;
    }

    public int unbindFd(int fd) {
        int res = bindSocketAndProtect(fd, unboundNetwork);
        Logger.logDebug( "NetworkBinding unbindFd fd:" + fd + ", res:" + res);
        fdNetIdMap.remove(fd);
        return res;
    }

    /**
     * Every fd is tried, and one failure makes the result ERR_FAILED.
     */
    synchronized int bindAllToNetwork(Network network) {
        boolean isSuc = true;
        for (Map.Entry<Integer, Integer> entry: fdNetIdMap.entrySet()) {
            int fd = entry.getKey();
            int res = bindSocketAndProtect(fd, network);
            boolean curIsSuc = (res == SUCCESS);
            Logger.logDebug( "NetworkBinding bindAllToNetId fd:" + fd + ", mNetId:" + this.netId + ", res:" + curIsSuc);

            isSuc = isSuc && curIsSuc;
        }

        return isSuc ? SUCCESS : ERR_FAILED;
    }

    private synchronized int unbindAll() {
        boolean isSuc = true;

        for (Map.Entry<Integer, Integer> entry: fdNetIdMap.entrySet()) {
            int fd = entry.getKey();
            int res = bindSocketAndProtect(fd, unboundNetwork);
            boolean curIsSuc = (res == SUCCESS);
            Logger.logDebug( "NetworkBinding unbindAll fd:" + fd + ", res:" + curIsSuc);
            isSuc = isSuc && curIsSuc;
        }

        // Cleared only after every fd has been bound to unboundNetwork, whether or not each one
        // succeeded.
        fdNetIdMap.clear();
        return isSuc ? SUCCESS : ERR_FAILED;
    }

    /**
     * Keeps the map so bindAllToNetwork can rebind the same fds later.
     */
    final synchronized int unbindAllNotClearingMap() {
        boolean isSuc = true;

        for (Map.Entry<Integer, Integer> entry: fdNetIdMap.entrySet()) {
            int fd = entry.getKey();
            int res = bindSocketAndProtect(fd, unboundNetwork);
            boolean curIsSuc = (res == SUCCESS);
            Logger.logDebug( "NetworkBinding unbindAll Not ClearFromMap fd:" + fd + ", res:" + curIsSuc);
            isSuc = isSuc && curIsSuc;
        }

        return isSuc ? SUCCESS : ERR_FAILED;
    }


    /**
     * Returns true at once when both fields and unboundNetwork are set, and false below API 23 or
     * if any lookup throws. A failure partway leaves the earlier fields set, and the next call
     * tries all three again.
     */
    public boolean initReflection() {
        if (netIdField == null || descriptorField == null || unboundNetwork == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    netIdField = Network.class.getDeclaredField("netId");
                    netIdField.setAccessible(true);

                    descriptorField = FileDescriptor.class.getDeclaredField("descriptor");
                    descriptorField.setAccessible(true);

                    Constructor constructor = Network.class.getDeclaredConstructor(new Class[]{Integer.TYPE});
                    constructor.setAccessible(true);
                    unboundNetwork = (Network) constructor.newInstance(new Object[]{Integer.valueOf(0)});
                } catch (Exception e) {
                    Logger.logFatal("NetworkBinding reflect exception:" + e.getMessage());
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }


    /**
     * Requests a network with internet capability and the given transport, then waits for netId to
     * turn non-zero, which this method does not set itself. Returns true as soon as it does;
     * returns false when every attempt times out, the stop flag is seen, context is null, the API
     * is below 23 or anything throws.
     */
    public synchronized boolean prepareNetwork(Context context, int transportType) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                int retryCount = 1;
                if (System.currentTimeMillis() -  lastUnregisterTime < FAST_RETRY_WINDOW_MS) {
                    retryCount = FAST_RETRY_COUNT;
                }
                // Splits MAX_WAIT_MS over the attempts: one attempt gives 30000 / 1 / 200 + 1 =
                // 151 polls and two give 30000 / 2 / 200 + 1 = 76, so the total wait stays near 30
                // seconds.
                int  maxPolls = (int) ((double) MAX_WAIT_MS / retryCount / QUERY_INTERVAL_MS) + 1;
                Logger.logWarn("retryTime:" + retryCount +  ",maxQueryTimes:" +maxPolls);
                while (retryCount-- > 0) {
                    // Each attempt starts with release, which zeroes netId, drops boundNetwork and
                    // unregisters the previous attempt's callback, so an old id cannot end the
                    // poll and only one callback is registered at a time.
                    release(context);

                    ConnectivityManager connMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkRequest request;
                    // The vendor dual-WiFi path with WIFI_WIFI requests capability 30 instead of
                    // a transport type.
                    if (ManufacturerUtil.isSupportDualWifiDeviceOfOppo() && DualWifiUtils.isDualWifiSupportedForOppo(context) && VpnStaticVariable.sBindNetType == WIFI_WIFI) {
                        Logger.logDebug( "prepareNetwork NetworkBinding mobileRequest OPPO transportType = " + transportType);
                        request = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addCapability(30).build();
                    } else {
                        request = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addTransportType(transportType).build();
                    }

                    networkCallback = new NetworkBindingCallback(this,connMan,transportType);

                    // With a null ConnectivityManager no request is made and the attempt ends
                    // without waiting.
                    if (connMan != null) {
                        Logger.logError("NetworkBinding MnaUserInfoCallback register, leftTime:"+retryCount+";VpnStaticVariable.sBindNetType = "+VpnStaticVariable.sBindNetType);
                        // One device check switches from requestNetwork to registerNetworkCallback
                        // for the same request and callback.
                        if (!ManufacturerUtil.isSupportDualWifiDeviceOfAsus()) {
                            connMan.requestNetwork(request,networkCallback);
                        } else {
                            connMan.registerNetworkCallback(request, networkCallback);
                        }
                        for (int i=0; i< maxPolls; i++) {
                            try {
                                // Sleeps a fixed 200 ms, the same as QUERY_INTERVAL_MS; an
                                // interrupt only cuts that sleep short and polling goes on.
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                //ignore
                            }

                            Logger.logWarn("prepareNetwork" + " NetworkBinding mNetId:" + this.netId);

                            if (this.netId != NO_NET_ID) {
                                return true;
                            }

                            Logger.logWarn("sIsPrepareNetworkForeachShouldStopped:"
                                    + VpnStaticVariable.sIsPrepareNetworkForeachShouldStopped);
                            // The stop flag is reset when seen, and it ends every remaining
                            // attempt.
                            if(VpnStaticVariable.sIsPrepareNetworkForeachShouldStopped){
                                VpnStaticVariable.sIsPrepareNetworkForeachShouldStopped = false;
                                return false;
                            }
                        }
                    }
                }
                // Every attempt ran out without a non-zero netId; the last callback stays
                // registered until a later release.
                return false;
            } catch (Exception ex) {
                Logger.logWarn( "NetworkBinding prepareNetwork exception:" + ex.getMessage());
            }
        }

        return false;
    }

    private void unregisterCallback(Context mContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            unregisterNetworkCallback(mContext);
        }
    }


    /**
     * Returns 0, the same value as NO_NET_ID, before initReflection has run or if the field read
     * throws.
     */
    static int readNetId(Network network) {
        if (netIdField == null) {
            return 0;
        }

        try {
            return netIdField.getInt(network);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Protection runs whatever the bind result was, and its own result is ignored; the returned
     * code comes from the bind alone.
     */
    private int bindSocketAndProtect(int fd, Network network) {
        int res = bindSocketToNetwork(fd, network);
        protectFdFromVpn(fd);
        return res;
    }

    private int bindSocketToNetwork(int fd, Network network) {
        if (descriptorField == null) {
            return ERR_NOT_INITIALIZED;
        }

        try {
            // A null network also returns ERR_SDK_TOO_LOW, as with bindFd before boundNetwork is
            // set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && network != null) {
                FileDescriptor fileDescriptor = new FileDescriptor();
                descriptorField.setInt(fileDescriptor, fd);
                network.bindSocket(fileDescriptor);
                return SUCCESS;
            } else {
                return ERR_SDK_TOO_LOW;
            }
        } catch (Exception e) {
            Logger.logFatal( "NetworkBinding bindSocketToNetwork exception:" + e.getMessage());
            return ERR_FAILED;
        }
    }


    private synchronized void unregisterNetworkCallback(Context context) {
        if (context == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                ConnectivityManager connMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (networkCallback != null && connMan != null) {
                    connMan.unregisterNetworkCallback(networkCallback);
                    // Recorded only after a successful unregister; prepareNetwork compares against
                    // it to choose the number of attempts.
                    lastUnregisterTime = System.currentTimeMillis();
                    Logger.logError( "NetworkBinding MnaUserInfoCallback unregistered");
                }
            } catch (Exception ex) {
                Logger.logWarn( "NetworkBinding unregisterNetworkCallback exception:" + ex.getMessage());
            } finally {
                networkCallback = null;
            }
        }
    }

    /**
     * Resolves the domain through IpUtils with the current netId, which is 0 while no second
     * network is prepared.
     */
    public String getMobileSpeedIp(String domain) {
        Logger.logWarn( "getMobileSpeedIp mNetId:" + netId);
        return IpUtils.getNetDomainFirstIp(domain,this.netId);
    }

    /**
     * Gives a display label for a bind type; any value without a case gives "Unknown".
     */
    public static String getNetworkTypeName(int bindNetType) {
        String channelName = "";
        switch (bindNetType) {
            case WIFI_4G:
                channelName = "WiFi-4G";
                break;
            case ETHERNET_WIFI:
                channelName = "Eth-Wifi";
                break;
            case BLUETOOTH_WIFI:
                channelName = "Bluetooth-Wifi";
                break;
            case WIFI_WIFI:
                channelName = "Wifi-Wifi";
                break;
            default:
                channelName = "Unknown";
                break;
        }
        return  channelName;
    }

    /**
     * Every value other than 5, 6 and 11 maps to WIFI_4G (0).
     */
    public static int toBindNetType(int transportType) {
        int netType = 0;
        switch (transportType) {
            case 5:
                netType = WIFI_BLUETOOTH;
                break;
            case 6:
                netType = BLUETOOTH_WIFI;
                break;
            case 11:
                netType = WIFI_WIFI;
                break;
            default:
                netType = WIFI_4G;
                break;
        }
        return  netType;
    }
}
