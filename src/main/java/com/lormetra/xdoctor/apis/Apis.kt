/*
 * Declares the backend's HTTP endpoints for Retrofit; nothing here runs a request by itself.
 * BaseRepository.api asks RetrofitManager for an implementation, calls one of these methods to get
 * a Call, and executes it on the IO dispatcher. It returns the envelope's data, or throws an
 * ApiException for a non-200 code. Request maps are written to JSON, and answers are read back
 * into the bean classes, by the Gson converter that RetrofitManager installs. The interface keeps
 * no state, so its methods can be called in any order. @JvmSuppressWildcards keeps Kotlin from
 * writing wildcard generic types into the method signatures, which Retrofit rejects in parameter
 * types.
 */
package com.lormetra.xdoctor.apis

import com.lormetra.xdoctor.base.net.BaseResponse
import com.lormetra.xdoctor.bean.BadgeBean
import com.lormetra.xdoctor.bean.response.*
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Serves as the request body for most POST endpoints. Gson leaves entries with a null value out of
 * the JSON by default, so a null userId sends no userId key at all.
 */
typealias Params = Map<String, Any?>
/**
 * Every endpoint returns an unexecuted Call whose body is the envelope. BaseRepository.await
 * executes it and unwraps data, so T is what repository methods hand back.
 */
typealias Res<T> = Call<BaseResponse<T>>

/**
 * The backend's endpoints. Every answer is the envelope BaseResponse {code, msg, data}; maps go as
 * JSON bodies, single values as query parameters.
 */
@JvmSuppressWildcards
interface Apis {

    // 登录注册
    @POST("login/doctorLogin")
    fun doctorLogin(@Body param: Params): Res<UserBean>
    @POST("login/userLogin")
    fun userLogin(@Body param: Params): Res<UserBean>
    @POST("login/userWxLogin")
    fun userWxLogin(@Body param: Params): Res<UserBean>
    // A null userId makes Retrofit leave the query parameter out, so the request goes to
    // user/getUserInfo with no userId in its query.
    @GET("user/getUserInfo")
    fun getUserInfo(@Query("userId") userId: String?): Res<UserInfoBean>
    @POST("user/getToken")
    fun getToken(@Body param: Params): Res<TokenBean>
    @POST("login/userRegister")
    fun userRegister(@Body param: Params): Res<Any?>
    @POST("login/doctorRegister")
    fun doctorRegister(@Body param: Params): Res<UserBean>
    @GET("code/sendCodeReg")
    fun sendCodeReg(@Query("phone") phone: String): Res<Any?>
    @GET("code/sendCodeForget")
    fun sendCodeForget(@Query("phone") phone: String): Res<Any?>
    @GET("code/sendCodeDoctor")
    fun sendCodeDoctor(@Query("phone") phone: String): Res<Any?>
    @GET("code/sendCodeBinding")
    fun sendCodeBinding(@Query("phone") phone: String): Res<Any?>
    // Answers with BindingBean, whose total arrives as a string, not a number.
    @GET("login/isBinding")
    fun isBinding(@Query("phone") phone: String): Res<BindingBean>
    @POST("login/forgetPassword")
    fun forgetPassword(@Body param: Params): Res<Any?>
    @POST("login/linkWallet")
    fun linkWallet(@Body param: Params): Res<Any?>
    @GET("common/getAgreement")
    fun getAgreement(@Query("type") type: Int): Res<AgreementBean>
    // Takes no input and returns the whole specialty list in one answer.
    @GET("common/getDoctorSpecialty")
    fun getDoctorSpecialty(): Res<SpecialtyBean>
    @POST("user/updateDoctor")
    fun updateDoctor(@Body param: Params): Res<Any?>
    @POST("user/bindingPhone")
    fun bindingPhone(@Body param: Params): Res<Any?>

    // 首页、话题
    @POST("article/selArticleList")
    fun selArticleList(@Body param: Params): Res<PageResponse<List<ArticleItemBean>>>
    // The three article list endpoints share PageResponse, so a caller reads data.articleList for
    // the rows and data.total for the count.
    @POST("article/selTopicList")
    fun selTopicList(@Body param: Params): Res<PageResponse<List<ArticleItemBean>>>
    // Unlike the other bodies, this map takes only non-null String values, so numbers or null ids
    // must be turned into strings before the call.
    @POST("article/selMyArticle")
    fun selMyArticle(@Body param: Map<String, String>): Res<PageResponse<List<ArticleItemBean>>>
    @POST("article/selArticleDetail")
    fun selArticleDetail(@Body param: Params): Res<ArticleDetailBean>
    @POST("article/addCollect")
    fun addCollect(@Body param: Params): Res<Any?>
    @POST("article/cancelCollect")
    fun cancelCollect(@Body param: Params): Res<Any?>
    @POST("article/addStarRating")
    fun addStarRating(@Body param: Params): Res<Any?>
    @POST("article/addProposal")
    fun addProposal(@Body param: Params): Res<Any?>

    // 搜索
    @POST("search/selSearch")
    fun selSearch(@Body param: Params): Res<SearchBean>
    // Returns bare strings, not beans, as its list.
    @GET("search/selHotSearch")
    fun selHotSearch(): Res<List<String>>
    @POST("search/selSearching")
    fun selSearching(@Body param: Params): Res<List<ArticleItemBean>>

    // 用户、关注
    @POST("user/selUserDetail")
    fun selUserDetail(@Body param: Params): Res<UserDetailBean>
    @POST("user/addFollow")
    fun addFollow(@Body param: Params): Res<Any?>
    @POST("user/cancelFollow")
    fun cancelFollow(@Body param: Params): Res<Any?>
    @POST("user/selFollowList")
    fun selFollowList(@Body param: Params): Res<List<FollowItemBean>>

    // 我的
    @POST("mine/selCollectList")
    fun selCollectList(@Body param: Params): Res<List<CollectItemBean>>
    // This is the only endpoint whose answer uses a type from the bean package rather than
    // bean.response.
    @GET("mine/selBadge")
    fun selBadge(@Query("userId") userId: String?): Res<List<BadgeBean>>
    @GET("mine/selAdviceList")
    fun selAdviceList(@Query("userId") userId: String?): Res<List<AdviceItemBean>>
    @GET("mine/selAdviceInfo")
    fun selAdviceInfo(@Query("proposalId") proposalId: String?): Res<AdviceItemBean>

    // 发布
    @Multipart
    @POST("file/updateFile")
    fun updateFile(@Part file: MultipartBody.Part): Res<UploadFileBean>
    // Each element of files becomes its own part of one multipart request. The answer comes back
    // as FilesBean's single urls string.
    @Multipart
    @POST("file/updateFiles")
    fun updateFiles(@Part files: List<MultipartBody.Part>): Res<FilesBean>
    @POST("article/publishArticle")
    fun publishArticle(@Body param: Params): Res<PublishBean>
    @POST("article/loadDraftInfo")
    fun loadDraftInfo(@Body param: Params): Res<DraftEditBean>
    @POST("article/draftPublish")
    fun draftPublish(@Body param: Params): Res<PublishBean>
    @POST("article/updateDraft")
    fun updateDraft(@Body param: Params): Res<Any?>
    // The bodies of both luck endpoints type their keys and values as nullable String, unlike
    // Params.
    @POST("luck/selLuckDraw")
    fun selLuckDraw(@Body param: Map<String?, String?>?): Res<LuckBean>
    @POST("luck/addLuckRecord")
    fun addLuckRecord(@Body param: Map<String?, String?>?): Res<UserBean>

    // 聊天、支付
    @POST("chat/receiveRedPackage")
    fun receiveRedPackage(@Body param: Params): Res<Any?>
    @POST("chat/sendRegardHint")
    fun sendRegardHint(@Body param: Params): Res<Any?>
    // Both order endpoints return an orderId. Here str is a plain string, while in createWxOrder
    // str is a WxPayParams object, so the two answers need separate beans.
    @POST("pay/createAliOrder")
    fun createAliOrder(@Body param: Params): Res<AliOrderBean>
    @POST("pay/createWxOrder")
    fun createWxOrder(@Body param: Params): Res<WxOrderBean>

    // 钱包
    @GET("wallet/selBankCard")
    fun selBankCard(@Query("userId") userId: String?): Res<List<BankBean>>
    // The wallet lists come back grouped: selBill by month in BillHeadBean, and selReceiveRecord
    // by time group in RecordHeadBean. Each group holds its own item list.
    @POST("wallet/selBill")
    fun selBill(@Body param: Params): Res<List<BillHeadBean>>
    @POST("wallet/selAccountBook")
    fun selAccountBook(@Body param: Params): Res<ReceiveBean>
    @POST("wallet/selReceiveRecord")
    fun selReceiveRecord(@Body param: Params): Res<List<RecordHeadBean>>
    @POST("wallet/selRecordsCount")
    fun selRecordsCount(@Body param: Params): Res<CountBean>
}
