/*
 * Holds a POST request configuration block that changes nothing.
 */
package com.ht.calclock.widget.view

import com.drake.net.request.BodyRequest

object EmptyPostBlock : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
    }

}
