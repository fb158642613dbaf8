/*
 * Gives Room the delete statement for a FileMaskInfo and binds the entity's id as that statement's
 * only parameter.
 */
package com.ht.calclock.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class FileDeleteAdapter : EntityDeleteOrUpdateAdapter<FileMaskInfo>() {
    public override fun createQuery(): String = "DELETE FROM `calc_file` WHERE `id` = ?"

    public override fun bind(statement: SQLiteStatement, entity: FileMaskInfo) {
        val tmpId: Long? = entity.id
        // A null id binds SQL NULL, and `id = NULL` is never true, so such an entity deletes no
        // row.
        if (tmpId == null) {
            statement.bindNull(1)
        } else {
            statement.bindLong(1, tmpId)
        }
    }
}
