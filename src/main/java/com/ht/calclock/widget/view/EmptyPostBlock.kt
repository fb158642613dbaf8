package com.ht.calclock.widget.view

import w0.b_2

/**
 * A no-op block for callers that must pass a non-null configuration.
 */
object EmptyPostBlock : (b_2) -> Unit {
    override fun invoke(request: b_2) {
    }

}
