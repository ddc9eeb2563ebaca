package com.tencent.mocmna.bluetooth;

/**
 * Receives one event code with two int arguments and an optional object payload.
 */
public interface BluetoothCallback {
    /**
     * @param event 消息类型
     * @param param1 消息参数1.
     * @param param2 消息参数2.
     * @param obj 消息存储的对象。
     */
    void onMessage(int event, int param1, int param2, Object obj);
}
