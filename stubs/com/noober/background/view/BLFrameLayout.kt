// Stand-in for BackgroundLibrary's (com.noober.background) BLFrameLayout: a plain FrameLayout that inflates from XML.
// The bl_* XML attributes are not read; backgrounds set in code use DrawableCreator.
package com.noober.background.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class BLFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
