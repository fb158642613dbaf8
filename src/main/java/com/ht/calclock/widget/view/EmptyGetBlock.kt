package com.ht.calclock.widget.view

import w0.g_2

/**
 * A no-op block for callers that must pass a non-null configuration.
 */
object EmptyGetBlock : (g_2) -> Unit {
    override fun invoke(request: g_2) {
    }

}
