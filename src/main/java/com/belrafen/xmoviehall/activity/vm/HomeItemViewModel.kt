/*
 * Loads one horizontal home list and publishes its items as HomeItemState through setState. A
 * response whose isFromCache header is "true" still has its items published, and it also triggers
 * a repeat request with refreshStatus 0.
 */
package com.belrafen.xmoviehall.activity.vm

import com.belrafen.xmoviehall.activity.vm.state.HomeItemState
import com.belrafen.xmoviehall.adapter.protocal.ISimpleElement
import com.belrafen.xmoviehall.entity.HomeCategoryItemEntity
import com.belrafen.xmoviehall.entity.req.HomeItemParcelData
import com.belrafen.xmoviehall.net.BaseRetrofitCallBack
import com.belrafen.xmoviehall.net.BaseViewModel
import com.belrafen.xmoviehall.net.getApiServiceInstance
import retrofit2.Call
import retrofit2.Response

/**
 * 首页-横版列表
 */
class HomeItemViewModel : BaseViewModel<HomeItemState>(HomeItemState(arrayListOf())) {

    /**
     * 设置更新图片 列表
     */
    private fun receiveDataList(dataList: List<ISimpleElement>?) {
        dataList?.let {
            // Null or empty lists leave the current state untouched, so an empty reply never
            // clears items already shown.
            if (it.isNotEmpty()) {
                setState { copy(list = it) }
            }
        }
    }

    /**
     * 获取横版列表数据
     */
    fun fetchItemData(entity: HomeItemParcelData, refreshStatus: Int) {
        getApiServiceInstance().getHomeHorizontalListDetail(entity.id, entity.index, entity.showType, refreshStatus).enqueue(object :BaseRetrofitCallBack<HomeCategoryItemEntity>() {
            override fun isSkipErrorCodeAction(): Boolean {
                return true
            }

            override fun onSuccess(call: Call<HomeCategoryItemEntity>, response: Response<HomeCategoryItemEntity>, curEntity: HomeCategoryItemEntity) {
                // The repeat request comes back through this same callback. The chain stops once a
                // response arrives whose header is not exactly "true".
                if ("true" == response.headers().get("isFromCache")) {
                    // 如果是缓存数据，则再请求接口
                    fetchItemData(entity, 0)
                }
                receiveDataList(curEntity.assembly_movie_list)
            }
        })
    }


}
