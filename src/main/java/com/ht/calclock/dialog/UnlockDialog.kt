/*
 * A full-screen dialog presents the unlock step as a calculator. Key presses from the paged
 * keyboard arrive through onItemClick, build an expression in inputTv, and record each digit in
 * numberStack. Pressing = evaluates the expression: an all-digit entry of 4 to 6 characters is
 * checked as a password, and any other expression becomes calculator history. Fingerprint
 * authentication starts each time the dialog is shown and runs alongside the keypad, and both
 * paths end in verifySuccess. Repeated failures on either path show a forgot-password dialog and,
 * when enabled and permitted, take a front-camera photo with the CameraX provider fetched in
 * onCreate.
 */
package com.ht.calclock.dialog

import analytics.EventHelper
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import android.text.TextUtils
import android.text.TextWatcher
import android.text.Editable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.await
import androidx.core.content.ContextCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.calc.Calculator
import app.calc.EditTextSetup
import app.calc.KeyButton
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ht.calclock.R
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.ActivityUnlockBinding
import com.ht.calclock.ui.activity.CalculatorHistoryActivity
import com.ht.calclock.ui.activity.UnlockActivity
import com.ht.calclock.ui.activity.setting.FeedbackActivity
import com.ht.calclock.ui.activity.setting.SecurityEmailActivity
import com.ht.calclock.ui.adapter.CalculatorKeyboardAdapter
import com.ht.calclock.ui.dialog.ForgotPasswordDialog
import com.ht.calclock.util.AppLifecycleTracker
import com.ht.calclock.util.EncodeUtil
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.NumberUtil
import com.ht.calclock.util.PathUtil
import com.ht.calclock.util.hasStorageAccess
import com.ht.calclock.util.isCameraPermissionGranted
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.VibrationHelper
import com.ht.calclock.util.WrappedException
import com.ht.calclock.util.hideSoftKeyboard
import com.ht.calclock.util.setSingleClickListener
import com.ht.calclock.util.setViewVisible
import com.ht.calclock.widget.caclute.BoardLinItem
import com.ht.calclock.widget.caclute.CalcuItem
import java.io.File
import java.util.LinkedList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * mType only chooses the start_app or back_app analytics label. finish runs when back is pressed
 * with no fingerprint session listening, and verifySuccessCallback runs after a successful unlock
 * has dismissed the dialog.
 */
class UnlockDialog(
    context: Context, val mType: Int,
    val finish: () -> Unit,
    val verifySuccessCallback: () -> Unit
) : AppCompatDialog(context, R.style.FullScreenDialog),
    BoardLinItem.KeyItemClickListener {
    /**
     * Inflated on first access, which is normally the setContentView call in onCreate.
     */
    val binding: ActivityUnlockBinding by lazy {
        ActivityUnlockBinding.inflate(layoutInflater, null, false)
    }

    /**
     * Counts password attempts since the last forgot-password prompt and is reset to 0 when it
     * reaches FORGOT_PWD_ATTEMPTS.
     */
    private var pwdFailCount = 0
    /**
     * Counts fingerprint failures and is reset to 0 when it reaches BIOMETRIC_MAX_ATTEMPTS.
     */
    private var biometricFailCount = 0
    /**
     * True only while the most recent key press was Clear, so that a second Clear in a row can
     * clear the history.
     */
    private var isClearPressed = false
    /**
     * Created on the first showMoreMenu call, so other code checks isInitialized before using it.
     */
    lateinit var morePopup: PopupWindow

    /**
     * The expression being typed. It is null between calculations, and the next key press creates
     * a fresh one and empties inputTv.
     */
    private var selectedItem: CalcuItem? = null

    /**
     * Digits typed in the current entry, in order. This list, not the visible text, is what
     * verifyPassword compares with the stored password.
     */
    private var numberStack = LinkedList<Int>()
    /**
     * Holds at most one item, because evaluateExpression clears the list before adding the latest
     * non-password calculation.
     */
    private val historyList = ArrayList<CalcuItem>()

    private var inputText = ""
    /**
     * Only the sizes of these lists are used: they count the open and close brackets inserted by
     * the bracket key.
     */
    var leftBrackets = ArrayList<String>()
    var rightBrackets = ArrayList<String>()

    /**
     * Stays null until initCamera's await completes. takeIntruderPhoto does nothing while it is
     * null.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    private var hasFrontCamera = false
    /**
     * The current fingerprint session. When it is non-null and not canceled, a session is
     * listening, and onBackPressed relies on this.
     */
    private var cancellationSignal: CancellationSignal? = null
    /**
     * Starts fingerprint listening only if the app setting is on and the device has sensor
     * hardware with an enrolled finger. If either is missing, the setting is switched off
     * persistently.
     */
    private fun checkBiometric() {
        val fingerprintManagerCompat = FingerprintManagerCompat.from(context)
        val isBiometricEnabled: Boolean =
            (fingerprintManagerCompat.isHardwareDetected
                    && fingerprintManagerCompat.hasEnrolledFingerprints())

        if (AppConfig.biometricEnable && isBiometricEnabled) {
            authenticate()
        } else {
            //自动关闭生物验证
            AppConfig.biometricEnable = false
        }
    }

    /**
     * Waits 500 ms and then cancels any earlier signal before creating a new one, so only one
     * session listens at a time. No crypto object is passed, and the callbacks run without an
     * explicit handler.
     */
    private fun authenticate() {
        lifecycleScope.launch {
            delay(500)
            cancellationSignal?.cancel()
            cancellationSignal = CancellationSignal()
            val fingerprintManagerCompat = FingerprintManagerCompat.from(context)
            fingerprintManagerCompat.authenticate(null, 0, cancellationSignal,
                object : FingerprintManagerCompat.AuthenticationCallback() {
                    // Help messages such as a partial touch are shown as toasts and are not
                    // counted as failures.
                    override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence) {
                        super.onAuthenticationHelp(helpMsgId, helpString)
                        LogHelper.info("onAuthenticationHelp: $helpString")
                        ToastUtils.showLongTextToastOnApp(helpString)
                    }

                    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
                        super.onAuthenticationError(errMsgId, errString)
                        LogHelper.info("onAuthenticationError: code $errMsgId $errString")
                        // Cancelling the signal (back press, dismiss, or a new authenticate call)
                        // arrives here with the canceled code. That case is neither toasted nor
                        // counted toward BIOMETRIC_MAX_ATTEMPTS.
                        if (errMsgId != FingerprintManager.FINGERPRINT_ERROR_CANCELED) ToastUtils.showLongTextToastOnApp(
                            errString
                        )
                        if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_CANCELED) return
                        biometricFailCount++;
                        handleFailure(isBiometric = true)
                    }

                    override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult) {
                        super.onAuthenticationSucceeded(result)
                        LogHelper.info("onAuthenticationSucceeded")
                        // Any mType other than TYPE_START_APP is reported as back_app.
                        val openFrom = if (mType == TYPE_START_APP) "start_app" else "back_app"
                        EventHelper.trackEvent(
                            "start_unlock_suc",
                            mapOf(Pair("page", openFrom), Pair("type", "fingerprint"))
                        )
                        verifySuccess()
                    }

                    // Called for a finger that was read but not recognised. Each call counts
                    // toward the fifth failure that triggers handleFailure's prompt.
                    override fun onAuthenticationFailed() {
                        super.onAuthenticationFailed()
                        biometricFailCount++;
                        LogHelper.info("onAuthenticationFailed")
                        handleFailure(isBiometric = true)
                    }

                }, null)
        }
    }

    companion object {
        const val TYPE_START_APP = 0
        const val TYPE_BACK_APP = 1

        const val TYPE_RESERVED = 2

        /**
         * Failures needed before handleFailure shows the forgot-password prompt: 3 password
         * attempts or 5 fingerprint failures.
         */
        const val FORGOT_PWD_ATTEMPTS = 3
        const val BIOMETRIC_MAX_ATTEMPTS = 5

        /**
         * Starts UnlockActivity with the type in the "type" extra. It does not show this dialog
         * itself.
         */
        fun startUnlockActivity(
            context: Context,
            type: Int
        ) {
            context.startActivity(
                Intent(
                    context,
                    UnlockActivity::class.java
                ).putExtra("type", type)
            )
        }
    }

    /**
     * Joins numberStack with EncodeUtil.joinIntList and compares the result with AppConfig.PSD.
     * Operators and brackets in the visible text are therefore ignored.
     */
    private fun verifyPassword() {
        val psd = AppConfig.PSD

        // 使用工具类拼接整数列表
        inputText = EncodeUtil.joinIntList(numberStack)
        // Only an all-digit entry of 4 to 6 characters counts toward the forgot-password
        // threshold.
        if (NumberUtil.isDigits(binding.inputTv.getCleanText())) {
            if (binding.inputTv.getCleanText().length in 4..6) {
                pwdFailCount++
            }
        }
        if (TextUtils.equals(inputText, psd)) {
            val openFrom = if (mType == TYPE_START_APP) "start_app" else "back_app"
            EventHelper.trackEvent(
                "start_unlock_suc",
                mapOf(Pair("page", openFrom), Pair("type", "password"))
            )
            verifySuccess()
        } else {
            // On a mismatch the entry state is dropped. The visible text stays until the next key
            // press, which sees a null selectedItem and clears inputTv.
            handleFailure()
            selectedItem = null
            numberStack.clear()
        }
    }

    /**
     * Vibrates on every failure but continues only when the relevant counter reaches its limit.
     * For example, the third wrong password resets pwdFailCount to 0 and shows the prompt, and the
     * fourth starts a new count.
     */
    private fun handleFailure(isBiometric: Boolean = false) {
        if (AppConfig.vibrationEnable) VibrationHelper.vibratePattern()
        if (isBiometric) {
            if (biometricFailCount < BIOMETRIC_MAX_ATTEMPTS) return
            biometricFailCount = 0
        } else {
            if (pwdFailCount < FORGOT_PWD_ATTEMPTS) return
            pwdFailCount = 0
        }

        // The photo is taken only when the intruder-selfie setting is on and both camera and
        // storage access are granted.
        if (AppConfig.isIntruderSelfieOpen && context.isCameraPermissionGranted() && context.hasStorageAccess()
        ) {
            takeIntruderPhoto()
        }
        EventHelper.trackEvent("tips_forget_pwd_show")
        // Confirming the forgot-password dialog opens the security-email screen.
        ForgotPasswordDialog(context, callback = {
            openSecurityEmail()
        })
            .show()
    }

    private fun openSecurityEmail() {
        SecurityEmailActivity.start(context, true)
    }

    /**
     * Binds a single ImageCapture use case to the dialog's lifecycle, saves one JPEG at quality 80
     * into the intruder-selfie folder, and unbinds again once the save finishes or fails.
     */
    private fun takeIntruderPhoto() {
        try {
            if (cameraProvider != null) {
                val photoDir = PathUtil.getIntruderSelfieDir(context)
                // The timestamp in the name keeps each capture in its own file. A null folder
                // throws here, and the catch below records it.
                val photoFile =
                    File(photoDir!!, "ff_${System.currentTimeMillis()}.jpg")

                val outputOptions =
                    ImageCapture.OutputFileOptions.Builder(photoFile).build()

                val executor = ContextCompat.getMainExecutor(context)

                val imageCapture = ImageCapture.Builder()
                    .setJpegQuality(80)
                    .build()
                // 重要：每次拍照前重新绑定生命周期
                cameraProvider?.unbindAll()
                cameraProvider?.bindToLifecycle(
                    this,
                    CameraSelector.DEFAULT_FRONT_CAMERA,
                    imageCapture
                )
                // The callbacks run on the main thread through the main executor, so they can
                // update AppConfig and show toasts directly.
                imageCapture.takePicture(
                    outputOptions,
                    executor,
                    object : ImageCapture.OnImageSavedCallback {
                        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                            LogHelper.debug("onImageSaved: ${outputFileResults.savedUri}")
                            // 拍完照后立即解绑，节省资源
                            cameraProvider?.unbindAll()
                            // 保存照片路径
                            AppConfig.newestIntruderSelfiePhoto =
                                photoFile.absolutePath
                            ToastUtils.discardToastOnApp("Intruder selfie saved")
                        }

                        override fun onError(error: ImageCaptureException) {
                            LogHelper.debug("onError: ${error.message}")
                            // 拍完照后立即解绑，节省资源
                            cameraProvider?.unbindAll()
                            ToastUtils.discardToastOnApp("Intruder selfie failed")
                        }
                    }
                )
            }
        } catch (e: Throwable) {
            // The report includes hasFrontCamera so that a failure can be matched against whether
            // a front camera was found.
            Firebase.crashlytics.recordException(
                WrappedException(
                    e,
                    "takeIntruderPhoto error: hasFrontCamera: $hasFrontCamera"
                )
            )
        }
    }

    /**
     * Runs under the same three conditions as the photo. It fetches the provider asynchronously,
     * so a failure that happens before the await completes finds cameraProvider null and takes no
     * photo.
     */
    private fun initCamera() {
        if (AppConfig.isIntruderSelfieOpen &&
            context.isCameraPermissionGranted() &&
            context.hasStorageAccess()
        ) {
            lifecycleScope.launch {
                try {
                    cameraProvider = ProcessCameraProvider.getInstance(context).await()
                    // 只检测是否有前置摄像头，不绑定生命周期
                    hasFrontCamera =
                        cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
                } catch (e: Throwable) {
                    Firebase.crashlytics.recordException(
                        WrappedException(
                            e,
                            "UnlockActivity initCamera error"
                        )
                    )
                }
            }
        }
    }


    /**
     * Shows the overflow menu below the given view, with entries for calculation history and
     * feedback.
     */
    private fun showMoreMenu(view: View) {
        val popupView: View =
            layoutInflater.inflate(R.layout.popup_calculator_more, null, false)
        val historyTv = popupView.findViewById<TextView>(R.id.historyTv) //历史
        val feedbackTv = popupView.findViewById<TextView>(R.id.feedbackTv) //反馈
        // The PopupWindow is built once from the first inflated view and reused on later calls.
        if (!::morePopup.isInitialized) {
            morePopup = PopupWindow(popupView)
            morePopup.width = ViewGroup.LayoutParams.WRAP_CONTENT
            morePopup.height =
                ViewGroup.LayoutParams.WRAP_CONTENT
            morePopup.isOutsideTouchable = true
        }
        morePopup.showAsDropDown(view)
        historyTv.setSingleClickListener {
            EventHelper.trackEvent("start_lock_more_click", mapOf(Pair("type", "history")))
            // Sets the tracker's isUnlockActive flag before another activity is started from the
            // lock screen.
            AppLifecycleTracker.getInstance()?.isUnlockActive = true;
            CalculatorHistoryActivity.launch(context)
            morePopup.dismiss()
        }
        feedbackTv.setSingleClickListener {
            AppLifecycleTracker.getInstance()?.isUnlockActive = true;
            FeedbackActivity.start(context, "calculator")
            EventHelper.trackEvent("start_lock_more_click", mapOf(Pair("type", "feedback")))
            morePopup.dismiss()
        }
    }

    private fun setupViews() {
        // The first-use hint and its mask show until a successful unlock sets isFirstTimeUnlocking
        // to false in verifySuccess.
        if (AppConfig.isFirstTimeUnlocking) {
            binding.oneTips.text = HtmlCompat.fromHtml(
                context.getString(R.string.calculator_one_tips),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            binding.oneTips.setViewVisible()
            binding.oneTipsMaskView.setViewVisible()
        }
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.passwordKeyboardRv.layoutManager = linearLayoutManager
        binding.passwordKeyboardRv.adapter = CalculatorKeyboardAdapter(
            context,
            false,
            this
        )
        // Makes the vertical keyboard list settle on one page at a time.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.passwordKeyboardRv)
        EditTextSetup.setup(binding.inputTv)
        binding.inputTv.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Copies the cleaned text into selectedItem.expression, so the expression always
            // follows inputTv. For example, "1234" calls setKeySelected(4, 3, true), while "123"
            // or "12+3" passes false.
            override fun afterTextChanged(s: Editable?) {
                if (selectedItem != null) {
                    selectedItem?.expression = java.lang.StringBuilder(binding.inputTv.getCleanText())
                    // Only the page at adapter position 0 is updated, and only if it is currently
                    // laid out.
                    val view = linearLayoutManager.findViewByPosition(0) as BoardLinItem?
                    if (view != null) {
                        if (NumberUtil.isDigits(binding.inputTv.getCleanText())) {
                            if (binding.inputTv.getCleanText().length in 4..6) {
                                view.setKeySelected(4, 3, true)
                            } else {
                                view.setKeySelected(4, 3, false)
                            }
                        } else {
                            view.setKeySelected(4, 3, false)
                        }
                    }
                }
            }
        })
        binding.calculatorOutTv.text = "0"
        // Tapping the more icon hides the menu if it is showing and opens it otherwise.
        binding.moreIv.setSingleClickListener {
            if (::morePopup.isInitialized && morePopup.isShowing) {
                morePopup.dismiss()
            } else {
                showMoreMenu(it)
            }
        }
    }

    /**
     * Stores the evaluated value in selectedItem.result, or "0" for an empty expression. An
     * evaluation exception is printed and leaves the earlier result in place.
     */
    private fun updateResult() {
        if (selectedItem == null) return
        if (selectedItem!!.expression == null) return
        try {
            if (TextUtils.isEmpty(selectedItem?.expression.toString())) {
                selectedItem?.result = StringBuilder("0")
            } else {
                val result = Calculator.getInstance()
                    .evaluate(selectedItem?.expression.toString());
                selectedItem?.result = StringBuilder(result)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears the typed digits and display before dismissing, and calls verifySuccessCallback only
     * after dismiss.
     */
    private fun verifySuccess() {
        lifecycleScope.launch {
            if (AppConfig.vibrationEnable) {
                VibrationHelper.vibrateShort()
            }
            AppConfig.isFirstTimeUnlocking = false
            numberStack.clear()
            binding.inputTv.clear()
            binding.calculatorOutTv.text = "0"
            dismiss()
            verifySuccessCallback.invoke()
        }
    }


    /**
     * Handles the = key by showing the evaluated value, or an error display when evaluation
     * throws. It then sends the entry either to password checking or to history, and resets the
     * state for the next entry.
     */
    private fun evaluateExpression() {
        val exp = selectedItem?.expression.toString()
        leftBrackets.clear()
        rightBrackets.clear()
        // An empty expression only drops the typed digits; selectedItem is kept.
        if (TextUtils.isEmpty(exp)) {
            numberStack.clear()
            return
        }
        try {
            val result = Calculator.getInstance().evaluate(exp)
            binding.calculatorOutTv.text = "=${result}"
        } catch (e: Exception) {
            binding.calculatorOutTv.showError()
        }
        updateResult()
        // For example, "1234" is checked as a password and the method returns, while "123" skips
        // both the check and the history.
        if (NumberUtil.isDigits(binding.inputTv.getCleanText())) {
            if (exp.length in 4..6) {
                verifyPassword()
                return
            }
        }

        // Only expressions that are not all digits are shown in the history line and saved with
        // AppConfig.setCalculatorHistory.
        historyList.clear()
        if (!NumberUtil.isDigits(binding.inputTv.getCleanText())) {
            selectedItem?.let {
                historyList.add(it)
                binding.calculateTv.text = it.expression
                binding.valueTv.text = "=${it.result}"
                binding.lineView.setViewVisible()
                AppConfig.setCalculatorHistory(it)
            }
        }
        // Resetting here makes the next key press start a new CalcuItem.
        selectedItem = null
        binding.calculatorOutTv.setTextColor(errorColor)
        numberStack.clear()
    }

    /**
     * Public entry point that starts fingerprint listening the same way show() does.
     */
    fun startFingerprint() {
        checkBiometric()
    }

    /**
     * The resulting canceled-code error returns early in the error callback, so it is neither
     * toasted nor counted.
     */
    fun cancelFingerprint() {
        cancellationSignal?.cancel()
    }

    private fun clearHistory() {
        historyList.clear()
    }

    /**
     * Applied to calculatorOutTv after each evaluation.
     */
    private val errorColor = Color.BLACK

    /**
     * Handles one keypad press. The key's description selects the action, and every press first
     * resets the result display to "0".
     */
    override fun onItemClick(keyView: View?, item: KeyButton?) {
        val token: String? = item?.description
        binding.calculatorOutTv.text = "0"
        if (selectedItem == null) {
            selectedItem = CalcuItem()
            binding.inputTv.clear()
        }
        when (token) {
            "=" -> {
                evaluateExpression()
            }
            "BACK" -> {
                // backspace returns the removed text. Only a removed digit pops numberStack, so
                // deleting an operator leaves the password digits intact.
                val c = binding.inputTv.backspace()
                if (numberStack.isNotEmpty() && NumberUtil.isDigits(c))
                    numberStack.removeAt(numberStack.size - 1)
                // Both lists hold identical entries, so removing index 0 simply lowers the count
                // by one.
                if (c == "(") leftBrackets.removeAt(0)
                else if (c == ")") rightBrackets.removeAt(0)
            }

            "Clear" -> {
                rightBrackets.clear()
                leftBrackets.clear()
                numberStack.clear()
                // A second Clear in a row clears the history and returns early, so isClearPressed
                // stays false and a third Clear clears the input again.
                if (isClearPressed) {
                    clearHistory()
                    isClearPressed = false
                    return
                }
                binding.calculatorOutTv.text = "0"
                binding.inputTv.clear()
            }

            "（ ）" -> {
                // Equal counts insert "(". Otherwise ")" is inserted after a digit or ")", and "("
                // after anything else. For example, "(2" gets ")" and "(2+" gets "(".
                if (leftBrackets.size == rightBrackets.size) {
                    binding.inputTv.insertText("(")
                    leftBrackets.add("(")
                } else {
                    val expression = selectedItem?.expression?.toString()
                    val lastSymbol =
                        if (!expression.isNullOrEmpty()) expression.last().toString() else ""
                    if (NumberUtil.isDigits(lastSymbol) || ")" == lastSymbol) {
                        binding.inputTv.insertText(")")
                        rightBrackets.add(")")
                    } else {
                        binding.inputTv.insertText("(")
                        leftBrackets.add("(")
                    }
                }
            }
            "%" -> {
                binding.inputTv.insertText(token)
            }

            else -> {
                if (NumberUtil.isDigits(token)) {
                    numberStack.add(token!!.toInt())
                    // After "50%", pressing 2 gives "50%×2". The digit is still pushed onto
                    // numberStack.
                    if (selectedItem?.expression?.toString()?.endsWith("%") == true) {
                        binding.inputTv.insertText("×")
                    }
                }
                binding.inputTv.insertText(token)
            }
        }
        // Records whether this press was Clear, for the double-Clear check above.
        isClearPressed =
            "Clear" == item!!.description
    }

    /**
     * A long press on BACK wipes the whole entry and consumes the event. Any other key returns
     * false.
     */
    override fun onItemLongClick(keyView: View?, item: KeyButton?): Boolean {
        val token: String? = item?.description
        if ("BACK" == token) {
            numberStack.clear()
            rightBrackets.clear()
            leftBrackets.clear()
            binding.inputTv.clear()
            return true
        }
        return false
    }

    /**
     * While a fingerprint session is listening, the first back press only cancels it. A second
     * press dismisses the dialog and calls finish.
     */
    override fun onBackPressed() {
        if (cancellationSignal != null && !cancellationSignal!!.isCanceled) {
            cancellationSignal!!.cancel()
        } else {
            dismiss()
            finish.invoke()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window feature is requested before the content view is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.setCancelable(true)
        // Touches outside the dialog do not dismiss it, but back presses still reach
        // onBackPressed.
        this.setCanceledOnTouchOutside(false)
        setContentView(binding.root)
        // A transparent background, full-screen size and bottom gravity make the dialog cover the
        // whole screen.
        window?.let {
            // 设置窗口背景为透明，去除默认的圆角背景
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 设置全屏宽度和高度
            val layoutParams = it.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = layoutParams
            // 设置对话框位置
            it.setGravity(Gravity.BOTTOM)
            // 设置状态栏颜色
            it.statusBarColor = ContextCompat.getColor(context, R.color.bg_color_1)
        }

        setOnDismissListener {
            cancel()
        }
        setContentView(binding.root)
        setupView()
        setupViews()
        initCamera()
        val openFrom = if (mType == TYPE_START_APP) "start_app" else "back_app"
        EventHelper.trackEvent("start_lock_show", mapOf(Pair("page", openFrom)))
        // Dismissing the dialog cancels any fingerprint session still listening.
        setOnDismissListener {
            cancellationSignal?.cancel()
        }
        // The keypad supplies all input, so the system keyboard is kept hidden and focus is taken
        // off inputTv.
        window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
        binding.inputTv.clearFocus()
        binding.inputTv.hideSoftKeyboard()
    }

    /**
     * Fingerprint listening starts again each time the dialog is shown.
     */
    override fun show() {
        super.show()
        checkBiometric()
    }

    /**
     * Pads the root view by the system bar insets so the content stays clear of the status and
     * navigation bars.
     */
    private fun setupView() {
        // 按系统栏尺寸设置内边距
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }
}
