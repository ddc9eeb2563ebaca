/*
 * Holds an app id and a finished flag for a recording, and hands out shallow copies through both
 * clone and copy.
 */
package com.tencent.mocmna.base.video.data;

public class RecordInfo implements Cloneable {

    private String appId = "";

    private boolean isRecordFinished = false;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isRecordFinished() {
        return isRecordFinished;
    }

    public void setRecordFinished(boolean recordFinished) {
        isRecordFinished = recordFinished;
    }

    /**
     * Copies through Object.clone; if cloning throws, the stack trace is printed and a fresh
     * default instance (empty app id, not finished) is returned, so callers never get null.
     */
    public RecordInfo copy() {
        try {
            return (RecordInfo) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new RecordInfo();
    }


    @Override
    public String toString() {
        return "RecordInfo{" +
                "appId='" + appId + '\'' +
                ", isRecordFinished=" + isRecordFinished +
                '}';
    }
}
