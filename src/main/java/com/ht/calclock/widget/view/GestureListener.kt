package com.ht.calclock.widget.view

import android.view.GestureDetector

/**
 * The gesture listener NestWebView hands its GestureDetector; it takes the detector's defaults.
 */
class GestureListener : GestureDetector.SimpleOnGestureListener()
