package com.ht.calclock.util

import android.os.Build
import android.util.Log
import java.util.regex.Pattern

/**
 * A utility object for handling logging with a toggle to disable all output.
 *
 * 这个工具类提供了带标签的日志输出功能，可以通过 [DEBUG_ENABLED] 开关控制所有日志的输出，
 * 方便在开发和发布版本时进行管理 -- 尤其是在Release版本中完全禁用日志输出的场景。
 */
object LogUtils {
    /**
     * 调试模式开关
     * - `true` 表示启用所有日志输出
     * - `false` 表示禁用所有日志输出（Release版本建议设置为false）
     */
    const val DEBUG_ENABLED: Boolean = false

    /**
     * Android 允许的最大日志消息长度（避免日志被截断）
     */
    const val MAX_MESSAGE_LENGTH = 4000

    /**
     * Android 允许的最大日志标签长度（API 26 以下有限制）
     */
    const val MAX_TAG_LENGTH = 23

    /**
     * 忽略的类名列表
     *
     * 当从堆栈跟踪推断日志标签时，这些类名会被跳过。
     */
    private val IGNORED_CLASSES: List<String> = listOf(
        LogUtils::class.java.getName()
    )

    /**
     * 用于去除匿名内部类后缀的正则表达式
     *
     * 将类似 `com.example.MyClass$1` 的类名处理为 `MyClass`，
     * 确保日志标签简洁易读。
     */
    private val ANONYMOUS_SUFFIX_PATTERN: Pattern = Pattern.compile("(\\$\\d+)+$")

    /**
     * 打印信息级别的日志
     *
     * @param tag 日志标签，用于过滤和定位日志来源
     * @param message 日志消息内容
     */
    @JvmStatic
    fun logTagged(tag: String?, message: String?) {
        // DEBUG_ENABLED is a const false, so every guarded call here and below does nothing.
        if (DEBUG_ENABLED) {
            Log.i(tag, withCallerPrefix(message))
        }
    }

    /**
     * 从堆栈跟踪元素中提取简洁的类名作为日志标签
     *
     * @param element 堆栈跟踪元素
     * @return 处理后的类名（移除包名、匿名内部类后缀，限制长度）
     */
    private fun tagFromElement(element: StackTraceElement): String? {
        // 提取类名（只取最后一部分，不含包名）
        var className = element.className.substringAfterLast('.')

        // 移除匿名内部类后缀（如 "$1", "$2"）
        val matcher = ANONYMOUS_SUFFIX_PATTERN.matcher(className)
        // Example: "MyClass$1$2" becomes "MyClass". A name with no numeric suffix is left
        // unchanged.
        if (matcher.find()) {
            className = matcher.replaceAll("")
        }

        // 限制标签最大长度以适应Android版本要求
        if (className.length > MAX_TAG_LENGTH && Build.VERSION.SDK_INT < 26) {
            // Below API 26, tags are cut to 23 characters. From API 26 on, full names are kept.
            className = className.substring(0, MAX_TAG_LENGTH)
        }

        return className
    }

    /**
     * [DEBUG级] 调试级别日志（自动推断标签）
     *
     * @param message 日志消息内容
     */
    fun logDebug(message: String?) {
        if (DEBUG_ENABLED) {
            Log.d(callerTag, withCallerPrefix(message))
        }
    }

    /**
     * [DEBUG级] 自定义标签的调试日志
     *
     * @param tag 自定义标签
     * @param message 日志消息内容
     */
    fun logDebugWithTag(tag: String?, message: String?) {
        if (DEBUG_ENABLED) {
            Log.d(tag, withCallerPrefix(message))
        }
    }

    /**
     * [DEBUG级] 强制打印的调试级别日志（忽略 [DEBUG_ENABLED] 设置）
     *
     * @param tag 日志标签
     * @param message 日志消息内容
     */
    fun logDebugUnguarded(tag: String?, message: String?) {
        // Always logs, whatever DEBUG_ENABLED is set to.
        Log.d(tag, withCallerPrefix(message))
    }

    /**
     * [INFO级] 信息级别日志（自动推断标签）
     *
     * @param message 日志消息内容
     */
    fun logInfo(message: String?) {
        if (DEBUG_ENABLED) {
            Log.i(this.callerTag, withCallerPrefix(message))
        }
    }

    /**
     * [ERROR级] 错误级别日志（自动推断标签）
     *
     * @param message 错误消息
     * @param e 异常对象
     */
    fun logError(message: String, e: Exception?) {
        if (DEBUG_ENABLED) {
            Log.e(this.callerTag, withCallerPrefix(message), e)
        }
    }

    /**
     * [ERROR级] 自定义标签的错误级别日志
     *
     * @param tag 自定义标签
     * @param message 错误消息
     * @param e 异常对象
     */
    fun logErrorWithTag(tag: String?, message: String, e: Exception?) {
        if (DEBUG_ENABLED) {
            Log.e(tag, withCallerPrefix(message), e)
        }
    }

    /**
     * 为日志消息添加调用者位置前缀
     *
     * 前缀包含调用者的文件名和行号，格式为: "[(文件名:行号)方法名] -> 原始消息"
     * 这样可以快速定位到打印日志的具体代码位置。
     *
     * @param message 原始日志消息
     * @return 带前缀的日志消息
     */
    fun withCallerPrefix(message: String?): String? {
        // A null message yields an empty string, never null.
        if (message == null) return ""
        var result = message
        // 遍历当前线程的堆栈跟踪
        val stack = Thread.currentThread().getStackTrace()
        // Takes the first frame that is not native, not in Thread and not in LogUtils or its
        // nested classes.
        for (element in stack) {
            // 跳过本地方法和不相关的类
            if (!element.isNativeMethod() && element.className != Thread::class.java.getName() && !element.className.startsWith(
                    LogUtils::class.java.getName()
                )
            ) {
                // 构建带位置信息的前缀，格式: "[(文件名:行号)方法名] -> "
                val locationPrefix: String =
                    "[(" + element.fileName + ":" + element.lineNumber + ")" + element.methodName + "] -> "

                result = locationPrefix + result
                break // 找到第一个有效调用者后即停止
            }
        }

        return result // 如果没有找到有效调用者，返回原始消息
    }

    /**
     * 获取调用者的标签（自动推断）
     *
     * 从堆栈跟踪中查找第一个不在 [IGNORED_CLASSES] 列表中的类，
     * 并从其类名生成日志标签。
     *
     * @return 自动生成的标签，若无法生成则返回默认标签 "LogUtils"
     */
    private val callerTag: String
        get() {
            val stack = Throwable().getStackTrace()
            // Exact name match, so only LogUtils itself is skipped. first() throws
            // NoSuchElementException if every frame is ignored.
            val element = stack.first { !IGNORED_CLASSES.contains(it.className) }
            return tagFromElement(element) ?: "LogUtils"
        }
}
