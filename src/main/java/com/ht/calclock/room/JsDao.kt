/*
 * Room data access for the calc_js table, queried by url_host. JsDBHelp calls getJsByUrlHost to
 * choose between insert and update, and selectByHost to load the rows for a host.
 */
package com.ht.calclock.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface JsDao {

    @Query("""
            select * from calc_js where url_host = :host
        """)
    fun selectByHost(host: String): List<Js>?

    @Query("""
            select * from calc_js where url_host = :host and js_flag = :flag 
        """)
    fun selectByHostAndFlag(host: String, flag: String): Js?

    @Query("SELECT * FROM calc_js WHERE url_host = :urlHost ORDER BY id DESC LIMIT 1")
    fun getJsByUrlHost(urlHost: String): Js?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg js: Js)

    /**
     * Room matches the rows to update by primary key.
     */
    @Update
    fun update(vararg js: Js)

    /**
     * Room matches the rows to delete by primary key.
     */
    @Delete
    fun delete(vararg js: Js)
}
