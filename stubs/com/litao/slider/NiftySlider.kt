// Stand-in for NiftySlider (com.litao.slider.NiftySlider): material's Slider, inflatable from XML.
package com.litao.slider

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.slider.Slider

open class NiftySlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Slider(context, attrs)
