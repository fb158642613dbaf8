/*
 * Each call inflates a new DialogImportStateBinding from the given context, with no parent view,
 * so the caller attaches the view itself.
 */
package com.ht.calclock.dialog

import android.content.Context
import android.view.LayoutInflater
import com.ht.calclock.databinding.DialogImportStateBinding

class ImportStateBindingFactory(private val context: Context) : () -> DialogImportStateBinding {
    override fun invoke(): DialogImportStateBinding =
        DialogImportStateBinding.inflate(LayoutInflater.from(context), null, false)
}
