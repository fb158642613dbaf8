package com.ht.calclock.widget.view

import android.view.GestureDetector

/** The gesture callbacks NestWebView's detector is built with; it reacts to none of them. */
class GestureListener : GestureDetector.SimpleOnGestureListener()
