/*
 * Room data-access interface for the calc_history table, covering paged reads newest first,
 * keyword search, lookup by URL and time, and deletes. The suspend helpers run each blocking DAO
 * call on Dispatchers.IO through withContext. Saving a visit looks up a row for the same URL newer
 * than the ClockSource time, deletes it, then inserts the new row. Title updates reuse that lookup
 * and edit the found row in place.
 */
package com.ht.calclock.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.ht.calclock.util.ClockSource
import com.ht.calclock.util.LogHelper

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Dao
interface HistoryDao {


    // 按时间倒序分页读取
    @Query("SELECT * FROM calc_history ORDER BY historyLastTime DESC LIMIT :pageSize OFFSET :offset")
    fun queryPagingDao(offset: Int, pageSize: Int): List<History>
    // 外部接口：页码从0开始，偏移量为 pageNum * pageSize
    fun queryPaging(pageNum: Int, pageSize: Int = 200): List<History> {
        // Example: pageNum 2 with the default pageSize 200 gives offset 400, which returns rows
        // 401 to 600 of the newest-first order.
        return queryPagingDao(pageNum*pageSize, pageSize)
    }

    // 带时间的查找
    @Query("SELECT * FROM calc_history WHERE historyUrl = :url AND historyLastTime > :startTime LIMIT 1")
    fun findHistoryByUrlAndTime(url: String, startTime: Long): History?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHistoryDao(history: History)

    /**
     * A null title is left null, because only a non-null empty title matches the check on the next
     * condition and is replaced by the URL.
     */
    suspend fun insertHistory(data: History){
        if(data.historyUrl.isEmpty()){
            LogHelper.info("数据库插入历史: historyUrl为空")
            return
        }
        if(data.historyTitle?.isEmpty() == true){
            data.historyTitle = data.historyUrl
        }
        LogHelper.debug("数据库插入历史: title:${data.historyTitle} url:${data.historyUrl}")
        // Only a row for this URL visited today is found, and it is removed before the new row is
        // written.
        val todayStartTimestamp = ClockSource.instance.now()
        val oldDataList = withContext(Dispatchers.IO) {
            findHistoryByUrlAndTime(data.historyUrl, todayStartTimestamp)
        }
        // 如果数据库中查询到了数据，需要先进行删除
        if (oldDataList != null) {
            // 打印删除日志
            LogHelper.debug("数据库插入历史 有记录size:$oldDataList 删除:${data.historyUrl}")
            withContext(Dispatchers.IO) {
                delete(oldDataList)
            }
        }
        // REPLACE means a primary-key clash overwrites the stored row instead of throwing.
        withContext(Dispatchers.IO) {
            insertHistoryDao(data)
        }
    }

    suspend fun updateTitleByUrl(url: String, title: String){
        if(title.isEmpty()) {
            LogHelper.info("updateTitleByUrl 标题为空")
            return
        }
        val now = ClockSource.instance.now()
        val oldData = withContext(Dispatchers.IO){
            findHistoryByUrlAndTime(url, now)
        }
        // If no row is newer than now, nothing is written and the title is dropped.
        if(oldData==null){
            LogHelper.info("updateTitleByUrl 查不到旧数据")
            return
        }
        oldData.historyTitle = title
        withContext(Dispatchers.IO){
            // Update matches the row by its primary key, so the id read by the lookup must stay
            // unchanged.
            updateHistory(oldData)
        }
    }

    // 查找含有关键字的历史
    @Query("""
        SELECT * FROM calc_history 
        WHERE historyLastTime > :startTime 
        AND (historyTitle LIKE '%' || :str || '%' OR historyUrl LIKE '%' || :str || '%') 
        ORDER BY historyLastTime DESC 
        LIMIT 10
    """)
    /**
     * The search text is wrapped as a substring pattern on both title and URL, and at most 10
     * matches are returned.
     */
    fun fuzzySearch(str: String, startTime: Long = -90L):List<History>

    @Update
    fun updateHistory(history: History)

    @Delete
    fun deleteHistories(histories: List<History>)

    @Transaction
    @Delete
    fun delete(vararg history: History)

    @Query("DELETE FROM calc_history")
    fun deleteAll()

    /**
     * The comparison is inclusive, so a row stamped exactly at the cutoff is also removed.
     */
    @Query("DELETE FROM calc_history WHERE historyLastTime <= :timestamp")
    fun deleteOutdatedHistory(timestamp: Long)

    // 删除过期的数据
    suspend fun deleteOutdatedHistory() {
        // 获取一年前当天的0点时间
        val calendar = Calendar.getInstance().apply {
            // Example: if the helper runs at 10:30 local time, the cutoff becomes 00:00 on the
            // same calendar day one year earlier.
            add(Calendar.YEAR, -1) // 减去1年
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val cutoffTime = calendar.timeInMillis
        withContext(Dispatchers.IO){
            deleteOutdatedHistory(cutoffTime)
        }
    }

    @Query("SELECT COUNT(*) FROM calc_history")
    fun selectAllCount(): Int
}
