/*
 * Converts a NoticeInfoItem into a NoticeInfoDB record, copying its fields and filling defaults
 * for the expiry date, creation date and notify description.
 */
package unnamed

import android.text.TextUtils
import com.tencent.mocmna.framework.MnaContext
import java.text.SimpleDateFormat
import java.util.Calendar

fun NoticeInfoItem.getNotifyInfoDB(): NoticeInfoDB {
    // In debug mode the whole item is logged before mapping.
    if (MnaContext.isDebug){
        Logger.logWarn(this.toString())
    }
    val noticeInfo=NoticeInfoDB()
    noticeInfo.messageID= this.messageId
    noticeInfo.type = this.type
    noticeInfo.title = this.title
    noticeInfo.content = this.content
    noticeInfo.action = this.action
    noticeInfo.createDate=this.createDate
    // An empty expireDate becomes the current time plus five days, formatted as yyyyMMddHHmm in
    // the default time zone.
    if (TextUtils.isEmpty(this.expireDate)) {
        val dateFormat = SimpleDateFormat("yyyyMMddHHmm")
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, 5)
        val date = calendar.time
        noticeInfo.expire = dateFormat.format(date)
    }else {
        noticeInfo.expire = this.expireDate
    }
    // This overrides the assignment above. An empty createDate is set to now.
    if (TextUtils.isEmpty(this.createDate)) {
        val dateFormat = SimpleDateFormat("yyyyMMddHHmm")
        val calendar = Calendar.getInstance()
        val date = calendar.time
        noticeInfo.createDate = dateFormat.format(date)
    }else {
        noticeInfo.createDate = this.createDate
    }
    noticeInfo.isTop = this.shouldTop
    noticeInfo.isNotify = this.isNotify
    // An empty notifyDesc falls back to the content only for type 1; other types leave the
    // record's default value.
    if (TextUtils.isEmpty(this.notifyDesc)) {
        if (this.type == 1){
            noticeInfo.notifyDesc= this.content
        }
    }else {
        noticeInfo.notifyDesc= this.notifyDesc
    }
    noticeInfo.canDelete = this.canDelete
    noticeInfo.showFace = this.showFace

    return noticeInfo
}
