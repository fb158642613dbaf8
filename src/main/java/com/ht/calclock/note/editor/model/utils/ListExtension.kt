package com.ht.calclock.note.editor.model.utils

// Each of these works on a mutable copy; the receiver itself is left unchanged.

fun <T> List<T>.add(element: T) {
    // On a MutableList the member functions take precedence over these extensions, so they are
    // only reached through a read-only List type.
    this.toMutableList().add(element)
}

fun <T> List<T>.remove(element: T) {
    this.toMutableList().remove(element)
}

fun <T> List<T>.removeAt(index: Int) {
    this.toMutableList().removeAt(index)
}

fun <T> List<T>.add(index: Int, element: T) {
    this.toMutableList().add(index, element)
}
