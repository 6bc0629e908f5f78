/*
 * Returns the element at index, or null when out of range.
 */
package com.belrafen.xmoviehall.utils.ext

fun <T> List<T>.getSafe(index : Int) : T?{
    if (isEmpty() || index < 0 || index > lastIndex) return null
    return get(index)
}
