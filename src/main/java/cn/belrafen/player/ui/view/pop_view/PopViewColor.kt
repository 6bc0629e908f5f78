/*
 * Holds shared color resource ids for pop views; `color` starts as `filmColor`.
 */
package cn.belrafen.player.ui.view.pop_view

import cn.belrafen.player.ui.R

object PopViewColor {

    //单例PopView，需要根据情况，修改颜色。
    var lightColor: Int = R.color.color_f86b3a
    var filmColor: Int = R.color.color_F42C2C
    var color = filmColor
}
