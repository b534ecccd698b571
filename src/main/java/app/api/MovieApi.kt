/*
 * Declares the Retrofit endpoints for the movie backend. Every call goes to the same relative
 * path, and the fixed service query parameter picks the operation. Retrofit appends the @Query
 * values after it in parameter order and puts @Field values in a form body. Each method returns a
 * Flowable of HttpResult, so nothing is sent until a caller subscribes. The favourite operations
 * come in pairs: a GET form with type=3 fixed in the path and a form-encoded POST form that sends
 * only uid and vod_id.
 */
package app.api

import io.reactivex.rxjava3.core.Flowable
import quavabex.movies.hanju.dto.CategoryDto
import quavabex.movies.hanju.dto.ConfigDto
import quavabex.movies.hanju.dto.DetailDto
import quavabex.movies.hanju.dto.FavouriteOptionDto
import quavabex.movies.hanju.dto.HomeData
import quavabex.movies.hanju.dto.LoginDto
import quavabex.movies.hanju.dto.MovieDto
import quavabex.movies.hanju.dto.RankDto
import quavabex.movies.hanju.dto.VersionDto
import quavabex.movies.hanju.ui.base.HttpResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MovieApi {

    /**
     * Both the tag and listCategorySorted's sort value go out under the "select" key, so the
     * server gets them as the same parameter.
     */
    @GET("app/cms/public/?service=App.Mov.getCategory")
    fun listCategory(
        @Query("type") categoryId: Int,
        @Query("year") year: String,
        @Query("area") area: String,
        @Query("select") tag: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Flowable<HttpResult<List<MovieDto>>>

    /**
     * This uses the same service as listCategory but sends no year or area. For example, (3, "x",
     * 1, 20) appends type=3&select=x&page=1&limit=20 after the service parameter.
     */
    @GET("app/cms/public/?service=App.Mov.getCategory")
    fun listCategorySorted(
        @Query("type") categoryId: Int,
        @Query("select") sort: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Flowable<HttpResult<List<MovieDto>>>

    /**
     * The query names differ from the Kotlin names: deviceId is sent as device_id and type is sent
     * as os.
     */
    @GET("app/cms/public/?service=App.User_QuickLogin.Go")
    fun quickLogin(
        @Query("device_id") deviceId: String,
        @Query("os") type: String
    ): Flowable<HttpResult<LoginDto>>

    /**
     * type=3 is part of the fixed path, so callers cannot change it. Only uid and vod_id vary.
     */
    @GET("app/cms/public/?service=App.Mov.CancelFavor&type=3")
    fun cancelFavorByType(
        @Query("uid") userId: String,
        @Query("vod_id") movieId: String
    ): Flowable<HttpResult<FavouriteOptionDto>>

    @GET("app/cms/public/?service=App.Mov.getConfig")
    fun getConfig(): Flowable<HttpResult<ConfigDto>>

    @POST("app/cms/public/?service=App.Mov.GetFavor")
    @FormUrlEncoded
    fun getFavorList(
        @Field("uid") uid: String
    ): Flowable<HttpResult<List<MovieDto>>>

    /**
     * This is the POST counterpart of cancelFavorByType. No type value is sent, only uid and
     * vod_id in the body.
     */
    @POST("app/cms/public/?service=App.Mov.CancelFavor")
    @FormUrlEncoded
    fun cancelFavorForm(
        @Field("uid") userId: String,
        @Field("vod_id") movieId: String
    ): Flowable<HttpResult<FavouriteOptionDto>>

    @GET("app/cms/public/?service=App.Mov.getFilter")
    fun getFilter(): Flowable<HttpResult<CategoryDto>>

    /**
     * The search text is sent as "key".
     */
    @GET("app/cms/public/?service=App.Mov.SearchVod")
    fun searchVod(
        @Query("key") keyword: String,
        @Query("page") page: Int
    ): Flowable<HttpResult<List<MovieDto>>>

    /**
     * For example, (2, 5) requests app/cms/public/?service=App.Mov.getHomeModule&page=2&id=5.
     */
    @GET("app/cms/public/?service=App.Mov.getHomeModule")
    fun getHomeModule(
        @Query("page") page: Int,
        @Query("id") moduleId: Int
    ): Flowable<HttpResult<List<HomeData>>>

    @GET("app/cms/public/?service=App.Mov.getRank")
    fun getRank(): Flowable<HttpResult<RankDto>>

    /**
     * type_id, page and limit are all ints and are appended after the service parameter.
     */
    @GET("app/cms/public/?service=App.Mov.GetOnlineList")
    fun getOnlineList(
        @Query("type_id") typeId: Int
        , @Query("page") page: Int
        , @Query("limit") limit: Int
    ): Flowable<HttpResult<List<MovieDto>>>

    @GET("app/cms/public/?service=App.Mov.AddFavor&type=3")
    fun addFavor(
        @Query("uid") userId: String,
        @Query("vod_id") movieId: String
    ): Flowable<HttpResult<FavouriteOptionDto>>

    /**
     * This is the GET check for an existing favourite. getHaveFavorForm asks the same thing
     * through a form-encoded POST that sends no type.
     */
    @GET("app/cms/public/?service=App.Mov.getHaveFavor&type=3")
    fun getHaveFavorByType(
        @Query("uid") userId: String,
        @Query("vod_id") movieId: String
    ): Flowable<HttpResult<FavouriteOptionDto>>

    @POST("app/cms/public/?service=App.Mov.GetHaveFavor")
    @FormUrlEncoded
    fun getHaveFavorForm(
        @Field("uid") uid: String
        , @Field("vod_id") movieId: String
    ): Flowable<HttpResult<FavouriteOptionDto>>

    @POST("app/cms/public/?service=App.Mov.AddFavor")
    @FormUrlEncoded
    fun addFavorForm(
        @Field("uid") userId: String,
        @Field("vod_id") movieId: String
    ): Flowable<HttpResult<FavouriteOptionDto>>

    @GET("app/cms/public/?service=App.Mov.getWatch")
    fun getWatch(
        @Query("uid") uid: String
    ): Flowable<HttpResult<List<MovieDto>>>

    /**
     * The vod id is sent as "vodid". first_into is an int flag chosen by the caller.
     */
    @GET("app/cms/public/?service=App.Mov.GetOnlineMvById")
    fun getOnlineMvById(
        @Query("vodid") vodId: String
        , @Query("first_into") firstOne: Int
    ): Flowable<HttpResult<List<DetailDto>>>

    @GET("app/cms/public/?service=App.Mov.checkupdate")
    fun checkUpdate(
    ): Flowable<HttpResult<VersionDto>>
}
