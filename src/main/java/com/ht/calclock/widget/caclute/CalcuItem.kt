package com.ht.calclock.widget.caclute

/**
 * One calculation: the expression as typed and its result (kept in the calculator history).
 */
class CalcuItem {
    var expression: StringBuilder? = StringBuilder()
    var result: StringBuilder? = StringBuilder()
}
