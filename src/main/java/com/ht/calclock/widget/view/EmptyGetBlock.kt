/*
 * Holds a GET request configuration block that changes nothing.
 */
package com.ht.calclock.widget.view

import com.drake.net.request.UrlRequest

object EmptyGetBlock : (UrlRequest) -> Unit {
    override fun invoke(request: UrlRequest) {
    }

}
