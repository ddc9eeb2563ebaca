package com.tencent.mna.utils.device;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.tencent.mna.utils.network.NetworkUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's storage and addresses.
 */
public class DeviceUtils {

    /** Free bytes on the external storage; 0 when it cannot be read. */
    public static long getExternalStorageSizeByte() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    /** The first non-loopback IPv4 address of the interfaces that are up; "" when none. */
    public static String getInternalIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interfaces readable
        }
        return "";
    }

    /** The address of the network in use: Wi-Fi's, else the mobile one, else any. */
    public static String getIPAddress(Context context) {
        NetworkUtil.DtTypeInfo info = NetworkUtil.getDtTypeInfo(context);
        if (NetworkUtil.isWifiNet(context) && !info.wifiIp.isEmpty()) {
            return info.wifiIp;
        }
        if (NetworkUtil.isMobileNet(context) && !info.mobileIp.isEmpty()) {
            return info.mobileIp;
        }
        return getInternalIp();
    }
}
