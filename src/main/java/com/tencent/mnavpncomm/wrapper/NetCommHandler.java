package com.tencent.mnavpncomm.wrapper;

/**
 * Callbacks of the UDP send/receive loops in NetComm: each probe sent and each echo received.
 */
public interface NetCommHandler {
    int addSendPkg(int seq, int type, long timestamp);

    int addBlockingRecvQueue(int seq, int type, int delay, long timestamp);
}
