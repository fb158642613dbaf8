package com.ht.calclock.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Dao
interface BookMarkDao {

    // 插入数据，发生冲突时忽略新数据 (Insert)
    // OnConflictStrategy.IGNORE 在主键冲突时保留旧数据
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertBookmark(data: BookmarkInfo): Long

    // URL 不存在时才插入数据
    fun insertBookmarkInfo(data: BookmarkInfo): Boolean {
        // Returns true whenever the URL was absent at the check. The row id from insertBookmark is
        // not looked at.
        if (!existsByUrl(data.bookmarkUrl)) {
            insertBookmark(data)
            return true
        }
        return false
    }

    // 检查某个 URL 是否已存在
    @Query("SELECT EXISTS(SELECT 1 FROM calc_bookmark WHERE bookmarkUrl = :url)")
    fun existsByUrl(url: String): Boolean

    // 清空表数据
    @Query("DELETE FROM calc_bookmark")
    fun deleteAll()

    // 查询总数
    @Query("SELECT COUNT(*) FROM calc_bookmark")
    fun selectAllCount(): Int

    // 根据 URL 查询记录 (Select by URL)
    @Query("SELECT * FROM calc_bookmark WHERE bookmarkUrl = :url LIMIT 1")
    fun findBookmarkByUrl(url: String): BookmarkInfo?

    // 基于 URL 查询并返回对应的 BookmarkInfo 数据对象或 null
    fun queryDataIsBookmarkInfo(url: String): BookmarkInfo? {
        return findBookmarkByUrl(url)
    }

    // 封装的外部翻页调用，默认每页 200 条
    fun queryPaging(pageNum: Int, pPageSize: Int = 200): List<BookmarkInfo> {
        // pageNum counts from 0. With pageNum 2 and the default size 200, offset is 400, so rows
        // 401 to 600 of the sorted order come back.
        val offset = pageNum * pPageSize
        return queryPagingDao(offset, pPageSize)
    }

    // 分页查询书签 (Pagination)
    // - 主要逻辑：按置顶时间、点击次数、最后时间降序排序
    // - offset: 跳过的记录数
    // - pageSize: 每页数量
    @Query(
        """
        SELECT * FROM calc_bookmark 
        ORDER BY bookmarkToppingTime DESC, bookmarkNumberOfClicks DESC, bookmarkLastTime DESC 
        LIMIT :pageSize OFFSET :offset
    """
    )
    fun queryPagingDao(offset: Int, pageSize: Int): List<BookmarkInfo>

    // 删除一条或多条记录 (Delete)
    @Delete
    @Transaction
    fun delete(vararg bookmarkInfo: BookmarkInfo)

    // 更新记录 (Update)
    @Update
    fun updateBookmark(bookmarkInfo: BookmarkInfo)

    /**
     * 模糊搜索书签
     * - 匹配标题或 URL 包含搜索字符串的记录，不区分大小写
     * - 主要逻辑：按置顶时间、点击次数、最后时间降序排序
     */
    @Query(
        """
        SELECT * FROM calc_bookmark 
        WHERE bookmarkTitle LIKE '%' || :str || '%' 
        OR bookmarkUrl LIKE '%' || :str || '%' 
        ORDER BY bookmarkToppingTime DESC, bookmarkNumberOfClicks DESC, bookmarkLastTime DESC 
        LIMIT 10
    """
    )
    /**
     * An empty str matches every row, so the first 10 in sort order come back. A % or _ inside str
     * works as a LIKE wildcard, and SQLite ignores case only for ASCII letters.
     */
    fun fuzzySearch(str: String): List<BookmarkInfo>

    // 根据 URL 原子地增加点击次数
    @Query("UPDATE calc_bookmark SET bookmarkNumberOfClicks = bookmarkNumberOfClicks + :addCount WHERE bookmarkUrl = :url")
    fun incrementClickNumberByUrl(url: String, addCount: Int)

    // 根据 URL 增加点击次数并更新
    suspend fun updateClickNumberByUrl(url: String, addCount: Int = 1) {
        // A URL with no row changes nothing. The increment runs on Dispatchers.IO as a single
        // UPDATE statement.
        withContext(Dispatchers.IO) {
            incrementClickNumberByUrl(url, addCount)
        }
    }
}
