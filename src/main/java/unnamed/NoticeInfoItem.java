/*
 * Gson model for one notice in a server reply, with JSON keys mapped by @SerializedName, for
 * example "mID" to messageId and "expire_date" to expireDate. Gson builds it through the
 * no-argument constructor, so a key missing from the JSON leaves the field's initializer in place,
 * while title and messageId have none and stay null. Flags are kept as strings such as "0" and
 * "1", and isValid applies the same expiry rule as NoticeInfoDB.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.tencent.mna.lib.utils.DateUtil;

import java.util.Date;

public class NoticeInfoItem {

    /**
     * Values for the type field.
     */
    public static final int TYPE_TEXT = 0x1;
    public static final int TYPE_URL = 0x2;
    public static final int TYPE_DIALOG = 0x3;
    public static final int TYPE_BANNER = 0x4;

    @SerializedName("mID")
    private String messageId;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private int type = TYPE_TEXT;

    @SerializedName("content")
    private String content = "";

    @SerializedName("action")
    private String action = "";

    @SerializedName("create_date")
    private String createDate = "";

    @SerializedName("expire_date")
    private String expireDate = "";

    @SerializedName("should_top")
    private String shouldTop = "0";

    /**
     * 是否推通知
     */
    @SerializedName("isNotify")
    private String isNotify = "0";

    /**
     * 通知内容
     */
    @SerializedName("notifyDesc")
    private String notifyDesc = "";
    /**
     * 是否可删除
     */
    @SerializedName("canDelete")
    private String canDelete = "1";

    /**
     * 是否展示图片
     */
    @SerializedName("showFace")
    private int showFace = 0;

    public boolean isValid(){
        // An expireDate of "-1", in any letter case, makes the item valid; otherwise it is valid
        // while DateUtil.compareDate of now against expireDate is zero or less. An explicit JSON
        // null for "expire_date" throws NullPointerException here.
        return expireDate.equalsIgnoreCase("-1") || DateUtil.compareDate(new Date(), expireDate) <= 0;
    }

    public String getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(String canDelete) {
        this.canDelete = canDelete;
    }

    public String getIsNotify() {
        return isNotify;
    }

    public void setIsNotify(String isNotify) {
        this.isNotify = isNotify;
    }

    public void setShowFace(int showFace) {
        this.showFace = showFace;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getShouldTop() {
        return shouldTop;
    }

    public void setShouldTop(String shouldTop) {
        this.shouldTop = shouldTop;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNotifyDesc() {
        return notifyDesc;
    }

    public void setNotifyDesc(String notifyDesc) {
        this.notifyDesc = notifyDesc;
    }

    public String getContent() {
        return content;
    }

    public int getShowFace() {
        return showFace;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "NoticeInfoItem{" +
            "mID='" + messageId +
            '\'' + ", type=" + type + ", title='" + title + '\'' + ", content='" +
            content + '\'' + ", action='" + action + '\'' + ", createDate='" + createDate +
            '\'' + ", expireDate='" + expireDate + '\'' + ", shouldTop='" + shouldTop +
            '\'' + ", isNotify='" + isNotify + '\'' + ", notifyDesc='" + notifyDesc +
            '\'' + ", canDelete='" + canDelete + '\'' + ", showFace='" + showFace +
            '\'' + '}';
    }
}
