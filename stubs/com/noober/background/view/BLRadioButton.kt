// Stand-in for BackgroundLibrary's (com.noober.background) BLRadioButton: a plain AppCompatRadioButton that inflates from XML.
// The bl_* XML attributes are not read; backgrounds set in code use DrawableCreator.
package com.noober.background.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton

open class BLRadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatRadioButton(context, attrs)
