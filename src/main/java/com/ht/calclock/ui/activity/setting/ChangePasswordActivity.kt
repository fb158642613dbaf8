/*
 * Runs a two-step password change on a calculator keypad: the user types a code, presses "=", then
 * types it again to confirm. Key presses arrive through onItemClick, which keeps the digits list
 * and the input field in step. The "=" key goes through handleEquals into handleInputDone, which
 * moves step from create to confirm and, on a match, saves the code to AppConfig.PSD and closes
 * the screen. In the confirm step the back button returns to the create step instead of leaving.
 */
package com.ht.calclock.ui.activity.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.R
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.ActivityCreatePasswordBinding
import com.ht.calclock.ui.adapter.CalculatorKeyboardAdapter
import com.ht.calclock.util.EncodeUtil
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.PathUtil
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.VibrationHelper
import com.ht.calclock.util.setDrawableLeft
import com.ht.calclock.util.setSingleClickListener
import com.ht.calclock.widget.caclute.BoardLinItem
import com.ht.calclock.widget.caclute.CalcuItem
import analytics.EventHelper
import app.calc.Calculator
import app.calc.EditTextSetup
import app.calc.KeyButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.LinkedList

class ChangePasswordActivity : BaseActivity(), BoardLinItem.KeyItemClickListener {

    val binding by lazy { ActivityCreatePasswordBinding.inflate(layoutInflater) }
    /**
     * Numeric keys pressed in this attempt, in order. The password is built from this list, not
     * from the displayed text, so every edit of the field must be mirrored here.
     */
    private val digits = LinkedList<Int>()
    /**
     * Items accepted by "=", stored without duplicates. A second Clear pressed in a row empties
     * this list.
     */
    private val enteredItems = ArrayList<CalcuItem>()
    /**
     * Set by a Clear that emptied the field, so the next Clear wipes enteredItems instead. The
     * "=", BACK and digit branches reset it.
     */
    private var clearPending: Boolean = false

    private var step = STEP_CREATE  // 当前页面

    private var firstPassword = ""  // 记录第一次输入的密码

    /**
     * Null when the activity was started without the extra. It is sent as "from" in each analytics
     * event on this screen.
     */
    private val source: String? by lazy { intent.getStringExtra("source") }

    companion object {
        /**
         * Sets the source extra that this screen's events report.
         */
        fun start(context: Context, source: String) {
            context.startActivity(
                Intent(context, ChangePasswordActivity::class.java)
                    .putExtra("source", source)
            )
        }

        /**
         * Inclusive bounds on the code length, checked against both the displayed text and the
         * digit count. For example, 4 to 6 digits pass, but 3 or 7 do not.
         */
        const val MIN_PASSWORD_LENGTH = 4
        const val MAX_PASSWORD_LENGTH = 6

        const val STEP_CREATE = 1 //第一步，创建密码
        const val STEP_CONFIRM = 2 //第二步，确认密码
    }

    /**
     * Called only from handleEquals after its length checks pass. In the create step it stores the
     * digits as firstPassword and switches to confirm. In the confirm step it compares the new
     * digits with firstPassword.
     */
    private fun handleInputDone(){
        when (step) {
            STEP_CREATE -> {
                // 第一次输入
                firstPassword = EncodeUtil.joinIntList(digits)
                // The field is cleared before the prompt changes, so the confirm attempt starts
                // empty.
                clearInput()
                step = STEP_CONFIRM // 切换到确认模式
                binding.tipsTv.setText(R.string.create_password_prompt_2)
                binding.tipsTv.setDrawableLeft(0)
                EventHelper.trackEvent("sets_pwd_edit_show", mapOf("from" to source, "page" to "step2"))
            }

            STEP_CONFIRM -> {
                // 第二次输入（确认）
                val secondPassword = EncodeUtil.joinIntList(digits)
                clearInput()
                // 检查确认结果
                if (TextUtils.equals(firstPassword, secondPassword)) {
                    binding.tipsTv.setText(R.string.mask_successful)
                    binding.tipsTv.setDrawableLeft(R.drawable.ic_calculator_success)
                    // Saved only when both entries are equal, for example 1234 then 1234. Entering
                    // 1234 then 1243 takes the mismatch branch, and step stays at confirm.
                    AppConfig.PSD = firstPassword

                    VibrationHelper.vibrateShort()
                    // Runs on lifecycleScope, which is cancelled when the activity is destroyed.
                    lifecycleScope.launch {
                        EventHelper.trackEvent("sets_pwd_edit_suc", mapOf("from" to source))
                        ToastUtils.showShortTextToast(this@ChangePasswordActivity, getString(R.string.password_changed_successfully))

                        finish() // 设置成功，关闭当前页面
                    }

                } else {
                    val spanned = HtmlCompat.fromHtml(
                        getString(R.string.password_mismatch),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                    showTips(spanned)
                    clearInput()
                    VibrationHelper.vibratePattern()
                    // After one second the confirm prompt comes back, unless the back button has
                    // meanwhile moved the flow back to the create step.
                    lifecycleScope.launch {
                        delay(1000)
                        if (step == STEP_CONFIRM) {
                            binding.tipsTv.setText(R.string.create_password_prompt_2)
                            binding.tipsTv.setDrawableLeft(0)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        setContentView(binding.root)
        // Pads the root by the system bar insets, because edge-to-edge drawing lets content extend
        // under those bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, windowInset ->
            applyWindowInsets(v, windowInset)
        }
        setupViews()
        setupBackButton()
        EventHelper.trackEvent("sets_pwd_edit_show", mapOf("from" to source, "page" to "step1"))
    }

    // 处理返回按钮逻辑
    private fun setupBackButton() {

        // In the confirm step this discards firstPassword and shows the first prompt again, and
        // showTips also empties the input. Only in the create step does it close the screen.
        binding.leftBackBtn.setSingleClickListener {
            if (step == STEP_CONFIRM) {
                val spanned = HtmlCompat.fromHtml(
                    getString(R.string.create_password_prompt_1),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                showTips(spanned)
                firstPassword = ""
                step = STEP_CREATE
                EventHelper.trackEvent("sets_pwd_edit_show", mapOf("from" to source, "page" to "step1"))
            }else{
                finish()
            }
        }
    }

    private fun setupViews() {
        binding.middleTv.text = HtmlCompat.fromHtml(
            getString(R.string.calculator_to_set),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.passwordKeyboardRv.layoutManager = layoutManager

        val adapter = CalculatorKeyboardAdapter(this@ChangePasswordActivity, true, this@ChangePasswordActivity)
        binding.passwordKeyboardRv.adapter = adapter

        // Makes the vertical keyboard list snap one page at a time.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.passwordKeyboardRv)

        EditTextSetup.setup(binding.inputTv)
        binding.inputTv.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs on every change to the field, including clears and backspaces, keeping
            // currentItem.expression equal to the clean text.
            override fun afterTextChanged(s: Editable?) {
                currentItem?.let {
                    it.expression = StringBuilder(binding.inputTv.getCleanText())
                }
                // Only the view at position 0 is checked. If that view is not laid out,
                // findViewByPosition returns null and the key state is left unchanged.
                val firstView = layoutManager.findViewByPosition(0)

                if (firstView != null) {
                    val firstViewHolder = firstView as BoardLinItem
                    // The key at (4, 3) is enabled only while the clean text has 4 to 6
                    // characters.
                    if (binding.inputTv.getCleanText().length in MIN_PASSWORD_LENGTH..MAX_PASSWORD_LENGTH) {
                        firstViewHolder.setKeyEnabled(4, 3, true)
                    } else {
                        firstViewHolder.setKeyEnabled(4, 3, false)
                    }
                }

            }

        })

    }

    private fun showTips(spanned: Spanned) {
        binding.tipsTv.text = spanned
        binding.tipsTv.setDrawableLeft(0)
        clearInput()
    }

    /**
     * The expression being typed. It is set to null after "=", so the next key press starts a
     * fresh item and clears the field.
     */
    private var currentItem: CalcuItem? = null


    private fun clearInput(){
        digits.clear()
        binding.inputTv.clear()
    }

    /**
     * An empty expression gives the result "0". Otherwise Calculator evaluates it, and on an
     * exception the stack trace is printed and the previous result is kept.
     */
    private fun updateCurrentItem() {
        currentItem?.let { item ->
            item.expression ?: return
            if(TextUtils.isEmpty(item.expression.toString())){
                item.result = StringBuilder("0")
            }else{
                try {
                    val result = Calculator.getInstance().evaluate(item.expression.toString())
                    currentItem?.result = StringBuilder(result)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * Shows a toast and stops unless both the clean text and the digit count are 4 to 6. For
     * example, "12+3" has 4 characters but only 3 digits, so it is refused.
     */
    private fun handleEquals() {
        val inputText = currentItem?.expression.toString()

        if (inputText.length !in MIN_PASSWORD_LENGTH..MAX_PASSWORD_LENGTH
            || digits.size !in MIN_PASSWORD_LENGTH..MAX_PASSWORD_LENGTH) {
            ToastUtils.showShortTextToast(this@ChangePasswordActivity, getString(R.string.enter_support_desc))
            return
        }

        if(TextUtils.isEmpty(inputText)){
            digits.clear()
            return
        }

        // Evaluates the current item and files it in enteredItems, then drops it so the next key
        // starts a new one.
        updateCurrentItem()
        currentItem?.let {
            if (!enteredItems.contains(it)) {
                enteredItems.add(it)
            }
        }
        currentItem = null

        if(inputText.length in MIN_PASSWORD_LENGTH..MAX_PASSWORD_LENGTH){
            handleInputDone()
        } else {
            val spanned = HtmlCompat.fromHtml(
                getString(R.string.password_mismatch),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            showTips(spanned)
            digits.clear()
        }

    }

    override fun onItemClick(keyView: View?, item: KeyButton?) {
        LogHelper.debug("onKeyItemClick ${item?.description}")
        // Once the field holds 6 or more characters, every key other than "=", BACK and Clear is
        // refused with a toast before any state changes.
        if (item?.description != "=" && item?.description != "BACK" && item?.description != "Clear"
            && binding.inputTv.getCleanText().length >= MAX_PASSWORD_LENGTH) {
            ToastUtils.showDiscontinuityToast(this@ChangePasswordActivity, getString(R.string.enter_support_desc))
            return
        }

        // A new item is created on the first key press at start or after "=", and the field is
        // cleared at the same moment.
        if (currentItem == null) {
            currentItem = CalcuItem()
            binding.inputTv.clear()
        }

        when (item?.description) {
            "=" -> {
                handleEquals()
                // The comparison is always false in this branch, so this line resets the pending
                // clear.
                clearPending = "Clear" == item?.description
            }
            "BACK" -> {
                val lastChar = binding.inputTv.backspace()
                // A digit is removed from the list only if the erased character was a number, so
                // deleting an operator leaves digits unchanged.
                if (digits.isNotEmpty() && PathUtil.isNumber(lastChar)) {
                    digits.removeAt(digits.size - 1)
                }
                clearPending = "Clear" == item?.description
            }
            "Clear" -> {
                digits.clear()
                // 连续两次清除时清空已输入记录
                if (clearPending) {
                    enteredItems.clear()
                    clearPending = false
                } else {
                    binding.inputTv.clear()
                    clearPending = "Clear" == item?.description
                }
            }
            else -> {
                if (PathUtil.isNumber(item?.description)) {
                    // Only numeric keys are added to digits, but every key, operators included, is
                    // inserted into the field.
                    digits.add(item?.description!!.toInt())
                }
                binding.inputTv.insertText(item?.description)
                clearPending = "Clear" == item?.description
            }
        }
    }

    /**
     * Long-pressing BACK empties both the digits and the field and returns true to consume the
     * event. Any other key returns false.
     */
    override fun onItemLongClick(keyView: View?, item: KeyButton?): Boolean {
        return if ("BACK" == item?.description) {
            digits.clear()
            binding.inputTv.clear()
            true
        } else false
    }

    /**
     * Returns the insets unchanged so that child views still receive them.
     */
    private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        return windowInsets
    }
}
