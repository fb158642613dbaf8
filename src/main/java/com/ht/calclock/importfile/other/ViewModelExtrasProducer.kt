/*
 * Gives CreationExtras for creating a view model. It uses the supplied producer's result when that
 * result is not null, and otherwise the activity's default extras.
 */
package com.ht.calclock.importfile.other

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
): () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
}
