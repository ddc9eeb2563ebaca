package com.tencent.mna.api.cloud.acc;

/**
 * One proxy of the cloud acceleration config's proxy list: its position in the list, address and port.
 */
public class MutiProxyNewIpConfig {
    private int index;
    private String proxyIp = "";
    private int proxyPort;

    public int getIndex() {
        return index;
    }

    public String getProxyIp() {
        return proxyIp;
    }

    public int getProxyPort() {
        return proxyPort;
    }
}
