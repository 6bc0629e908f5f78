package com.belrafen.xmoviehall.utils.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * 监听Flow
 * @receiver Flow<T>
 * @param lifecycleOwner LifecycleOwner 生命周期绑定
 * @param activeState Lifecycle.State 激活状态，默认STARTED
 * @param action Function1<T, Unit> 回调
 */
fun <T> Flow<T>.collectIn(
    lifecycleOwner: LifecycleOwner,
    activeState: Lifecycle.State = Lifecycle.State.STARTED,
    action: (T) -> Unit
): Job = lifecycleOwner.lifecycleScope.launch {
    // Collection pauses below activeState and resumes when the owner reaches it again; the job
    // ends with lifecycleScope.
    flowWithLifecycle(
        lifecycleOwner.lifecycle,
        activeState
    ).collect(ActionCollector(action))
}

/**
 * 监听Flow
 * @receiver Flow<T>
 * @param lifecycleOwner LifecycleOwner 生命周期绑定
 * @param activeState Lifecycle.State 激活状态，默认STARTED
 * @param action Function1<T, Unit> 回调
 */
fun <T> Flow<T>.collectInUntilChanged(
    lifecycleOwner: LifecycleOwner,
    activeState: Lifecycle.State = Lifecycle.State.STARTED,
    action: (T) -> Unit
): Job = lifecycleOwner.lifecycleScope.launch {
    // Besides distinctUntilChanged, the collector keeps the last delivered value, so a repeat is
    // also dropped after the lifecycle resumes.
    flowWithLifecycle(
        lifecycleOwner.lifecycle,
        activeState
    ).distinctUntilChanged()
        .collect(DistinctActionCollector(action))
}
