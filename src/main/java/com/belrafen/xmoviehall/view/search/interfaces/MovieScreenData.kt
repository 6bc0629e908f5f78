/*
 * Describes filter data as nested lists: an optional list of categories, each holding its options.
 * Each option carries both the request parameter and its display text.
 */
package com.belrafen.xmoviehall.view.search.interfaces

/**
 * 筛选条件：每个分类（ScreenCondition）一行选项（ScreenSingleCondition）
 */
interface MovieScreenData {
    val screenCondition: List<ScreenCondition>?

    interface ScreenCondition {
        val screenSingleCondition: List<ScreenSingleCondition>
    }

    interface ScreenSingleCondition {
        /** 所属分类，作为筛选参数名 */
        val parentType: String?
        /** 选项的值，作为筛选参数值 */
        val screenType: String?
        /** 显示的文字 */
        val screenText: String
        /** 在所属分类中的序号，0为"全部" */
        val screenId: Int
    }
}
