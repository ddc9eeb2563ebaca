package com.tencent.mnavpncomm.jni.entity;

/**
 * Result of a cloud request made through NetComm: errno 0 means success and json holds the reply.
 */
public class CloudRet {
    public int errno;
    public String json;

    public CloudRet(int errno, String json) {
        this.errno = errno;
        this.json = json;
    }

    @Override
    public String toString() {
        return "CloudRet{errno=" + errno + ", json=" + json + "}";
    }
}
