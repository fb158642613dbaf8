/*
 * Restores stored data from ExternalConfigStore when canRestoreDB allows it, and otherwise through
 * DataRecoveryUtil; callBack runs when the chosen restore calls back.
 */
package com.ht.calclock.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.ht.calclock.data.AppConfig
import com.ht.calclock.util.DataRecoveryUtil
import com.ht.calclock.util.ExternalConfigStore
import com.ht.calclock.util.LogHelper

class MainViewModel : ViewModel() {
    fun restoreData(context: Context, callBack: () -> Unit) {
        LogHelper.debug("数据恢复")
        if (ExternalConfigStore.getInstance().canRestoreDB()) {
            ExternalConfigStore.getInstance().restoreDB(context) {
                callBack()
            }
        } else {
            DataRecoveryUtil.recoverDataWithCallback(context) {
                callBack()
            }
            // Both flags are set only on the DataRecoveryUtil path, right after recovery is
            // started and not inside its callback.
            AppConfig.canBackupDB = true
            AppConfig.restoreDB = true
        }
    }
}
