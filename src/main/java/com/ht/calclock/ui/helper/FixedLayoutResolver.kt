/*
 * Returns the same layout id for any model and position.
 */
package com.ht.calclock.ui.helper

class FixedLayoutResolver(private val layout:Int): (Any, Int) -> Int {
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
