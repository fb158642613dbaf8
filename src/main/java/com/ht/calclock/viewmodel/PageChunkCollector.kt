/*
 * Appends at most page times 1000 leading strings of a sequence to the given list.
 */
package com.ht.calclock.viewmodel

private class PageChunkCollector(
    private val page: Int,
    private val list: MutableList<String>,
) : (Sequence<String>) -> Unit {
    override fun invoke(sequence: Sequence<String>) {
        // Page 2 keeps up to 2000 strings, and a negative product makes take throw.
        sequence
            .take(page * 1000)
            .toCollection(list)
    }
}
