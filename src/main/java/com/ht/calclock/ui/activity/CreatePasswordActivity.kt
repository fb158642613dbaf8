/*
 * Runs a two-step password setup on a calculator keyboard: the user types 4 to 6 digits and
 * presses "=", then types them again to confirm. Key presses arrive through onItemClick, which
 * updates both the input view's text and the parallel `digits` list. The password is built from
 * `digits`, while the view's text drives the current expression, the history and the enabling of
 * one key. submitExpression checks lengths and calls handleInputDone, which uses `step` and
 * `firstPassword` to move from first entry to confirmation. On a match the password goes to
 * AppConfig.PSD and switchToDisguisedLauncher runs before the screen finishes.
 */
package com.ht.calclock.ui.activity

import android.app.Activity
import android.content.ComponentName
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

import com.ht.calclock.R
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.ActivityCreatePasswordBinding
import com.ht.calclock.ui.adapter.CalculatorKeyboardAdapter
import com.ht.calclock.util.AppLifecycleTracker
import com.ht.calclock.util.EncodeUtil
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.PathUtil
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.VibrationHelper
import com.ht.calclock.util.setDrawableLeft
import com.ht.calclock.util.setSingleClickListener
import com.ht.calclock.widget.caclute.BoardLinItem
import com.ht.calclock.widget.caclute.CalcuItem

import app.calc.Calculator
import app.calc.EditTextSetup
import app.calc.KeyButton

import analytics.EventHelper

import java.util.LinkedList

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CreatePasswordActivity : BaseActivity(), BoardLinItem.KeyItemClickListener {

    /**
     * Inflated lazily; the first access is in onCreate through setContentView, so every later use
     * refers to the same view tree.
     */
    val binding by lazy {
        ActivityCreatePasswordBinding.inflate(
            layoutInflater,
            null,
            false
        )
    }

    /**
     * Digits typed so far, in order. Every path that edits inputTv must keep this list in step:
     * BACK drops the last digit, while Clear and a long press on BACK empty it.
     */
    private val digits = LinkedList<Int>()

    /**
     * CalcuItems that submitExpression has evaluated; a second Clear in a row empties it.
     */
    private val history = ArrayList<CalcuItem>()


    /**
     * Item being edited; null means the next key press starts a fresh item and clears the input
     * view.
     */
    private var currentItem: CalcuItem? = null

    /**
     * True right after a Clear press, so that a second Clear in a row clears history instead of
     * the input.
     */
    private var lastKeyWasClear = false

    private fun clearHistory() {
        history.clear()
    }

    private fun setupCloseButton() {
        // In the confirm step, back returns to the first step and discards firstPassword; in the
        // first step it shows a toast and closes. showTip also empties the input.
        binding.leftBackBtn.setSingleClickListener {

            // 关闭或返回上一个任务栈
            if (STEP_CONFIRM == step) {


                val firstPasswordHttp =
                    HtmlCompat.fromHtml(
                        getString(R.string.create_password_prompt_1),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )



                showTip(
                    firstPasswordHttp
                )

                //重第一步开始
                firstPassword = ""
                step = STEP_FIRST
                EventHelper.trackEvent("cold_creat_pwd1_show")

            } else {
                ToastUtils.showShortTextToast(
                    this, this.getString(com.ht.calclock.R.string.disable_caclu_success)
                )
                finish()
            }
        }
    }


    private fun setupViews() {

        binding.middleTv.text =
            HtmlCompat.fromHtml(
                getString(R.string.calculator_to_set),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )

        // Kept in a local so afterTextChanged can look up the keyboard page at position 0.
        val layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )
        binding.passwordKeyboardRv.layoutManager = layoutManager
        binding.passwordKeyboardRv.adapter =
            CalculatorKeyboardAdapter(this, true, this)

        // Makes the keyboard list settle on one page at a time.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.passwordKeyboardRv)


        EditTextSetup.setup(binding.inputTv)

        binding.inputTv.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }


            // Copies the shown text into the current expression, then enables the key at (4, 3) on
            // the first keyboard page only while the text is 4 to 6 characters: 3 disables it, 4
            // enables it, 7 disables it. If that page is not laid out, nothing changes.
            override fun afterTextChanged(s: Editable?) {
                currentItem?.expression = StringBuilder(binding.inputTv.cleanText)

                val view = layoutManager.findViewByPosition(0)
                if (view != null) {
                    // The cast assumes the adapter's view at position 0 is a BoardLinItem.
                    val boardItem = view as BoardLinItem
                    val length = binding.inputTv.cleanText.length
                    if (length in 4..6) {
                        boardItem.setKeyEnabled(4, 3, true)
                    } else {
                        boardItem.setKeyEnabled(4, 3, false)
                    }
                }


            }
        })

    }

    private fun submitExpression() {
        // Snapshot of the text taken before evaluation and before currentItem is set to null
        // below.
        var expression = currentItem?.expression.toString()
        // This checks the count of `digits`, which the password itself comes from. A count
        // outside 4 to 6 is rejected here with a toast.
        if (digits.size !in 4..6) {
            ToastUtils.showShortTextToast(this, getString(R.string.enter_support_desc))
            return
        }
        if (TextUtils.isEmpty(expression)) {
            digits.clear()
            return
        }

        // Evaluation comes first so the item stored in history carries its result; clearing
        // currentItem makes the next key start a new item.
        evaluateCurrentItem()

        if (!history.contains(currentItem)) {
            if (currentItem != null) {
                currentItem?.let {
                    history.add(it)
                }
            }
        }
        currentItem = null

        if (expression.length in 4..6) {
            //验证密码
            handleInputDone()
        } else {

            val dueRunthePasswordMismatchHtml =
                HtmlCompat.fromHtml(
                    getString(R.string.password_mismatch),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
            showTip(
                dueRunthePasswordMismatchHtml
            )

            digits.clear()
        }
    }

    override fun onItemClick(view: View?, keyButton: KeyButton?) {
        val item = keyButton?.description
        LogHelper.debug("onKeyItemClick ${keyButton?.description}")

        // Once the text holds 6 characters, any other key is refused with a toast, while "=", BACK
        // and Clear still get through.
        when {
            item == "=" || item == "BACK" || item == "Clear" -> {

            }

            binding.inputTv.cleanText.length >= 6 -> {
                ToastUtils.showDiscontinuityToast(
                    this,
                    getString(R.string.enter_support_desc)
                )
                return

            }

            else -> {}
        }

        // The first key after a submit or at startup creates the item and empties the view.
        if (null == currentItem) {
            currentItem = CalcuItem()
            binding.inputTv.clear()
        }

        when (item) {
            "=" -> {
                submitExpression()
                lastKeyWasClear = (keyButton?.description == "Clear")
                return
            }

            "BACK" -> {
                // backspace returns the removed text; a digit is dropped from `digits` only when a
                // digit was removed, so deleting an operator leaves the list as it is.
                val text = binding.inputTv.backspace()
                if (digits.isNotEmpty() && PathUtil.isDigits(text)) {
                    digits.removeAt(digits.size - 1)
                }
                lastKeyWasClear = (keyButton?.description == "Clear")
                return
            }

            "Clear" -> {
                // Clear always empties `digits`. On a second press in a row it clears history but
                // leaves the view, and resets the flag so a third press acts like the first.
                digits.clear()

                if (lastKeyWasClear) {
                    clearHistory()
                    lastKeyWasClear = false
                    return
                }
                binding.inputTv.clear()
                lastKeyWasClear = (keyButton?.description == "Clear")
                return
            }

            else -> {
            }
        }
        // Non-digit keys such as operators reach the text but not `digits`, so "12+34" yields four
        // digits and a 5-character expression.
        if (PathUtil.isDigits(item)) {
            digits.add(item!!.toInt())
        }

        binding.inputTv.insertText(item)
        lastKeyWasClear = (keyButton?.description == "Clear")
    }

    override fun onItemLongClick(view: View?, keyButton: KeyButton?): Boolean {
        // A long press on BACK wipes everything and returns true to consume the press; other keys
        // return false.
        when (keyButton?.description) {
            "BACK" -> {
                digits.clear()
                binding.inputTv.clear()
                return true
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)

        // Pads the root by the system bar insets, which edge-to-edge drawing would otherwise place
        // under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }


        setupViews()
        setupCloseButton()
        EventHelper.trackEvent("cold_creat_pwd1_show")

    }

    /**
     * 清空输入内容
     */
    fun clearInput() {
        // Both are cleared together so `digits` stays consistent with the empty view.
        digits.clear()
        binding.inputTv.clear()
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, CreatePasswordActivity::class.java))
        }

        // 必须输入新密码
        const val STEP_FIRST = 1
        // 必须确认密码
        const val STEP_CONFIRM = 2

        const val MIN_PASSWORD_LENGTH = 4
        const val MAX_PASSWORD_LENGTH = 6
    }

    /**
     * Holds STEP_FIRST or STEP_CONFIRM; only handleInputDone and the back button change it.
     */
    private var step = STEP_FIRST

    /**
     * The joined digits of the first entry; the back button resets it to "" during confirmation.
     */
    private var firstPassword = ""

    /**
     * 处理：输入完成
     */
    fun handleInputDone() {
        when (step) {
            STEP_FIRST -> {
                // `digits` is read before clearInput empties it; in the opposite order the stored
                // password would come from an empty list.
                firstPassword = EncodeUtil.joinIntList(digits)
                step = STEP_CONFIRM
                clearInput()
                binding.tipsTv.setText(R.string.create_password_prompt_2)
                binding.tipsTv.setDrawableLeft(0)
                EventHelper.trackEvent("cold_creat_pwd2_show")



            }

            STEP_CONFIRM -> {
                // Built the same way as firstPassword, so equal digit sequences give equal
                // strings.
                val inputPassword = EncodeUtil.joinIntList(digits)
                clearInput()
                if (TextUtils.equals(firstPassword, inputPassword)) { // 设置成功
                    binding.tipsTv.setText(R.string.mask_successful)
                    binding.tipsTv.setDrawableLeft(R.drawable.ic_calculator_success)

                    // Saved before the coroutine starts, so it is stored even if the screen goes
                    // away before the launch runs.
                    AppConfig.PSD = firstPassword
                    VibrationHelper.vibrateShort()
                    // The result is set and the screen finished only after
                    // switchToDisguisedLauncher returns.
                    lifecycleScope.launch {

                        switchToDisguisedLauncher()

                        setResult(Activity.RESULT_OK)
                        finish()
                    }

                } else { // 密码不一致
                    val dueRunthePasswordMismatchHtml =
                        HtmlCompat.fromHtml(
                            getString(R.string.password_mismatch),
                            HtmlCompat.FROM_HTML_MODE_COMPACT
                        )


                    showTip(
                        dueRunthePasswordMismatchHtml
                    )
                    clearInput()
                    VibrationHelper.vibratePattern()
                    // A mismatch keeps the step and firstPassword, so only the confirmation is
                    // retried. The prompt comes back after 1000 ms unless the user went back.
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


    /**
     * Any tip also empties the input, so each message restarts entry.
     */
    fun showTip(s: Spanned) {
        binding.tipsTv.text = s
        binding.tipsTv.setDrawableLeft(0)
        clearInput()
    }

    /**
     * An empty expression gets the result "0"; if Calculator throws, the stack trace is printed
     * and the result stays as it was.
     */
    fun evaluateCurrentItem() {
        if (currentItem != null) {
            if (currentItem!!.expression != null) {
                if (TextUtils.isEmpty(currentItem!!.expression.toString())) {
                    currentItem?.result = StringBuilder("0")
                } else {
                    try {
                        val calculator: Calculator = Calculator.getInstance()
                        currentItem?.result =
                            StringBuilder(calculator.evaluate(currentItem?.expression.toString()))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Records the SwitchSplashActivity name in AppConfig.replaceAlias, marks the lifecycle tracker
     * as pending and opens TransparentActivity; this method does not itself enable or disable any
     * component.
     */
    fun switchToDisguisedLauncher() {


        packageManager.getComponentEnabledSetting(
            ComponentName(this, "com.ht.calclock.ui.activity.SplashActivity")
        )

        AppConfig.replaceAlias = "com.ht.calclock.ui.activity.SwitchSplashActivity"

        AppLifecycleTracker.getInstance()?.pending = true
        startActivity(Intent(this, TransparentActivity::class.java))
    }
}
