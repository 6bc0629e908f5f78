/*
 * Calls the callback only when a value differs from the last delivered one; since the tracker
 * starts as null, an initial null is skipped.
 */
package com.belrafen.xmoviehall.utils.ext

import kotlinx.coroutines.flow.FlowCollector

/**
 * 重写distinct
 * @property action Function1<T, Unit> 回调结果
 */
internal class DistinctActionCollector<T>(private val action: (T) -> Unit) : FlowCollector<T> {
    private var beforeData: T? = null
    override suspend fun emit(value: T) {
        if (value != beforeData) {
            action(value)
            beforeData = value
        }
    }
}
