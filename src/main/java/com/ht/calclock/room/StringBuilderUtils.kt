/*
 * Builds a StringBuilder seeded with appendSql, ignoring db and sql.
 */
package com.ht.calclock.room

public object StringBuilderUtils {
  @JvmStatic
  public fun newStringBuilder(
    db: String?,
    sql: String?,
    appendSql: String,
  ): StringBuilder = StringBuilder(appendSql)
}
