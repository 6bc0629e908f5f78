/*
 * Declares the HTTP endpoints as Retrofit methods relative to the base URL, and Retrofit generates
 * the implementation from the annotations. Methods returning Call are started by the caller with
 * execute or enqueue, and a Call runs once unless cloned. Methods returning Observable rely on the
 * RxJava 2 call adapter; as built by OkHttpRequestClient with create(), they run synchronously on
 * the subscribing thread unless a scheduler is supplied. Null String query values are left out of
 * the URL, while primitive int parameters are always sent.
 */
package com.belrafen.xmoviehall.net;

import com.belrafen.base.library.http.converter.SmartParse;
import com.belrafen.xmoviehall.entity.AppInfo;
import com.belrafen.xmoviehall.entity.CheckVestPackageStatusEntity;
import com.belrafen.xmoviehall.entity.ConfSecondEntity;
import com.belrafen.xmoviehall.entity.ConfigEntity;
import com.belrafen.xmoviehall.entity.HomeCategoryItemEntity;
import com.belrafen.xmoviehall.entity.HomeTitleCategoryEntity;
import com.belrafen.xmoviehall.entity.HomeTitleEntity;
import com.belrafen.xmoviehall.entity.HomeVerticalEntity;
import com.belrafen.xmoviehall.entity.MovieDetailEntity;
import com.belrafen.xmoviehall.entity.MovieDetailEntityWrapper;
import com.belrafen.xmoviehall.entity.MovieSeriesListEntity;
import com.belrafen.xmoviehall.entity.PlayurlEntity;
import com.belrafen.xmoviehall.entity.SimilarVideo;
import com.belrafen.xmoviehall.entity.SubTitleUrl;
import com.belrafen.xmoviehall.entity.UserResult;
import com.belrafen.xmoviehall.entity.VideoNarrateResultEntity;
import com.belrafen.xmoviehall.entity.login.UserLoginEntity;
import com.belrafen.xmoviehall.entity.login.req.LoginPostEntity;
import com.belrafen.xmoviehall.entity.search.PostSearchWishEntity;
import com.belrafen.xmoviehall.entity.search.PostSearchWishResultEntitySearch;
import com.belrafen.xmoviehall.entity.search.ScreenConditionListResult;
import com.belrafen.xmoviehall.entity.search.ScreenDataResponseBody;
import com.belrafen.xmoviehall.entity.search.SearchRecommendEntity;
import com.belrafen.xmoviehall.entity.search.SearchThirdResult;
import com.belrafen.xmoviehall.entity.search.WordsSearchEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 此类用于定义获取网络数据的接口
 */
public interface Request {

    /**
     * 根据build_code查询马甲包状态
     */
    @SmartParse(true)
    @GET("conf/vest_package_status")
    Call<CheckVestPackageStatusEntity> checkVestPackageStatus(@Query("build_code") int buildCode);

    /**
     * Same conf_v3 query as conf and confRefresh but without extra headers, delivered as an
     * Observable; a non-2xx reply arrives as an HttpException through onError.
     */
    @SmartParse(true)
    @GET("conf_v3")
    Observable<ConfigEntity> confObservable(@Query("android_id") String android_id,
                                            @Query("device_type") String device_type,
                                            @Query("error_message") String error_message,
                                            @Query("imei") String imei,
                                            @Query("oaid") String oaid,
                                            @Query("os") String os,
                                            @Query("os_version") String os_version);

    /**
     * Cache-Control max-age=2592000 accepts a response up to 30 days old (2592000 seconds);
     * whether a cached copy is used depends on the OkHttpClient's cache setup.
     */
    @SmartParse(true)
    @GET("conf_v3")
    @Headers("Cache-Control: max-age=2592000")
    Call<ConfigEntity> conf(@Query("android_id") String android_id,
                            @Query("device_type") String device_type,
                            @Query("error_message") String error_message,
                            @Query("imei") String imei,
                            @Query("oaid") String oaid,
                            @Query("os") String os,
                            @Query("os_version") String os_version);

    /**
     * Per HTTP, no-cache makes a cache revalidate with the server before reusing a stored
     * response; the second header is a custom name that HTTP does not define.
     */
    @SmartParse(true)
    @GET("conf_v3")
    @Headers({"Cache-Control: no-cache,max-age=2592000", "Response_Cache: max-age=2592000"})
    Call<ConfigEntity> confRefresh(@Query("android_id") String android_id,
                                   @Query("device_type") String device_type,
                                   @Query("error_message") String error_message,
                                   @Query("imei") String imei,
                                   @Query("oaid") String oaid,
                                   @Query("os") String os,
                                   @Query("os_version") String os_version);

    @SmartParse(true)
    @GET("conf_html_page")
    Observable<ConfSecondEntity> confSecondCall();

    /**
     * The three home list calls share HomeVerticalEntity and the refresh_status int, which is
     * always sent since it cannot be null.
     */
    @SmartParse(true)
    @GET("home/get_movie_info")
    Call<HomeVerticalEntity> getHomeMovieList(@Query("refresh_status") int refrsh_status);

    @SmartParse(true)
    @GET("home/get_normal_info")
    Call<HomeVerticalEntity> getHomeList(@Query("refresh_status") int refrsh_status);

    @SmartParse(true)
    @GET("home/get_movie_serious_info")
    Call<HomeVerticalEntity> getHomeEpisodeList(@Query("refresh_status") int refrsh_status);

    /**
     * Any of the three String parameters passed as null is dropped from the query, while
     * refresh_status is always present.
     */
    @SmartParse(true)
    @GET("home/get_assembly_detail_info")
    Call<HomeCategoryItemEntity> getHomeHorizontalListDetail(@Query("assembly_id") String assembly_id,
                                                             @Query("assembly_prefix") String assembly_prefix,
                                                             @Query("show_type") String show_type,
                                                             @Query("refresh_status") int refrsh_status);

    @SmartParse(true)
    @GET("home/get_home_catg_conf")
    Call<List<HomeTitleEntity>> getHomeTitleText();

    @SmartParse(true)
    @GET("home/get_category_info")
    Call<HomeVerticalEntity> getHomeCategoryList(@Query("template_mode") String template_mode,
                                                 @Query("category_id") String category_id,
                                                 @Query("refresh_status") int refrsh_status);

    /**
     * 首页title获取数据接口
     */
    @SmartParse(true)
    @GET("home/get_tem_category_list")
    Call<List<HomeTitleCategoryEntity>> getHomeTitleCategoryList(@Query("template_mode") String template_mode);

    /**
     * The oaid argument is sent under the query name phone; getNewAppObservable sends the same
     * values as path segments instead.
     */
    @GET("upgrade/software/new")
    Observable<AppInfo> checkUpdate(@Query("channels") String channels,
                                     @Query("species") int species,
                                     @Query("platform") int platform,
                                     @Query("phone") String oaid);

    /**
     * 新版登陆接口
     */
    @SmartParse(true)
    @Headers("Belrafen-Login: true")
    @POST("user/user_login_v5")
    Call<UserLoginEntity> login_v5(@Body LoginPostEntity loginPostEntity);

    @SmartParse(true)
    @GET("movie/get_movie_info")
    Call<MovieDetailEntity> getMovieDetailInfo(@Query("movie_id") String movie_id, @Query("movie_season_id") String movie_season_id);

    /**
     * Same path and parameters as getMovieDetailInfo, but parsed into the wrapper type and
     * returned as an Observable.
     */
    @GET("movie/get_movie_info")
    Observable<MovieDetailEntityWrapper> getMovieDetailInfoObservable(@Query("movie_id") String movie_id, @Query("movie_season_id") String movie_season_id);

    @GET("movie/get_movie_season_list_by_id")
    Call<MovieSeriesListEntity> get_movie_season_info(@Query("movie_season_id") String movie_season_id);

    /**
     * The map becomes the request body through the registered converter factory; it is not sent as
     * form fields.
     */
    @POST("media/get_play_movie_urls")
    Call<PlayurlEntity> getPlayurl(@Body Map<String, String> paramsMap);

    @GET("search/hot")
    Call<SearchRecommendEntity> get_search_recommend();

    @SmartParse(true)
    @GET("movie/get_similer_movie")
    Call<List<SimilarVideo>> getSimilarVideo(@Query("movie_id") String movie_id);

    @SmartParse(true)
    @GET("search/get_search_words")
    Call<List<WordsSearchEntity>> getAutoCompleteKeyForSearch(@Query("keyword") String keyword);

    @SmartParse(true)
    @GET("media/get_subtitle_url")
    Call<List<SubTitleUrl>> getSubTitleUrl(@Query("movie_id") String movie_id, @Query("subtitle_type") String subtitle_type);

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * user_id is substituted into the path as a decimal number; the header accepts responses up to
     * 30 days old.
     */
    @GET("user/v2/{user_id}")
    @Headers("Cache-Control: max-age=2592000")
    Call<UserResult> userFormCache(@Path("user_id") int user_id);

    @GET("search/get_filtrate")
    Call<ScreenConditionListResult> get_filtrate(@Query("user_type") String user_type);

    /**
     * Like getPlayurl, the map is the converted request body.
     */
    @POST("search/get_filtrate_result")
    @SmartParse(true)
    Call<ScreenDataResponseBody.ContentBean> getSearchResult(@Body Map<String, String> paramsMap);

    @POST("movie/add_no_search_movie")
    @SmartParse(true)
    Call<PostSearchWishResultEntitySearch.ContentBean> wishMovie(@Body PostSearchWishEntity bean);

    /**
     * Paging is by page_num and page_size, both ints and always sent.
     */
    @GET("trailer/forward/commentary_video_list")
    @SmartParse(true)
    Call<VideoNarrateResultEntity> get_commentary_video_list(@Query("page_num") int page_num,
                                                             @Query("page_size") int page_size);

    /**
     * Path values are URL-encoded into their segments, so a slash in channels is escaped rather
     * than splitting the path.
     */
    @SmartParse(true)
    @GET("soft/getNewApp/{channels}/{species}/{platform}")
    Observable<AppInfo> getNewAppObservable(@Path("channels") String channels,
                                             @Path("species") int species,
                                             @Path("platform") int platform,
                                             @Query("phone") String oaid);
    
    @SmartParse(true)
    @GET("movie/ask_movie_desc")
    Call<SearchThirdResult.SearchThirdContent> askForThirdMovie(@Query("keyword") String keyword);

}
