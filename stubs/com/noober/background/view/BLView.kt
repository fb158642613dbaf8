// Stand-in for BackgroundLibrary's (com.noober.background) BLView: a plain View that inflates from XML.
// The bl_* XML attributes are not read; backgrounds set in code use DrawableCreator.
package com.noober.background.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class BLView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
