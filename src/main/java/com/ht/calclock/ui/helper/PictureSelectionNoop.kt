/*
 * Accepts a selection-change callback's index and two flags, and does nothing with them.
 */
package com.ht.calclock.ui.helper

import kotlin.jvm.internal.Lambda

object PictureSelectionNoop : Lambda<Unit>(3), Function3<Int, Boolean, Boolean, Unit> {
    override fun invoke(index: Int, isChecked: Boolean, isSelected: Boolean) {}
}
