/*
 * Chooses a preview screen from a file name's extension and builds the launch intent carrying the
 * file's details. Subclasses read those extras, a database record looked up by id, and an MD5
 * string published through contentLiveData. Callers use start or createIntent, and an unsupported
 * extension gives null so nothing starts. On create, the MD5 comes from the extra or is computed
 * on an IO thread. On back, the screen returns RESULT_OK with the path and the subclass's
 * selection state.
 */
package com.ht.calclock.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.room.FileMaskInfo
import com.ht.calclock.room.getAppDb
import com.ht.calclock.util.FileUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class SimplePreviewActivity : BaseActivity() {

    /**
     * Defaults to -1 when no "id" extra was put, which happens whenever createIntent gets a null
     * id.
     */
    private val extraId by lazy { intent.getLongExtra("id", -1) }
    val fromType by lazy { intent.getStringExtra("fromType") }
    val fileName by lazy { intent.getStringExtra("fileName") ?: "" }
    val path by lazy { intent.getStringExtra("path") ?: "" }
    private var fileMd5 = ""
    val contentLiveData: MutableLiveData<String> = MutableLiveData<String>()
    /**
     * Lazy, so the database query runs on first access, on whatever thread reads it.
     */
    val fileMaskInfo: FileMaskInfo? by lazy {
        extraId.let { getAppDb().getFileDao().queryDataById(extraId) }
    }

    companion object PreviewLauncher {
        const val vaultType = "vault"
        const val importType = "import"
        fun start(
            context: Context,
            fileName: String,
            path: String,
            fileMd5: String,
            id: Long? = null,
            showSelect: Boolean = false,
            isSelected: Boolean = false,
            fromType: String = ""
        ) {
            // start does nothing when createIntent gives null, for example for "photo.jpg".
            val intent = createIntent(context, fileName, path, fileMd5, id, showSelect, isSelected, fromType)
            intent?.also {
                context.startActivity(it)
            }
        }

        fun createIntent(
            context: Context,
            fileName: String,
            path: String,
            fileMd5: String,
            id: Long? = null,
            showSelect: Boolean = true,
            isSelected: Boolean = false,
            fromType: String = ""
        ): Intent? {
            // Matches only the ending and ignores case, so "notes.TXT" opens TxtPreviewActivity;
            // no dot is required, so "mytxt" matches as well.
            val cls = when {
                fileName.endsWith("txt", true) -> {
                    TxtPreviewActivity::class.java
                }

                fileName.endsWith("pdf", true) -> {
                    PdfPreviewActivity::class.java
                }

                fileName.endsWith("zip", true) -> {
                    ZipPreviewActivity::class.java
                }

                else -> {
                    // Returning from inside the when skips building the intent.
                    return null
                }
            }
            return Intent(
                context,
                cls
            ).apply {
                putExtra("fileName", fileName)
                putExtra("path", path)
                putExtra("showSelect", showSelect)
                putExtra("isSelected", isSelected)
                putExtra("fromType", fromType)
                putExtra("fileMd5", fileMd5)
                id?.also {
                    putExtra("id", it)
                }
            }
        }
    }

    override fun onBackPressed() {
        val intent = Intent().apply {
            // Lets a caller that started this screen for a result learn the current selection
            // state, keyed by path.
            putExtra("isSelected", isSelected())
            putExtra("path", path)
        }
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    abstract fun isSelected(): Boolean


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        fileMd5 = intent.getStringExtra("fileMd5") ?: ""
        if (fileMd5.isEmpty()) {
            // No MD5 was passed in, so compute it from the file off the main thread
            lifecycleScope.launch(Dispatchers.IO) {
                // Any failure reading or hashing the file yields an empty string instead of a
                // crash, and that empty value is still posted.
                fileMd5 = runCatching {
                    val file = File(path)
                    FileUtil.computeMd5(file)
                }.getOrDefault("")
                // Uses postValue because this runs on an IO thread; the else branch runs on the
                // main thread, so it sets value directly.
                contentLiveData.postValue(fileMd5)
            }
        } else {
            contentLiveData.value = fileMd5
        }
    }
}
