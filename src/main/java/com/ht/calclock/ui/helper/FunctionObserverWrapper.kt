/*
 * Wraps a function as a LiveData Observer whose equality and hash follow the wrapped function, so
 * two wrappers around one function compare equal.
 */
package com.ht.calclock.ui.helper

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserverWrapper(
    val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = this.function.invoke(value)

    /**
     * Any Observer that is also a FunctionAdapter with the same delegate counts as equal.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*>
        && other is FunctionAdapter
        && this.function == other.getFunctionDelegate()

    override fun hashCode(): Int = this.function.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
