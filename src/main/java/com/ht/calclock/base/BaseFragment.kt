package com.ht.calclock.base

import androidx.fragment.app.Fragment

/**
 * 所有页面 Fragment 的基类
 */
open class BaseFragment : Fragment()
