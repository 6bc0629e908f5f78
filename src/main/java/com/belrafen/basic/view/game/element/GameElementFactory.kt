/*
 * Exposes one static function that takes an Int type and returns Unit.
 */
package com.belrafen.basic.view.game.element

import kotlin.jvm.JvmStatic

object GameElementFactory {

    @JvmStatic
    fun createGameElement(type: Int) {
    }

}
