/*
 * Maps one row of the OverseaGameExtraInfo table through ORMLite, keyed by an app id string that
 * the caller supplies rather than a generated number. Each field names its column explicitly,
 * without the m prefix, so renaming a field leaves the stored column unchanged. The accessors only
 * copy values, and toString renders every persisted field.
 */
package com.tencent.mocmna.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "OverseaGameExtraInfo")
public final class OverseaGameExtraInfoBean {

    /**
     * id = true makes this the primary key, so it must be set before the row is created. Two beans
     * with the same app id refer to the same row: a second insert with that id clashes with the
     * key, while an update overwrites the stored values.
     */
    @DatabaseField(columnName = "appId", id = true)
    private String mAppId;
    @DatabaseField(columnName = "packageName")
    private String mPackageName;
    @DatabaseField(columnName = "state")
    private int mState;
    @DatabaseField(columnName = "downloadProgress")
    private int mDownloadProgress;
    @DatabaseField(columnName = "downloadUrl")
    private String mDownloadUrl;
    @DatabaseField(columnName = "downloadId")
    private int mDownloadId;
    @DatabaseField(columnName = "fileDir")
    private String mFileDir;
    /**
     * The byte counts are long, so sizes beyond the int range are kept intact; downloadProgress
     * and downloadId are only int.
     */
    @DatabaseField(columnName = "downloadedBytes")
    private long mDownloadedBytes;
    @DatabaseField(columnName = "totalBytes")
    private long mTotalBytes;

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    public int getDownloadProgress() {
        return mDownloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        mDownloadProgress = downloadProgress;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }

    public String getFileDir() {
        return mFileDir;
    }

    public void setFileDir(String fileDir) {
        mFileDir = fileDir;
    }

    public int getDownloadId() {
        return mDownloadId;
    }

    public void setDownloadId(int downloadId) {
        mDownloadId = downloadId;
    }

    public long getDownloadedBytes() {
        return mDownloadedBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        mDownloadedBytes = downloadedBytes;
    }

    public long getTotalBytes() {
        return mTotalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        mTotalBytes = totalBytes;
    }

    /**
     * Lists the nine persisted fields in declaration order and wraps the four string values in
     * single quotes; a null string shows as 'null' inside those quotes.
     */
    @Override
    public String toString() {
        return "OverseaGameExtraInfoBean{" +
                "mAppId='" + mAppId + '\'' +
                ", mPackageName='" + mPackageName + '\'' +
                ", mState=" + mState +
                ", mDownloadProgress=" + mDownloadProgress +
                ", mDownloadUrl='" + mDownloadUrl + '\'' +
                ", mDownloadId=" + mDownloadId +
                ", mFileDir='" + mFileDir + '\'' +
                ", mDownloadedBytes=" + mDownloadedBytes +
                ", mTotalBytes=" + mTotalBytes +
                '}';
    }
}
