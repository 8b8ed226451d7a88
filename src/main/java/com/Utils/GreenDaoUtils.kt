/*
 * Wraps the greenDAO AI painting history DAO behind a lazily created singleton, with methods to
 * write, query, update and delete rows, mostly by queue id. Every method reaches the DAO through
 * GreenDaoManager.getInstance().mDaoSession. Each one catches any exception, logs it, and then
 * returns an empty list or does nothing instead of throwing. insertOrUpdatePaintingBean and
 * deletePaintingBeanByQueueID first run the queue-id query, then decide which write to do from its
 * result.
 */
package com.Utils

import com.Beans.db.AIPaintingsHistoryBean
import com.blankj.utilcode.util.LogUtils
import com.dbGen.AIPaintingsHistoryBeanDao
import com.dbGen.GreenDaoManager

/**
 * 操作数据库帮助类;
 * 操作数据库的帮助类;
 */
class GreenDaoUtils {


    companion object {

        /**
         * The getter creates the instance on first read. The outer null check skips the lock once
         * the instance exists. The inner check stops two threads that both saw null from each
         * building an instance.
         */
        @get:JvmName("lazyInstance") private var instance: GreenDaoUtils? = null
            get() {
                if (field == null)
                    synchronized(GreenDaoUtils::class.java) {
                        if (field == null)
                            field = GreenDaoUtils()
                    }
                return field
            }

        fun getInstance(): GreenDaoUtils {
            // The getter above fills the field before returning it, so this !! does not throw.
            return instance!!
        }

    }


    /**
     * 新增或更新记录
     */
    fun insertAiPainterBean(aiPainterBean: AIPaintingsHistoryBean) {
        try {
            // insertOrReplace overwrites a row with the same primary key instead of failing, so
            // this call can add a row or replace one.
            GreenDaoManager.getInstance().mDaoSession.aIPaintingsHistoryBeanDao.insertOrReplace(aiPainterBean)
        } catch (e: Exception) {
            LogUtils.e("insertAiPainterBean error", e.message)
            e.printStackTrace()
        }
    }

    /**
     * 根据queueId查询ai绘画记录
     */
    fun getAiPainterBeanAsQueueId(queueId: String): MutableList<AIPaintingsHistoryBean> {
        try {
            return GreenDaoManager.getInstance().mDaoSession.aIPaintingsHistoryBeanDao.queryBuilder()
                .where(AIPaintingsHistoryBeanDao.Properties.QueueId.eq(queueId)).list()
        } catch (e: Exception) {
            LogUtils.e("getAiPainterBeanAsQueueId error", e.message)
            e.printStackTrace()
        }
        // Reached only when the query throws, so callers cannot tell a failure from having no
        // matching rows.
        return mutableListOf()
    }

    fun getAiPaintingHistory(status: String): MutableList<AIPaintingsHistoryBean> {
        try {
            // Returns rows newest id first. A row must have a non-empty image URL and a status
            // message equal to status, because both conditions in where must hold.
            return GreenDaoManager.getInstance().mDaoSession.aIPaintingsHistoryBeanDao.queryBuilder()
                .orderDesc(AIPaintingsHistoryBeanDao.Properties.Id)
                .where(
                    AIPaintingsHistoryBeanDao.Properties.AiImageUrl.notEq(""),
                    AIPaintingsHistoryBeanDao.Properties.AiUrlStatusMsg.eq(status)
                ).list()
        } catch (e: Exception) {
            LogUtils.e("getAiPainterBeanAsQueueId error", e.message)
            e.printStackTrace()
        }
        return mutableListOf()
    }

    /**
     * 查询全部ai绘画记录
     */
    fun getAllAiPaintingList(): MutableList<AIPaintingsHistoryBean> {
        try {
            // No ordering is applied, so rows come back in the database's own order. Rows with an
            // empty image URL are left out.
            return GreenDaoManager.getInstance().mDaoSession.aIPaintingsHistoryBeanDao.queryBuilder()
                .where(AIPaintingsHistoryBeanDao.Properties.AiImageUrl.notEq("")).list()
        } catch (e: Exception) {
            LogUtils.e("getAllAiPaintingList error", e.message)
            e.printStackTrace()
        }
        return mutableListOf()
    }


    /**
     * 更新记录
     */
    fun updatePaintingBeanAsQueueId(queueId: String, paintingBean: AIPaintingsHistoryBean) {
        try {
            // The row is matched by the bean's primary key, so paintingBean must carry the key of
            // the stored row it replaces.
            GreenDaoManager.getInstance().mDaoSession.aIPaintingsHistoryBeanDao.update(paintingBean)
        } catch (e: Exception) {
            LogUtils.e("updatePaintingBeanAsQueueId error", e.message)
            e.printStackTrace()
        }
    }

    /**
     * 插入或更新记录
     */
    fun insertOrUpdatePaintingBean(queueId: String, paintingBean: AIPaintingsHistoryBean) {

        // If at least one row has this queue id, the bean is updated; otherwise it is inserted. A
        // query that throws returns an empty list, so a failed lookup falls through to an insert.
        if (getAiPainterBeanAsQueueId(queueId).size > 0) {
            // 执行更新操作
            updatePaintingBeanAsQueueId(queueId, paintingBean)
        } else {
            // 执行插入操作
            insertAiPainterBean(paintingBean)
        }
    }


    fun deletePaintingBeanByQueueID(queueId: String) {
        try {
            // Deletes every row with this queue id in one transaction. When nothing matches, no
            // delete is issued.
            GreenDaoManager.getInstance().mDaoSession.aIPaintingsHistoryBeanDao.let { aIPaintingsHistoryBeanDao ->
                getAiPainterBeanAsQueueId(queueId).let {
                    if (it.isNotEmpty())
                        aIPaintingsHistoryBeanDao.deleteInTx(it)
                }
            }
        } catch (e: Exception) {
            LogUtils.e("deletePaintingBeanByQueueID error", e.message)
            e.printStackTrace()
        }

    }


}
