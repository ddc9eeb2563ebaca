/*
 * Rebuilds AccAppInfo objects from a Parcel and makes typed arrays of them for the Parcelable
 * machinery.
 */
package com.tencent.mocmna.service;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * 加速信息自定义对象的序列化类
 */
final class AccAppInfoCreator implements Parcelable.Creator<AccAppInfo> {
    @Override
    public AccAppInfo createFromParcel(Parcel in) {
        return readAccAppInfo(in);
    }

    @Override
    public AccAppInfo[] newArray(int size) {
        return createArray(size);
    }

    public AccAppInfo[] createArray(int size) {
        return new AccAppInfo[size];
    }

    public AccAppInfo readAccAppInfo(Parcel in) {
        // Java evaluates arguments left to right, so the four reads fill appId, packageName,
        // appName and appIconUrl in the order writeToParcel wrote them.
        return new AccAppInfo(in.readString(), in.readString(), in.readString(), in.readString());
    }
}
