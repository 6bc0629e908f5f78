/*
 * Fetches movie details from the shared API service and reports outcomes to one optional listener.
 * getMovieInfo issues the detail request. Only after that request succeeds does it start
 * getSeasonList, which calls the same getMovieDetailInfo endpoint with the same arguments, and
 * getSimilarMovie, before it passes the entity to onGetMovieDetailSuccess. A failed detail request
 * is logged, and it produces a listener call only for one specific error code, which is reported
 * as onMovieOffLine.
 */
package com.belrafen.xmoviehall.activity.examine

import cn.belrafen.base.util_lib.LogUtil
import com.belrafen.xmoviehall.entity.MovieDetailEntity
import com.belrafen.xmoviehall.net.BaseRetrofitCallBack
import com.belrafen.xmoviehall.net.getApiServiceInstance
import com.belrafen.xmoviehall.utils.examutils.getUserType
import retrofit2.Call
import retrofit2.Response

class MovieDetailAndRecommendModel {

    val TAG : String = "MovieDetailAndRecommendModel"

    //接口调用受到的影响
    var listener : MovieDetailListener? = null

    //请求详情
    fun getMovieInfo(userId: String, movieId: String?) {

        getApiServiceInstance().getMovieDetailInfo(movieId,"0")
                .enqueue(object : BaseRetrofitCallBack<MovieDetailEntity>() {

                    override fun onSuccess(call: Call<MovieDetailEntity>, response: Response<MovieDetailEntity>, entity: MovieDetailEntity) {
                        // Follow-up requests start only on a successful detail response, so a
                        // failed or off-line movie never triggers the season request.
                        getSeasonList(movieId)
                        getSimilarMovie(userId,movieId,getUserType())

                        // Callbacks read listener when the response arrives, so it must be
                        // assigned before then; with no listener set, results are dropped.
                        if (listener != null){
                            listener?.onGetMovieDetailSuccess(entity)
                        }

                    }

                    override fun onFailureWithErrorMessage(errorCode: String, call: Call<MovieDetailEntity>, throwable: Throwable) {
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                        LogUtil.d(TAG,"影片详情，请求失败:"+errorCode)
                        // Only this exact error code maps to the off-line callback; any other code
                        // ends after logging.
                        if (errorCode == "170101900008"){
                            //下架影片
                            if (listener != null){
                                listener?.onMovieOffLine()
                            }
                        }
                    }
                })
    }

    //请求季列表
    fun getSeasonList(movieId: String?){

        getApiServiceInstance().getMovieDetailInfo(movieId,"0")
                .enqueue(object : BaseRetrofitCallBack<MovieDetailEntity>() {

                    // There is no failure override here, so the listener hears nothing about a
                    // failed season request.
                    override fun onSuccess(call: Call<MovieDetailEntity>, response: Response<MovieDetailEntity>, entity: MovieDetailEntity) {
                        if (listener != null){
                            listener?.onGetSeasonListSuccess(entity)
                        }

                    }

                })

    }

    fun getSimilarMovie(userId: String, movieId: String?,userType:String = getUserType()){

    }

    interface MovieDetailListener{
        //获取影片详情成功
        fun onGetMovieDetailSuccess(entity: MovieDetailEntity)
        //获取季列表成功
        fun onGetSeasonListSuccess(entity: MovieDetailEntity)
        //影片下架
        fun onMovieOffLine()
    }

}
