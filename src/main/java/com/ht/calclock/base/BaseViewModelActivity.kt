/*
 * Base page that builds its ViewBinding by reflection, shows it and pads it for the system bars;
 * subclasses supply viewModel.
 */
package com.ht.calclock.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * 带 ViewBinding 与 ViewModel 的页面基类：binding 由第一个类型参数的 inflate 创建
 */
abstract class BaseViewModelActivity<VB : ViewBinding, VM : ViewModel> : BaseActivity() {

    lateinit var binding: VB

    abstract val viewModel: VM

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This needs the concrete class to extend this one directly with real type arguments, e.g.
        // MainActivity : BaseViewModelActivity<ActivityMainBinding, MainViewModel>. Argument 0 is
        // the binding class, whose static inflate(LayoutInflater) is invoked.
        val type = javaClass.genericSuperclass as ParameterizedType
        val bindingClass = type.actualTypeArguments[0] as Class<VB>
        binding = bindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        setContentView(binding.root)
        setupPagePadding(binding.root)
    }
}
