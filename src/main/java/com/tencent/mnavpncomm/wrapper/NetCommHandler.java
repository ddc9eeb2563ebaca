package com.tencent.mnavpncomm.wrapper;

/**
 * Callbacks of the UDP send/receive loops in NetComm: each probe sent and each echo received.
 */
public interface NetCommHandler {
    /** A probe went out: the socket's fd, its seq and the send time in ms. */
    int addSendPkg(int fd, int seq, long timestamp);

    /** An echo came in: the socket's fd, the probe's seq and type, and the receive time in ms. */
    int addBlockingRecvQueue(int fd, int seq, int type, long timestamp);
}
