// Stand-in for BackgroundLibrary's (com.noober.background) BLEditText: a plain AppCompatEditText that inflates from XML.
// The bl_* XML attributes are not read; backgrounds set in code use DrawableCreator.
package com.noober.background.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

open class BLEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs)
