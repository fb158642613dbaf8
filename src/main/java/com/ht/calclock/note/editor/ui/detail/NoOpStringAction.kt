/*
 * String callback that accepts a nullable string, even null, and ignores it.
 */
package com.ht.calclock.note.editor.ui.detail

internal object NoOpStringAction : (String?) -> Unit {
    override fun invoke(p1: String?) {

    }
}
