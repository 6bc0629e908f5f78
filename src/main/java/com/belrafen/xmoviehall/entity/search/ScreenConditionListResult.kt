/*
 * Search filter response fitted to MovieScreenData: each ContentBean is one category and its
 * FiltrateCatgObj items are the options. The getters return the stored lists and fields rather
 * than copies.
 */
package com.belrafen.xmoviehall.entity.search

import com.belrafen.xmoviehall.view.search.interfaces.MovieScreenData
import java.io.Serializable

/**
 * 搜索筛选条件（search/get_filtrate）：每个分类一组选项
 */
class ScreenConditionListResult : Serializable, MovieScreenData {
    var content: List<ContentBean>? = null

    /**
     * Null content yields null conditions rather than an empty list.
     */
    override val screenCondition: List<MovieScreenData.ScreenCondition>? get() = content

    class ContentBean : Serializable, MovieScreenData.ScreenCondition {
        var filtrate_catg_type: String? = null
        /**
         * Defaults to an empty list, so a category without options still gives a non-null list.
         */
        var filtrate_catg_obj: List<FiltrateCatgObj> = listOf()

        override val screenSingleCondition: List<MovieScreenData.ScreenSingleCondition> get() = filtrate_catg_obj
    }

    class FiltrateCatgObj : Serializable, MovieScreenData.ScreenSingleCondition {
        /**
         * 所属分类，取自外层ContentBean
         */
        var filtrate_catg_type: String? = null

        /**
         * 选项显示的文字
         */
        var filtrate_name: String? = null

        /**
         * 选项的值，"" 为不限
         */
        var filtrate_value: String? = null

        /**
         * 在所属分类中的序号
         */
        override var screenId: Int = 0

        override val parentType: String? get() = filtrate_catg_type
        override val screenType: String? get() = filtrate_value
        /**
         * A null name shows as empty text.
         */
        override val screenText: String get() = filtrate_name.orEmpty()
    }
}
