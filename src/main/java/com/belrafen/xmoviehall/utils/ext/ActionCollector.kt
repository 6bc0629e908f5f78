/*
 * Wraps a callback as a FlowCollector, calling it per emitted value.
 */
package com.belrafen.xmoviehall.utils.ext

import kotlinx.coroutines.flow.FlowCollector

internal class ActionCollector<T>(private val action: (T) -> Unit) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        action(value)
    }
}
