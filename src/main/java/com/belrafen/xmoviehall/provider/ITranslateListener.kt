/*
 * Receives translation results for the sequence string it reports as seq.
 */
package com.belrafen.xmoviehall.provider

interface ITranslateListener {
    val seq : String
    fun notifyTranslateResult(seq : String, result: String)
}
