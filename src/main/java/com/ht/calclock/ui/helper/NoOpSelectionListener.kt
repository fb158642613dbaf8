/*
 * A three-argument selection callback that ignores its Int and both Booleans.
 */
package com.ht.calclock.ui.helper

internal val NoOpSelectionListener: Function3<Int, Boolean, Boolean, Unit> =
    object : Function3<Int, Boolean, Boolean, Unit> {
        override fun invoke(
            p1: Int,
            p2: Boolean,
            p3: Boolean
        ) = Unit
    }
