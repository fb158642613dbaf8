/*
 * Bottom dialog for entering or showing one line of text, with a title, an info label and OK and
 * cancel buttons. showInput shows the dialog and fills the fields 100 ms later, storing a caller
 * flag that is passed back with the text. OK with empty text shows a toast built from the info
 * label. OK with text asks the listener, and the dialog closes only if the listener returns true.
 */
package com.ht.calclock.ui.activity.browser.dialog

import android.app.Activity
import android.app.Dialog
import android.text.InputFilter
import android.text.Selection
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.ht.calclock.R
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.setSingleClickListener

class InputDialog(private val activity: Activity) : Dialog(activity, R.style.BottomDialog) {

    /**
     * Kotlin runs initializers in declaration order, so the content view must be set here, before
     * the findViewById property initializers below.
     */
    init {
        setContentView(R.layout.dialog_input)
    }

    private val editText: EditText = findViewById(R.id.et)
    private val titleView: TextView = findViewById(R.id.tvTitle)
    private val newFolderView: TextView = findViewById(R.id.tvNewFolder)
    private val cancelView: TextView = findViewById(R.id.tvCancel)
    private val okView: TextView = findViewById(R.id.tvOk)
    /**
     * Caller tag stored by populate and returned with the text in onConfirm; it stays empty until
     * the first populate runs.
     */
    private var flag = ""
    /**
     * Renames the JVM setter so it does not clash with setListener, which has the same signature.
     */
    @set:JvmName("assignListener")
    var listener: InputConfirmListener? = null

    fun setListener(l: InputConfirmListener) {
        this.listener = l
    }

    init {
        cancelView.setSingleClickListener {
            dismiss()
        }
        okView.setSingleClickListener {
            // Empty input is not sent on. The info label, with ASCII and full-width colons
            // removed, becomes the toast text, so "Name:" becomes "Name"; if that is empty, the
            // please_input string is used.
            if (editText.text.isEmpty()) {
                var placeholder = newFolderView.text.toString()
                if (placeholder.contains(":") || placeholder.contains("：")) {
                    placeholder = placeholder.replace(":", "")
                        .replace("：", "")
                }
                if (placeholder.isEmpty()) {
                    placeholder =
                        context.resources.getString(R.string.please_input)
                }
                ToastUtils.showLongTextToastOnApp(
                    placeholder
                )
            } else {
                // A null listener gives null, which is not true, so the dialog stays open.
                if (listener?.onConfirm(editText.text.toString(), flag) == true) {
                    dismiss()
                }
            }
        }

        window?.apply {
            val attributes = attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT

            setAttributes(attributes)
            setGravity(Gravity.BOTTOM)
        }
    }

    fun showInput(
        flag: String, str: String, maxLength: Int = 50, editable: Boolean = true, title: String = "", info: String = ""
    ) {
        show()
        // The fields are filled 100 ms after show(). Until then, a tap on OK uses the previous
        // flag and text.
        editText.postDelayed({ populate(str, editable, title, info, maxLength, flag) }, 100)
    }

    private fun populate(
        str: String, editable: Boolean, title: String, info: String, maxLength: Int, flag: String
    ) {
        // Old filters are cleared first so the previous LengthFilter cannot cut str short when it
        // is set.
        editText.filters = arrayOf<InputFilter>()
        if (str.isEmpty()) {
            editText.setText("")
        } else {
            editText.setText(str)
            if (editable) { //选中文字
                try {
                    // The caret is moved only when str fits the text.
                    if (str.length <= editText.length()) {
                        editText.setSelection(str.length)
                    }
                    // Selects the whole text, which replaces the caret placed above, so typing
                    // overwrites the old value.
                    Selection.selectAll(editText.text)
                } catch (_: Exception) {
                }
            }
        }
        if (title.isNotEmpty()) {
            titleView.text = title
        }
        if (info.isNotEmpty()) {
            newFolderView.text = info
        }
        // The new length limit is applied after setText, so it limits later typing but does not
        // shorten str.
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength)) //限制最大长度
        if (editable) {
            editText.isFocusable = true
            editText.isFocusableInTouchMode = true
            editText.isEnabled = true
        } else {
            editText.isFocusable = false
            editText.isFocusableInTouchMode = false
            editText.isEnabled = false
        }

        this.flag = flag
        // Opens the keyboard for the field even when it has been made non-editable.
        TimeZoneHelper.showSoftInput(view = editText)
    }


    interface InputConfirmListener {
        fun onConfirm(text: String, flag: String): Boolean
    }
}
