package com.belrafen.xmoviehall.utils.ext

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// 用于创建 viewModel 的扩展函数
fun <T : ViewModel> ViewModelStoreOwner.getsViewModel(clazz: Class<T>): T = ViewModelProvider(
    this,
    ViewModelProvider.NewInstanceFactory()
).get(clazz)
