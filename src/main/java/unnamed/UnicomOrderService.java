/*
 * Finds the device's phone number from its private mobile IP and checks that number's order status
 * against a remote check URL, giving the result as a "status_phone" string. The entry points first
 * gate on the mobile-data switch and on getMobileMutisetId() being 2. On Wi-Fi they request a
 * cellular network, poll the shared networkAvailable flag that the callback classes set, and
 * unregister afterwards. getUnicomPhoneNumber turns the IP into a number, verifyUnicomWsb signs
 * and posts the check, and the JSON reply is mapped to a status code. Along the way the
 * ReportEntity static fields and UnicomOrderManager's stored number are updated as side effects.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.text.TextUtils;

import com.tencent.mna.api.MnaNetWorkApi;
import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.devices.DeviceInfoManager;
import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.lib.utils.ConvertUtils;
import com.tencent.mna.lib.utils.encypt.MD5;
import com.tencent.mna.lib.utils.network.IpUtils;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mna.unicom.UnicomOrderManager;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mocmna.framework.MnaContext;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UnicomOrderService {


    /**
     * Volatile because the ConnectivityManager callbacks write it from another thread while a
     * polling loop here reads it. Each Wi-Fi path sets it to false right before requestNetwork.
     */
    static volatile boolean networkAvailable = false; // 数据网络是否可用
    /**
     * The poll sleeps this long before each check, so with MAX_RETRY_COUNT at 25 the wait for a
     * cellular network tops out near 25 × 400 = 10000 ms.
     */
    public static final int RETRY_INTERVAL_MS = 400; // 数据网络检测间隔
    public static final int MAX_RETRY_COUNT = 25; // 数据网络检测最大次数



    /**
     * APP_ID and SIGN_SALT are passed to verifyUnicomWsb as the user name and the salt.
     */
    public static final String APP_ID = "YOUR_APP_ID"; // 应用id
    public static final String APP_KEY = "YOUR_APP_KEY"; // 接入key
    public static final String SIGN_SALT = "YOUR_SIGN_SALT"; // 数据盐
    public static final String QOS_TEST_URL = "http://123.125.96.82:9003/qos/test"; // 测试url
    public static final String QOS_CHECK_URL = "https://qos.10010.com:9011/qos/check"; // 订购状态校验url
    public static final String JUDGE_MARCH_FREE_URL = "https://qos.10010.com:9011/nst/judgeOrderMarchFreePkg"; // 一揽子语音流量开通与否判断接口
    // Config keys that can point the carrier checks elsewhere (tests: the server stand-in)
    public static final String KEY_QOS_CHECK_URL = "unicom_qos_check_url";
    public static final String KEY_JUDGE_MARCH_FREE_URL = "unicom_judge_march_free_url";





    /**
     * 获取当前联通业务订购状态
     * @param context
     * @return
     */
    public static String getUnicomOrderStatus(Context context) {
        // Every report field is reset to "-1000" first so values from a previous call don't
        // survive. Each exit below then overwrites only the fields it knows.
        ReportEntity.sMobileNumber = "-1000";
        ReportEntity.sPrivateIp = "-1000";
        ReportEntity.sUnicomErrno = "-1000";
        ReportEntity.sUnicomResult = "-1000";


        // Mobile data switched off: errno 10000 and "-1_-1", with both the status and the phone
        // unknown.
        if (! DeviceInfoManager.getInstance().isMobileSwitchOpened()) {
            Logger.logDebug("getUnicomServiceOrderStatus isMobileSwitchClosed");
            ReportEntity.sUnicomErrno = "10000";
            return "-1_-1";
        }

        // Any value other than 2 returns status 5 with no phone and errno 20000.
        // isOrderStatusKnown treats this 5 as known.
        if (2 != DeviceInfoManager.getInstance().getMobileMutisetId()) {
            Logger.logDebug("getUnicomServiceOrderStatus not unicom simcard");
            ReportEntity.sUnicomErrno = "20000";
            return "5_-1";
        }


        String localIp = "";
        String phoneNumber = "";
        // The net type picks the path: on mobile data the IP is read at once, on Wi-Fi a cellular
        // network must be requested first, and any other type counts as offline.
        int netType = WifiManagerWrapper.Companion.getInstance().getNetType( context);

        // 当前网络版本联通数据检测必须走使用数据流量
        if (DeviceInfo.isMobileNetWork(netType)) {
            localIp = NetworkHelper.getInstance().getMobileIp(MnaContext.INSTANCE.getApplicationContext());

            if ((null == localIp) || (0 >= localIp.length())) {
                ReportEntity.sUnicomErrno = "40000";
                return "-1_-1";
            }

            // Passing false tells HttpClientUtil.request that this lookup is not on the Wi-Fi
            // path.
            phoneNumber = getUnicomPhoneNumber(localIp, false);
        } else if (DeviceInfo.isWiFiNetWork(netType)) {
            // Cleared before the request so a true left over from an earlier call cannot end the
            // wait at once.
            networkAvailable = false;

            ConnectivityManager connectivityManager;
            connectivityManager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);

            // Asks for an internet-capable cellular network, so mobile data comes up alongside
            // Wi-Fi and its IP can be read.
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            NetworkRequest networkRequest = builder.build();

            OrderNetworkCallback orderNetworkCallback = new OrderNetworkCallback();
            try {
                Logger.logDebug("getUnicomServiceOrderStatus requestNetwork" );
                connectivityManager.requestNetwork(networkRequest, orderNetworkCallback);

                // 检测移动蜂窝网络是否可用
                int nRetryCnt = 0;
                // Sleeps before each check, so even a fast callback costs one 400 ms wait. An
                // interrupt ends only the current sleep, and the loop goes on.
                while (nRetryCnt < MAX_RETRY_COUNT) {
                    try {
                        Thread.sleep(RETRY_INTERVAL_MS);
                    } catch(InterruptedException e) {
                    }


                    if (networkAvailable) {
                        localIp = NetworkHelper.getInstance().getMobileIp(MnaContext.INSTANCE.getApplicationContext());

                        // Reached only once the callback has fired. The IP is not checked here; it
                        // is validated after the branch.
                        phoneNumber = getUnicomPhoneNumber(localIp, true);
                        Logger.logDebug("getUnicomServiceOrderStatus localIp:" + localIp);
                        break;
                    }

                    nRetryCnt++;
                }

                try {
                    // Unregistered whether or not the network showed up. Its own try keeps a
                    // failure here from discarding the IP and number already gathered.
                    connectivityManager.unregisterNetworkCallback(orderNetworkCallback);
                    Logger.logDebug("getUnicomServiceOrderStatus unregisterNetworkCallback");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Logger.logDebug("getUnicomServiceOrderStatus networkoffline");
            ReportEntity.sUnicomErrno = "30000";
            return "-1_-1";
        }

        // 检测本地ip是否有效
        if ((null == localIp) || (0 >= localIp.length()) || (! IpUtils.isValidIpv4Address(localIp))) {
            ReportEntity.sUnicomErrno = "40000";
            return "-1_-1";
        }

        // 检测电话号码是否有效
        if ((null == phoneNumber) || (0 >= phoneNumber.length()) ) {
            Logger.logDebug("getUnicomServiceOrderStatus phoneNumber error");
            ReportEntity.sUnicomErrno = "50000";
            ReportEntity.sPrivateIp = localIp;

            return "-1_-1";
        }

        // Drops a leading "86" before the number is stored and sent, e.g. "86123" becomes "123".
        if (phoneNumber.startsWith("86")) {
            phoneNumber = phoneNumber.substring(2);
         }

        // Stored for isMarchFreeUser, which reads the number back from UnicomOrderManager.
        UnicomOrderManager.getInstance().setPhoneNumber(phoneNumber);

        // 向联通服务器校验订购业务状态
        String verifyResult = verifyUnicomWsb(Config.readConfig(KEY_QOS_CHECK_URL, QOS_CHECK_URL), APP_ID, SIGN_SALT, phoneNumber);
        // No response body gives errno 60000. The status is unknown but the phone is kept, e.g.
        // "-1_123".
        if ((null == verifyResult) || (0 >= verifyResult.length())) {
            Logger.logDebug("getUnicomServiceOrderStatus verifyResult error");
            ReportEntity.sUnicomErrno = "60000";
            ReportEntity.sPrivateIp = localIp;
            ReportEntity.sMobileNumber = phoneNumber;

            return "-1_" + phoneNumber;
        }

        try {
            // Report fields are filled before parsing, so the raw reply is recorded even when it
            // is not valid JSON.
            ReportEntity.sUnicomErrno = "0";
            ReportEntity.sPrivateIp = localIp;
            ReportEntity.sMobileNumber = phoneNumber;
            ReportEntity.sUnicomResult = verifyResult;

            JSONObject jsonObject = new JSONObject(verifyResult);
            String orderStatus = jsonObject.optString("code");
            String userStatus = jsonObject.optString("user");
            // code/user map to a status as 0/1→0, 0/2→1, 1/1→2, 1/2→3, code 2 with any user→4, and
            // anything else→-1. optString gives "" for a missing field, so a reply without code or
            // user ends at -1.
            if ("0".equals(orderStatus) && "1".equals(userStatus)) {
                return "0_" + phoneNumber;
            } else if ("0".equals(orderStatus) && "2".equals(userStatus)) {
                return "1_" + phoneNumber;
            } else if ("1".equals(orderStatus) && "1".equals(userStatus)) {
                return "2_" + phoneNumber;
            } else if ("1".equals(orderStatus) && "2".equals(userStatus)) {
                return "3_" + phoneNumber;
            } else if ("2".equals(orderStatus)) {
                return "4_" + phoneNumber;
            } else {
                return "-1_" + phoneNumber;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Reached only when the reply is not valid JSON; the phone number is dropped from the
        // result here.
        return "-1_-1";
    }


    /**
     * 解析返回状态
     * @param verifyResult
     * @return
     */
    public static String parseOrderVerifyResult(String verifyResult) {
        // Uses the same code/user mapping as getUnicomOrderStatus but returns the bare status.
        // Null, empty or unparsable input gives "-1".
        if ((null == verifyResult) || (0 >= verifyResult.length())) {
            Logger.logDebug("getUnicomServiceOrderVerifyResult verifyResult error");
            return "-1";
        }

        try {
            JSONObject jsonObject = new JSONObject(verifyResult);
            String orderStatus = jsonObject.optString("code");
            String userStatus = jsonObject.optString("user");
            if ("0".equals(orderStatus) && "1".equals(userStatus)) {
                return "0";
            } else if ("0".equals(orderStatus) && "2".equals(userStatus)) {
                return "1";
            } else if ("1".equals(orderStatus) && "1".equals(userStatus)) {
                return "2";
            } else if ("1".equals(orderStatus) && "2".equals(userStatus)) {
                return "3";
            } else if ("2".equals(orderStatus)) {
                return "4";
            } else {
                return "-1";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return "-1";
    }


    /**
     * 当前网络业务状态是否为2或3
     * @param unicomOrderStatus
     * @return  true unicom订购，状态2或者3
     */
    public static boolean isOrderStatusTwoOrThree(String unicomOrderStatus) {
        // Only the text before the first "_" is checked, e.g. "3_123" is true and "4_123" is
        // false. Input without "_" is checked whole, and null input throws a NullPointerException.
        String[] splitResult = unicomOrderStatus.split("_");

        boolean bTwo = "2".equals(splitResult[0]);

        boolean bThree = "3".equals(splitResult[0]);

        return (bTwo || bThree);
    }



    /**
     * 当前网络业务状态是否为3
     * @param unicomOrderStatus
     * @return  true unicom订购，状态3
     */
    public static boolean isOrderStatus3(String unicomOrderStatus) {
        // Same split as isOrderStatusTwoOrThree; true only for a leading "3".
        String[] splitResult = unicomOrderStatus.split("_");

        boolean bThree = "3".equals(splitResult[0]);

        return bThree;
    }


    /**
     * 当前网络业务状态是否为2
     * @param unicomOrderStatus
     * @return  true unicom订购，状态2
     */
    public static boolean isOrderStatus2(String unicomOrderStatus) {
        String[] splitResult = unicomOrderStatus.split("_");

        boolean bTwo = "2".equals(splitResult[0]);

        return bTwo;
    }


    /**
     * 当前网络业务状态unicom是否联通
     * @param unicomOrderStatus
     * @return  true unicom订购，状态0或者2
     */
    public static boolean isOrderStatusConnected(String unicomOrderStatus) {
        String[] splitResult = unicomOrderStatus.split("_");
        // ConvertUtils.parseInt turns the leading token into a number. Only 0 and 2 give true, so
        // 1, 3, 4, 5 and -1 all give false.
        int orderStates = ConvertUtils.parseInt(splitResult[0]);

        switch (orderStates) {
            case 0:
            case 2:
                return true;

            case 1:
            case 3:
            default:
                return false;
        }
    }


    /**
     * 当前网络业务状态unicom是否已知
     * @param unicomOrderStatus
     * @return  true 状态不为-1
     */
    public static boolean isOrderStatusKnown(String unicomOrderStatus) {
        String[] splitResult = unicomOrderStatus.split("_");
        int orderStates = ConvertUtils.parseInt(splitResult[0]);
        // Only -1 means unknown, so "5_-1" from a non-matching SIM counts as known.
        if (-1 == orderStates) {
            return false;
        }

        return true;
    }


    /**
     * 从联通服务器获取本机对应的电话号码
     * 目前如果需要应用层直接获取本机电话号码可以调用此接口获取,如果网络不支持或检测失败返回的电话号码为空("")
     * @param context 应用上下文
     * @return  获取成功的电话号码，如果网络不支持或检测失败返回的电话号码为空("")
     */
    public static String getLocalPhoneNumber(Context context) {
        // Runs the same gates and IP and number lookup as getUnicomOrderStatus. It touches no
        // ReportEntity field, skips the order check, and returns "" at each failure.
        if (! DeviceInfoManager.getInstance().isMobileSwitchOpened()) {
            Logger.logDebug("getPhoneNumber isMobileSwitchClosed");
            return "";
        }

        if (2 != DeviceInfoManager.getInstance().getMobileMutisetId()) {
            Logger.logDebug("getPhoneNumber not unicom simcard");
            return "";
        }


        String localIp = "";
        String phoneNumber = "";
        int netType = WifiManagerWrapper.Companion.getInstance().getNetType( context);

        // 当前网络版本联通数据检测必须走使用数据流量
        if (DeviceInfo.isMobileNetWork(netType)) {
            localIp = NetworkHelper.getInstance().getMobileIp(MnaContext.INSTANCE.getApplicationContext());

            if ((null == localIp) || (0 >= localIp.length())) {
                return "";
            }

            phoneNumber = getUnicomPhoneNumber(localIp, false);
        } else if (DeviceInfo.isWiFiNetWork(netType)) {
            // Same flag reset, cellular request and 25-step poll as in getUnicomOrderStatus, here
            // with PhoneNumberNetworkCallback.
            networkAvailable = false;

            ConnectivityManager connectivityManager;
            connectivityManager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);

            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            NetworkRequest networkRequest = builder.build();

            PhoneNumberNetworkCallback phoneNumberNetworkCallback = new PhoneNumberNetworkCallback();
            try {
                Logger.logDebug("getPhoneNumber requestNetwork" );
                connectivityManager.requestNetwork(networkRequest, phoneNumberNetworkCallback);

                // 检测移动蜂窝网络是否可用
                int nRetryCnt = 0;
                while (nRetryCnt < MAX_RETRY_COUNT) {
                    try {
                        Thread.sleep(RETRY_INTERVAL_MS);
                    } catch(InterruptedException e) {
                    }


                    if (networkAvailable) {
                        localIp = NetworkHelper.getInstance().getMobileIp(MnaContext.INSTANCE.getApplicationContext());

                        phoneNumber = getUnicomPhoneNumber(localIp, true);
                        Logger.logDebug("getPhoneNumber localIp:" + localIp);
                        break;
                    }

                    nRetryCnt++;
                }

                try {
                    connectivityManager.unregisterNetworkCallback(phoneNumberNetworkCallback);
                    Logger.logDebug("getPhoneNumber unregisterNetworkCallback");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Logger.logDebug("getPhoneNumber networkoffline");
            return "";
        }

        // 检测本地ip是否有效
        if ((null == localIp) || (0 >= localIp.length()) || (! IpUtils.isValidIpv4Address(localIp))) {
            return "";
        }

        // 检测电话号码是否有效
        if ((null == phoneNumber) || (0 >= phoneNumber.length()) ) {
            Logger.logDebug("getPhoneNumber error");
            return "";
        }

        if (phoneNumber.startsWith("86")) {
            phoneNumber = phoneNumber.substring(2);
        }

        // Stores the stripped number, as getUnicomOrderStatus does, before handing it back.
        UnicomOrderManager.getInstance().setPhoneNumber(phoneNumber);
        return phoneNumber;
    }


    /**
     *
     * @param context 应用上下文
     * @param localIp 上层已经获取好的私有ip
     * @param netType 网络类型
     * @return unicom业务订购状态
     */
    public static String getUnicomOrderStatusForIp(Context context, String localIp, int netType) {
        // Same report reset and gates as getUnicomOrderStatus. The caller supplies the IP and net
        // type, so no network is requested and nothing waits.
        ReportEntity.sMobileNumber = "-1000";
        ReportEntity.sPrivateIp = "-1000";
        ReportEntity.sUnicomErrno = "-1000";
        ReportEntity.sUnicomResult = "-1000";

        if (! DeviceInfoManager.getInstance().isMobileSwitchOpened()) {
            Logger.logDebug("getUnicomServiceOrderStatus isMobileSwitchClosed");
            ReportEntity.sUnicomErrno = "10000";
            return "-1_-1";
        }

        if (2 != DeviceInfoManager.getInstance().getMobileMutisetId()) {
            Logger.logDebug("getUnicomServiceOrderStatus not unicom simcard");
            ReportEntity.sUnicomErrno = "20000";
            return "5_-1";
        }

        // 检测本地ip是否有效
        if ((null == localIp) || (0 >= localIp.length()) || (! IpUtils.isValidIpv4Address(localIp))) {
            // The IP is validated before the net type, so a bad IP gives errno 40000 even when the
            // device is offline.
            Logger.logDebug("getUnicomServiceOrderStatus localIp null");
            ReportEntity.sUnicomErrno = "40000";
            return "-1_-1";
        }

        String phoneNumber = "";

        // 当前网络版本联通数据检测必须走使用数据流量
        if (DeviceInfo.isMobileNetWork(netType)) {
            // The net type only sets the isWifi flag for the lookup; any other type returns errno
            // 30000.
            phoneNumber = getUnicomPhoneNumber(localIp, false);
        } else if (DeviceInfo.isWiFiNetWork(netType)) {
            phoneNumber = getUnicomPhoneNumber(localIp, true);
            Logger.logDebug("getUnicomServiceOrderStatus localIp:" + localIp);
        } else {
            Logger.logDebug("getUnicomServiceOrderStatus networkoffline");
            ReportEntity.sUnicomErrno = "30000";
            return "-1_-1";
        }

        // 检测电话号码是否有效
        if ((null == phoneNumber) || (0 >= phoneNumber.length()) ) {
            Logger.logDebug("getUnicomServiceOrderStatus phoneNumber error");
            ReportEntity.sUnicomErrno = "50000";
            ReportEntity.sPrivateIp = localIp;
            return "-1_-1";
        }

        if (phoneNumber.startsWith("86")) {
            phoneNumber = phoneNumber.substring(2);
        }

        UnicomOrderManager.getInstance().setPhoneNumber(phoneNumber);

        // 向联通服务器校验订购业务状态
        String verifyResult = verifyUnicomWsb(Config.readConfig(KEY_QOS_CHECK_URL, QOS_CHECK_URL), APP_ID, SIGN_SALT, phoneNumber);
        // From here the path matches getUnicomOrderStatus: an empty reply gives errno 60000 and
        // "-1_<phone>", and the same code/user mapping picks the status.
        if ((null == verifyResult) || (0 >= verifyResult.length())) {
            Logger.logDebug("getUnicomServiceOrderStatus verifyResult error");
            ReportEntity.sUnicomErrno = "60000";
            ReportEntity.sPrivateIp = localIp;
            ReportEntity.sMobileNumber = phoneNumber;

            return "-1_" + phoneNumber;
        }

        try {
            ReportEntity.sUnicomErrno = "0";
            ReportEntity.sPrivateIp = localIp;
            ReportEntity.sMobileNumber = phoneNumber;
            ReportEntity.sUnicomResult = verifyResult;

            JSONObject jsonObject = new JSONObject(verifyResult);
            String orderStatus = jsonObject.optString("code");
            String userStatus = jsonObject.optString("user");
            if ("0".equals(orderStatus) && "1".equals(userStatus)) {
                return "0_" + phoneNumber;
            } else if ("0".equals(orderStatus) && "2".equals(userStatus)) {
                return "1_" + phoneNumber;
            } else if ("1".equals(orderStatus) && "1".equals(userStatus)) {
                return "2_" + phoneNumber;
            } else if ("1".equals(orderStatus) && "2".equals(userStatus)) {
                return "3_" + phoneNumber;
            } else if ("2".equals(orderStatus)) {
                return "4_" + phoneNumber;
            } else {
                return "-1_" + phoneNumber;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return "-1_-1";
    }


    /**
     * 根据网络类型获取本机ip
     * @param context
     * @return
     */
    public static String getLocalMobileIp(Context context) {
        // Returns "" when offline, when no cellular network appears within the poll, or when
        // requestNetwork throws. Unlike the status methods, it does not validate the IP.
        String localIp = "";
        int netType = WifiManagerWrapper.Companion.getInstance().getNetType( context);

        // 当前网络版本联通数据检测必须走使用数据流量
        if (DeviceInfo.isMobileNetWork(netType)) {
            localIp = NetworkHelper.getInstance().getMobileIp(MnaContext.INSTANCE.getApplicationContext());
        } else if (DeviceInfo.isWiFiNetWork(netType)) {
            networkAvailable = false;

            ConnectivityManager connectivityManager;
            connectivityManager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);

            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            NetworkRequest networkRequest = builder.build();

            LocalIpNetworkCallback localIpNetworkCallback = new LocalIpNetworkCallback();
            try {
                connectivityManager.requestNetwork(networkRequest, localIpNetworkCallback);

                // 检测移动蜂窝网络是否可用
                int nRetryCnt = 0;
                while (nRetryCnt < MAX_RETRY_COUNT) {
                    try {
                        Thread.sleep(RETRY_INTERVAL_MS);
                    } catch(InterruptedException e) {
                    }


                    if (networkAvailable) {
                        Logger.logDebug("getLocalMobileIp requestNetwork success");
                        localIp = NetworkHelper.getInstance().getMobileIp(MnaContext.INSTANCE.getApplicationContext());
                        break;
                    }

                    nRetryCnt++;
                }

                // Sits inside the same try as requestNetwork, so it runs after the poll and is
                // skipped when requestNetwork itself throws.
                connectivityManager.unregisterNetworkCallback(localIpNetworkCallback);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Logger.logDebug("getLocalMobileIp networkoffline");
        }


        return localIp;
    }

    /**
     * 向联通服务器完成最终校验
     * @param reqUrl 要请求的URL
     * @param userName 用户名
     * @param pwd 密钥盐
     * @param mobile 电话号码
     * @return
     */
    public static String verifyUnicomWsb(String reqUrl, String userName, String pwd, String mobile) {
        String result = "";

        // tick is the current time in whole seconds. key is the first 16 chars of MD5.getMd5 over
        // user + tick + salt, e.g. user "a", tick "100" and salt "s" hash "a100s".
        String tick = String.valueOf(System.currentTimeMillis() / 1000);
        String sourceStr = userName + tick + pwd;
        String keyStr = MD5.getMd5(sourceStr).substring(0, 16);
        Logger.logDebug("verifyUnicomWSB tick:" + tick + ","
                + "url:" + reqUrl + ",mobile:" + mobile);


        try {
            // Posts user, tick, key and mobile as UTF-8 form fields. An IOException is printed and
            // "" is returned, which every caller treats as no reply.
            FormRequest requestU = new FormRequest(reqUrl, "UTF-8");
            requestU.addField("user", userName);
            requestU.addField("tick", tick);
            requestU.addField("key", keyStr);
            requestU.addField("mobile", mobile);

            result = requestU.submit();
            Logger.logDebug("verifyUnicomWSB reponse:" + result);
        }  catch (IOException e1) {
            e1.printStackTrace();
        }

        return result;
    }


    /**
     * 用于检测当前sim卡是否联通
     *
     * @return true  sim卡为联通 ：false sim卡不是联通
     */
    public static boolean isUnicomSim() {
        // Same test as the SIM gate in the status and phone methods.
        return (2 == DeviceInfoManager.getInstance().getMobileMutisetId());
    }

    // 检测是否是有效电话号码
    public static boolean isPhoneNumberValid(String phoneNumber) {
        // Null, empty and "-1" count as invalid; "-1" is the phone part the status strings use
        // when the phone is unknown.
        if (TextUtils.isEmpty(phoneNumber) || ("-1".equals(phoneNumber)) ) {
            return false;
        }

        return true;
    }

    // 检测开通电话号码是否能够使用一揽子语音和流量功能
    // true为开通拉	false为没有开通
    public static boolean isMarchFreeUser() {
        // Uses the number last stored by a status or phone lookup, so one of those must have
        // succeeded first.
        String phoneNumber = UnicomOrderManager.getInstance().getPhoneNumber();
        if (!isPhoneNumberValid(phoneNumber)) {
            Logger.logDebug("isMarchJiasubaoUser phoneNumber inValid");
            return false;
        }

        // Same signed request as the order check, sent to the URL under KEY_JUDGE_MARCH_FREE_URL
        // with JUDGE_MARCH_FREE_URL as the default.
        String result = verifyUnicomWsb(Config.readConfig(KEY_JUDGE_MARCH_FREE_URL, JUDGE_MARCH_FREE_URL), APP_ID, SIGN_SALT, phoneNumber);
        if ((null == result) || (result.length() < 1)) {
            Logger.logDebug("isMarchJiasubaoUser verifyResult error");
            return false;
        }

        try {
            JSONObject jsonObj = new JSONObject(result);

            String ret = jsonObj.optString("code");
            Logger.logDebug("isMarchJiasubaoUser code:" + ret + ",msg:" + jsonObj.optString("msg"));

            // Only code "1" gives true. Any other code, a missing code, or any exception while
            // parsing gives false.
            return "1".equals(ret);
        } catch (Exception e) {
            Logger.logFatal("isMarchJiasubaoUser failed:" + e.getMessage());
        }

        return false;
    }

    // 根据私有ip向服务器查询对应的电话号码，失败返回空串
    public static String getUnicomPhoneNumber(String hostIp, boolean isWifi) {
        String phoneNumber = "";
        // The private IP is appended as the pip parameter to the URL built by
        // MnaNetWorkApi.getCommonURL.
        String reqUrl = MnaNetWorkApi.INSTANCE.getCommonURL(":17000/api1") + "&pip=" + hostIp;

        // isWifi is passed straight to HttpClientUtil.request; a null or empty reply gives "".
        String result = HttpClientUtil.request(reqUrl, isWifi);
        Logger.logDebug("getUnicomPhoneNumber reqUrl:" + reqUrl);
        if ((null == result) || (result.length() < 1)) {
            return "";
        }

        try {
            JSONObject resultRoot = new JSONObject(result);
            // err_code must be "0", and content is itself a JSON string, e.g.
            // {"err_code":"0","content":"{\"mobile\":\"86123\"}"} gives "86123", which callers
            // strip to "123".
            String errCode = resultRoot.optString("err_code");
            if (! "0".equals(errCode)) {
                return "";
            }

            String phoneContent = resultRoot.optString("content");
            JSONObject contentInfo = new JSONObject(phoneContent);
            // getString throws when mobile is missing, and the catch then leaves phoneNumber as
            // "".
            phoneNumber = contentInfo.getString("mobile");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return phoneNumber;
    }
}
