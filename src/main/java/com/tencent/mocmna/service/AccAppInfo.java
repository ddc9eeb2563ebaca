/*
 * Holds the identity of an app being accelerated (its id, package name, display name and icon URL)
 * as a mutable bean that can cross process boundaries through a Parcel. writeToParcel writes the
 * four strings in a fixed order. The shared AccAppInfoCreator reads them back in that same order
 * through the four-argument constructor. toString lists all four fields for logging.
 */
package com.tencent.mocmna.service;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * 加速信息自定义对象
 */
public class AccAppInfo implements Parcelable {

    public String appId;
    public String packageName;
    public String appName;
    public String appIconUrl;

    /**
     * The no-argument constructor leaves every field null; callers fill the fields through the
     * setters.
     */
    public AccAppInfo() {
    }

    public AccAppInfo(String appId, String packageName, String appName, String appIconUrl) {
        this.appId = appId;
        this.packageName = packageName;
        this.appName = appName;
        this.appIconUrl = appIconUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    @Override
    public String toString() {
        return "accappinfo appID =" + appId + ", packageName = " + packageName + ", appName =" + appName + ", appIconUrl =" + appIconUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This field order is a contract with AccAppInfoCreator.readAccAppInfo; changing one
        // without the other swaps the values on the receiving side.
        out.writeString(appId);
        out.writeString(packageName);
        out.writeString(appName);
        out.writeString(appIconUrl);
    }

    /**
     * Android looks up this static CREATOR field by name when unparcelling, so it must stay
     * public, static and named exactly CREATOR.
     */
    public static final Parcelable.Creator<AccAppInfo> CREATOR = new AccAppInfoCreator();

}
