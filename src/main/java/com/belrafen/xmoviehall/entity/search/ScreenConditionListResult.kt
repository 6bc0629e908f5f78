package com.belrafen.xmoviehall.entity.search

import java.io.Serializable

/**
 * 搜索筛选条件（search/get_filtrate）：每个分类一组选项
 */
class ScreenConditionListResult : Serializable {
    var content: List<ContentBean>? = null

    class ContentBean : Serializable {
        var filtrate_catg_type: String? = null
        var filtrate_catg_obj: List<FiltrateCatgObj> = listOf()
    }

    class FiltrateCatgObj : Serializable {
        /**
         * 所属分类，取自外层ContentBean
         */
        var filtrate_catg_type: String? = null

        /**
         * 在所属分类中的序号
         */
        var screenId: Int = 0
    }
}
