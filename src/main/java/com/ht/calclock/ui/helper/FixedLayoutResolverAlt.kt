/*
 * Gives the one layout passed in, whatever the model or position.
 */
package com.ht.calclock.ui.helper

class FixedLayoutResolverAlt(private val layout:Int): (Any, Int) -> Int {
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
