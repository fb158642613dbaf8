// Stand-in for BackgroundLibrary's (com.noober.background) BLRelativeLayout: a plain RelativeLayout that inflates from XML.
// The bl_* XML attributes are not read; backgrounds set in code use DrawableCreator.
package com.noober.background.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

open class BLRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs)
