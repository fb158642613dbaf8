package com.ht.calclock.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * A site's sniffing scripts: the row holds the flags and the paths of the files that hold them;
 * jsData and imgJsData are filled from those files when read (JsDBHelp) and never stored.
 */
@Entity(tableName = "calc_js")
data class Js(
    @PrimaryKey(autoGenerate = true) var id: Long? = null,
    @ColumnInfo(name = "url_host") var url_host: String = "",
    @ColumnInfo(name = "js_flag") var js_flag: String = "",
    @ColumnInfo(name = "img_js_flag") var img_js_flag: String = "",
    var deletedType: Int = 0,
    @ColumnInfo(name = "js_file_path") var js_file_path: String = "",
    @ColumnInfo(name = "img_js_file_path") var img_js_file_path: String = "",
) {
    @Ignore
    var jsData: String = ""

    @Ignore
    var imgJsData: String = ""
}
