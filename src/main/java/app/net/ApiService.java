/*
 * Retrofit interface for the app's HTTP endpoints. Every method returns a Call<String> whose body
 * arrives as raw text, and JSON parsing is left to the caller. The paths have no leading slash, so
 * they are appended to the base URL's path. Most methods send their map as query parameters,
 * including three @POST methods. Only uploadPhotos and uploadDynamic send a request body.
 * Successful network responses of every method are also copied into CacheManager by ApiClient's
 * CacheInterceptor.
 */
package app.net;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import java.util.Map;

public interface ApiService {

    /**
     * Each map entry becomes a URL-encoded query pair in map iteration order. For example,
     * {page=1, limit=20} gives rank/list?page=1&limit=20. Retrofit throws if a key or value is
     * null.
     */
    @GET("rank/list")
    Call<String> getRankList(@QueryMap Map<String, Object> params);

    @GET("user/auth/login")
    Call<String> loginUser(@QueryMap Map<String, Object> params);

    @GET("pay/myConsumption")
    Call<String> getMyConsumption(@QueryMap Map<String, Object> params);

    @GET("app/union/income/list")
    Call<String> getUnionIncomeList(@QueryMap Map<String, Object> params);

    @GET("user/bind/phoneNumber")
    Call<String> bindPhoneNumber(@QueryMap Map<String, Object> params);

    @POST("pay/vip/recharge")
    Call<String> postVipRecharge(@QueryMap Map<String, Object> params);

    @GET("user/update")
    Call<String> updateUser(@QueryMap Map<String, Object> params);

    @GET("pay/recharge/withdraw/list")
    Call<String> getWithdrawList(@QueryMap Map<String, Object> params);

    @GET("dynamic/myReceiveGifts")
    Call<String> getMyReceivedGifts(@QueryMap Map<String, Object> params);

    @GET("app/surbordinate/anchor/income/statistics")
    Call<String> getAnchorIncomeStatistics(@QueryMap Map<String, Object> params);

    @GET("chat/create/live/room")
    Call<String> createLiveRoom(@QueryMap Map<String, Object> params);

    @GET("app/union/detail")
    Call<String> getUnionDetail(@QueryMap Map<String, Object> params);

    @GET("app/union/setUp/ahchor/rechargeIncomeRate")
    Call<String> setAnchorRechargeIncomeRate(@QueryMap Map<String, Object> params);

    @GET("web/myRecommendUserChargeList")
    Call<String> getRecommendUserChargeList(@QueryMap Map<String, Object> params);

    @GET("pay/apply/withdraw")
    Call<String> applyWithdraw(@QueryMap Map<String, Object> params);

    @GET("user/authentication")
    Call<String> authenticateUser(@QueryMap Map<String, Object> params);

    @GET("dynamic/myGuard")
    Call<String> getMyGuards(@QueryMap Map<String, Object> params);

    @GET("chat/yunxin/getToken")
    Call<String> getYunxinToken(@QueryMap Map<String, Object> params);

    /**
     * Map values are converted to text with toString, so an Integer 20 is sent as "20", and any
     * object is sent as whatever its toString returns.
     */
    @GET("pay/rechargeAmountList")
    Call<String> getRechargeAmountList(@QueryMap Map<String, Object> params);

    /**
     * For a non-2xx status, Retrofit leaves body() null and puts the text in errorBody(). Callers
     * must check isSuccessful() before parsing.
     */
    @GET("user/otherUserHomePage")
    Call<String> getOtherUserHomePage(@QueryMap Map<String, Object> params);

    @GET("pay/myPurseBalance")
    Call<String> getPurseBalance(@QueryMap Map<String, Object> params);

    @GET("user/auth/homePage")
    Call<String> getAuthHomePage(@QueryMap Map<String, Object> params);

    @GET("app/union/purse/balance")
    Call<String> getUnionPurseBalance(@QueryMap Map<String, Object> params);

    /**
     * A returned Call can be executed or enqueued only once. Repeating a request needs a fresh
     * call from this method, or clone().
     */
    @GET("chat/user/heart/beat")
    Call<String> sendHeartbeat(@QueryMap Map<String, Object> params);

    @GET("dynamic/present/gift")
    Call<String> presentGift(@QueryMap Map<String, Object> params);

    @GET("dynamic/other/photoList")
    Call<String> getOtherPhotoList(@QueryMap Map<String, Object> params);

    @GET("dynamic/list")
    Call<String> getDynamicList(@QueryMap Map<String, Object> params);

    /**
     * The scalars converter sends this String unchanged as the request body. CacheInterceptor keys
     * the response by URL plus exactly this text.
     */
    @POST("user/photos/upload")
    Call<String> uploadPhotos(@Body String body);

    @GET("chat/yunxin/freshToken")
    Call<String> refreshYunxinToken(@QueryMap Map<String, Object> params);

    @GET("dynamic/giftList")
    Call<String> getGiftList(@QueryMap Map<String, Object> params);

    /**
     * Same body handling as uploadPhotos: the text is sent as is, and two uploads with different
     * text get separate CacheManager entries.
     */
    @POST("dynamic/upload")
    Call<String> uploadDynamic(@Body String body);

    @GET("user/delete/photo")
    Call<String> deletePhoto(@QueryMap Map<String, Object> params);

    @GET("user/myAttentionUsers")
    Call<String> getMyAttentionUsers(@QueryMap Map<String, Object> params);

    @GET("app/union/apply/withdraw")
    Call<String> applyUnionWithdraw(@QueryMap Map<String, Object> params);

    @GET("user/myHomePage")
    Call<String> getMyHomePage(@QueryMap Map<String, Object> params);

    @GET("web/myRecommendUserList")
    Call<String> getRecommendUserList(@QueryMap Map<String, Object> params);

    @GET("chat/settlement")
    Call<String> settleChat(@QueryMap Map<String, Object> params);

    @GET("dynamic/myFootprint")
    Call<String> getMyFootprints(@QueryMap Map<String, Object> params);

    @GET("dynamic/topic/dynamicList")
    Call<String> getTopicDynamicList(@QueryMap Map<String, Object> params);

    @GET("user/my/recommend/page/data")
    Call<String> getMyRecommendPageData(@QueryMap Map<String, Object> params);

    @GET("pay/balanceToRechargeCoins")
    Call<String> convertBalanceToCoins(@QueryMap Map<String, Object> params);

    @GET("user/myFans")
    Call<String> getMyFans(@QueryMap Map<String, Object> params);

    @GET("app/surbordinate/anchor/invite/statistics")
    Call<String> getAnchorInviteStatistics(@QueryMap Map<String, Object> params);

    @GET("user/logout")
    Call<String> logout(@QueryMap Map<String, Object> params);

    @GET("dynamic/delete")
    Call<String> deleteDynamic(@QueryMap Map<String, Object> params);

    @GET("user/feedback")
    Call<String> submitFeedback(@QueryMap Map<String, Object> params);

    @GET("chat/get/ChatRecordId")
    Call<String> getChatRecordId(@QueryMap Map<String, Object> params);

    /**
     * A query-only POST like postVipRecharge. The same map always yields the same URL, and
     * therefore the same cache key.
     */
    @POST("pay/recharge")
    Call<String> postRecharge(@QueryMap Map<String, Object> params);

    @GET("dynamic/myAttentionlist")
    Call<String> getMyAttentionDynamics(@QueryMap Map<String, Object> params);

    @GET("user/auth/sendSms")
    Call<String> sendSmsCode(@QueryMap Map<String, Object> params);

    @GET("dynamic/get/dynamicTopics")
    Call<String> getDynamicTopics(@QueryMap Map<String, Object> params);

    @GET("user/setUp/chatPrice")
    Call<String> setChatPrice(@QueryMap Map<String, Object> params);

    @GET("user/report")
    Call<String> reportUser(@QueryMap Map<String, Object> params);

    @GET("dynamic/photoList")
    Call<String> getPhotoList(@QueryMap Map<String, Object> params);

    /**
     * Also a POST whose data is in the query string rather than the body.
     */
    @POST("pay/rechargeVipList")
    Call<String> postRechargeVipList(@QueryMap Map<String, Object> params);

    @GET("app/union/surbordinate/anchor/detail")
    Call<String> getUnionAnchorDetail(@QueryMap Map<String, Object> params);

    @GET("dynamic/view/payPhoto")
    Call<String> viewPayPhoto(@QueryMap Map<String, Object> params);

    @GET("chat/get/ChatRecordInfo")
    Call<String> getChatRecordInfo(@QueryMap Map<String, Object> params);

    @GET("user/auth/resetPassword")
    Call<String> resetPassword(@QueryMap Map<String, Object> params);

    @GET("dynamic/detail")
    Call<String> getDynamicDetail(@QueryMap Map<String, Object> params);

    @GET("chat/search")
    Call<String> searchChat(@QueryMap Map<String, Object> params);

    @GET("common/getOssToken")
    Call<String> getOssToken(@QueryMap Map<String, Object> params);

    @GET("app/union/apply/withdraw/list")
    Call<String> getUnionWithdrawList(@QueryMap Map<String, Object> params);

    @GET("user/auth/register")
    Call<String> registerUser(@QueryMap Map<String, Object> params);

    @GET("dynamic/sameCityFriends")
    Call<String> getSameCityFriends(@QueryMap Map<String, Object> params);

    @GET("dynamic/add/guard")
    Call<String> addGuard(@QueryMap Map<String, Object> params);

    @GET("pay/myRevenue")
    Call<String> getMyRevenue(@QueryMap Map<String, Object> params);

    @GET("pay/consume/noteCount")
    Call<String> getConsumeNoteCount(@QueryMap Map<String, Object> params);

    /**
     * The map usually comes from RequestParams.mergeParams, which puts token and userId entries
     * alongside the caller's own.
     */
    @GET("user/share/promoteUrl")
    Call<String> getSharePromoteUrl(@QueryMap Map<String, Object> params);

    @GET("user/add/attention")
    Call<String> addAttention(@QueryMap Map<String, Object> params);

    @GET("dynamic/comment/detail")
    Call<String> getCommentDetail(@QueryMap Map<String, Object> params);

    @GET("user/get/feedbackSelectContent")
    Call<String> getFeedbackOptions(@QueryMap Map<String, Object> params);

    @GET("chat/list")
    Call<String> getChatList(@QueryMap Map<String, Object> params);

    @GET("pay/sendNoteByCoins")
    Call<String> sendNoteByCoins(@QueryMap Map<String, Object> params);

    @GET("dynamic/other/list")
    Call<String> getOtherDynamicList(@QueryMap Map<String, Object> params);

    @GET("dynamic/add/comment")
    Call<String> addComment(@QueryMap Map<String, Object> params);

    @GET("dynamic/topicSqure")
    Call<String> getTopicSquare(@QueryMap Map<String, Object> params);

    @GET("app/surbordinate/anchor/commission/statistics")
    Call<String> getAnchorCommissionStatistics(@QueryMap Map<String, Object> params);

    @GET("dynamic/delete/comment")
    Call<String> deleteComment(@QueryMap Map<String, Object> params);

    @GET("dynamic/add/like")
    Call<String> addLike(@QueryMap Map<String, Object> params);

    /**
     * Like every method here, this returns an unexecuted Call. execute() blocks the calling
     * thread, while enqueue() runs it on OkHttp's dispatcher and delivers the callback on
     * Android's main thread.
     */
    @GET("dynamic/sameCitylist")
    Call<String> getSameCityList(@QueryMap Map<String, Object> params);
}
