package com.ht.calclock.util

/**
 * The superclass is built with no message or cause. The wrapped throwable is kept only in
 * exception.
 */
class WrappedException(val exception: Throwable, private val customMessage: String) : Exception() {
    override val message: String?
        get() = "$customMessage\n${exception.message}"
}

/** The name the PDF preview reports its load failure under. */
typealias ReportedException = WrappedException
