/*
 * Declares the server's HTTP endpoints as a Retrofit interface, whose implementation AppClient
 * builds with retrofit.create and resolves against its base URL. Every method returns
 * Call<String>, the raw response text from the scalars converter, which the caller must execute or
 * enqueue and then parse. Every method except the two upload methods passes its parameters through
 * @QueryMap, so they travel in the URL query string. That holds even for the POST to pay/recharge.
 */
package com.seltaza.retrofit_api;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface APIService  {


    // user

    @GET("user/logout")
    Call<String> getUserLogout(@QueryMap Map<String, Object> queryMap);

    /**
     * As a GET, the registration fields in the query map end up in the request URL. AppClient's
     * cache interceptor also uses that URL as its cache key.
     */
    @GET("user/auth/register")
    Call<String> getUserRegister(@QueryMap Map<String, Object> queryMap);

    // 登录
    @GET("user/auth/login")
    Call<String> getUserLogin(@QueryMap Map<String, Object> queryMap);

    // 设置-意见反馈 选择内容
    @GET("user/get/feedbackSelectContent")
    Call<String> getFeedbackSelectContent(@QueryMap Map<String, Object> queryMap);

    // 设置-意见反馈 提交服务器
    @GET("user/feedback")
    Call<String> getUserFeedback(@QueryMap Map<String, Object> queryMap);

    // 设置-绑定手机号
    @GET("user/bind/phoneNumber")
    Call<String> getUserBindPhone(@QueryMap Map<String, Object> queryMap);

    // 设置-认证申请
    @GET("user/authentication")
    Call<String> getUserAuthentication(@QueryMap Map<String, Object> queryMap);

    // 发送手机验证
    @GET("user/auth/sendSms")
    Call<String> getUserAuthCode(@QueryMap Map<String, Object> queryMap);

    // 非登录状态 找回密码，请求验证码，重设新密码;   需要登录  设置修改密码
    @GET("user/auth/resetPassword")
    Call<String> getUserResetPassword(@QueryMap Map<String, Object> queryMap);

    // 首页数据
    @GET("user/auth/homePage")
    Call<String> getUserHomePage(@QueryMap Map<String, Object> queryMap);

    // 修改用户资料
    @GET("user/update")
    Call<String> getUserUpdate(@QueryMap Map<String, Object> queryMap);


    // 我的-主页
    @GET("user/myHomePage")
    Call<String> getMyHomePage(@QueryMap Map<String, Object> queryMap);

    // 设置收费标准
    @GET("user/setUp/chatPrice")
    Call<String> getSetUpChatPrice(@QueryMap Map<String, Object> queryMap);

    // pay


    // 发送私信
    @GET("pay/sendNoteByCoins")
    Call<String> sendNoteByCoins(@QueryMap Map<String, Object> queryMap);

    // 我的-我的钱包-积分兑换
    @GET("pay/balanceToRechargeCoins")
    Call<String> getPayBalanceToRechargeCoins(@QueryMap Map<String, Object> queryMap);

    // 我的-我的钱包-余额提现
    @GET("pay/apply/withdraw")
    Call<String> getApplyWithdraw(@QueryMap Map<String, Object> queryMap);

    // 我的-我的钱包-账单-提现
    @GET("pay/recharge/withdraw/list")
    Call<String> getRechargeWithdraw(@QueryMap Map<String, Object> queryMap);

    // 我的-我的钱包-充值
    @POST("pay/recharge")
    Call<String> postPayRecharge(@QueryMap Map<String, Object> queryMap);

    // 我的-我的钱包-充值数量列表
    @GET("pay/rechargeAmountList")
    Call<String> getPayRechargeAmountList(@QueryMap Map<String, Object> queryMap);

    // 我的-我的钱包-余额
    @GET("pay/myPurseBalance")
    Call<String> getPayMyPurseBalance(@QueryMap Map<String, Object> queryMap);

    // 我的-我的钱包-余额-账单
    @GET("pay/myConsumption")
    Call<String> getPayMyConsumption(@QueryMap Map<String, Object> queryMap);

    // 我的-我的钱包-收入
    @GET("pay/myRevenue")
    Call<String> getPayMyRevenue(@QueryMap Map<String, Object> queryMap);


    // 我的收支记录 全部
    @GET("pay/consume/noteCount")
    Call<String> getConsumeNoteCount(@QueryMap Map<String, Object> queryMap);

    // 我的-他人主页
    @GET("user/otherUserHomePage")
    Call<String> getOtherUserHomePage(@QueryMap Map<String, Object> queryMap);

    // 关注/解绑 他人账号操作
    @GET("user/add/attention")
    Call<String> getAddAttention(@QueryMap Map<String, Object> queryMap);

    // 我的-我的关注-用户列表
    @GET("user/myAttentionUsers")
    Call<String> getMyAttentionUsers(@QueryMap Map<String, Object> queryMap);

    // 我的-我的粉丝-用户列表
    @GET("user/myFans")
    Call<String> getMyFans(@QueryMap Map<String, Object> queryMap);

    // 我的-钻石排行榜
    @GET("rank/list")
    Call<String> getRankList(@QueryMap Map<String, Object> queryMap);

    // 公共模块

    //上传头像，相册，动态图片oss 获取接口
    @GET("common/getOssToken")
    Call<String> getCommonOssToken(@QueryMap Map<String, Object> queryMap);

    // 上传相册
    @POST("user/photos/upload")
    Call<String> postUserPhotosUpload(@Body String body);

    //
    // chat
    //
    // 搜索 关注列表
    @GET("chat/search")
    Call<String> getSearchList(@QueryMap Map<String, Object> queryMap);

    // 记录-主界面-列表
    @GET("chat/list")
    Call<String> getChatList(@QueryMap Map<String, Object> queryMap);

    // 记录-主界面-展示用户关注列表
    @GET("chat/settlement")
    Call<String> getChatSettlement(@QueryMap Map<String, Object> queryMap);


    // 记录-语音电话列表
    @GET("chat/get/ChatRecordId")
    Call<String> getChatRecordId(@QueryMap Map<String, Object> queryMap);

    // 记录-语音电话-记录
    @GET("chat/get/ChatRecordInfo")
    Call<String> getChatRecordInfo(@QueryMap Map<String, Object> queryMap);


    //
    // 云信
    //
    // 获取token
    @GET("chat/yunxin/getToken")
    Call<String> getYunxinToken(@QueryMap Map<String, Object> queryMap);

    // 刷新token
    @GET("chat/yunxin/freshToken")
    Call<String> freshYunxinToken(@QueryMap Map<String, Object> queryMap);


    //
    // 动态模块
    //

    // 广场-查看
    @GET("dynamic/photoList")
    Call<String> getDynamicPhotoList(@QueryMap Map<String, Object> queryMap);

    // 广场-查看-他人照片列表
    @GET("dynamic/other/photoList")
    Call<String> getDynamicOtherPhotoList(@QueryMap Map<String, Object> queryMap);

    // 广场-查看-她的照片列表
    @GET("dynamic/view/payPhoto")
    Call<String> getDynamicViewPayPhoto(@QueryMap Map<String, Object> queryMap);


    // 广场-查看-他人动态
    @GET("dynamic/other/list")
    Call<String> getDynamicOtherList(@QueryMap Map<String, Object> queryMap);

    // 动态列表
    @GET("dynamic/list")
    Call<String> getDynamicList(@QueryMap Map<String, Object> queryMap);

    // 广场-查看-我的守护-添加
    @GET("dynamic/add/guard")
    Call<String> getAddGuard(@QueryMap Map<String, Object> queryMap);

    // 广场-查看-同城好友
    @GET("dynamic/sameCityFriends")
    Call<String> getDynamicSameCityFriends(@QueryMap Map<String, Object> queryMap);


    // 广场-查看-同城动态
    @GET("dynamic/sameCitylist")
    Call<String> getDynamicSameCityList(@QueryMap Map<String, Object> queryMap);


    //发布
    // 广场-发布-上传图片到阿里云成功之后 上传动态 使用json数据
    @POST("dynamic/upload")
    Call<String> postDynamicUpload(@Body String body);

    // 广场-发布-获取话题列表
    @GET("dynamic/get/dynamicTopics")
    Call<String> getDynamicTopics(@QueryMap Map<String, Object> queryMap);


    //话题广场
    // 广场-话题广场
    @GET("dynamic/topicSqure")
    Call<String> getDynamicTopicSqure(@QueryMap Map<String, Object> queryMap);

    // 广场-话题广场-单个话题+评论列表
    @GET("dynamic/topic/dynamicList")
    Call<String> getDynamicTopicDynamicList(@QueryMap Map<String, Object> queryMap);


    //赠送礼物
    // 动态-赠送礼物
    @GET("dynamic/present/gift")
    Call<String> getDynamicPresentGift(@QueryMap Map<String, Object> queryMap);

    // 动态-赠送礼物-礼物展示列表
    @GET("dynamic/giftList")
    Call<String> getDynamicGiftList(@QueryMap Map<String, Object> queryMap);


    //给动态点赞
    @GET("dynamic/add/like")
    Call<String> getDynamicAddLike(@QueryMap Map<String, Object> queryMap);

    // 广场-贴文评论
    @GET("dynamic/add/comment")
    Call<String> getDynamicAddComment(@QueryMap Map<String, Object> queryMap);

    // 动态评论-详情
    @GET("dynamic/detail")
    Call<String> getDynamicDetail(@QueryMap Map<String, Object> queryMap);


    // 动态-留言详情
    @GET("dynamic/comment/detail")
    Call<String> getDynamicCommentDetail(@QueryMap Map<String, Object> queryMap);


    //删除留言
    // 动态评论-删除留言
    @GET("dynamic/delete/comment")
    Call<String> getDynamicDeleteComment(@QueryMap Map<String, Object> queryMap);


    //用户足迹列表
    // 广场-查看-谁来看过我
    @GET("dynamic/myFootprint")
    Call<String> getMyFootPrint(@QueryMap Map<String, Object> queryMap);

    // 广场-查看-我的收礼列表
    @GET("dynamic/myReceiveGifts")
    Call<String> getMyReceiveGifts(@QueryMap Map<String, Object> queryMap);

    // 广场-查看-我的守护列表
    @GET("dynamic/myGuard")
    Call<String> getMyGuard(@QueryMap Map<String, Object> queryMap);


    //用户关注列表 非礼物
    // 广场-查看-我的关注列表
    @GET("dynamic/myAttentionlist")
    Call<String> getDynamicMyAttentionList(@QueryMap Map<String, Object> queryMap);


}
