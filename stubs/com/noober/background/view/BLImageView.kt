// Stand-in for BackgroundLibrary's (com.noober.background) BLImageView: a plain AppCompatImageView that inflates from XML.
// The bl_* XML attributes are not read; backgrounds set in code use DrawableCreator.
package com.noober.background.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class BLImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs)
