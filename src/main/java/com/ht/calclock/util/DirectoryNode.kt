/*
 * Directory tree node; toString follows parent links but skips children, so printing cannot cycle
 * between them.
 */
package com.ht.calclock.util

data class DirectoryNode(
    val parent: DirectoryNode?,
    val name: String,
    val size: Long,
    val isDirectory: Boolean,
    var children: MutableList<DirectoryNode>,
) {
    override fun toString(): String =
        "DirectoryNode(parent=$parent, name='$name', size=$size, isDirectory=$isDirectory)"
}
