package com.ht.calclock.note.editor.theme

/** Receiver of the editor's vector icons (MyIconPack.Bold …, in theme/myiconpack). */
object MyIconPack
