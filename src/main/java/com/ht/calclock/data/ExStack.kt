/*
 * A java.util.Stack whose peek, peekSecond and pop log and return null on an empty stack instead
 * of throwing, plus a membership check and a top-first log dump.
 */
package com.ht.calclock.data

import com.ht.calclock.util.LogHelper
import java.util.Stack

// 自定义的扩展栈
class ExStack<T> : Stack<T>() {

    private val TAG = "ExStack"

    override val size: Int
        get() = super.size
    /**
     * Checks every element with == (equals) and keeps scanning after a match.
     */
    fun isContains(item: T): Boolean {
        var isContains = false
        for (e in this) {
            if (e == item) {
                isContains = true
            }
        }
        return isContains
    }

    override fun push(item: T): T  = super.push(item)

    override fun peek(): T? {
        if (isEmpty()) {
            LogHelper.debugWithTag(TAG, "peek 空栈")
            return null
        }
        return super.peek()
    }

    fun peekSecond(): T? {
        if (isEmpty()) {
            LogHelper.debugWithTag(TAG, "peekSecond 空栈")
            return null
        }
        // Reads one below the top: for [a, b, c] elementCount is 3, so index 1 gives b; with a
        // single element the index is -1 and null is returned.
        val index = elementCount - 2
        return if (index >= 0) elementAt(index) else null
    }

    override fun pop(): T? {
        if (isEmpty()) {
            LogHelper.debugWithTag(TAG, "pop 空栈")
            return null
        }
        return super.pop()
    }

    override fun removeAt(index: Int): T {
        return super.removeAt(index)
    }

    fun showStackLog() {
        if (isEmpty()) {
            LogHelper.debugWithTag(TAG, "showStackLog 栈为空")
        } else {
            val sb = StringBuilder()
            sb.append("fm栈:")
            // Starts at the last pushed element, so the top of the stack is logged first.
            var i = elementCount - 1
            while (i >= 0) {
                sb.append(elementAt(i)).append("  ")
                i--
            }
            LogHelper.debugWithTag(TAG, sb.toString())
        }
    }
}
