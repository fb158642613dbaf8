/*
 * A no-op callback: invoking it with a nullable string does nothing.
 */
package com.ht.calclock.note.editor.ui.detail

private object ImageItemAction3 : Function1<String?, Unit> {
    override fun invoke(value: String?) {

    }
}
