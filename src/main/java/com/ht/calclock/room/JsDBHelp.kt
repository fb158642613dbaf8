/*
 * Keeps script records per URL host, with each script body stored in a file and the file path
 * stored in the database row. insertJs checks the input and skips the write when the newest row
 * for the host already has the same two flags. Otherwise it writes both bodies to files under
 * AppConfig3.jsPath and then inserts a new row or updates the old one. selectByHost loads the
 * bodies back from those files and removes rows whose files are gone. All database calls go
 * through getAppDb().jsDao, so each one does nothing when that dao is null.
 */
package com.ht.calclock.room

import app.config.AppConfig3
import com.google.gson.Gson
import com.ht.calclock.util.FileUtil
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.TimeZoneHelper
import java.io.File

object JsDBHelp {

    private val TAG = this.javaClass.simpleName

    /**
     * 插入数据
     */
    fun insertJs(js: Js) {
        // All three fields must be non-empty: the two flags name the stored files and url_host
        // keys the lookup.
        if (js.js_flag.isEmpty()
            || js.url_host.isEmpty()
            || js.img_js_flag.isEmpty()
        ) {
            LogHelper.debugStatic(
                TAG,
                StringBuilder("js.jsData 数据为空或不正确")
                    .append(Gson().toJson(js))
                    .toString()
            )
            return
        }

        //查询一下当前host对应的js是否存在
        val old = getAppDb().jsDao?.getJsByUrlHost(js.url_host)
        if (old != null) {
            // Only the newest row for the host (highest id) is compared, and only when both flags
            // match is the write skipped.
            if (old.js_flag == js.js_flag && old.img_js_flag == js.img_js_flag) {
                LogHelper.debugWithTag(TAG, "js.jsData 本地db为最新")
                return
            }
        }

        //本地存储js文件
        val path = AppConfig3.jsPath
        FileUtil.makeDirectories(path)
        // The file name comes from TimeZoneHelper.sha256Hex of the flag, so equal flags map to the
        // same file and overwrite it.
        val jsFile = File(path + TimeZoneHelper.sha256Hex(js.js_flag) + ".jaaj")
        val jsIsOk = FileUtil.writeStringToFile(js.jsData, jsFile)

        val imgjsFile = File(path + TimeZoneHelper.sha256Hex(js.img_js_flag) + ".xqqx")
        val imgJSIsOk = FileUtil.writeStringToFile(js.imgJsData, imgjsFile)

        // Both writes run before either result is checked, and either failure leaves the database
        // untouched.
        if (!jsIsOk) {
            LogHelper.debugStatic(TAG, "js 本地存储失败")
            return
        }

        if (!imgJSIsOk) {
            LogHelper.debugStatic(TAG, "imgJs 本地存储失败")
            return
        }

        if (old == null) {
            js.js_file_path = jsFile.path
            js.img_js_file_path = imgjsFile.path
            getAppDb().jsDao?.insert(js)
        } else {
            old.js_file_path = jsFile.path
            old.img_js_file_path = imgjsFile.path

            old.js_flag = js.js_flag
            old.img_js_flag = js.img_js_flag
            getAppDb().jsDao?.update(old)
        }

    }

    fun selectByHost(host: String): List<Js>? {
        /**
         * 查询当前host下的js并读取本地文件内容，文件缺失的记录从db删除
         */
        val mList = getAppDb().jsDao?.selectByHost(host)
        if (mList != null && mList.isNotEmpty()) {
            val newList = ArrayList<Js>()
            mList.forEachIndexed { _, js ->
                val jsFile = File(js.js_file_path)
                val imgJsFile = File(js.img_js_file_path)
                // A row missing either file is deleted from the database and left out of the
                // result.
                if (!imgJsFile.exists() || !jsFile.exists()) {
                    getAppDb().jsDao?.delete(js)
                } else {
                    if (jsFile.exists()) {
                        val jSRead = FileUtil.readFileText(jsFile)
                        // An empty read keeps whatever jsData the row already carries.
                        if (jSRead.isNotEmpty()) {
                            js.jsData = jSRead
                        }
                    }
                    if (imgJsFile.exists()) {
                        val iMGJSRead = FileUtil.readFileText(imgJsFile)
                        if (iMGJSRead.isNotEmpty()) {
                            js.imgJsData = iMGJSRead
                        }
                    }
                    newList.add(js)
                }
            }
            return newList
        } else {
            // Null means the query found nothing; an empty list means every row found was deleted
            // for missing files.
            return null
        }
    }

    fun delete(js: Js) {
        getAppDb().jsDao?.delete(js)
    }

}
