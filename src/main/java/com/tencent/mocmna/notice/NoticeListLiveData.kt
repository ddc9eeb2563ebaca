/*
 * Holds the shown notice list as LiveData and keeps it in step with a local ORMLite table.
 * loadFromDb reads and sorts the stored rows and posts them; UpdateDataTask then calls
 * fetchMessages. PubMsgCallback fetches each JSON address and hands each body to updateNotices,
 * which merges server notices into the table, raises system notifications and posts the merged
 * list. setReadState and updateStatus change a notice in the current list and save it. In the
 * shown code, value is assigned only inside Runnables run on the main thread through
 * ThreadManager.
 */
package com.tencent.mocmna.notice

import android.arch.lifecycle.MediatorLiveData
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.QueryBuilder
import com.tencent.mna.api.MnaCloudHelper
import com.tencent.mna.ext.ThreadManager
import com.tencent.mna.lib.utils.notify.MnaNotifyManager
import com.tencent.mocmna.database.base.DatabaseHelper
import com.tencent.mocmna.framework.MnaContext
import java.sql.SQLException
import java.util.Collections
import unnamed.GsonHelper
import unnamed.Logger
import unnamed.MessageResponse
import unnamed.NoticeInfoDB
import unnamed.getNotifyInfoDB
import unnamed.R

/**
 * 消息数据
 */
object NoticeListLiveData : MediatorLiveData<List<NoticeInfoDB>>() {

    /**
     * Log prefix, also read by PubMsgCallback and UpdateDataTask.
     */
    internal var TAG = "NoticeListLiveData-> "

    fun loadFromDb() {
        val noticeInfoList = NoticeDao.queryAll()
        // The list is sorted in place, so the same ordered object goes to UpdateDataTask, which
        // filters out invalid and deleted entries itself.
        sortNotices(noticeInfoList)
        ThreadManager.getInstance().runOnMainThread(UpdateDataTask(noticeInfoList))
        // 无效的Notice从数据库删除
        for (noticeInfo in noticeInfoList) {
            if (!noticeInfo.isValid) {
                ThreadManager.getInstance()
                NoticeDao.delete(noticeInfo)
            }
        }
    }

    fun fetchMessages() {
        MnaCloudHelper.getMsg(PubMsgCallback)
    }

    /**
     * Several addresses can each answer with a body, so the merges run one at a time on this
     * object's monitor, which sortNotices shares.
     */
    @Synchronized
    fun updateNotices(resultJson: String) {
        var notices = listOf<NoticeInfoDB>()
        try {
            // Messages that are not valid are dropped before conversion. A parse error leaves the
            // list empty and hits the early return below, so bad JSON changes neither the table
            // nor the shown list.
            notices =
                GsonHelper.fromJson(resultJson, MessageResponse::class.java)?.let { msgJsonResponse ->
                    msgJsonResponse.messages.filter {
                        it.isValid
                    }.map {
                        it.getNotifyInfoDB()
                    }
                } ?: listOf()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        if (notices.isNullOrEmpty()) {
            Logger.logWarn("mNotifyList = null or size is 0")
            return
        }

        // Local rows are keyed by messageID. If two rows share one, the last row read wins.
        val localNotices = HashMap<String, NoticeInfoDB>()
        NoticeDao.queryAll().forEach { noticeInfo ->
            localNotices[noticeInfo.messageID] = noticeInfo
        }
        val oldNotices = ArrayList<Int>()
        for (i in notices.indices) {
            val new = notices[i]
            // A server notice matching a local row takes that row's id and the local-only fields
            // isNotify, isDeleted, isFlag and showFace. Because of this, a refresh keeps the read,
            // deleted and face state, and save goes down its update branch because the id is
            // positive.
            if (localNotices.keys.contains(new.messageID) && localNotices[new.messageID] != null) {
                val old = localNotices[new.messageID]!!
                new.id = old.id
                new.isNotify = old.isNotify
                new.isDeleted = old.isDeleted
                new.isFlag = old.isFlag
                new.showFace = old.showFace
                // copyFrom is applied to the object held in localNotices, and that map's values
                // later build the display list.
                old.copyFrom(new)
                NoticeDao.save(new)
                oldNotices.add(new.id)
            } else {
                NoticeDao.insert(new)
            }
        }

        // 不是覆盖本地数据的新数据
        val newNotices = notices.toMutableList().filter { new ->
            !oldNotices.contains(new.id)
        }

        // 弹出新消息通知
        notifyNewNotices(newNotices)
        // value is still the list from before this merge. The display list below joins server
        // notices that matched no local row with every local row, including rows the server no
        // longer sends. It then keeps only valid, undeleted ones. For example, two local rows with
        // one matched, plus one new server notice, give up to three entries.
        Logger.logWarn(TAG + ":value length:" + value?.size)
        // 将新数据和本地不需要逻辑删除的旧数据更新到界面
        val displayNotices = (newNotices + localNotices.values)
            .filter { (it.isValid && !it.isDeleted) }
        // 排序
        sortNotices(displayNotices)
        // 设置List
        ThreadManager.getInstance().runOnMainThread(SetNoticeValueTask(displayNotices))
    }

    /**
     * Sorts in place through the Java list view; the callers pass results of the database query or
     * of filter.
     */
    @Synchronized
    private fun sortNotices(noticeInfoList: List<NoticeInfoDB>) {
        Collections.sort(noticeInfoList, NoticeComparator)
    }

    /**
     * The channel is created before any notification is sent. Without an application context its
     * name is left blank.
     */
    private fun notifyNewNotices(notices: List<NoticeInfoDB>?) {
        val commonChannel = MnaContext.applicationContext?.getString(
            R.string.common_channel_name
        ) ?: ""
        MnaNotifyManager.createNotificationChannel(
            commonChannel, "common_channel_id")
        notices?.let {
            for (notifyInfo in it) {
                // Only notices flagged "1" raise a notification. The flag is set to "0" and
                // written back, so a later pass over the same row does not notify again.
                if (notifyInfo.isNotify == "1" ) {
                    notifyInfo.isNotify = "0"
                    MnaNotifyManager.sendNotify(
                        notifyInfo.title,
                        notifyInfo.notifyDesc,
                        notifyInfo.action,
                        "common_channel_id"
                    )
                    NoticeDao.update(notifyInfo)
                }
            }
        }
    }

    /**
     * 点击后已读，隐藏（删除）
     */
    fun setReadState(msgid: String, isRead: Boolean, shouldDelete: Boolean) {
        // Only a notice present in the current list is changed and saved. A notice that is absent,
        // or a null value, leaves the table untouched.
        try {
            value?.let { notices ->
                val notice = notices.firstOrNull { it.messageID == msgid }
                notice?.let {
                    notice.isFlag = isRead
                    // isDeleted follows shouldDelete; when true, the entry is also removed from
                    // the shown list.
                    notice.isDeleted = shouldDelete
                    ThreadManager.getInstance()
                    NoticeDao.save(it)
                }
                // Without deletion no new list is posted; the notice object inside the current
                // list is changed in place.
                if (shouldDelete) {
                    ThreadManager.getInstance().runOnMainThread(RemoveNoticeTask(notices, msgid, isRead, shouldDelete))
                }
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

    /**
     * 消息展示的状态
     */
    fun updateStatus(msgid: String, status: Int) {
        // showFace set here is what NoticeDialogListener checks against 1 before it reports
        // clicks.
        try {
            value?.let { notices ->
                val notice = notices.firstOrNull { it.messageID == msgid }
                notice?.let {
                    notice.showFace = status
                    ThreadManager.getInstance()
                    NoticeDao.save(it)
                }
                // A fresh copy of the list is posted even when no notice matched msgid.
                ThreadManager.getInstance().runOnMainThread(RefreshListTask(notices))
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

    // 直接读DB
    private object NoticeDao {
        /**
         * The DAO is looked up on first use and cached. A failed lookup returns null and is
         * retried on the next call. Every operation skips a null DAO without error.
         */
        private var dao: Dao<NoticeInfoDB, Int>? = null

        private fun getDao(): Dao<NoticeInfoDB, Int>? {
            return try {
                if (dao == null) {
                    dao = DatabaseHelper.getHelper().getDao(NoticeInfoDB::class.java)
                }
                dao
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        fun queryAll(): List<NoticeInfoDB> {
            val results: List<NoticeInfoDB> = try {
                val createDAO = getDao() ?: return listOf()

                val queryBuilder: QueryBuilder<NoticeInfoDB, Int> =
                    createDAO.queryBuilder()
                // Rows come back in ascending messageID order; callers re-sort them with
                // NoticeComparator.
                queryBuilder.orderBy("messageID", true).query()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                return listOf()
            }
            try {
                if (results?.isNotEmpty() == true) {
                    Logger.logWarn("[getNoticeInfo] success" + results.size)
                } else {
                    Logger.logWarn("[getNoticeInfo] can not find NotifyInfo")
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return results ?: listOf()
        }

        /**
         * A row with id 0 or below is treated as new and inserted; any positive id is updated in
         * place.
         */
        fun save(infoDB: NoticeInfoDB) {
            try {
                if ((infoDB.id > 0)) {
                    update(infoDB)
                } else {
                    insert(infoDB)
                }
            } catch (e: SQLException) {
                e.printStackTrace()
            }
        }

        fun update(infoDB: NoticeInfoDB) {
            infoDB.updateDataTime = System.currentTimeMillis()
            try {
                Logger.logWarn("$TAG:$infoDB:")
                // ORMLite returns the number of rows changed. The value is null when no DAO is
                // available, and it is logged either way.
                val ret = getDao()?.update(infoDB)
                Logger.logWarn(ret.toString())
            } catch (e: SQLException) {
                e.printStackTrace()
            }
        }

        fun insert(infoDB: NoticeInfoDB) {
            infoDB.updateDataTime = System.currentTimeMillis()
            try {
                Logger.logWarn("$TAG:$infoDB:")
                val ret = getDao()?.create(infoDB)
                Logger.logWarn(ret.toString())
            } catch (e: SQLException) {
                e.printStackTrace()
            }
        }

        fun delete(noticeInfoDB: NoticeInfoDB) {
            try {
                val ret = getDao()?.delete(noticeInfoDB)
                Logger.logWarn(ret.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
