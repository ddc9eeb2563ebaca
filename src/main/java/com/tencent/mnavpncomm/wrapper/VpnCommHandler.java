package com.tencent.mnavpncomm.wrapper;

/**
 * Callbacks from VpnComm to the VPN service: protect/bind sockets, and messages from the tunnel.
 */
public interface VpnCommHandler {
    int protectFdFromVpn(int fd);

    int bindFdToMobile(int fd);

    int unbindFd(int fd);

    void onMessage(int type, String msg);
}
