/*
 * ORMLite entity for the "notify" table, holding one notice with its text, action, dates and
 * string-valued flags. Identity rests on messageID alone, compared ignoring case, and equals and
 * hashCode both follow that rule. isValid decides expiry from the expire string and the current
 * time. copyFrom overwrites every field of this object from another instance, the database id
 * included.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.tencent.mna.lib.utils.DateUtil;

import java.util.Date;

@DatabaseTable(tableName = "notify")
public class NoticeInfoDB {

    /**
     * Generated by ORMLite on insert; copyFrom overwrites it as well.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    String messageID = "";

    @DatabaseField
    int type = 1;

    @DatabaseField
    String title = "";

    @DatabaseField
    String content = "";

    @DatabaseField
    String action = "";

    @DatabaseField
    String createDate = "";

    /**
     * The value "-1", in any letter case, makes isValid return true without consulting a date.
     */
    @DatabaseField
    String expire = "";

    @DatabaseField
    String isTop = "0";

    @DatabaseField
    boolean flag = false;

    @DatabaseField
    long updateDataTime = 0;

    @DatabaseField
    String canDelete = "1";

    /**
     * 是否已被删除
     */
    @DatabaseField
    boolean deleted = false;

    @DatabaseField
    private int showFace = 0;

    /**
     * 是否推顶通知
     */
    private String isNotify = "0";

    /**
     * 通知内容
     */
    private String notifyDesc = "";

    /**
     * True when expire equals "-1" ignoring case; otherwise true when DateUtil.compareDate of the
     * current time against expire yields zero or less. A null expire throws NullPointerException
     * at the first check.
     */
    public boolean isValid(){
        return expire.equalsIgnoreCase("-1") || DateUtil.compareDate(new Date(), expire) <= 0;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Only messageID counts, compared ignoring case, so two rows with different ids and
        // contents but messageIDs "ab1" and "AB1" are equal.
        if(obj instanceof NoticeInfoDB){
            NoticeInfoDB cobj = (NoticeInfoDB) obj;
            return cobj.messageID.equalsIgnoreCase(messageID);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null messageID hashes to 0 instead of failing.
        if (messageID == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < messageID.length(); i++) {
            // Each char is folded to upper and then lower case, matching how equalsIgnoreCase
            // compares chars, so IDs equal ignoring case hash alike: "Ab" and "aB" both give
            // 31*97+98 = 3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(messageID.charAt(i)));
        }
        return h;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getExpire() {
        return expire;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public long getUpdateDataTime() {
        return updateDataTime;
    }

    public void setUpdateDataTime(long updateDataTime) {
        this.updateDataTime = updateDataTime;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getIsNotify() {
        return isNotify;
    }

    public int getType() {
        return type;
    }

    public void setIsNotify(String isNotify) {
        this.isNotify = isNotify;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(String canDelete) {
        this.canDelete = canDelete;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getNotifyDesc() {
        return notifyDesc;
    }

    public void setNotifyDesc(String notifyDesc) {
        this.notifyDesc = notifyDesc;
    }

    public int getShowFace() {
        return showFace;
    }

    public void setShowFace(int showFace) {
        this.showFace = showFace;
    }

    public void copyFrom(NoticeInfoDB that) {
        // Copies all sixteen fields, id and the two unpersisted ones included, so afterwards this
        // object carries the same database id as that one.
        id = that.id;
        messageID = that.messageID;
        type = that.type;
        title = that.title;
        content = that.content;
        action = that.action;
        createDate = that.createDate;
        expire = that.expire;
        isTop = that.isTop;
        flag = that.flag;
        updateDataTime = that.updateDataTime;
        canDelete = that.canDelete;
        deleted = that.deleted;
        showFace = that.showFace;
        isNotify = that.isNotify;
        notifyDesc = that.notifyDesc;
    }

    @Override
    public String toString() {
        return "NoticeInfoDB{" +
            "id=" + id +
            ", messageID='" + messageID +
            '\'' + ", type=" + type + ", title='" + title + '\'' + ", content='" +
            content + '\'' + ", action='" + action + '\'' + ", createDate='" + createDate +
            '\'' + ", expire='" + expire + '\'' + ", isTop='" + isTop + '\'' + ", flag=" +
            flag + ", updateDataTime=" + updateDataTime + ", canDelete='" + canDelete +
            '\'' + ", deleted=" + deleted + ", showFace=" + showFace + ", isNotify='" +
            isNotify + '\'' + ", notifyDesc='" + notifyDesc + '\'' +
            '}';
    }
}
