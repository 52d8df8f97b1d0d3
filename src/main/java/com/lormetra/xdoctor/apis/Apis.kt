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
 * The backend's endpoints. Every answer is the envelope BaseResponse {code, msg, data}; maps go as
 * JSON bodies, single values as query parameters.
 */
@JvmSuppressWildcards
interface Apis {

    // 登录注册
    @POST("login/doctorLogin")
    fun doctorLogin(@Body param: Map<String, Any?>): Call<BaseResponse<UserBean>>

    @POST("login/userLogin")
    fun userLogin(@Body param: Map<String, Any?>): Call<BaseResponse<UserBean>>

    @POST("login/userWxLogin")
    fun userWxLogin(@Body param: Map<String, Any?>): Call<BaseResponse<UserBean>>

    @GET("user/getUserInfo")
    fun getUserInfo(@Query("userId") userId: String?): Call<BaseResponse<UserInfoBean>>

    @POST("user/getToken")
    fun getToken(@Body param: Map<String, Any?>): Call<BaseResponse<TokenBean>>

    @POST("login/userRegister")
    fun userRegister(@Body param: Map<String, Any?>): Call<BaseResponse<Any?>>

    @POST("login/doctorRegister")
    fun doctorRegister(@Body param: Map<String, Any?>): Call<BaseResponse<UserBean>>

    @GET("code/sendCodeReg")
    fun sendCodeReg(@Query("phone") phone: String): Call<BaseResponse<Any?>>

    @GET("code/sendCodeForget")
    fun sendCodeForget(@Query("phone") phone: String): Call<BaseResponse<Any?>>

    @GET("code/sendCodeDoctor")
    fun sendCodeDoctor(@Query("phone") phone: String): Call<BaseResponse<Any?>>

    @GET("code/sendCodeBinding")
    fun sendCodeBinding(@Query("phone") phone: String): Call<BaseResponse<Any?>>

    @GET("login/isBinding")
    fun isBinding(@Query("phone") phone: String): Call<BaseResponse<BindingBean>>

    @POST("login/forgetPassword")
    fun forgetPassword(@Body param: Map<String, Any?>): Call<BaseResponse<Any?>>

    @POST("login/linkWallet")
    fun linkWallet(@Body param: Map<String, Any?>): Call<BaseResponse<Any?>>

    @GET("common/getAgreement")
    fun getAgreement(@Query("type") type: Int): Call<BaseResponse<AgreementBean>>

    @GET("common/getDoctorSpecialty")
    fun getDoctorSpecialty(): Call<BaseResponse<SpecialtyBean>>

    @POST("user/updateDoctor")
    fun updateDoctor(@Body param: Map<String, Any?>): Call<BaseResponse<Any?>>

    @POST("user/bindingPhone")
    fun bindingPhone(@Body param: Map<String, Any?>): Call<BaseResponse<Any?>>

    // 首页、话题
    @POST("article/selArticleList")
    fun selArticleList(@Body param: Map<String, Any?>): Call<BaseResponse<PageResponse<List<ArticleItemBean>>>>

    @POST("article/selTopicList")
    fun selTopicList(@Body param: Map<String, Any?>): Call<BaseResponse<PageResponse<List<ArticleItemBean>>>>

    @POST("article/selMyArticle")
    fun selMyArticle(@Body param: Map<String, String>): Call<BaseResponse<PageResponse<List<ArticleItemBean>>>>

    @POST("article/selArticleDetail")
    fun selArticleDetail(@Body param: Map<String, Any?>): Call<BaseResponse<ArticleDetailBean>>

    @POST("article/addCollect")
    fun addCollect(@Body param: Map<String, Any?>): Call<BaseResponse<Any?>>

    @POST("article/cancelCollect")
    fun cancelCollect(@Body param: Map<String, Any?>): Call<BaseResponse<Any?>>

    @POST("article/addStarRating")
    fun addStarRating(@Body param: Map<String, Any?>): Call<BaseResponse<Any?>>

    @POST("article/addProposal")
    fun addProposal(@Body param: Map<String, Any?>): Call<BaseResponse<Any?>>

    // 搜索
    @POST("search/selSearch")
    fun selSearch(@Body param: Map<String, Any?>): Call<BaseResponse<SearchBean>>

    @GET("search/selHotSearch")
    fun selHotSearch(): Call<BaseResponse<List<String>>>

    @POST("search/selSearching")
    fun selSearching(@Body param: Map<String, Any?>): Call<BaseResponse<List<ArticleItemBean>>>

    // 用户、关注
    @POST("user/selUserDetail")
    fun selUserDetail(@Body param: Map<String, Any?>): Call<BaseResponse<UserDetailBean>>

    @POST("user/addFollow")
    fun addFollow(@Body param: Map<String, Any?>): Call<BaseResponse<Any?>>

    @POST("user/cancelFollow")
    fun cancelFollow(@Body param: Map<String, Any?>): Call<BaseResponse<Any?>>

    @POST("user/selFollowList")
    fun selFollowList(@Body param: Map<String, Any?>): Call<BaseResponse<List<FollowItemBean>>>

    // 我的
    @POST("mine/selCollectList")
    fun selCollectList(@Body param: Map<String, Any?>): Call<BaseResponse<List<CollectItemBean>>>

    @GET("mine/selBadge")
    fun selBadge(@Query("userId") userId: String?): Call<BaseResponse<List<BadgeBean>>>

    @GET("mine/selAdviceList")
    fun selAdviceList(@Query("userId") userId: String?): Call<BaseResponse<List<AdviceItemBean>>>

    @GET("mine/selAdviceInfo")
    fun selAdviceInfo(@Query("proposalId") proposalId: String?): Call<BaseResponse<AdviceItemBean>>

    // 发布
    @Multipart
    @POST("file/updateFile")
    fun updateFile(@Part file: MultipartBody.Part): Call<BaseResponse<UploadFileBean>>

    @Multipart
    @POST("file/updateFiles")
    fun updateFiles(@Part files: List<MultipartBody.Part>): Call<BaseResponse<FilesBean>>

    @POST("article/publishArticle")
    fun publishArticle(@Body param: Map<String, Any?>): Call<BaseResponse<PublishBean>>

    @POST("article/loadDraftInfo")
    fun loadDraftInfo(@Body param: Map<String, Any?>): Call<BaseResponse<DraftEditBean>>

    @POST("article/draftPublish")
    fun draftPublish(@Body param: Map<String, Any?>): Call<BaseResponse<PublishBean>>

    @POST("article/updateDraft")
    fun updateDraft(@Body param: Map<String, Any?>): Call<BaseResponse<Any?>>

    @POST("luck/selLuckDraw")
    fun selLuckDraw(@Body param: Map<String?, String?>?): Call<BaseResponse<LuckBean>>

    @POST("luck/addLuckRecord")
    fun addLuckRecord(@Body param: Map<String?, String?>?): Call<BaseResponse<UserBean>>

    // 聊天、支付
    @POST("chat/receiveRedPackage")
    fun receiveRedPackage(@Body param: Map<String, Any?>): Call<BaseResponse<Any?>>

    @POST("chat/sendRegardHint")
    fun sendRegardHint(@Body param: Map<String, Any?>): Call<BaseResponse<Any?>>

    @POST("pay/createAliOrder")
    fun createAliOrder(@Body param: Map<String, Any?>): Call<BaseResponse<AliOrderBean>>

    @POST("pay/createWxOrder")
    fun createWxOrder(@Body param: Map<String, Any?>): Call<BaseResponse<WxOrderBean>>

    // 钱包
    @GET("wallet/selBankCard")
    fun selBankCard(@Query("userId") userId: String?): Call<BaseResponse<List<BankBean>>>

    @POST("wallet/selBill")
    fun selBill(@Body param: Map<String, Any?>): Call<BaseResponse<List<BillHeadBean>>>

    @POST("wallet/selAccountBook")
    fun selAccountBook(@Body param: Map<String, Any?>): Call<BaseResponse<ReceiveBean>>

    @POST("wallet/selReceiveRecord")
    fun selReceiveRecord(@Body param: Map<String, Any?>): Call<BaseResponse<List<RecordHeadBean>>>

    @POST("wallet/selRecordsCount")
    fun selRecordsCount(@Body param: Map<String, Any?>): Call<BaseResponse<CountBean>>
}
