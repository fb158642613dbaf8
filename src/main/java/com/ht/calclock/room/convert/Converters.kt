/*
 * Room stores ImportType as its constant name and maps it back.
 */
package com.ht.calclock.room.convert

import androidx.room.TypeConverter
import com.ht.calclock.importfile.ImportType

class Converters {
    @TypeConverter
    fun fromImportType(value: ImportType) = value.name

    /**
     * Throws IllegalArgumentException if the stored name matches no constant.
     */
    @TypeConverter
    fun toImportType(value: String) = ImportType.valueOf(value)
}
